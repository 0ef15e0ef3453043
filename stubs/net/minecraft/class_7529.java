package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft 1.20.1: EditBoxWidget (intermediary class_7529): multi-line text typed while focused; Enter breaks the line, Ctrl+A selects all. */
public class class_7529 extends class_339 {
    private final class_2561 placeholder;
    private String text = "";
    private boolean allSelected;
    private Consumer<String> changeListener = s -> {};

    public class_7529(class_327 font, int x, int y, int width, int height, class_2561 placeholder, class_2561 message) {
        super(x, y, width, height, message);
        this.placeholder = placeholder;
    }

    public void method_44400(String text) {
        this.text = text;
        changeListener.accept(text);
    }

    public String method_44405() { return text; }

    public void method_44401(Consumer<String> listener) { changeListener = listener; }

    private void insert(String s) {
        text = (allSelected ? "" : text) + s;
        allSelected = false;
        changeListener.accept(text);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean clicked = method_25405(mouseX, mouseY);
        method_25365(clicked);
        return clicked;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        if (keyCode == 65 && (modifiers & 2) != 0) {
            allSelected = true;
        } else if (keyCode == 257) {
            insert("\n");
        } else if (keyCode == 259 && !text.isEmpty()) {
            text = allSelected ? "" : text.substring(0, text.length() - 1);
            allSelected = false;
            changeListener.accept(text);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!field_22764 || !field_22763 || !method_25370() || Character.isISOControl(chr)) {
            return false;
        }
        // Characters always go at the end, while Minecraft's edit box inserts at the cursor and
        // supports arrow keys and the clipboard.
        insert(String.valueOf(chr));
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // Text is drawn in one call with raw newlines and no wrapping, while Minecraft's edit box
        // wraps lines and scrolls.
        context.method_51433(class_310.method_1551().field_1772, text.isEmpty() ? placeholder.getString() : text, method_46426() + 4, method_46427() + 4, 0xE0E0E0, false);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
