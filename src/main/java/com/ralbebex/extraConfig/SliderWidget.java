/*
 * Float slider that maps a value between min and max onto a 0..1 position held by InnerSlider, a
 * class_357 subclass that does the drawing and dragging. Each mouse change is denormalized,
 * snapped to step, clamped, stored in value and passed to onChanged. It is also shown as the label
 * through a translation key with four decimals. setExternal applies the same snap and clamp but
 * moves the inner slider without calling onChanged. Mouse input runs only while field_22764 is
 * set.
 */
package com.ralbebex.extraConfig;

import com.ralbebex.mappings.ComponentHelper;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_357;
import net.minecraft.class_6382;

public class SliderWidget extends class_339 {

    private final float min;
    private final float max;
    private final float step;
    private float value;
    private final Consumer<Float> onChanged;
    private final InnerSlider slider;

    public SliderWidget(int x, int y, int width, int height, class_2561 title,
                        float initial, float min, float max, float step,
                        Consumer<Float> onChanged) {
        super(x, y, width, height, title);
        this.min = min;
        this.max = max;
        this.step = step;
        this.value = initial;
        this.onChanged = onChanged;
        // The inner slider starts at the same bounds; afterwards only the y setter below keeps it
        // aligned.
        this.slider = new InnerSlider(x, y, width, height, title, initial);
    }

    public void setExternal(float v) {
        v = snap(v);
        this.value = v;
        slider.setFromExternal(v);
    }

    public float getValue() {
        return value;
    }

    @Override
    public void method_46419(int y) {
        super.method_46419(y);
        slider.method_46419(y);
    }

    @Override
    public void method_48579(class_332 g, int mouseX, int mouseY, float partial) {
        slider.method_25394(g, mouseX, mouseY, partial);
    }

    @Override
    public boolean method_25402(double x, double y, int btn) {
        return field_22764 && slider.method_25402(x, y, btn);
    }

    @Override
    public boolean method_25403(double x, double y, int btn, double dx, double dy) {
        return field_22764 && slider.method_25403(x, y, btn, dx, dy);
    }

    @Override
    protected void method_47399(class_6382 narration) {
    }

    private final class InnerSlider extends class_357 {
        InnerSlider(int x, int y, int w, int h, class_2561 title, float initial) {
            super(x, y, w, h, title, normalize(initial));
            // The label is set in the constructor, so it shows the initial value before any
            // change.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            this.method_25355(ComponentHelper.translatable("ui.ralbebex.common.value", format(denormalize(field_22753))));
        }

        @Override
        protected void method_25344() {
            float v = snap(denormalize(field_22753));
            SliderWidget.this.value = v;
            SliderWidget.this.onChanged.accept(v);
            method_25346();
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            setValueFromMouse(mouseX);
        }

        private void setValueFromMouse(double mouseX) {
            // 4px inset on each side of the track
            double raw = (mouseX - (this.method_46426() + 4)) / (double) (this.field_22758 - 8);
            // The position is clamped, so a press left or right of the track yields min or max.
            raw = class_3532.method_15350(raw, 0.0, 1.0);
            float sv = snap(denormalize(raw));
            // The position is rewritten from the snapped value, so the handle lands exactly on a
            // step.
            this.field_22753 = normalize(sv);
            this.method_25344();
        }

        @Override
        public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
            if (!this.field_22764 || button != 0) return false;
            // A drag outside the slider's bounds is ignored, which leaves the value where it was.
            if (mouseX < this.method_46426() || mouseX > this.method_46426() + this.field_22758
                    || mouseY < this.method_46427() || mouseY > this.method_46427() + this.field_22759)
                return false;
            setValueFromMouse(mouseX);
            return true;
        }

        void setFromExternal(float v) {
            this.field_22753 = normalize(v);
            method_25346();
        }
    }

    private double normalize(float v) {
        // Requires max != min; the result is 0 at min and 1 at max.
        return (v - min) / (max - min);
    }

    private float denormalize(double v) {
        return (float) (v * (max - min) + min);
    }

    private float snap(float v) {
        if (step > 0f) {
            // For example, step 0.25 turns 0.6 into 0.5. Snapping runs before clamping, so a value
            // rounded past max is pulled back.
            v = Math.round(v / step) * step;
        }
        return clamp(v);
    }

    private float clamp(float v) {
        return Math.max(min, Math.min(max, v));
    }

    private String format(float v) {
        return String.format("%.4f", v);
    }
}
