/*
 * A row that draws its title at the left, vertically offset, then hands drawing and mouse presses
 * to a single field widget. Both position setters move the field by the row's offset, so their
 * relative layout stays fixed.
 */
package com.ralbebex.extraConfig;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ConfigRow extends class_339 {

    private final class_339 field;

    public ConfigRow(int x, int y, int width, int rowHeight, class_2561 label, class_339 field) {
        super(x, y, width, rowHeight, label);
        this.field = field;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        graphics.method_27535(class_310.method_1551().field_1772,
                method_25369(), method_46426(), method_46427() + (field_22759 - 8) / 2, 0xFFFFFF);
        field.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return field.method_25402(mouseX, mouseY, button);
    }

    @Override
    public void method_46421(int x) {
        // The delta is taken before the superclass call, because afterwards method_46426 already
        // returns the new x and the delta would be 0.
        int dx = x - this.method_46426();
        super.method_46421(x);
        if (dx != 0) {
            field.method_46421(field.method_46426() + dx);
        }
    }

    @Override
    public void method_46419(int y) {
        int dy = y - this.method_46427();
        super.method_46419(y);
        if (dy != 0) {
            field.method_46419(field.method_46427() + dy);
        }
    }

    @Override
    protected void method_47399(class_6382 narration) {
    }

}
