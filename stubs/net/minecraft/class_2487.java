package net.minecraft;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft 1.20.1: NbtCompound (intermediary class_2487): typed values under string keys. */
public class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void method_10582(String key, String value) { entries.put(key, value); }

    public String method_10558(String key) { return entries.get(key) instanceof String s ? s : ""; }

    public void method_10548(String key, float value) { entries.put(key, value); }

    public float method_10583(String key) { return entries.get(key) instanceof Number n ? n.floatValue() : 0f; }

    public void method_10569(String key, int value) { entries.put(key, value); }

    public int method_10550(String key) { return entries.get(key) instanceof Number n ? n.intValue() : 0; }

    public void method_10556(String key, boolean value) { entries.put(key, (byte) (value ? 1 : 0)); }

    public boolean method_10577(String key) { return entries.get(key) instanceof Number n && n.byteValue() != 0; }

    /**
     * Stores a copy; vanilla keeps the array itself, so later writes to it show in the compound.
     */
    public void method_10564(String key, long[] value) { entries.put(key, value.clone()); }

    /**
     * Returns a copy, where vanilla returns the stored array.
     */
    public long[] method_10565(String key) { return entries.get(key) instanceof long[] a ? a.clone() : new long[0]; }

    public class_2520 method_10566(String key, class_2520 element) {
        Object previous = entries.put(key, element);
        // A previous plain value such as a string gives null here; vanilla returns it as an
        // element.
        return previous instanceof class_2520 e ? e : null;
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public boolean method_10545(String key) { return entries.containsKey(key); }

    public void method_10551(String key) { entries.remove(key); }

    public Set<String> method_10541() { return entries.keySet(); }

    /** The NBT type id of the value under the key: 1 byte, 3 int, 5 float, 8 string, 10 compound, 12 long array. */
    public byte method_10540(String key) {
        Object value = entries.get(key);
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Float) return 5;
        if (value instanceof String) return 8;
        if (value instanceof class_2487) return 10;
        if (value instanceof long[]) return 12;
        return 0;
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.method_10553()
                : v instanceof long[] a ? a.clone() : v));
        return copy;
    }

    @Override
    public class_2520 method_10707() { return method_10553(); }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_2487 other) || !other.entries.keySet().equals(entries.keySet())) {
            return false;
        }
        for (Map.Entry<String, Object> e : entries.entrySet()) {
            Object v = other.entries.get(e.getKey());
            if (e.getValue() instanceof long[] a ? !(v instanceof long[] b && Arrays.equals(a, b)) : !e.getValue().equals(v)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() { return entries.keySet().hashCode(); }

    /**
     * Prints Java map form rather than the SNBT text that vanilla gives.
     */
    @Override
    public String toString() { return entries.toString(); }
}
