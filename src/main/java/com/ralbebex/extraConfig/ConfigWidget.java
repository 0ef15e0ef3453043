/*
 * Container for one config entry: it draws the title trimmed to the label column, then draws every
 * child. Mouse events go to children in insertion order until one returns true, and a child that
 * accepts a press becomes the only focused one through syncFocus. Key and character events reach
 * only children whose method_25370 returns true, so typing follows the last pressed child. All
 * input is ignored unless both field_22764 and field_22763 are set. Position changes shift every
 * child by the same delta.
 */
package com.ralbebex.extraConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ConfigWidget extends class_339 {

    /**
     * Children keep absolute coordinates and are moved only through the position setters below.
     */
    private final List<class_339> children = new ArrayList<>();
    private final int labelWidth;

    public ConfigWidget(int left, int top, int width, int height, int labelWidth,
                        class_2561 title, class_339... widgets) {
        super(left, top, width, height, title);
        this.labelWidth = labelWidth;
        for (class_339 w : widgets) {
            children.add(w);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!this.field_22764 || !this.field_22763) return false;
        return forwardToChildren((widget) -> {
            if (widget.method_25402(mouseX, mouseY, button)) {
                syncFocus(widget);
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (!this.field_22764 || !this.field_22763) return false;
        return forwardToChildren(w -> w.method_25406(mouseX, mouseY, button));
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dx, double dy) {
        if (!this.field_22764 || !this.field_22763) return false;
        return forwardToChildren(w -> w.method_25403(mouseX, mouseY, button, dx, dy));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!this.field_22764 || !this.field_22763) return false;
        // method_25370 is checked first, so only a focused child, such as the one syncFocus
        // marked, gets the key.
        return forwardToChildren(w -> w.method_25370() && w.method_25404(keyCode, scanCode, modifiers));
    }

    @Override
    public boolean method_25400(char codePoint, int modifiers) {
        if (!this.field_22764 || !this.field_22763) return false;
        return forwardToChildren(w -> w.method_25370() && w.method_25400(codePoint, modifiers));
    }

    @Override
    public void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
        class_327 font = class_310.method_1551().field_1772;
        // This leaves a 4-pixel gap before the fields. A label width of 4 or less skips trimming
        // and draws the full title.
        int available = Math.max(0, labelWidth - 4);
        String text = available > 0
                ? font.method_27523(method_25369().getString(), available)
                : method_25369().getString();
        int textY = method_46427() + (field_22759 - 8) / 2;
        g.method_51433(font, text, method_46426(), textY, 2105376, false);
        for (class_339 w : children) {
            w.method_25394(g, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public void method_46421(int x) {
        // Taking the delta before the superclass call moves each child by the same amount. For
        // example, moving from 10 to 30 shifts every child right by 20.
        int delta = x - this.method_46426();
        super.method_46421(x);
        if (delta != 0) {
            for (class_339 w : children) {
                w.method_46421(w.method_46426() + delta);
            }
        }
    }

    @Override
    public void method_46419(int y) {
        int delta = y - this.method_46427();
        super.method_46419(y);
        if (delta != 0) {
            for (class_339 w : children) {
                w.method_46419(w.method_46427() + delta);
            }
        }
    }

    @Override
    protected void method_47399(class_6382 narration) {
    }

    private boolean forwardToChildren(Predicate<class_339> handler) {
        for (class_339 w : children) {
            if (handler.test(w)) return true;
        }
        return false;
    }

    /**
     * Every other child is cleared, so at most one child holds focus after a press.
     */
    private void syncFocus(class_339 focused) {
        for (class_339 w : children) {
            w.method_25365(w == focused);
        }
    }
}
