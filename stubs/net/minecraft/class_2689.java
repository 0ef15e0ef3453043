package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1: StateManager (intermediary class_2689): the properties of a block and its default state. */
public class class_2689<O, S> {
    private final List<class_2769<?>> properties;
    private final class_2680 defaultState;

    private class_2689(class_2248 block, List<class_2769<?>> properties) {
        this.properties = List.copyOf(properties);
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> property : properties) {
            values.put(property, property.method_11898().get(0));
        }
        // Only this default state is built, with each property at its first value, while
        // Minecraft's state manager builds a state for every combination of values.
        this.defaultState = new class_2680(block, values);
    }

    public List<class_2769<?>> method_11659() { return properties; }

    @SuppressWarnings("unchecked")
    public S method_11664() { return (S) defaultState; }

    /** Builder (intermediary class_2689$class_2690). */
    public static class class_2690<O, S> {
        private final class_2248 block;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(class_2248 block) {
            this.block = block;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(List.of(added));
            return this;
        }

        public class_2689<O, S> method_11668() {
            return new class_2689<>(block, properties);
        }
    }
}
