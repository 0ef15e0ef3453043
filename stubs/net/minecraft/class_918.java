package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ItemRenderer (intermediary class_918): draws an item as one flat textured quad. */
public class class_918 {
    /**
     * Draws one flat quad, ignoring mode, overlay, world and seed, unlike Minecraft's model
     * rendering.
     */
    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices, class_4597 consumers, class_1937 world, int seed) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        class_4588 buffer = consumers.getBuffer(class_1921.method_23576(new class_2960(id.method_12836(), "textures/item/" + id.method_12832() + ".png")));
        float[][] corners = {{-0.5f, -0.5f}, {0.5f, -0.5f}, {0.5f, 0.5f}, {-0.5f, 0.5f}};
        for (float[] c : corners) {
            buffer.method_22918(matrices.method_23760().method_23761(), c[0], c[1], 0).method_1336(255, 255, 255, 255).method_22916(light).method_1344();
        }
    }
}
