package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1: Screen (intermediary class_437): its widgets, drawn and given the input, the focused one the keys. */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    private final List<class_339> drawables = new ArrayList<>();
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        drawables.clear();
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        drawables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_37060(T widget) {
        drawables.add(widget);
        return widget;
    }

    protected <T extends class_339> T method_25429(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> method_25396() { return children; }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 drawable : drawables) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /**
     * This screen handles no mouse release, drag or scroll, which Minecraft's screen passes on to
     * its children.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                if (focused != null && focused != child) {
                    focused.method_25365(false);
                }
                focused = child;
                child.method_25365(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Tab and arrow keys do not move focus here, unlike in Minecraft's screen.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public void method_25419() { field_22787.method_1507(null); }
}
