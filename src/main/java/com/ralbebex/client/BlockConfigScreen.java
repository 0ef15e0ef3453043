/*
 * Edits a block entity's script and its config properties on copies, and writes them back only
 * when Done is pressed. The constructor copies the property map and the script string.
 * Initialisation places the script editor, makes sure the block entity's script is loaded, then
 * reads its global config array and turns each element into a row through createEntry. Each row's
 * getter and setter work on the copied map, not on the block entity. done() copies script and
 * values into the block entity and sends its tag to the server.
 */
package com.ralbebex.client;

import com.ralbebex.blockEntities.BaseObjBlockEntity;
import com.ralbebex.extraConfig.BoolConfig;
import com.ralbebex.extraConfig.ConfigEntry;
import com.ralbebex.extraConfig.ConfigRow;
import com.ralbebex.extraConfig.ConfigSpec;
import com.ralbebex.extraConfig.EnumConfig;
import com.ralbebex.extraConfig.MultiLineTextWidget;
import com.ralbebex.extraConfig.NumberConfig;
import com.ralbebex.extraConfig.NumberInputConfig;
import com.ralbebex.mappings.ComponentHelper;
import com.ralbebex.network.UpdatePacket;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.graalvm.polyglot.Value;

/* the wrench's screen: the script editor, then an entry for each element of the script's global config array */
public class BlockConfigScreen extends class_437 {
    public static final int LEFT = 10;
    public static final int LABEL_WIDTH = 100;
    public static final int FIELD_WIDTH = 200;
    public static final int EDITOR_HEIGHT = 60;
    public static final int ROW_HEIGHT = 24;

    private final BaseObjBlockEntity be;
    private final Map<String, Object> properties;
    private String script;

    public BlockConfigScreen(BaseObjBlockEntity be) {
        super(ComponentHelper.translatable("ui.ralbebex.config.title"));
        this.be = be;
        // A copy, so that leaving the screen without Done leaves the block entity's properties
        // unchanged.
        this.properties = new LinkedHashMap<>(be.getProperty());
        this.script = be.getScript();
    }

    @Override
    protected void method_25426() {
        // Rows stack downward from y = 10. The editor takes 60 + 4 pixels and each shown entry
        // takes 24, so with six entries the Done button's top lands at 10 + 64 + 6 * 24 + 4 = 222.
        int y = 10;
        // The callback only updates this screen's script field. The block entity receives the text
        // in done().
        MultiLineTextWidget editor = new MultiLineTextWidget(LEFT + LABEL_WIDTH, y, FIELD_WIDTH, EDITOR_HEIGHT, script, text -> script = text);
        method_37060(new ConfigRow(LEFT, y, LABEL_WIDTH + FIELD_WIDTH, EDITOR_HEIGHT, ComponentHelper.translatable("ui.ralbebex.config.script"), editor));
        method_25429(editor);
        y += EDITOR_HEIGHT + 4;
        // Rows are built from the script the block entity currently holds, not from the editor's
        // text, so editing the config array changes the rows only after Done and reopening.
        be.ensureScriptLoaded();
        Value config = be.scriptContext.getGlobal("config");
        if (config != null && config.hasArrayElements()) {
            for (long i = 0; i < config.getArraySize(); i++) {
                ConfigEntry<?> entry = createEntry(new ConfigSpec(config.getArrayElement(i)));
                // Elements without a key or with an unknown type give null and take no row, so y
                // advances only for rows that are shown.
                if (entry != null) {
                    entry.load(be);
                    method_37063(entry.createWidget(LEFT, y, LABEL_WIDTH, FIELD_WIDTH));
                    y += ROW_HEIGHT;
                }
            }
        }
        method_37063(class_4185.method_46430(ComponentHelper.translatable("ui.ralbebex.common.done"), b -> done())
                .method_46434(LEFT + LABEL_WIDTH, y + 4, FIELD_WIDTH, 20).method_46431());
    }

    /**
     * A spec with no key is skipped, and the title falls back to the key. Each getter prefers a
     * value of the right kind already in the copied map, otherwise it uses the spec's default. For
     * example, an enum with default 1 and no stored value starts at index 1. A slider without a
     * default starts at its min (or 0), and a number input starts at null.
     */
    private ConfigEntry<?> createEntry(ConfigSpec spec) {
        String key = spec.getString("key", null);
        if (key == null) {
            return null;
        }
        class_2561 title = class_2561.method_43470(spec.getString("title", key));
        return switch (spec.getString("type", "")) {
            case "bool" -> new BoolConfig(title, spec,
                    () -> properties.get(key) instanceof Boolean b ? b : spec.getBool("default", false), v -> properties.put(key, v));
            case "enum" -> new EnumConfig(title, spec, spec.getStrings("entries").stream().map(class_2561::method_43470).toList(),
                    () -> properties.get(key) instanceof Number n ? n.intValue() : (int) spec.getFloat("default", 0), v -> properties.put(key, v));
            case "slider" -> new NumberConfig(title, spec,
                    () -> properties.get(key) instanceof Number n ? n.floatValue() : spec.getFloat("default", spec.getFloat("min", 0f)), v -> properties.put(key, v));
            case "number" -> new NumberInputConfig(title, spec,
                    () -> properties.get(key) instanceof Number n ? n.floatValue() : null, v -> properties.put(key, v));
            default -> null;
        };
    }

    /* sends the script and the values to the server, which stores them and syncs them back */
    private void done() {
        be.setScript(script);
        // Clearing and refilling keeps the block entity's own map instance while replacing its
        // contents with the edited copy.
        be.getProperty().clear();
        be.getProperty().putAll(properties);
        // The block entity's tag, now carrying the new script and values, is sent with its
        // position. The server applies it only if its checks in UpdatePacket pass.
        UpdatePacket.send(be.method_11016(), be.method_38244());
        method_25419();
    }
}
