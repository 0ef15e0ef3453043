/*
 * A single-line text buffer built on class_339. Characters passed to method_25400 are appended to
 * value, key code 259 in method_25404 removes the last character, and method_48579 draws the whole
 * string at a fixed inset. Each edit sends the new string to valueListener, but setValue replaces
 * the text without notifying it. Input is handled only while both field_22763 and field_22764 are
 * true.
 */
package com.ralbebex.extraConfig;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public abstract class AbstractMultiLineEditBox extends class_339 {

    protected final class_327 font;
    protected String value;
    protected Consumer<String> valueListener;

    public AbstractMultiLineEditBox(class_327 font, int x, int y, int w, int h, class_2561 title) {
        super(x, y, w, h, title);
        this.font = font;
        this.value = "";
    }

    public void setValue(String text) {
        // Null becomes an empty string, so value is never null; the width check and substring in
        // the handlers rely on that.
        this.value = text != null ? text : "";
    }

    public String getValue() {
        return value;
    }

    public void setValueListener(Consumer<String> listener) {
        this.valueListener = listener;
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (field_22763 && field_22764) {
            // The character is rejected once the current text's width reaches the box width minus
            // 8, a 4-pixel inset per side. For example, with field_22758 = 100, typing stops once
            // the text is 92 or wider.
            if (font.method_1727(value) >= field_22758 - 8) {
                return false;
            }
            value = value + codePoint;
            if (valueListener != null) valueListener.accept(value);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (field_22763 && field_22764) {
            // An empty value falls through to the superclass instead of being consumed here.
            if (keyCode == 259 && !value.isEmpty()) {
                value = value.substring(0, value.length() - 1);
                if (valueListener != null) valueListener.accept(value);
                return true;
            }
            return super.method_25404(keyCode, scanCode, modifiers);
        }
        return false;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_25294(method_46426(), method_46427(),
                method_46426() + field_22758, method_46427() + field_22759, 0xFF000000);
        graphics.method_51433(font, value, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xFFFFFF, false);
    }

    @Override
    protected void method_47399(class_6382 narration) {}

}
