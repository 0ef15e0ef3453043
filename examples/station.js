// A station block's script. The block entity calls the hooks it defines; `entity` is the block entity.
var ticks = 0;

function tick(entity) {
    ticks++;
    entity.translateY = ticks / 40;
}

function use(entity) {
    entity.fullLight = !entity.fullLight;
    return true;
}

function useWithBrush(entity) {
    entity.rotateY += Math.PI / 2;
    return true;
}

function entityInside(entity) {
    entity.translateX = 0.25;
}

// Draws a panel one block wide in the block's space: x across, y up, z out of its face.
function render(ctx, entity) {
    ctx.drawQuad(-0.5, 0, 0, 0.5, 0, 0, 0.5, 1, 0, -0.5, 1, 0, 0xFF2060C0);
}
