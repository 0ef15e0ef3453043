package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1: EnumProperty (intermediary class_2754). */
public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, List<T> values) {
        super(name, values);
    }

    /**
     * Any enum works here; Minecraft also requires StringIdentifiable.
     */
    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, List.of(type.getEnumConstants()));
    }
}
