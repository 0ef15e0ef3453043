package net.minecraft;

/** Stand-in for Minecraft 1.20.1: MathHelper (intermediary class_3532). */
public class class_3532 {
    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
