package net.minecraft;

/** Stand-in for Minecraft 1.20.1: VoxelShapes (intermediary class_259). */
public final class class_259 {
    private static final class_265 FULL = new class_265(0, 0, 0, 1, 1, 1);
    private static final class_265 EMPTY = new class_265(0, 0, 0, 0, 0, 0);

    public static class_265 method_1077() { return FULL; }

    public static class_265 method_1073() { return EMPTY; }
}
