package net.minecraft;

/** Stand-in for Minecraft 1.20.1: Item (intermediary class_1792). */
public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {}

    @Override
    public class_1792 method_8389() { return this; }

    @Override
    public String toString() {
        // Gives the full namespaced id; vanilla gives the path only.
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    /** Settings (intermediary class_1792$class_1793). */
    public static class class_1793 {}
}
