/*
 * Converts a script's declaration object into plain Java values once, at construction, so later
 * reads need no script context. Booleans stay booleans, every number becomes a Double, arrays
 * become lists of their elements' string forms, null members are dropped, and anything else is
 * stored as its string. Each getter returns its fallback when the key is missing or holds another
 * kind, so getString on a number gives the fallback.
 */
package com.ralbebex.extraConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.graalvm.polyglot.Value;

/* how a script declares a config entry: {key, type, title, entries, min, max, step, isInt, isHex, default} */
public class ConfigSpec {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /* copies a script's declaration, which stays readable after the script is reloaded */
    public ConfigSpec(Value declaration) {
        for (String key : declaration.getMemberKeys()) {
            Value v = declaration.getMember(key);
            if (v.isBoolean()) {
                values.put(key, v.asBoolean());
            } else if (v.isNumber()) {
                // Integers are stored as doubles too; that is why getFloat matches any Number.
                values.put(key, v.asDouble());
            } else if (v.hasArrayElements()) {
                List<String> list = new ArrayList<>();
                for (long i = 0; i < v.getArraySize(); i++) {
                    list.add(v.getArrayElement(i).toString());
                }
                values.put(key, list);
            } else if (!v.isNull()) {
                values.put(key, v.toString());
            }
        }
    }

    public float getFloat(String key, float fallback) {
        return values.get(key) instanceof Number n ? n.floatValue() : fallback;
    }

    public boolean getBool(String key, boolean fallback) {
        return values.get(key) instanceof Boolean b ? b : fallback;
    }

    public String getString(String key, String fallback) {
        Object value = values.get(key);
        return value instanceof String s ? s : fallback;
    }

    public List<String> getStrings(String key) {
        // A missing key or a non-list value yields an empty list rather than null.
        return values.get(key) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
