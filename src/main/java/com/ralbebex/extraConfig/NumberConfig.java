/*
 * Float config entry edited either with a SliderWidget or with a class_342 text box in the same
 * spot. A toggle button to the right swaps which of the two has field_22764 set, and the slider
 * starts shown. Both editors write into the inherited value and call notifyValueChanged. Typed
 * text is routed through the slider, so it is snapped and clamped to min, max and step. All three
 * widgets are grouped in a CompoundWidget inside a ConfigWidget.
 */
package com.ralbebex.extraConfig;

import com.ralbebex.mappings.ComponentHelper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_4185;

public class NumberConfig extends ConfigEntry<Float> {
    private final float min;
    private final float max;
    private final float step;
    private SliderWidget slider;
    private class_342 input;

    public NumberConfig(class_2561 title, ConfigSpec spec, Supplier<Float> getter, Consumer<Float> setter) {
        super(title, spec, getter, setter);
        this.min = spec.getFloat("min", 0f);
        this.max = spec.getFloat("max", 1f);
        // A step of 0 leaves slider values unsnapped, and min and max default to 0 and 1.
        this.step = spec.getFloat("step", 0f);
    }

    @Override
    public ConfigWidget createWidget(int x, int y, int labelWidth, int fieldAreaWidth) {
        final int TOGGLE_WIDTH = 20;
        // This leaves room for the 20-wide toggle and a 4-pixel gap; for example, a 150 field area
        // gives each editor a width of 126.
        int availableWidth = fieldAreaWidth - TOGGLE_WIDTH - 4;

        slider = new SliderWidget(x + labelWidth, y, availableWidth, 20, title, value, min, max, step, v -> {
            this.value = v;
            notifyValueChanged();
        });

        input = new class_342(class_310.method_1551().field_1772, x + labelWidth, y, availableWidth, 20, title);
        input.method_1852(Float.toString(value));
        input.method_1863(str -> {
            try {
                float v = Float.parseFloat(str);
                // setExternal snaps and clamps the parsed number, so value takes the slider's
                // result and not the raw text. For example, typing 5 with max 1 stores 1.
                slider.setExternal(v);
                this.value = slider.getValue();
                // Text that fails to parse is dropped, and the previous value stays.
                notifyValueChanged();
            } catch (NumberFormatException ignored) {
            }
        });

        // Switches between the slider and the text input
        class_4185 toggle = class_4185.method_46430(ComponentHelper.translatable("ui.ralbebex.common.toggle_input"), b -> {
            slider.field_22764 = !slider.field_22764;
            input.field_22764 = !input.field_22764;
            if (input.field_22764) {
                // The box is refilled on being shown, so it reflects changes made with the slider
                // meanwhile.
                input.method_1852(Float.toString(value));
            }
        }).method_46434(x + labelWidth + availableWidth + 4, y, TOGGLE_WIDTH, 20).method_46431();

        slider.field_22764 = true;
        input.field_22764 = false;

        CompoundWidget compound = new CompoundWidget(slider, input, toggle);
        return new ConfigWidget(x, y, labelWidth + fieldAreaWidth, 20, labelWidth, title, compound);
    }
}
