package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ItemStack (intermediary class_1799). */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private final int count;

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /**
     * An empty stack gives null here, where vanilla gives the air item.
     */
    public class_1792 method_7909() { return item; }

    public boolean method_31574(class_1792 other) { return item != null && item == other; }

    public boolean method_7960() { return item == null || count <= 0; }

    public int method_7947() { return count; }

    @Override
    public String toString() { return count + " " + item; }
}
