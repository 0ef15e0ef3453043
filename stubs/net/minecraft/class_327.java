package net.minecraft;

/** Stand-in for Minecraft 1.20.1: TextRenderer (intermediary class_327), every character 6 pixels wide. */
public class class_327 {
    public int method_1727(String text) { return text.length() * 6; }

    public String method_27523(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
}
