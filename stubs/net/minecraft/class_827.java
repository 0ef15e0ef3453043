package net.minecraft;

/** Stand-in for Minecraft 1.20.1: BlockEntityRenderer (intermediary class_827). */
public interface class_827<T extends class_2586> {
    void method_3569(T blockEntity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay);

    default boolean method_3563(T blockEntity) { return false; }

    /**
     * Always true here, unlike Minecraft's camera distance check.
     */
    default boolean method_33892(T blockEntity, class_243 cameraPos) { return true; }
}
