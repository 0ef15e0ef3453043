package com.ralbebex.mappings;

import java.util.function.Supplier;

/** Holds what its supplier makes, made once, when first asked for. */
public class RegistryObject<T> implements Supplier<T> {
    private final Supplier<T> supplier;
    private T value;

    public RegistryObject(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
