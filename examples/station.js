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
