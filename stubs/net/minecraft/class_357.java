package net.minecraft;

/** Stand-in for Minecraft 1.20.1: SliderWidget (intermediary class_357): a value from 0 to 1 set by the mouse. */
public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 text, double value) {
        super(x, y, width, height, text);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    /**
     * Only a click sets the value here, while Minecraft's slider also follows drags and arrow
     * keys.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        double value = class_3532.method_15350((mouseX - (method_46426() + 4)) / (double) (field_22758 - 8), 0, 1);
        if (value != field_22753) {
            field_22753 = value;
            method_25344();
        }
        method_25346();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27535(class_310.method_1551().field_1772, method_25369(), method_46426(), method_46427(), 0xFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {}
}
