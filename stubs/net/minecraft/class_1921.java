package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft 1.20.1: RenderLayer (intermediary class_1921), known by name only. */
public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    private static class_1921 of(String name) { return LAYERS.computeIfAbsent(name, class_1921::new); }

    /** Coloured quads with light, untextured. */
    public static class_1921 method_23593() { return of("lightning"); }

    public static class_1921 method_23576(class_2960 texture) { return of("entity_cutout:" + texture); }

    @Override
    public String toString() { return name; }
}
