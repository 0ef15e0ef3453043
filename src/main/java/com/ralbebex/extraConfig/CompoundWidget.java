/*
 * Groups several class_339 widgets so they act as one. The compound takes its position and height
 * from the first widget and its width from the horizontal extent of all of them. Drawing skips
 * children whose field_22764 flag is false. Each input method offers the event to the children in
 * order and stops at the first that returns true. Children keep their own coordinates, since no
 * position setter is overridden here to move them.
 */
package com.ralbebex.extraConfig;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class CompoundWidget extends class_339 {
    private final List<class_339> children;

    public CompoundWidget(class_339... widgets) {
        // At least one widget is required; an empty array throws when widgets[0] is read.
        super(widgets[0].method_46426(), widgets[0].method_46427(), calcWidth(widgets), widgets[0].method_25364(), class_2561.method_43473());
        this.children = Arrays.asList(widgets);
    }

    @Override
    public void method_48579(class_332 g, int mouseX, int mouseY, float partial) {
        for (class_339 w : children) {
            if (w.field_22764) {
                w.method_25394(g, mouseX, mouseY, partial);
            }
        }
    }

    @Override
    public boolean method_25402(double x, double y, int btn) {
        for (class_339 w : children) if (w.method_25402(x, y, btn)) return true;
        return false;
    }

    @Override
    public boolean method_25403(double x, double y, int btn, double dx, double dy) {
        for (class_339 w : children) if (w.method_25403(x, y, btn, dx, dy)) return true;
        return false;
    }

    @Override
    public boolean method_25404(int key, int sc, int mod) {
        for (class_339 w : children) if (w.method_25404(key, sc, mod)) return true;
        return false;
    }

    @Override
    public boolean method_25400(char chr, int mod) {
        for (class_339 w : children) if (w.method_25400(chr, mod)) return true;
        return false;
    }

    @Override
    protected void method_47399(class_6382 narration) {}

    private static int calcWidth(class_339[] ws) {
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        for (class_339 w : ws) {
            minX = Math.min(minX, w.method_46426());
            maxX = Math.max(maxX, w.method_46426() + w.method_25368());
        }
        // For example, widgets at x 10 with width 50 and at x 70 with width 20 give 90 - 10 = 80.
        return maxX - minX;
    }
}
