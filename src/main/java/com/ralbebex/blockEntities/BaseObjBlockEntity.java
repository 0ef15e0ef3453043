/*
 * Holds a block's script source and config values, keeps a ScriptContext loaded with that source,
 * and routes block events to named hooks of the script. Hooks run only on the server. When a hook
 * changes the update tag, the entity is marked dirty and its new state is sent to clients, where
 * method_11014 reads it back along with the server's error flag. The client reloads its own copy
 * of the script when rendering, and the config screen's tag enters through applyUpdate, which
 * forces a reload.
 */
package com.ralbebex.blockEntities;

import com.ralbebex.client.ClientHooks;
import com.ralbebex.script.ScriptContext;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2596;
import net.minecraft.class_2622;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.graalvm.polyglot.HostAccess;
import org.graalvm.polyglot.Value;

public abstract class BaseObjBlockEntity extends class_2586 {
    /**
     * Exported so scripts can read and set it; it is saved and synced with the other fields.
     */
    @HostAccess.Export
    public boolean fullLight;
    public final ScriptContext scriptContext = new ScriptContext();
    /* the script's source and the values of the config entries it declares */
    protected String script = "";
    /**
     * After a load, values are only Boolean, Float or String, because method_11014 rebuilds them
     * from tag types.
     */
    protected final Map<String, Object> properties = new LinkedHashMap<>();
    /* the server's error flag, as last synced to a client */
    private boolean syncedError;

    public BaseObjBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    public Map<String, Object> getProperty() {
        return properties;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        // Null is stored as the empty string, so getScript never returns null.
        this.script = script == null ? "" : script;
    }

    /* a config value for the script */
    @HostAccess.Export
    public Object getConfig(String key) {
        return properties.get(key);
    }

    /* the flag of the loaded script, unless the script changed since */
    public boolean isMarkedError() {
        // && binds tighter than ||, so this is true when the loaded script matches the current
        // source and flagged an error, or when the server's last synced flag was set.
        return scriptContext.isLoaded(script) && scriptContext.isMarkedError() || syncedError;
    }

    /* the client opens the config screen */
    public class_1269 useWithWrench(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        if (level.method_8608()) {
            ClientHooks.openConfigScreen(this);
        }
        // The same result comes back whether or not a screen opened; it depends only on which side
        // runs.
        return class_1269.method_29236(level.method_8608());
    }

    public class_1269 whenUseWithBrush(class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return useHook(level, "useWithBrush");
    }

    public class_1269 whenUseWithOther(class_1937 level, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return useHook(level, "use");
    }

    public void whenEntityInside(class_1657 player) {
        runHook("entityInside");
    }

    public void serverTick() {
        runHook("tick");
    }

    /* the client (re)loads the script when its source changed */
    public void whenRendering() {
        ensureScriptLoaded();
    }

    /* null: a full block */
    public class_265 getShapeInternal(class_2680 state) {
        return null;
    }

    public class_265 getCollisionShapeInternal(class_2680 state) {
        return null;
    }

    /* applies what the config screen sent: stores it, reloads the script and syncs the clients */
    public void applyUpdate(class_2487 tag) {
        // Reading the tag first puts the new source in script before load runs. Load runs even if
        // the source is unchanged, so the script is always rebuilt here.
        method_11014(tag);
        scriptContext.load(script);
        method_5431();
        sync();
    }

    private class_1269 useHook(class_1937 level, String name) {
        // Clicks on the client never run hooks; the server's call decides the interaction.
        if (level.method_8608()) {
            return class_1269.field_5811;
        }
        Value result = runHook(name);
        // Only a boolean true counts as handled; a missing hook (null), false or any other value
        // gives the other result.
        return result != null && result.isBoolean() && result.asBoolean() ? class_1269.field_5812 : class_1269.field_5811;
    }

    /* runs a hook of the script on the server; what it changed reaches the clients */
    private Value runHook(String name) {
        ensureScriptLoaded();
        if (!scriptContext.canCall(name)) {
            return null;
        }
        // The update tag is compared before and after the call, so a hook that changes nothing
        // causes no save or packet. The tag includes markedError, so a call that flips the error
        // flag also syncs. For example, a tick hook that sets fullLight to true syncs on that tick
        // only.
        class_2487 before = method_16887();
        Value result = scriptContext.call(name, this);
        if (!before.equals(method_16887())) {
            method_5431();
            sync();
        }
        return result;
    }

    public void ensureScriptLoaded() {
        if (!scriptContext.isLoaded(script)) {
            scriptContext.load(script);
        }
    }

    protected void sync() {
        if (field_11863 != null) {
            // The same state is passed as old and new, so the world's listeners are told about
            // this position while the block state stays unchanged.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    protected void method_11007(class_2487 nbt) {
        nbt.method_10582("script", script);
        nbt.method_10556("fullLight", fullLight);
        class_2487 props = new class_2487();
        properties.forEach((key, value) -> {
            // A Number is stored as a float, so an Integer 3 comes back as 3.0f. Anything that is
            // neither Boolean nor Number, null included, is stored as its String.valueOf text.
            if (value instanceof Boolean b) {
                props.method_10556(key, b);
            } else if (value instanceof Number n) {
                props.method_10548(key, n.floatValue());
            } else {
                props.method_10582(key, String.valueOf(value));
            }
        });
        nbt.method_10566("properties", props);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        script = nbt.method_10558("script");
        fullLight = nbt.method_10577("fullLight");
        properties.clear();
        class_2487 props = nbt.method_10562("properties");
        for (String key : props.method_10541()) {
            // Tag type 1 is the byte written for booleans and 5 the float written for numbers; any
            // other type is read as a string.
            properties.put(key, switch (props.method_10540(key)) {
                case 1 -> props.method_10577(key);
                case 5 -> props.method_10583(key);
                default -> props.method_10558(key);
            });
        }
        // Only the update tag carries markedError; a tag without it, such as saved data, reads
        // false.
        syncedError = nbt.method_10577("markedError");
    }

    @Override
    public class_2487 method_16887() {
        // The saved fields plus the server's current error flag; this serves both the sync packet
        // and the change test in runHook.
        class_2487 nbt = method_38244();
        nbt.method_10556("markedError", scriptContext.isMarkedError());
        return nbt;
    }

    @Override
    public class_2596<?> method_38235() {
        return class_2622.method_38585(this);
    }

    @Override
    public void method_11012() {
        super.method_11012();
        scriptContext.close();
    }
}
