package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1: DrawContext (intermediary class_332): keeps the text drawn, draws nothing else. */
public class class_332 {
    private final List<String> texts = new ArrayList<>();

    /**
     * Draws nothing here, while Minecraft's DrawContext fills the rectangle.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {}

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + font.method_1727(text);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_51433(font, text.getString(), x, y, color, true);
    }

    public List<String> texts() { return texts; }
}
