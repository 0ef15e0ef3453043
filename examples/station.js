// A station block's script. The block entity calls the hooks it defines; `entity` is the block entity.

// The entries the wrench's config screen shows; the script reads their values with entity.getConfig(key).
var config = [
    {key: "color", type: "number", title: "Panel colour (RGB)", isInt: true, isHex: true, min: 0, max: 0xFFFFFF},
    {key: "height", type: "slider", title: "Panel height", min: 0.25, max: 1, step: 0.25, default: 1}
];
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
    var h = entity.getConfig("height") ?? 1;
    ctx.drawQuad(-0.5, 0, 0, 0.5, 0, 0, 0.5, h, 0, -0.5, h, 0, 0xFF000000 + (entity.getConfig("color") ?? 0x2060C0));
}
