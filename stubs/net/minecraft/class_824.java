package net.minecraft;

import java.util.Map;

/**
 * Stand-in for Minecraft 1.20.1: BlockEntityRenderDispatcher (intermediary class_824): renders a block entity with the
 * renderer registered for its type, moved to the block's position from a camera at the origin, in daylight.
 */
public class class_824 {
    private final Map<class_2591<?>, class_827<?>> renderers = class_5616.method_32146(new class_5614.class_5615(this));

    @SuppressWarnings("unchecked")
    public <E extends class_2586> void method_3555(E blockEntity, float tickDelta, class_4587 matrices, class_4597 consumers) {
        class_827<E> renderer = (class_827<E>) renderers.get(blockEntity.method_11017());
        if (renderer == null || !renderer.method_33892(blockEntity, new class_243(0, 0, 0))) {
            return;
        }
        class_2338 pos = blockEntity.method_11016();
        matrices.method_22903();
        matrices.method_46416(pos.method_10263(), pos.method_10264(), pos.method_10260());
        renderer.method_3569(blockEntity, tickDelta, matrices, consumers, class_765.method_23687(0, 15), 0);
        matrices.method_22909();
    }
}
