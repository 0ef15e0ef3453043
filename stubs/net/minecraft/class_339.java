package net.minecraft;

/** Stand-in for Minecraft 1.20.1: ClickableWidget (intermediary class_339): position, size, message, visibility, focus, mouse. */
public abstract class class_339 {
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected int field_22758;
    protected int field_22759;
    private int x;
    private int y;
    private class_2561 message;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() { return x; }

    public int method_46427() { return y; }

    public void method_46421(int x) { this.x = x; }

    public void method_46419(int y) { this.y = y; }

    public int method_25368() { return field_22758; }

    public int method_25364() { return field_22759; }

    public class_2561 method_25369() { return message; }

    public void method_25355(class_2561 message) { this.message = message; }

    public boolean method_25370() { return focused; }

    public void method_25365(boolean focused) { this.focused = focused; }

    /**
     * Unlike Minecraft's widget, this one does not update a hover state before drawing.
     */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    protected abstract void method_47399(class_6382 builder);

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    /**
     * No click sound plays here, while Minecraft's widget plays one before onClick.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && method_25405(mouseX, mouseY)) {
            method_25348(mouseX, mouseY);
            return true;
        }
        return false;
    }

    public boolean method_25406(double mouseX, double mouseY, int button) { return button == 0; }

    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return button == 0; }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean method_25400(char chr, int modifiers) { return false; }

    public void method_25348(double mouseX, double mouseY) {}
}
