/*
 * Boolean config entry shown as a single button captioned with the on or off translation key. Each
 * press flips the inherited value, relabels the button and calls notifyValueChanged.
 */
package com.ralbebex.extraConfig;

import com.ralbebex.mappings.ComponentHelper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

public class BoolConfig extends ConfigEntry<Boolean> {

    public BoolConfig(class_2561 title, ConfigSpec spec, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        super(title, spec, getter, setter);
    }

    @Override
    public ConfigWidget createWidget(int x, int y, int labelWidth, int fieldAreaWidth) {
        // The button sits right of the label column and fills the field area, and the returned
        // ConfigWidget spans both at a fixed height of 20.
        class_4185 btn = class_4185.method_46430(label(), b -> {
            value = !value;
            b.method_25355(label());
            notifyValueChanged();
        }).method_46434(x + labelWidth, y, fieldAreaWidth, 20).method_46431();
        return new ConfigWidget(x, y, labelWidth + fieldAreaWidth, 20, labelWidth, title, btn);
    }

    private class_2561 label() {
        return ComponentHelper.translatable(value ? "ui.ralbebex.common.on" : "ui.ralbebex.common.off");
    }
}
