package com.ralbebex.extraConfig;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2561;

/* one config value of a block: read with the getter, shown by a widget, written back with the setter */
public abstract class ConfigEntry<T> {
    protected final class_2561 title;
    protected final ConfigSpec spec;
    protected final Supplier<T> getter;
    protected final Consumer<T> setter;
    protected T value;

    public ConfigEntry(class_2561 title, ConfigSpec spec, Supplier<T> getter, Consumer<T> setter) {
        this.title = title;
        this.spec = spec;
        this.getter = getter;
        this.setter = setter;
    }

    public void load(Object be) {
        value = getter.get();
    }

    public abstract ConfigWidget createWidget(int x, int y, int labelWidth, int fieldAreaWidth);

    protected void notifyValueChanged() {
        setter.accept(value);
    }
}
