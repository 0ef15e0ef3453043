/*
 * Declares the polyglot isolate services as an object bound to an isolate and a handle inside it.
 * The services cover setup with host services and an API version, building an engine, creating a
 * context, parsing or evaluating source, reaching a source cache and making sure an instrument
 * exists. Every interface method is restated as abstract, so all behaviour comes from concrete
 * subclasses.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.ZoneId;
import java.util.Map;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.polyglot.SandboxPolicy;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.polyglot.io.MessageTransport;
import org.graalvm.polyglot.io.ProcessHandler;

abstract class NativePolyglotIsolateServices extends NativeObject implements PolyglotIsolateServices {

    /**
     * The isolate and handle go to NativeObject, which keeps them for calls made into that
     * isolate.
     */
    NativePolyglotIsolateServices(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    /**
     * Takes the host-side services object together with an API version string.
     */
    @Override
    public abstract void initialize(PolyglotHostServices polyglotHostServices, String apiVersion);

    /**
     * Receives the streams, options, permitted languages, sandbox policy and logging and transport
     * hooks for a new engine and returns a long.
     */
    @Override
    public abstract long buildEngine(String[] permittedLanguages, SandboxPolicy sandboxPolicy, OutputStream out, OutputStream err, InputStream in, Map<String, String> options,
                                     boolean allowExperimentalOptions, boolean useSystemProperties, MessageTransport messageTransport, AbstractPolyglotImpl.LogHandler logHandler, Object hostAccess);

    /**
     * Gathers every context setting in one call: streams, access flags, file system, environment,
     * options, working directory, time zone, process handler, limits and log handlers. The outer
     * context is passed as an Object, and the result is a long.
     */
    @Override
    public abstract long createContext(Object outerContext, SandboxPolicy sandboxPolicy, OutputStream out, OutputStream err, InputStream in, boolean hostClassLoadingEnabled, Object hostAccess,
                                       Object polyglotAccess,
                                       FileSystem fileSystem, boolean nativeAccessAllowed, boolean createThreadAllowed, boolean hostLookupAllowed, boolean allowHostClassLoading,
                                       boolean allowPolyglotAccess,
                                       boolean allowEnvironmentAccess,
                                       Map<String, String> environment, Map<String, String[]> options, String[] permittedLanguages, String currentWorkingDirectory, String timeZone,
                                       ProcessHandler processHandler,
                                       Object hostClassFilter, Map<String, String> limits, ZoneId zoneId, long maxOptionsLength, Object logHandler, boolean allowValueSharing, boolean useSystemExit,
                                       AbstractPolyglotImpl.LogHandler polyglotLogHandler, Object hostThreadFactory);

    /**
     * The source arrives as a String along with a context object; the parseOnly flag and the
     * maxAST limit are passed through to the implementation.
     */
    @Override
    public abstract Object parseEval(Object nativeContextImpl, String nativeSourceImpl, long maxAST, boolean parseOnly);

    @Override
    public abstract IsolateSourceCache getSourceCache();

    @Override
    public abstract void ensureInstrumentCreated(Object contextDelegate, String instrumentId);
}
