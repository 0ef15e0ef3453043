package com.ralbebex.script;

import com.ralbebex.Main;

import java.util.Objects;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Engine;
import org.graalvm.polyglot.HostAccess;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;
import org.graalvm.polyglot.Value;

/* the script of one block entity: its own context on the shared engine; scripts see only exported members */
public class ScriptContext {
    private static final Engine ENGINE = Engine.newBuilder("js").option("engine.WarnInterpreterOnly", "false").build();
    /* one instance for every context on the engine; a script's numbers land in float fields, rounded */
    private static final HostAccess HOST_ACCESS = HostAccess.newBuilder(HostAccess.EXPLICIT)
            .targetTypeMapping(Double.class, Float.class, null, Double::floatValue).build();

    public final ScriptResult scriptResult = new ScriptResult();
    private Context context;
    private String loadedSource;
    private boolean markedError;

    public boolean isLoaded(String source) {
        return Objects.equals(loadedSource, source);
    }

    public void load(String source) {
        close();
        loadedSource = source;
        markedError = false;
        if (source == null || source.isBlank()) {
            return;
        }
        context = Context.newBuilder("js").engine(ENGINE).allowHostAccess(HOST_ACCESS).build();
        try {
            context.eval(Source.create("js", source));
        } catch (PolyglotException e) {
            fail("load", e);
        }
    }

    /* whether the script, not marked, has a global function of that name */
    public boolean canCall(String name) {
        Value function = markedError ? null : getGlobal(name);
        return function != null && function.canExecute();
    }

    /* calls a global function of the script if it has one; null when it has none or the call failed */
    public Value call(String name, Object... args) {
        if (!canCall(name)) {
            return null;
        }
        try {
            return getGlobal(name).execute(args);
        } catch (PolyglotException e) {
            fail(name, e);
            return null;
        }
    }

    public Value getGlobal(String name) {
        return context == null ? null : context.getBindings("js").getMember(name);
    }

    /* the frame is drawn: the next one starts from an empty result */
    public void renderFunctionFinished() {
        scriptResult.clear();
    }

    public boolean isMarkedError() {
        return markedError;
    }

    public void close() {
        if (context != null) {
            context.close();
            context = null;
        }
        loadedSource = null;
    }

    private void fail(String where, PolyglotException e) {
        markedError = true;
        Main.LOGGER.error("Script error in {}: {}", where, e.getMessage());
    }
}
