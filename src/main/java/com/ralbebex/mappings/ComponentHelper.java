/*
 * Builds a translatable text from a translation key and its format arguments.
 */
package com.ralbebex.mappings;

import net.minecraft.class_2561;

public final class ComponentHelper {
    public static class_2561 translatable(String key, Object... args) {
        return class_2561.method_43469(key, args);
    }
}
