package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft 1.20.1: TextFieldWidget (intermediary class_342): one line typed while focused; Ctrl+A selects all. */
public class class_342 extends class_339 {
    private String text = "";
    private boolean allSelected;
    private Consumer<String> changedListener;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text;
        changed();
    }

    public String method_1882() { return text; }

    public void method_1863(Consumer<String> listener) { changedListener = listener; }

    private void changed() {
        if (changedListener != null) {
            changedListener.accept(text);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean clicked = field_22764 && method_25405(mouseX, mouseY);
        method_25365(clicked);
        return clicked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22764 || !method_25370()) {
            return false;
        }
        // Only Ctrl+A and Backspace are handled, so cursor movement, Delete and clipboard keys
        // return false, unlike in Minecraft's field.
        if (keyCode == 65 && (modifiers & 2) != 0) {
            allSelected = true;
            return true;
        }
        if (keyCode == 259 && !text.isEmpty()) {
            text = allSelected ? "" : text.substring(0, text.length() - 1);
            allSelected = false;
            changed();
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !field_22763 || !method_25370() || Character.isISOControl(chr)) {
            return false;
        }
        // Typing always appends at the end with no length cap, while Minecraft's field inserts at
        // the cursor and stops at 32 characters by default.
        text = (allSelected ? "" : text) + chr;
        allSelected = false;
        changed();
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(class_310.method_1551().field_1772, text, method_46426() + 4, method_46427() + 6, 0xE0E0E0, true);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
