/*
 * Numeric config entry edited through a single class_342 text box. Each change is parsed and the
 * clamped result is stored as a float. Spec flags choose plain float, integer, or hexadecimal
 * integer parsing, and the initial text is formatted the same way. load reads the getter and
 * clamps its value. If the getter returns null or throws, load falls back to the spec's default.
 */
package com.ralbebex.extraConfig;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;

public class NumberInputConfig extends ConfigEntry<Float> {

    private final float min;
    private final float max;
    private final boolean isInt;
    private final boolean isHex;

    public NumberInputConfig(class_2561 title, ConfigSpec spec, Supplier<Float> getter, Consumer<Float> setter) {
        super(title, spec, getter, setter);
        // Without min or max the range is unbounded, so clamp returns any finite input unchanged.
        this.min = spec.getFloat("min", Float.NEGATIVE_INFINITY);
        this.max = spec.getFloat("max", Float.POSITIVE_INFINITY);
        this.isInt = spec.getBool("isInt", false);
        this.isHex = spec.getBool("isHex", false);
    }

    @Override
    public ConfigWidget createWidget(int x, int y, int labelWidth, int fieldAreaWidth) {
        final int H = 20;
        int inputX = x + labelWidth;
        class_342 input = new class_342(class_310.method_1551().field_1772, inputX, y, fieldAreaWidth, H, title);
        input.method_1852(formatValue(this.value));
        input.method_1863(text -> {
            // Empty text is skipped rather than parsed, so clearing the box keeps the previous
            // value.
            if (text == null || text.isEmpty()) return;
            try {
                if (isInt) {
                    int iv;
                    if (isHex) {
                        // Accepts "0x"/"0X" or "#" prefixes
                        String t = text.trim();
                        if (t.startsWith("0x") || t.startsWith("0X")) t = t.substring(2);
                        else if (t.startsWith("#")) t = t.substring(1);
                        // For example, "0xFF" and "#ff" both parse to 255.
                        iv = Integer.parseInt(t, 16);
                    } else {
                        iv = Integer.parseInt(text.trim());
                    }
                    float fv = clamp(iv);
                    // Rounding keeps the stored float whole even when a fractional min or max
                    // clamps the integer.
                    this.value = (float) Math.round(fv);
                    notifyValueChanged();
                } else {
                    float fv = Float.parseFloat(text.trim());
                    this.value = clamp(fv);
                    notifyValueChanged();
                }
            } catch (NumberFormatException ignored) {
            }
        });
        return new ConfigWidget(x, y, labelWidth + fieldAreaWidth, H, labelWidth, title, input);
    }

    @Override
    public void load(Object be) {
        try {
            var v = getter.get();
            if (v == null) {
                // NaN marks a missing default, in which case value keeps what it already held.
                float def = spec.getFloat("default", Float.NaN);
                if (!Float.isNaN(def)) this.value = def;
            } else {
                this.value = clamp(v);
            }
        } catch (Throwable ignored) {
            float def = spec.getFloat("default", Float.NaN);
            if (!Float.isNaN(def)) this.value = def;
        }
    }

    private float clamp(float v) {
        if (v < min) return min;
        if (v > max) return max;
        return v;
    }

    private float clamp(int iv) {
        float v = iv;
        return clamp(v);
    }

    private String formatValue(Float v) {
        if (v == null) return "";
        if (isInt) {
            int intVal = Math.round(v);
            // Hex values get an uppercase 0x prefix, so 255 shows as 0xFF, which the parser above
            // reads back.
            return isHex ? ("0x" + Integer.toHexString(intVal).toUpperCase()) : String.valueOf(intVal);
        }
        return String.valueOf(v);
    }
}
