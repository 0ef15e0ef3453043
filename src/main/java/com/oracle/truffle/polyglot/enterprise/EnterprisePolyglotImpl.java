/*
 * Decides whether a polyglot engine runs in the current process or in a separate native isolate,
 * and builds the isolated engine when needed. buildEngine normalizes the options against the
 * sandbox policy, resolves which language's isolate library to load, and loads it once per
 * process. It then creates an isolate and builds the guest engine inside it, with a throw-away
 * local engine acting as the host-side receiver. The single Lazy holder, created with the first
 * isolate library, keeps the dispatch objects and the handle-to-engine and handle-to-context maps.
 * Callbacks from isolates (thread attach and detach, context and engine close) and the static
 * handle lookups use those maps.
 */
package com.oracle.truffle.polyglot.enterprise;

import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineAccessor.ENGINE;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineAccessor.LANGUAGE;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineAccessor.RUNTIME;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.HostCallStackHeadRoom;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.InterpreterCallStackHeadRoom;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.IsolateLibrary;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.IsolateMemoryProtection;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.MaxIsolateMemory;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.SpawnIsolate;
import static com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.UntrustedCodeMitigation;
import static com.oracle.truffle.runtime.EngineData.sandboxPolicyException;

import com.oracle.truffle.api.InternalResource.CPUArchitecture;
import com.oracle.truffle.api.InternalResource.OS;
import com.oracle.truffle.api.TruffleContext;
import com.oracle.truffle.api.impl.Accessor;
import com.oracle.truffle.polyglot.enterprise.EnterpriseEngineOptions.UntrustedCodeMitigationPolicy;
import com.oracle.truffle.runtime.EngineData;
import com.oracle.truffle.runtime.OptimizedTruffleRuntime;
import com.oracle.truffle.runtime.enterprise.EnterpriseTruffle;
import com.oracle.truffle.sandbox.enterprise.f;
import com.oracle.truffle.sandbox.enterprise.i;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.graalvm.collections.Pair;
import org.graalvm.home.HomeFinder;
import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObjectCleaner;
import org.graalvm.nativeimage.CurrentIsolate;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.ImageSingletons;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.options.OptionKey;
import org.graalvm.options.OptionValues;
import org.graalvm.polyglot.Context;
import org.graalvm.polyglot.Engine;
import org.graalvm.polyglot.SandboxPolicy;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.polyglot.io.MessageTransport;
import org.graalvm.polyglot.io.ProcessHandler;
import org.graalvm.word.WordFactory;

/**
 * Polyglot implementation layered in front of the next implementation; engines that need no
 * isolate are passed on unchanged through getNext(). One instance per process is expected, because
 * the static helpers read the static instance field.
 */
@SuppressWarnings({"deprecation"})
public final class EnterprisePolyglotImpl extends AbstractPolyglotImpl {

    // Shared empty language list: the local receiver engine permits no languages, and
    // resolveIsolatedLanguages returns it to mean "isolate the engine's permitted languages".
    static final String[] EMPTY_LANGUAGES = {};

    // Format of engine resource ids as language, OS and CPU architecture; for language "js" this
    // gives "js-isolate-<os>-<arch>". With an empty language it yields the suffix that
    // resolveAvailableLanguages strips from resource ids.
    private static final String ISOLATE_RESOURCE_FORMAT = "%s-isolate-%s-%s";
    // Options that only make sense with an isolated heap; validateOptions rejects the first one it
    // finds set when engine.SpawnIsolate resolves to null. engine.SpawnIsolate and
    // engine.IsolateLibrary are not in this list.
    private static final String[] ISOLATE_SPECIFIC_OPTIONS = new String[]{
                    "engine.HostCallStackHeadRoom",
                    "engine.IsolateMemoryProtection",
                    "engine.UntrustedCodeMitigation",
                    "engine.MaxIsolateMemory"
    };
    // First line of the bundled version file, or null when version checks are disabled;
    // getTruffleVersion returns it as is.
    private static String ENTERPRISE_TRUFFLE_VERSION;

    static {
        // Boolean.getBoolean reads a JVM system property, so only
        // -Dpolyglotimpl.DisableVersionChecks=true skips loading the file.
        if (Boolean.getBoolean("polyglotimpl.DisableVersionChecks")) {
            ENTERPRISE_TRUFFLE_VERSION = null;
        } else {
            // A missing resource makes class initialization fail with InternalError, so no
            // instance of this class can be created without the version file.
            InputStream versionStream = EnterprisePolyglotImpl.class.getResourceAsStream("/META-INF/graalvm/com.oracle.truffle.enterprise/version");
            if (versionStream == null) {
                throw new InternalError("Enterprise Truffle runtime must have a version file.");
            }
            try (var bufferedReader = new BufferedReader(new InputStreamReader(versionStream, StandardCharsets.UTF_8))) {
                // Only the first line is kept; an empty file yields null, the same as disabled
                // checks.
                ENTERPRISE_TRUFFLE_VERSION = bufferedReader.readLine();
            } catch (IOException e) {
                throw new InternalError(e);
            }
        }
    }

    // Fixed stack headroom per interpreter call, in bytes.
    private static final long INTERPRETER_CALL_OVERHEAD = 4096;
    // Extra headroom for each level of AST depth, in bytes.
    private static final long INTERPRETER_NODE_OVERHEAD = 128;

    // Minimum engine.InterpreterCallStackHeadRoom for a given sandbox.MaxASTDepth: 4096 + 128 *
    // depth, computed in long so large depths cannot overflow int. For depth 100 this is 4096 +
    // 12800 = 16896 bytes.
    private static long getMinInterpreterCallStackheadRoom(int astDepth) {
        return INTERPRETER_CALL_OVERHEAD + INTERPRETER_NODE_OVERHEAD * (long) astDepth;
    }

    // Written by each constructor call; the static methods, the host callbacks and tearDownIsolate
    // reach the isolate state through it.
    static EnterprisePolyglotImpl instance;

    // Created on the first isolated engine, together with loading the isolate library; volatile so
    // the double-checked read in ensureIsolateLibraryInitialized sees a fully built Lazy. The
    // package-private getters below assume it is already set.
    private volatile Lazy lazy;

    // Resolved isolate library per language id; failed lookups are not stored, so they are retried
    // on the next engine.
    private final Map<String, LibraryConfig> libraryCache = new ConcurrentHashMap<>();

    public EnterprisePolyglotImpl() {
        storeInstance(this);
    }

    private static void storeInstance(EnterprisePolyglotImpl ei) {
        instance = ei;
    }

    // Reads a raw option string from the builder map and converts it with the option's type,
    // falling back to the option default when the key is absent. For example,
    // "engine.MaxIsolateMemory" missing returns the default, which validateOptions treats as "not
    // set" when it is -1.
    private static <T> T parseOption(OptionKey<T> option, String propertyName, Map<String, String> options) {
        String v = options.get(propertyName);
        if (v != null) {
            return option.getType().convert(v);
        } else {
            return option.getDefaultValue();
        }
    }

    // A key counts as set only if the map holds a non-null value for it, so an explicit value
    // equal to the default still counts as set.
    private static boolean hasBeenSet(String propertyName, Map<String, String> options) {
        return options.get(propertyName) != null;
    }

    @Override
    protected OptionDescriptors createEngineOptionDescriptors() {
        return new EnterpriseEngineOptionsOptionDescriptors();
    }

    // Builds the engine, isolated or not. The guard means: on a regular JVM always consider
    // isolation; inside a native image only when the host feature is present and no
    // PolyglotIsolate.Lazy exists yet. Every other case, and any configuration that needs no
    // isolate, goes unchanged to the next implementation.
    @Override
    public Engine buildEngine(String[] permittedLanguages, SandboxPolicy sandboxPolicy, OutputStream out, OutputStream err, InputStream in, Map<String, String> options,
                    boolean useSystemProperties, boolean allowCreateThread, MessageTransport messageInterceptor, Object logHandler, Object hostLanguage, boolean hostLanguageOnly,
                    boolean allowLimits, Object customArgs) {
        // PolyglotIsolate.lazy being non-null is taken as the sign that isolated engines are not
        // built from here, so those calls fall through to getNext().
        if (!ImageInfo.inImageCode() || (ImageSingletons.contains(PolyglotIsolateHostFeatureEnabled.class) && PolyglotIsolate.lazy == null)) {
            /*
             * Normalize the isolation configuration.
             */
            Map<String, String> validatedOptions = validateOptions(sandboxPolicy, options);
            // Null means no isolate; an empty array means isolate the permitted languages;
            // otherwise it lists the languages to spawn.
            String[] isolatedLanguages = resolveIsolatedLanguages(validatedOptions);
            // if not isolated don't spawn a native isolate
            if (isolatedLanguages != null) {
                /*
                 * Validate locally set options by passing only the local options to the machinery.
                 */
                Map<String, String> localOnlyOptions = localOptions(validatedOptions);
                /*
                 * Create a throw-away local Engine that serves as the local receiver for the
                 * isolated engine.
                 */
                Engine localEngine = super.buildEngine(EMPTY_LANGUAGES, sandboxPolicy, out, err, in,
                                localOnlyOptions, useSystemProperties, allowCreateThread, messageInterceptor,
                                logHandler, hostLanguage, true, false, null);
                // The isolated engine gets the full validated options, while the local engine only
                // saw the filtered ones. The library path is resolved against the local engine,
                // whose receiver is also used to look up engine resources.
                return spawnIsolatedEngine(localEngine, permittedLanguages, sandboxPolicy, out, err, in, validatedOptions,
                                useSystemProperties,
                                allowCreateThread, messageInterceptor,
                                resolveNativeIsolatePath(getAPIAccess().getEngineReceiver(localEngine), permittedLanguages, isolatedLanguages, validatedOptions),
                                allowLimits);
            }
        }
        // Uses the caller's original options, not the normalized copy, because no isolate is being
        // spawned here.
        return getNext().buildEngine(permittedLanguages, sandboxPolicy, out, err, in, options,
                        useSystemProperties, allowCreateThread, messageInterceptor, logHandler, hostLanguage,
                        hostLanguageOnly, allowLimits, customArgs);
    }

    // Copies the resolved engine.InterpreterCallStackHeadRoom into the engine data before the next
    // implementation runs. A non-zero value is rejected when i.ax() is false; the stored value has
    // already been written by then.
    @Override
    public void onEngineCreated(Object engine) {
        long interpreterCallStackHeadRoom;
        EngineData engineData = (EngineData) ENGINE.getEngineData(engine);
        interpreterCallStackHeadRoom = ENGINE.getEngineOptionValues(engine).get(InterpreterCallStackHeadRoom);
        engineData.interpreterCallStackHeadRoom = interpreterCallStackHeadRoom;
        if (interpreterCallStackHeadRoom != 0 && !i.ax()) {
            throw ENGINE.createPolyglotEngineException(new IllegalArgumentException("The engine.InterpreterCallStackHeadRoom option is set to a non-zero value, but the option is not supported on the" +
                            " current VM. In order to resolve this either switch to a VM that supports the option or don't set it."));
        }
        getNext().onEngineCreated(engine);
    }

    // Checks and completes the options for the given sandbox policy and returns the map used from
    // then on. For TRUSTED it is the caller's own map; otherwise it is a copy that may carry
    // injected defaults. Rules are checked against the caller's original options, so only explicit
    // settings count as conflicts. Injected values are checked only by the later checks that read
    // effectiveOptions.
    private static Map<String, String> validateOptions(SandboxPolicy sandboxPolicy, Map<String, String> options) {
        Map<String, String> effectiveOptions;
        if (sandboxPolicy == SandboxPolicy.TRUSTED) {
            /*
             * Options do not change if the sandboxPolicy is TRUSTED. The original options map is
             * reused.
             */
            effectiveOptions = options;
        } else {
            /*
             * Create a copy of the original options map in order to account for options that would
             * need to be injected when isolated sandboxPolicy is used.
             */
            effectiveOptions = new HashMap<>(options);
            // ISOLATED and stricter policies require an explicit heap limit, at least 128 KB of
            // host call stack headroom, and isolation switched on.
            if (sandboxPolicy.isStricterOrEqual(SandboxPolicy.ISOLATED)) {
                long maxIsolateMemory = parseOption(MaxIsolateMemory, "engine.MaxIsolateMemory", options);
                // -1 is the value that means "no limit configured"; any explicit value passes this
                // check.
                if (maxIsolateMemory == -1) {
                    throw sandboxPolicyException(sandboxPolicy,
                                    "The engine.MaxIsolateMemory option is not set, but must be set to maximum polyglot isolate heap size.",
                                    "set Builder.option(\"engine.MaxIsolateMemory\", \"<maximum isolate heap size>\")");
                }
                long hostCallStackHeadRoom = parseOption(HostCallStackHeadRoom, "engine.HostCallStackHeadRoom", options);
                // 131072 bytes is 128 KB; with "64KB" the message reports 65536B.
                if (hostCallStackHeadRoom < 131072L) {
                    throw sandboxPolicyException(sandboxPolicy,
                                    String.format("The engine.HostCallStackHeadRoom option is set to %dB, but must be set to at least 128KB.", hostCallStackHeadRoom),
                                    String.format("use the default value by removing Builder.option(\"engine.HostCallStackHeadRoom\", \"%dB\") or increase its value", hostCallStackHeadRoom));
                }
                // A null result means SpawnIsolate is off, either because of its default or
                // because it was explicitly set to false.
                String[] isolatedLanguages = parseOption(SpawnIsolate, "engine.SpawnIsolate", options);
                if (isolatedLanguages == null) {
                    if (hasBeenSet("engine.SpawnIsolate", options)) {
                        throw sandboxPolicyException(sandboxPolicy,
                                        "The engine.SpawnIsolate option is set to false, but must be set to true or to the set of languages that should be initialized.",
                                        "use the engine's permitted languages by removing Builder.option(\"engine.SpawnIsolate\", \"false\") or set it to the set of languages that should be initialized");
                    } else {
                        // Turning isolation on by default lets resolveIsolatedLanguages spawn an
                        // isolate for the permitted languages.
                        effectiveOptions.put("engine.SpawnIsolate", "true");
                    }
                }
            }
            // UNTRUSTED and stricter policies also need enough interpreter stack headroom for the
            // AST depth limit, and software untrusted-code mitigation.
            if (sandboxPolicy.isStricterOrEqual(SandboxPolicy.UNTRUSTED)) {
                // The headroom is only derived when i.aw() is false and sandbox.MaxASTDepth was
                // given explicitly; otherwise this step is skipped.
                if ((!i.aw() && hasBeenSet("sandbox.MaxASTDepth", options))) {
                    int astDepth = parseOption(f.by, "sandbox.MaxASTDepth", options);
                    long minimumHeadRoom = getMinInterpreterCallStackheadRoom(astDepth);
                    // An explicit headroom below the computed minimum fails. For depth 100 any
                    // value under 16896 bytes is rejected.
                    if (hasBeenSet("engine.InterpreterCallStackHeadRoom", options)) {
                        long currentHeadRoom = parseOption(InterpreterCallStackHeadRoom, "engine.InterpreterCallStackHeadRoom", options);
                        if (currentHeadRoom < minimumHeadRoom) {
                            throw sandboxPolicyException(sandboxPolicy,
                                            "The engine.InterpreterCallStackHeadRoom option is set too low, minimum engine.InterpreterCallStackHeadRoom for sandbox.MaxASTDepth " + astDepth + " is " +
                                                            minimumHeadRoom + " bytes.",
                                            "set engine.InterpreterCallStackHeadRoom higher, sandbox.MaxASTDepth lower, or leave engine.InterpreterCallStackHeadRoom unset and let the system figure out the right value");
                        }
                    } else {
                        // Injected as a byte count with a "B" suffix, for example "16896B", in the
                        // same form as the option's other byte values.
                        effectiveOptions.put("engine.InterpreterCallStackHeadRoom", minimumHeadRoom + "B");
                    }
                }
                // The default mitigation is NONE when unset; under these policies that is replaced
                // by software, and an explicit none or hardware is rejected.
                UntrustedCodeMitigationPolicy mitigation = parseOption(UntrustedCodeMitigation, "engine.UntrustedCodeMitigation", options);
                if (mitigation == UntrustedCodeMitigationPolicy.NONE) {
                    if (hasBeenSet("engine.UntrustedCodeMitigation", options)) {
                        throw sandboxPolicyException(sandboxPolicy,
                                        "The engine.UntrustedCodeMitigation option is set to none, but must be set to software.",
                                        "use the default value (software) by removing Builder.option(\"engine.UntrustedCodeMitigation\", \"none\") or set it to software");
                    } else {
                        effectiveOptions.put("engine.UntrustedCodeMitigation", "software");
                    }
                } else if (mitigation == UntrustedCodeMitigationPolicy.HARDWARE) {
                    throw sandboxPolicyException(sandboxPolicy,
                                    "The engine.UntrustedCodeMitigation option is set to hardware, but must be set to software.",
                                    "use the default value (software) by removing Builder.option(\"engine.UntrustedCodeMitigation\", \"hardware\") or set it to software");
                }
            }
        }
        // effectiveOptions may be equal to options when sandboxPolicy is trusted.
        String[] spawnIsolate = parseOption(SpawnIsolate, "engine.SpawnIsolate", effectiveOptions);
        // With isolation off, any isolate-specific option is an error. The loop stops at the first
        // match, so the message names only that option.
        if (spawnIsolate == null) {
            /*
             * Report failure if non-default isolated heap options are set and isolated heap is not
             * enabled.
             */
            String nonDefaultOption = null;
            for (int i = 0; i < ISOLATE_SPECIFIC_OPTIONS.length; i++) {
                if (hasBeenSet(ISOLATE_SPECIFIC_OPTIONS[i], effectiveOptions)) {
                    nonDefaultOption = ISOLATE_SPECIFIC_OPTIONS[i];
                    break;
                }
            }
            if (nonDefaultOption != null) {
                throw new IllegalArgumentException(String.format("The isolated heap is not enabled, but isolate specific option %s is set. " +
                                "In order to resolve this enable heap isolation by setting Builder.sandbox(SandboxPolicy.ISOLATED) or by setting the Builder.option(\"engine.SpawnIsolate\", \"true\") or " +
                                "remove the isolate specific option.", nonDefaultOption));
            }
        }
        // Hardware mitigation conflicts only with an explicit
        // engine.IsolateMemoryProtection=false; an unset value passes.
        UntrustedCodeMitigationPolicy mitigationPolicy = parseOption(UntrustedCodeMitigation, "engine.UntrustedCodeMitigation", effectiveOptions);
        if (mitigationPolicy == UntrustedCodeMitigationPolicy.HARDWARE) {
            /*
             * Fail if UntrustedCodeMitigation set to HARDWARE and IsolateMemoryProtection set to
             * false.
             */
            boolean isolateMemoryProtectionSet = hasBeenSet("engine.IsolateMemoryProtection", effectiveOptions);
            Boolean isolateMemoryProtection = parseOption(IsolateMemoryProtection, "engine.IsolateMemoryProtection", effectiveOptions);
            if (isolateMemoryProtectionSet && !isolateMemoryProtection) {
                throw new IllegalArgumentException("The engine.UntrustedCodeMitigation is set to hardware, but the engine.IsolateMemoryProtection is set to false. " +
                                "In order to resolve this remove Builder.option(\"engine.UntrustedCodeMitigation\", \"hardware\") to use the software untrusted code mitigation " +
                                "or remove Builder.option(\"engine.IsolateMemoryProtection\", \"false\") to use the hardware untrusted code mitigation");
            }
        }
        return effectiveOptions;
    }

    // Returns the SpawnIsolate languages, or EMPTY_LANGUAGES when SpawnIsolate is off but a
    // mitigation other than NONE is configured, because mitigation also needs an isolate. Null
    // means no isolate at all.
    private static String[] resolveIsolatedLanguages(Map<String, String> options) {
        String[] spawnIsolate = parseOption(SpawnIsolate, "engine.SpawnIsolate", options);
        if (spawnIsolate == null && parseOption(UntrustedCodeMitigation, "engine.UntrustedCodeMitigation", options) != UntrustedCodeMitigationPolicy.NONE) {
            /*
             * Code mitigation is enabled, so spawn an isolate for the permitted languages.
             */
            spawnIsolate = EMPTY_LANGUAGES;
        }
        return spawnIsolate;
    }

    // Delegates to resolveLibraryPath; an explicit engine.IsolateLibrary takes precedence over any
    // lookup by language.
    private LibraryConfig resolveNativeIsolatePath(Object engineReceiver, String[] permittedLanguages, String[] isolatedLanguages, Map<String, String> options) {
        assert isolatedLanguages != null;
        return resolveLibraryPath(engineReceiver, parseOption(IsolateLibrary, "engine.IsolateLibrary", options), permittedLanguages, isolatedLanguages);
    }

    // Receives host-side notifications for isolated engines and contexts and forwards them to the
    // local receiver objects. The context and engine arguments are expected to be NativeContext or
    // NativeEngine instances; null arguments are ignored.
    public static class PolyglotHostServiceImpl extends AbstractPolyglotImpl.AbstractPolyglotHostService {

        final EnterprisePolyglotImpl polyglot;

        public PolyglotHostServiceImpl(EnterprisePolyglotImpl polyglot) {
            super(polyglot);
            this.polyglot = polyglot;
        }

        @Override
        public void notifyClearExplicitContextStack(Object context) {
            if (context != null) {
                NativeContext nativeContext = (NativeContext) context;
                // The NativeContext wraps a local Context; operations act on that context's
                // receiver.
                Object contextReceiver = polyglot.getAPIAccess().getContextReceiver(nativeContext.getLocalContext());
                ENGINE.clearExplicitContextStack(contextReceiver);
            }
        }

        @Override
        public void notifyContextCancellingOrExiting(Object context, boolean initiatingInvalidate, int exitCode, boolean exit, String resourceLimitEventReceived) {
            if (context != null) {
                NativeContext nativeContext = (NativeContext) context;
                Object contextReceiver = polyglot.getAPIAccess().getContextReceiver(nativeContext.getLocalContext());
                ENGINE.initiateCancelOrExit(contextReceiver, initiatingInvalidate, exitCode, exit, resourceLimitEventReceived);
            }
        }

        @Override
        public void notifyContextClosed(Object context, boolean cancelIfExecuting, boolean force, String ignored) {
            if (context != null) {
                NativeContext nativeContext = (NativeContext) context;
                Object contextReceiver = polyglot.getAPIAccess().getContextReceiver(nativeContext.getLocalContext());
                // Closing may leave the context active, for example when it is still executing and
                // not forced. In that case it stays registered so later callbacks can still find
                // it by handle.
                ENGINE.closeContext(contextReceiver, cancelIfExecuting, force, ignored);
                if (!ENGINE.isContextActive(contextReceiver)) {
                    // No issue with double unregister because removal is by key
                    // instance.
                    instance.lazy.unregisterContext(nativeContext);
                }
            }
        }

        @Override
        public void notifyEngineClosed(Object engine, boolean force) {
            if (engine != null) {
                NativeEngine nativeEngine = (NativeEngine) engine;
                Object engineReceiver = polyglot.getAPIAccess().getEngineReceiver(nativeEngine.getLocalEngine());
                ENGINE.closeEngine(engineReceiver, force);
                // The local engine is closed first, then the native isolate behind it is shut
                // down.
                nativeEngine.getIsolate().shutdown();
            }
        }

        /**
         * These two callbacks are not part of the isolated flow handled by this service; reaching
         * them raises an AssertionError.
         */
        @Override
        public RuntimeException hostToGuestException(AbstractPolyglotImpl.AbstractHostLanguageService service, Throwable e) {
            throw new AssertionError("Should not reach here.");
        }

        @Override
        public void notifyPolyglotThreadStart(Object context, Thread thread) {
            throw new AssertionError("Should not reach here.");
        }
    }

    // Builds an engine inside a freshly created native isolate and wraps it in a host-side Engine.
    // Steps: load or reuse the isolate library, create and enter the isolate, initialize guest
    // services, build the guest engine, wrap it in a NativeEngine, link it to the local engine,
    // and register it. Any exception before success shuts the isolate down again.
    private Engine spawnIsolatedEngine(Engine localEngine, String[] permittedLanguages, SandboxPolicy sandboxPolicy,
                    OutputStream out, OutputStream err, InputStream in, Map<String, String> options, boolean useSystemProperties, boolean allowCreateThread,
                    MessageTransport messageInterceptor, LibraryConfig libraryConfig, boolean preInitializedContext) {
        // On a regular JVM the module of this class is granted native access before any native
        // method runs.
        if (!ImageInfo.inImageCode()) {
            Accessor.ModulesAccessor modulesAccessor = ENGINE.getModulesAccessor();
            if (modulesAccessor != null) {
                modulesAccessor.addEnableNativeAccess(getClass().getModule());
            }
        }
        Lazy localLazy = ensureIsolateLibraryInitialized(libraryConfig);
        APIAccess apiAccess = getAPIAccess();
        Object engineReceiver = apiAccess.getEngineReceiver(localEngine);
        OptionValues engineOptionValues = ENGINE.getEngineOptionValues(engineReceiver);
        NativeIsolate isolate;
        // The native createIsolate receives -1 to request memory protection and 0 otherwise.
        int memoryProtection = 0;
        if (EnterpriseEngineOptions.isIsolateMemoryProtection(engineOptionValues)) {
            memoryProtection = -1;
        }
        isolate = NativeIsolate.forIsolateId(getIsolateId(createIsolate(memoryProtection)), PolyglotJNIConfig.getInstance());
        boolean success = false;
        /*
         * The isolate is shut down again if spawning the engine fails.
         */
        NativeIsolateThread isolateThread = isolate.enter();
        try {
            // A zero isolate-thread id is the failure signal from the native initializer.
            long isolateThreadId = initializeIsolate(isolateThread.getIsolateThreadId());
            if (isolateThreadId == 0L) {
                throw new IllegalStateException("Failed to initialize an isolate.");
            }
            NativePolyglotIsolateServices polyglotIsolateServices = NativePolyglotIsolateServicesGen.create(isolate, isolateThreadId);
            String resourcePathString = null;
            // Only libraries found as engine resources carry a resource directory. The isolate
            // gets its absolute path, or null.
            if (libraryConfig.resourcePath != null) {
                resourcePathString = libraryConfig.resourcePath.toAbsolutePath().toString();
            }
            polyglotIsolateServices.initialize(localLazy.polyglotHostServices, resourcePathString);
            // Protection was requested at isolate creation, but the isolate reports whether it
            // actually got it. A mismatch fails and, through the finally block, shuts the isolate
            // down.
            if (EnterpriseEngineOptions.isIsolateMemoryProtection(engineOptionValues) && !polyglotIsolateServices.isMemoryProtected()) {
                throw new PolyglotIsolateCreateException("Memory Protection not available");
            }
            long hostCallStackHeadRoom = EnterpriseEngineOptions.HostCallStackHeadRoom.getValue(engineOptionValues);
            Object localEngineReceiver = apiAccess.getEngineReceiver(localEngine);
            AbstractEngineDispatch localEngineDispatch = apiAccess.getEngineDispatch(localEngine);
            // The guest engine receives the validated options and the local engine's log handler,
            // and reports back through the shared notification service. The returned long is the
            // guest's handle for the engine.
            long engineHandle = polyglotIsolateServices.buildEngine(permittedLanguages, sandboxPolicy, out, err, in, options, useSystemProperties, allowCreateThread, messageInterceptor,
                            ENGINE.getEngineLogHandler(localEngineReceiver), localLazy.notificationHostService);
            NativeEngine nativeEngine = new NativeEngine(this, isolate,
                            engineHandle, localEngine, allowCreateThread, hostCallStackHeadRoom, polyglotIsolateServices);
            // The user-visible Engine dispatches through the shared host engine dispatch to this
            // NativeEngine.
            Engine spawnedEngine = apiAccess.newEngine(localLazy.hostEngineDispatch, nativeEngine, preInitializedContext);
            /*
             * Store the implementation API for the host Engine before it is returned back to the
             * user.
             */
            localEngineDispatch.setEngineAPIReference(localEngineReceiver, nativeEngine.getEngineAPIReference());
            // Registration happens after everything else has succeeded, so a failed spawn leaves
            // no handle mapping behind.
            localLazy.registerEngine(nativeEngine);
            if (preInitializedContext) {
                apiAccess.processReferenceQueue();
            }
            success = true;
            return spawnedEngine;
        } finally {
            isolateThread.leave();
            if (!success) {
                isolate.shutdown();
            }
        }
    }

    // Returns the process-wide Lazy and loads the isolate library on first use with double-checked
    // locking on this. Only one library can be loaded per process: a later request for a different
    // file fails, even if the first load succeeded.
    private Lazy ensureIsolateLibraryInitialized(LibraryConfig libraryConfig) {
        Path newLibPath = libraryConfig.libraryPath();
        /*
         * Resolve and verify the engine.IsolateLibrary.
         */
        Lazy localLazy = this.lazy;
        if (localLazy == null) {
            synchronized (this) {
                localLazy = this.lazy;
                if (localLazy == null) {
                    /*
                     * Load the isolate dynamic library only once, on first use.
                     */
                    Path absoluteLibPath = newLibPath.toAbsolutePath();
                    System.load(absoluteLibPath.toString());
                    // Assigned only after System.load returns, so a failed load leaves lazy null
                    // and the next engine tries again.
                    this.lazy = localLazy = new Lazy(this, absoluteLibPath);
                }
            }
        }
        try {
            // The stored path is absolute while newLibPath may be relative. Plain equals can
            // differ for the same file, for example "lib/x.so" against "/work/lib/x.so", so
            // Files.isSameFile makes the final decision.
            if (!localLazy.libraryPath.equals(newLibPath) && !Files.isSameFile(localLazy.libraryPath, newLibPath)) {
                throw new IllegalStateException(String.format(
                                "A native library for engine.SpawnIsolate at location '%s' was already loaded. " +
                                                "A new native library was attempted to be loaded at path '%s'. " +
                                                "Only one native library can be used per process at a time. " +
                                                "Explicitly specify the set loaded library with the --engine.IsolateLibrary=/path/to/lib option or " +
                                                "use --engine.SpawnIsolate=false to disable this feature to resolve this problem.",
                                localLazy.libraryPath, newLibPath));
            }
            return localLazy;
        } catch (IOException e) {
            // isSameFile can throw IOException, for example when the new path does not exist; that
            // is reported as an invalid argument.
            throw new IllegalArgumentException("Cannot resolve isolate library path.", e);
        }
    }

    // Chooses the isolate library: an explicit engine.IsolateLibrary must be an existing regular
    // file. Otherwise exactly one target language must come from the permitted and isolated lists,
    // and its library is looked up in the language home or the engine resources.
    private LibraryConfig resolveLibraryPath(Object engineReceiver, String isolateLibrary, String[] permittedLanguages, String[] isolatedLanguages) {
        if (isolateLibrary != null) {
            Path isolateLibraryPath = Paths.get(isolateLibrary);
            if (!Files.isRegularFile(isolateLibraryPath)) {
                throw new IllegalArgumentException(String.format("The isolate library specified at path '%s' does not exist.", isolateLibrary));
            }
            return new LibraryConfig(isolateLibraryPath);
        }
        HomeFinder homeFinder = HomeFinder.getInstance();
        // Accepted shapes: one permitted and/or one isolated language. Two languages in either
        // list, or both lists empty, fail and report the languages for which a library can be
        // found.
        if (permittedLanguages.length > 1 || isolatedLanguages.length > 1 || (permittedLanguages.length == 0 && isolatedLanguages.length == 0)) {
            Collection<String> availableLanguages = resolveAvailableLanguages(homeFinder);
            throw new IllegalArgumentException(String.format("Spawning multiple languages using the --engine.SpawnIsolate option is not yet supported. The following languages currently support spawning isolates: %s. " +
                            "To resolve this problem either: %n" +
                            " - Specify one of the supported languages when constructing the engine or context with Engine.newBuilder(...) or Context.newBuilder(...). %n" +
                            " - Specify one of the supported languages using the --engine.SpawnIsolate=<language> option or alternatively using -Dpolyglot.engine.SpawnIsolate=<language> system property. %n" +
                            " - Specify the path to the isolate libary using --engine.IsolateLibrary=/path/to/lib (use only for testing).", availableLanguages));
        }
        String targetLanguage;
        // When both lists name a language they must agree. permitted {"js"} with isolated {}
        // resolves to "js", while permitted {"js"} with isolated {"python"} fails.
        if (permittedLanguages.length > 0 && isolatedLanguages.length > 0) {
            if (!permittedLanguages[0].equals(isolatedLanguages[0])) {
                throw new IllegalArgumentException(
                                String.format("The permitted language %s does not match the spawned language %s. They must match in order to resolve an isolate library.",
                                                permittedLanguages[0], isolatedLanguages[0]));
            }
            targetLanguage = permittedLanguages[0];
        } else if (permittedLanguages.length > 0) {
            targetLanguage = permittedLanguages[0];
        } else {
            assert isolatedLanguages.length > 0;
            targetLanguage = isolatedLanguages[0];
        }
        assert targetLanguage != null;
        // resolve the library for the target language
        LibraryConfig path = resolveLanguagePath(engineReceiver, targetLanguage, homeFinder.getLanguageHomes().get(targetLanguage));
        if (path == null) {
            Collection<String> availableLanguages = resolveAvailableLanguages(homeFinder);
            throw new IllegalArgumentException(String.format("No native isolate library found for language '%s'. The following languages currently support spawning isolates: %s. " +
                            "To resolve this problem either: %n" +
                            " - Specify one of the supported languages when constructing the engine or context with Engine.newBuilder(...) or Context.newBuilder(...). %n" +
                            " - Specify one of the supported languages using the --engine.SpawnIsolate=<language> option or alternatively using -Dpolyglot.engine.SpawnIsolate=<language> system property. %n" +
                            " - Specify the path to the isolate libary using --engine.IsolateLibrary=/path/to/lib (use only for testing).", targetLanguage, availableLanguages));
        }
        return path;
    }

    // Collects, in sorted order without duplicates, the languages whose home has an isolate
    // library, plus those with an engine resource for this OS and architecture. The latter are
    // found by stripping the "-isolate-<os>-<arch>" suffix from matching resource ids.
    private static Collection<String> resolveAvailableLanguages(HomeFinder homeFinder) {
        Set<String> availableLanguages = new TreeSet<>();
        for (String language : homeFinder.getLanguageHomes().keySet()) {
            LibraryConfig p = resolveLibraryInLanguageHome(language, homeFinder.getLanguageHomes().get(language));
            if (p != null) {
                availableLanguages.add(language);
            }
        }
        String resourceSuffix = String.format(ISOLATE_RESOURCE_FORMAT, "", OS.getCurrent(), CPUArchitecture.getCurrent());
        for (String id : ENGINE.getResourceIds("engine")) {
            if (id.endsWith(resourceSuffix)) {
                availableLanguages.add(id.substring(0, id.length() - resourceSuffix.length()));
            }
        }
        return availableLanguages;
    }

    // Caches successful lookups per language. putIfAbsent keeps the first stored config if two
    // threads resolve the same language at once.
    private LibraryConfig resolveLanguagePath(Object engineReceiver, String language, Path languageHome) {
        LibraryConfig path = libraryCache.get(language);
        if (path == null) {
            if (languageHome == null) {
                path = resolveLibraryFromResource(engineReceiver, language);
            } else {
                path = resolveLibraryInLanguageHome(language, languageHome);
            }
            if (path != null) {
                libraryCache.putIfAbsent(language, path);
            }
        }
        return path;
    }

    private static LibraryConfig resolveLibraryInLanguageHome(String language, Path languageHome) {
        // Expected location is <languageHome>/lib/<platform library name>, for example
        // lib/libjsvm.so on Linux for language "js".
        Path path = languageHome.resolve("lib").resolve(languageLibraryName(language));
        if (Files.isRegularFile(path)) {
            return new LibraryConfig(path);
        }
        return null;
    }

    // Looks up the engine resource for the language on this OS and architecture. Its directory
    // holds the library and a "resources" subdirectory that is later passed to the isolate. A
    // missing resource returns null, and an I/O failure is treated as an internal error.
    private static LibraryConfig resolveLibraryFromResource(Object engineReceiver, String language) {
        String resourceId = String.format(ISOLATE_RESOURCE_FORMAT, language, OS.getCurrent(), CPUArchitecture.getCurrent());
        try {
            Path languageIsolate = ENGINE.getEngineResource(engineReceiver, resourceId);
            if (languageIsolate == null) {
                return null;
            }
            return new LibraryConfig(languageIsolate.resolve(languageLibraryName(language)), languageIsolate.resolve("resources"));
        } catch (IOException e) {
            throw new InternalError(e);
        }
    }

    // Appends "vm" to the language id and lets the JDK apply the platform naming: "js" becomes
    // libjsvm.so on Linux, libjsvm.dylib on macOS and jsvm.dll on Windows.
    private static String languageLibraryName(String language) {
        return System.mapLibraryName(language + "vm");
    }

    @Override
    public int getPriority() {
        // 42 when enterprise extensions are supported, otherwise the lowest possible priority.
        return EnterpriseTruffle.supportsEnterpriseExtensions() ? 42 : Integer.MIN_VALUE;
    }

    // When PolyglotIsolate.lazy is set, threads get a JNIThreadScope bound to it; otherwise the
    // default scope is used.
    @Override
    public ThreadScope createThreadScope() {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return new JNIThreadScope(this, l);
        }
        return super.createThreadScope();
    }

    @Override
    public boolean isInCurrentEngineHostCallback(Object engineReceiver) {
        // With PolyglotIsolate.lazy set, the question is passed to the host services together with
        // the current isolate and the engine's handle.
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            long isolate = CurrentIsolate.getIsolate().rawValue();
            return l.polyglotHostServices.isInCurrentEngineHostCallback(isolate, l.engineHandleByEngineReceiver.get(engineReceiver));
        }
        return super.isInCurrentEngineHostCallback(engineReceiver);
    }

    @Override
    public boolean isDefaultProcessHandler(ProcessHandler processHandler) {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return l.polyglotHostServices.isDefaultProcessHandler(processHandler);
        }
        return super.isDefaultProcessHandler(processHandler);
    }

    @Override
    public boolean isInternalFileSystem(FileSystem fileSystem) {
        // File systems of type HSFileSystem are classified by the host services held in
        // PolyglotIsolate.lazy; all others by the next implementation.
        if (fileSystem instanceof HSFileSystem) {
            HSFileSystem hsFileSystem = (HSFileSystem) fileSystem;
            return PolyglotIsolate.lazy.polyglotHostServices.isInternalFileSystem(hsFileSystem);
        }
        return super.isInternalFileSystem(fileSystem);
    }

    @Override
    public String getTruffleVersion() {
        return ENTERPRISE_TRUFFLE_VERSION;
    }

    @Override
    public void validateVirtualThreadCreation(OptionValues sharingLayerOptions) {
        // Any non-null SpawnIsolate value, including an empty language list, rejects virtual
        // thread creation.
        if (sharingLayerOptions.get(SpawnIsolate) != null) {
            throw ENGINE.createPolyglotEngineException(new IllegalStateException("Using isolated polyglot contexts together with Java virtual threads is currently not supported."));
        }
    }

    // These getters read lazy without a null check, so they are only valid once an isolated engine
    // has been spawned.
    AbstractSourceDispatch getSourceDispatch() {
        return lazy.hostSourceDispatch;
    }

    AbstractSourceSectionDispatch getSourceSectionDispatch() {
        return lazy.hostSourceSectionDispatch;
    }

    AbstractExecutionListenerDispatch getExecutionListenerDispatch() {
        return lazy.hostExecutionListenerDispatch;
    }

    AbstractExecutionEventDispatch getExecutionEventDispatch() {
        return lazy.hostExecutionEventDispatch;
    }

    NativeInstrumentDispatch getHostInstrumentDispatch() {
        return lazy.hostInstrumentDispatch;
    }

    NativeLanguageDispatch getHostLanguageDispatch() {
        return lazy.hostLanguageDispatch;
    }

    AbstractPolyglotImpl.AbstractContextDispatch getHostContextDispatch() {
        return lazy.hostContextDispatch;
    }

    void registerContext(NativeContext nativeContext) {
        lazy.registerContext(nativeContext);
    }

    void releaseContextRegisteredRequirement(NativeContext nativeContext, boolean contextClosing) {
        lazy.releaseContextRegisteredRequirement(nativeContext, contextClosing);
    }

    boolean requireContextRegistered(NativeContext nativeContext) {
        return lazy.requireContextRegistered(nativeContext);
    }

    // Uses PolyglotIsolate.lazy when it is set; otherwise uses this instance's Lazy map keyed by
    // isolate and handle.
    Object findContextByHandle(long isolate, long context) {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return l.findContextByHandle(context);
        }
        return lazy.findContextReceiverByHandle(isolate, context);
    }

    Object findEngineReceiverByHandle(long isolate, long engine) {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return l.findEngineByHandle(engine);
        }
        return lazy.findEngineReceiverByHandle(isolate, engine);
    }

    // Returns the guest handle of an engine. With PolyglotIsolate.lazy set, an unknown receiver
    // yields 0. Otherwise the receiver must be a NativeEngine, and anything else throws.
    static long findEngineHandleByEngineReceiver(Object engineReceiver) {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return l.engineHandleByEngineReceiver.getOrDefault(engineReceiver, 0L);
        }
        if (engineReceiver instanceof NativeEngine) {
            return ((NativeEngine) engineReceiver).getHandle();
        } else {
            throw new IllegalArgumentException(String.valueOf(engineReceiver));
        }
    }

    // Same lookup as findEngineHandleByEngineReceiver, for contexts: 0 for unknown receivers under
    // PolyglotIsolate.lazy, otherwise the NativeContext handle or an exception.
    static long findContextHandleByContextReceiver(Object contextReceiver) {
        PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
        if (l != null) {
            return l.contextHandleByContextReceiver.getOrDefault(contextReceiver, 0L);
        }
        if (contextReceiver instanceof NativeContext) {
            return ((NativeContext) contextReceiver).getHandle();
        } else {
            throw new IllegalArgumentException(String.valueOf(contextReceiver));
        }
    }

    // Accepts only Engines whose receiver is a NativeEngine, that is, engines created by
    // spawnIsolatedEngine.
    private static void triggerIsolateGC(Object engine) {
        Object engineReceiver = instance.getAPIAccess().getEngineReceiver(engine);
        if (!(engineReceiver instanceof NativeEngine)) {
            throw new IllegalStateException("Not an isolated engine.");
        }
        triggerIsolateGCImpl((NativeEngine) engineReceiver);
    }

    @SuppressWarnings("unused")
    private static Path dumpIsolateHeap(Object engine, Path outputDirectory) throws IOException {
        Object engineReceiver = instance.getAPIAccess().getEngineReceiver(engine);
        if (!(engineReceiver instanceof NativeEngine)) {
            throw new IllegalStateException("Not an isolated engine.");
        }
        NativeEngine nativeEngine = (NativeEngine) engineReceiver;
        triggerIsolateGCImpl(nativeEngine);
        String dump = nativeEngine.getPolyglotIsolateServices().heapDump(outputDirectory == null ? null : outputDirectory.toString());
        return Paths.get(dump);
    }

    // Exposes the native isolate of an isolated Engine; non-isolated engines are rejected.
    private static NativeIsolate getIsolate(Object engine) {
        Object engineReceiver = instance.getAPIAccess().getEngineReceiver(engine);
        if (!(engineReceiver instanceof NativeEngine)) {
            throw new IllegalStateException("Not an isolated engine.");
        }
        NativeEngine nativeEngine = (NativeEngine) engineReceiver;
        return nativeEngine.getIsolate();
    }

    /**
     * Runs the pending cleaners of weak references and native objects.
     */
    private static void invokeCleaners() {
        // Weak-reference cleaners run first, then pending native object cleaners; this releases
        // handles before the isolate collects its garbage.
        CleanableWeakReference.clean();
        NativeObjectCleaner.processPendingCleaners();
    }

    // Running the cleaners before the guest GC lets the collection reclaim objects whose host
    // references were just dropped.
    private static void triggerIsolateGCImpl(NativeEngine nativeEngine) {
        invokeCleaners();
        nativeEngine.getPolyglotIsolateServices().triggerGC();
    }

    // Filters the builder options down to those the local receiver engine can take. Known engine.*
    // options (runtime or engine descriptors) other than engine.InterpreterCallStackHeadRoom are
    // kept, along with every log.* option. For example, engine.MaxIsolateMemory and log.file are
    // kept, while js.Strict is dropped.
    Map<String, String> localOptions(Map<String, String> options) {
        OptionDescriptors runtimeOptionDescriptors = RUNTIME.getRuntimeOptionDescriptors();
        OptionDescriptors engineOptionDescriptors = createAllEngineOptionDescriptors();
        OptionDescriptors builtinOptionDescriptors = LANGUAGE.createOptionDescriptorsUnion(runtimeOptionDescriptors, engineOptionDescriptors);
        return options.entrySet().stream().filter((e) -> filterLocalOption(e.getKey(), builtinOptionDescriptors)).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private static boolean filterLocalOption(String key, OptionDescriptors builtinOptionDescriptors) {
        // Keep known engine options (except InterpreterCallStackHeadRoom) and all log options.
        if (key.startsWith("engine.") && !key.equals("engine.InterpreterCallStackHeadRoom")) {
            // Only engine options with a descriptor survive; an unknown engine.* key is dropped
            // here rather than rejected.
            return builtinOptionDescriptors.get(key) != null;
        } else if (key.startsWith("log.")) {
            return true;
        } else {
            return false;
        }
    }

    // Native entry points implemented by the loaded isolate library; they can only be called after
    // ensureIsolateLibraryInitialized has run System.load.
    private static native long createIsolate(int isolateMemoryProtection) throws PolyglotIsolateCreateException;

    static native long getIsolateId(long isolate);

    static native long attachIsolate(long isolate);

    static native int detachIsolate(long isolate);

    static native long releaseHandle(long isolate, long handle);

    private static native int tearDownIsolate(long isolateThread);

    private static native long initializeIsolate(long isolateThread);

    /**
     * Closes and unregisters the engine of the given isolate, if any, and then tears the isolate
     * down.
     */
    static int tearDownIsolate(long isolate, long isolateThread) {
        // Order matters: the engine is closed, then removed from both maps so that later handle
        // lookups miss, then the guest services are told about the teardown, and only then is the
        // native isolate torn down. An isolate without a registered engine is torn down directly.
        Lazy l = instance.lazy;
        NativeEngine nativeEngine = l.findEngineReferenceByIsolate(isolate);
        if (nativeEngine != null) {
            nativeEngine.close();
            /*
             * A torn down isolate's engine must no longer be found by its handle.
             */
            l.unregisterEngine(nativeEngine.getKey());
            nativeEngine.getPolyglotIsolateServices().onIsolateTearDown();
        }
        return tearDownIsolate(isolateThread);
    }

    // Per-process state built with the isolate library: host dispatch objects shared by all
    // isolated engines, and maps from guest handles to host-side engines and contexts. The
    // HashMaps are accessed only through synchronized methods; the thread-start anchors use a
    // ConcurrentHashMap because their methods are not synchronized.
    private static final class Lazy {

        final AbstractEngineDispatch hostEngineDispatch;
        final NativeInstrumentDispatch hostInstrumentDispatch;
        final NativeLanguageDispatch hostLanguageDispatch;
        final AbstractExecutionListenerDispatch hostExecutionListenerDispatch;
        final AbstractExecutionEventDispatch hostExecutionEventDispatch;
        final AbstractSourceDispatch hostSourceDispatch;
        final AbstractSourceSectionDispatch hostSourceSectionDispatch;
        final AbstractContextDispatch hostContextDispatch;
        final AbstractPolyglotHostService notificationHostService;
        final Path libraryPath;
        final PolyglotHostServices polyglotHostServices;

        /**
         * Keyed by the engine's key pair, whose left value is the isolate and whose right value is
         * the guest handle.
         */
        private final Map<Pair<Long, Long>, NativeEngine> isolatedEnginesByHandle;
        /*
         * Map from isolate to engine. Used to find the engine of an isolate.
         */
        private final Map<Long, NativeEngine> isolatedEnginesByIsolate;
        /*
         * Map from guest isolate handle to a context.
         */
        private final Map<Pair<Long, Long>, NativeContext> isolatedContextsByHandle;
        /**
         * Context API objects waiting for polyglot threads to attach, keyed by isolate and thread
         * id. Each entry is put once by notifyPolyglotThreadStart and removed once by
         * attachPolyglotThread.
         */
        private final Map<Pair<Long, Long>, Context> anchorForStartingThread;

        private Lazy(EnterprisePolyglotImpl polyglot, Path libraryPath) {
            this.libraryPath = libraryPath;
            this.isolatedEnginesByHandle = new HashMap<>();
            this.isolatedEnginesByIsolate = new HashMap<>();
            this.isolatedContextsByHandle = new HashMap<>();
            this.hostEngineDispatch = NativeEngineDispatchGen.create(polyglot);
            this.hostInstrumentDispatch = NativeInstrumentDispatchGen.create(polyglot);
            this.hostLanguageDispatch = NativeLanguageDispatchGen.create(polyglot);
            this.hostSourceDispatch = NativeSourceDispatchGen.create(polyglot);
            this.hostSourceSectionDispatch = NativeSourceSectionDispatchGen.create(polyglot);
            this.hostExecutionListenerDispatch = NativeExecutionListenerDispatchGen.create(polyglot);
            this.hostExecutionEventDispatch = NativeExecutionEventDispatchGen.create(polyglot);
            this.hostContextDispatch = NativeContextDispatchGen.create(polyglot);
            this.polyglotHostServices = new PolyglotHostServicesImpl(polyglot);
            this.notificationHostService = new PolyglotHostServiceImpl(polyglot);
            this.anchorForStartingThread = new ConcurrentHashMap<>();
        }

        /**
         * Adds the engine to both maps; the isolate map uses the left value of the key.
         * Registering the same key twice trips the assertion.
         */
        synchronized void registerEngine(NativeEngine engine) {
            Pair<Long, Long> key = engine.getKey();
            assert isolatedEnginesByHandle.get(key) == null;
            this.isolatedEnginesByHandle.put(key, engine);
            this.isolatedEnginesByIsolate.put(key.getLeft(), engine);
        }

        synchronized void unregisterEngine(Pair<Long, Long> engineHandleKey) {
            this.isolatedEnginesByHandle.remove(engineHandleKey);
            this.isolatedEnginesByIsolate.remove(engineHandleKey.getLeft());
        }

        /**
         * A key can only be reused once the context that held it belongs to a disposed isolate;
         * replacing a context whose isolate is still alive raises an AssertionError.
         */
        synchronized void registerContext(NativeContext context) {
            Pair<Long, Long> key = context.getKey();
            NativeContext previous = isolatedContextsByHandle.get(key);
            if (previous != null) {
                // make sure the previous context's are disposed.
                if (!previous.getIsolate().isDisposed()) {
                    throw new AssertionError("Replacing an active context reference.");
                }
            }
            isolatedContextsByHandle.put(key, context);
        }

        /**
         * Drops one registration requirement. When the count reaches zero and closeAndRelease is
         * true, the context is released inside its isolate if the isolate can still be entered;
         * tryEnter returning null skips the release. The mapping is then removed only if it still
         * points to this exact instance.
         */
        synchronized void releaseContextRegisteredRequirement(NativeContext context, boolean closeAndRelease) {
            assert context.registrationRequired > 0;
            context.registrationRequired--;
            boolean release = false;
            if (context.registrationRequired == 0 && closeAndRelease) {
                release = true;
                NativeIsolateThread isolateThread = context.getIsolate().tryEnter();
                if (isolateThread != null) {
                    try {
                        context.release();
                    } finally {
                        isolateThread.leave();
                    }
                }
            }
            /*
             * The registered context may be a different context instance. Only remove the context
             * if getKey()->context mapping points to this context.
             */
            NativeContext existing = isolatedContextsByHandle.get(context.getKey());
            // release is only true at count zero with closing requested, so a context that still
            // has holders stays findable by handle.
            if (existing != null && existing == context && release) {
                isolatedContextsByHandle.remove(context.getKey());
            }
        }

        /**
         * Increments the requirement count only for the instance currently registered under its
         * key. A stale NativeContext sharing the key gets false and no count.
         */
        synchronized boolean requireContextRegistered(NativeContext context) {
            NativeContext existing = isolatedContextsByHandle.get(context.getKey());
            if (existing != null && existing == context) {
                context.registrationRequired++;
                return true;
            } else {
                return false;
            }
        }

        synchronized NativeEngine findEngineReceiverByHandle(long sourceIsolate, long engineHandle) {
            return isolatedEnginesByHandle.get(Pair.create(sourceIsolate, engineHandle));
        }

        synchronized NativeEngine findEngineReferenceByIsolate(long sourceIsolate) {
            return isolatedEnginesByIsolate.get(sourceIsolate);
        }

        synchronized Object findContextReceiverByHandle(long sourceIsolate, long sourceContext) {
            return isolatedContextsByHandle.get(Pair.create(sourceIsolate, sourceContext));
        }

        private synchronized void unregisterContext(NativeContext context) {
            isolatedContextsByHandle.remove(context.getKey());
        }

        /**
         * Anchored under (isolate id, thread id) so the attaching thread can look up its Context
         * API by the same pair.
         */
        void captureContextAPIForStartingThread(long isolate, long thread, Context contextAPI) {
            anchorForStartingThread.put(Pair.create(isolate, thread), contextAPI);
        }

        /**
         * Removes the entry as it is read, so each anchored Context is handed out once.
         */
        Context getAndClearContextAPIForStartingThread(long isolate, long thread) {
            final Context context = anchorForStartingThread.remove(Pair.create(isolate, thread));
            assert context != null : "Context API must be non-null";
            return context;
        }
    }

    // Callbacks from guest isolates into the host: thread attach and detach, stack limits, and
    // queries delegated back to the polyglot implementation.
    private static final class PolyglotHostServicesImpl implements PolyglotHostServices {

        private final EnterprisePolyglotImpl polyglot;

        PolyglotHostServicesImpl(EnterprisePolyglotImpl polyglot) {
            this.polyglot = polyglot;
        }

        @Override
        public void attachPolyglotThread(long isolate, long thread, long isolateContext, boolean enter, long nativeThreadId) {
            // The thread is registered with the native isolate before any context work. The
            // anchored Context is removed even when enter is false, so no entry stays behind.
            NativeIsolate.get(isolate).registerNativeThread(thread);
            Context contextAPI = instance.lazy.getAndClearContextAPIForStartingThread(isolate, nativeThreadId);
            if (enter) {
                NativeContext context = (NativeContext) polyglot.findContextByHandle(isolate, isolateContext);
                // A handle that no longer maps to a context means the context was already removed,
                // so the new thread's execution is cancelled.
                if (context == null) {
                    throw ENGINE.createCancelExecution(null, "Context disposed.", false);
                }
                Object contextReceiver = polyglot.getAPIAccess().getContextReceiver(context.getLocalContext());
                Object[] checkpoint = ENGINE.enterContextAsPolyglotThread(contextReceiver, contextAPI);
                // Entering as a polyglot thread must not yield a checkpoint to restore later.
                assert checkpoint == null;
            }
        }

        @Override
        public void detachPolyglotThread(long isolate, long thread, long isolateContext, boolean enter) {
            // Only threads that entered a context on attach (enter true) leave one here.
            if (enter) {
                NativeContext context = (NativeContext) polyglot.findContextByHandle(isolate, isolateContext);
                Object contextReceiver = polyglot.getAPIAccess().getContextReceiver(context.getLocalContext());
                ENGINE.leaveContextAsPolyglotThread(contextReceiver, null);
            }
        }

        @Override
        public long retrieveHostStackOverflowLimit() {
            // The guest uses the host runtime's stack overflow limit for its own host-call checks.
            return OptimizedTruffleRuntime.getRuntime().getStackOverflowLimit();
        }

        @Override
        public boolean isDefaultProcessHandler(ProcessHandler processHandler) {
            return polyglot.isDefaultProcessHandler(processHandler);
        }

        @Override
        public boolean isInternalFileSystem(FileSystem fileSystem) {
            return polyglot.isInternalFileSystem(fileSystem);
        }

        @Override
        public boolean isInCurrentEngineHostCallback(long isolate, long engine) {
            // The engine handle is translated to its NativeEngine, and the check is made against
            // the wrapped local engine.
            NativeEngine nativeEngine = (NativeEngine) polyglot.findEngineReceiverByHandle(isolate, engine);
            Object engineReceiver = polyglot.getAPIAccess().getEngineReceiver(nativeEngine.getLocalEngine());
            return polyglot.isInCurrentEngineHostCallback(engineReceiver);
        }

        @Override
        public void notifyPolyglotThreadStart(Object context, long thread) {
            NativeContext nativeContext = (NativeContext) context;
            // Runs before the new thread attaches, so attachPolyglotThread can fetch this Context
            // API by isolate id and thread id.
            instance.lazy.captureContextAPIForStartingThread(nativeContext.getIsolate().getIsolateId(), thread, nativeContext.getContextAPI());
        }
    }

    /*
     * Attaches the current thread to the host VM if needed and opens a JNI method scope for it;
     * polyglot threads are additionally attached to and detached from their creator context.
     */
    private static final class JNIThreadScope extends ThreadScope {
        /**
         * True when the thread is a polyglot thread; close uses it to decide whether to detach
         * from the creator context.
         */
        private final boolean polyglotThread;
        /**
         * True only when this scope attached the thread to the host VM, so close detaches exactly
         * the threads it attached.
         */
        private final boolean detachFromVM;

        JNIThreadScope(AbstractPolyglotImpl polyglot, PolyglotIsolate.Lazy l) {
            super(polyglot);
            // Without the guest feature in the image, the scope does nothing on open or close.
            if (!ImageSingletons.contains(PolyglotIsolateGuestFeatureEnabled.class)) {
                this.polyglotThread = false;
                this.detachFromVM = false;
                return;
            }
            Thread t = Thread.currentThread();
            boolean polyglotThread = ENGINE.isCurrentThreadPolyglotThread();
            boolean attachedThread = false;
            // Before teardown the thread needs a JNI environment: an existing one is reused,
            // otherwise the thread is attached using its daemon flag and name.
            if (!l.disposed) {
                JNI.JNIEnv env = JNIUtil.GetEnv(l.javaVM);
                if (env.isNull()) {
                    attachedThread = true;
                    env = JNIUtil.attachCurrentThread(l.javaVM, t.isDaemon(), t.getName(), WordFactory.nullPointer());
                }
                if (!env.isNonNull()) {
                    throw new AssertionError(String.format("Failed to attach thread %s to host VM.", t));
                }
                // Every path that reaches here opens a JNI method scope; close finds it with
                // JNIMethodScope.scopeOrNull and closes it.
                ForeignException.openJNIMethodScope(t.getName(), env);
                // Only polyglot threads attached by this scope are reported to the host. The
                // context handle is 0 when there is no creator context, and enter is true when
                // there is a creator.
                if (polyglotThread && attachedThread) {
                    TruffleContext currentCreator = ENGINE.getCurrentCreatorTruffleContext();
                    Object currentCreatorContext = currentCreator != null ? LANGUAGE.getPolyglotContext(currentCreator) : null;
                    l.polyglotHostServices.attachPolyglotThread(
                                    CurrentIsolate.getIsolate().rawValue(),
                                    CurrentIsolate.getCurrentThread().rawValue(),
                                    currentCreatorContext != null ? l.contextHandleByContextReceiver.get(ENGINE.getOuterContext(currentCreatorContext)) : 0L,
                                    currentCreator != null,
                                    getThreadId(Thread.currentThread()));
                }
            } else {
                // we are currently in tear down
                if (polyglotThread) {
                    // During teardown no JNI scope is opened, and a polyglot thread appearing then
                    // is an assertion failure.
                    throw new AssertionError("Polyglot thread was created during polyglot isolate tear down.");
                }
            }
            this.polyglotThread = polyglotThread;
            this.detachFromVM = attachedThread;
        }

        @Override
        @SuppressWarnings("try")
        public void close() {
            if (!ImageSingletons.contains(PolyglotIsolateGuestFeatureEnabled.class)) {
                return;
            }
            // A null scope means the constructor took the teardown branch, so there is nothing to
            // close for ordinary threads.
            JNIMethodScope scope = JNIMethodScope.scopeOrNull();
            if (scope != null) {
                PolyglotIsolate.Lazy l = PolyglotIsolate.lazy;
                // Mirrors the attach in the constructor; the host is told before the JNI scope
                // closes and before the thread detaches from the VM.
                if (polyglotThread && detachFromVM) {
                    TruffleContext currentCreator = ENGINE.getCurrentCreatorTruffleContext();
                    Object currentCreatorContext = currentCreator != null ? LANGUAGE.getPolyglotContext(currentCreator) : null;
                    l.polyglotHostServices.detachPolyglotThread(
                                    CurrentIsolate.getIsolate().rawValue(),
                                    CurrentIsolate.getCurrentThread().rawValue(),
                                    currentCreatorContext != null ? l.contextHandleByContextReceiver.get(ENGINE.getOuterContext(currentCreatorContext)) : 0L,
                                    currentCreator != null);
                }
                scope.close();
                // Threads that were already attached when the scope opened stay attached.
                if (detachFromVM) {
                    JNIUtil.DetachCurrentThread(l.javaVM);
                }
            } else if (polyglotThread) {
                // A polyglot thread always opens a scope in the constructor, so a missing scope
                // here breaks that rule.
                throw new AssertionError("Should not reach here.");
            }
        }
    }

    /**
     * Returns the Java thread id of the given thread.
     */
    static long getThreadId(Thread currentThread) {
        // Used as the thread key on both sides of the thread-start handshake; it must match what
        // the host side stores.
        return currentThread.getId();
    }

    // Library file to load, plus an optional resource directory that only libraries found as
    // engine resources have.
    private record LibraryConfig(Path libraryPath, Path resourcePath) {

        private LibraryConfig {
            // The compact constructor rejects a null library path; a null resource path is
            // allowed.
            Objects.requireNonNull(libraryPath, "LibraryPath must be non-null.");
        }

        /**
         * Used for libraries from engine.IsolateLibrary or a language home, which have no resource
         * directory.
         */
        LibraryConfig(Path libraryPath) {
            this(libraryPath, null);
        }
    }

}
