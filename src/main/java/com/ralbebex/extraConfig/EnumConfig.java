/*
 * Config entry that stores an index into a list of labels. It shows a button that cycles through
 * the labels and notifies after each press.
 */
package com.ralbebex.extraConfig;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_4185;

public class EnumConfig extends ConfigEntry<Integer> {
    private final List<? extends class_2561> entries;


    public EnumConfig(class_2561 title, ConfigSpec spec, List<? extends class_2561> entries, Supplier<Integer> getter, Consumer<Integer> setter) {
        super(title, spec, getter, setter);
        this.entries = entries;
    }

    @Override
    public ConfigWidget createWidget(int x, int y, int labelWidth, int fieldAreaWidth) {
        // value must be a valid index when the widget is built, or entries.get throws; an empty
        // list fails here.
        class_4185 btn = class_4185.method_46430(entries.get(value), b -> {
            // The index wraps around: with three entries, index 2 goes back to 0.
            value = (value + 1) % entries.size();
            b.method_25355(entries.get(value));
            notifyValueChanged();
        }).method_46434(x + labelWidth, y, fieldAreaWidth, 20).method_46431();

        return new ConfigWidget(x, y, labelWidth + fieldAreaWidth, 20, labelWidth, title, btn);
    }
}
