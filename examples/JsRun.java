/*
 * Evaluates one JavaScript file in a GraalVM polyglot context and prints the value the evaluation
 * returns. Arguments shaped --name=value become context options, and any other argument is taken
 * as the file, so the last such argument wins.
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.PolyglotException;
import org.graalvm.polyglot.Source;

/**
 * Evaluates a JavaScript file (as a module when it ends in .mjs) and prints the result.
 * Usage: JsRun [--name=value ...] file.js
 */
public class JsRun {
    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        String file = null;
        for (String arg : args) {
            if (arg.startsWith("--") && arg.contains("=")) {
                // The key runs from after the two dashes to the first '=', and the value is
                // everything after that: --a=b=c gives key a and value b=c.
                options.put(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else {
                file = arg;
            }
        }
        if (file == null) {
            System.err.println("usage: JsRun [--name=value ...] file.js|file.mjs");
            System.exit(2);
        }
        Source source = Source.newBuilder("js", new File(file))
                .mimeType(file.endsWith(".mjs") ? "application/javascript+module" : "application/javascript")
                .build();
        // A PolyglotException raised inside this block prints only its message and exits with
        // status 1.
        try (Context context = Context.newBuilder().allowExperimentalOptions(true).allowAllAccess(true)
                .options(options).build()) {
            System.out.println(context.eval(source));
        } catch (PolyglotException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
    }
}
