package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1: Registry (intermediary class_2378): ids to entries, registered once each. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        registry.entries.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    public T method_10223(class_2960 id) { return entries.get(id); }

    /**
     * Unregistered entries give null; vanilla's block and item registries give their default id.
     */
    public class_2960 method_10221(T entry) { return ids.get(entry); }

    public Set<class_2960> method_10235() { return entries.keySet(); }
}
