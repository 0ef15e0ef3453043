/*
 * Thin wrapper over class_7529. It builds the widget with the font from class_310.method_1551()
 * and empty components, and sets the initial text through method_44400. It registers the change
 * callback and exposes method_44405 as getText.
 */
package com.ralbebex.extraConfig;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7529;

public class MultiLineTextWidget extends class_7529 {

    public MultiLineTextWidget(int x, int y, int w, int h, String initialText,
                               Consumer<String> contentsChanged) {
        super(class_310.method_1551().field_1772,
                x,
                y,
                w,
                h,
                class_2561.method_43473(),
                class_2561.method_43473());
        method_44400(initialText);

        // A null callback leaves no listener registered.
        if (contentsChanged != null)
            method_44401(contentsChanged);
    }

    public String getText() {
        return this.method_44405();
    }
}
