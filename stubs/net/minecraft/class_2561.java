package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Minecraft 1.20.1: Text (intermediary class_2561): literal or translatable text. Translations come from the
 * en_us.json lang file of each namespace that has registered blocks, as the game's language does.
 */
public interface class_2561 {
    String getString();

    static class_2561 method_43473() { return () -> ""; }

    static class_2561 method_43470(String literal) { return () -> literal; }

    static class_2561 method_43471(String key) { return method_43469(key); }

    static class_2561 method_43469(String key, Object... args) {
        return () -> {
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
            }
            String pattern = Language.get(key);
            // Uses String.format, so %d works and a missing argument throws; vanilla parses only
            // %s forms and shows the raw pattern on error.
            return pattern == null ? key : String.format(Locale.ROOT, pattern, values);
        };
    }

    final class Language {
        private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        private static final Map<String, Map<String, String>> BY_NAMESPACE = new HashMap<>();

        static synchronized String get(String key) {
            // Only namespaces with a registered block are searched; vanilla merges every loaded
            // language file.
            for (class_2960 id : class_7923.field_41175.method_10235()) {
                String value = BY_NAMESPACE.computeIfAbsent(id.method_12836(), Language::load).get(key);
                if (value != null) {
                    return value;
                }
            }
            return null;
        }

        private static Map<String, String> load(String namespace) {
            Map<String, String> entries = new HashMap<>();
            try (InputStream in = class_2561.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
                if (in != null) {
                    Matcher m = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) {
                        entries.put(unescape(m.group(1)), unescape(m.group(2)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return entries;
        }

        private static String unescape(String s) {
            return s.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
        }
    }
}
