package net.minecraft;

/** Stand-in for Minecraft 1.20.1: Blocks (intermediary class_2246): air only. */
public class class_2246 {
    public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637());
}
