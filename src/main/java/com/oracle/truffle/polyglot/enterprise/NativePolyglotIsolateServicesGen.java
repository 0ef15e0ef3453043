/*
 * Bridges calls on the isolate services interface from the calling side into a separate native
 * isolate and back. StartPoint is the caller-side implementation. Each of its methods enters the
 * isolate thread, packs the structured arguments into one byte array with marshallers, and passes
 * handles, streams and flags directly to a native method. It then leaves the thread in a finally
 * block. EndPoint holds the matching C entry points inside the isolate: they resolve the peer
 * handle to the real services object, read the byte array back in the same order, wrap incoming
 * JNI references in proxies and invoke the real method. Failures inside the isolate come back
 * through JNI as ForeignException and are rethrown as the original throwable, so both sides must
 * share the same marshallers and field order.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.nativebridge.ForeignException.openJNIMethodScope;
import static org.graalvm.word.WordFactory.nullPointer;

import java.util.Map;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JString;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativebridge.TypeLiteral;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.function.CEntryPoint.IsolateThreadContext;
import org.graalvm.nativeimage.c.type.CCharPointer;

/**
 * Groups the factory methods with the caller side and the isolate side of the bridge.
 */
final class NativePolyglotIsolateServicesGen {

    /**
     * nativePeer is the handle of the services object inside the target isolate; StartPoint sends
     * it as the second argument of every native call.
     */
    static NativePolyglotIsolateServices createHSToNative(NativeIsolate isolate, long nativePeer) {
        return new StartPoint(isolate, nativePeer);
    }

    /**
     * Returns the same StartPoint as createHSToNative; the two factories differ only in name.
     */
    static NativePolyglotIsolateServices createNativeToNative(NativeIsolate isolate, long nativePeer) {
        return new StartPoint(isolate, nativePeer);
    }

    /**
     * Chooses by whether the code runs inside a native image: image code takes the
     * native-to-native factory and a regular JVM takes the HotSpot-to-native one. With the
     * factories shown, the result is a StartPoint either way.
     */
    static NativePolyglotIsolateServices create(NativeIsolate isolate, long nativePeer) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, nativePeer);
        } else {
            return createHSToNative(isolate, nativePeer);
        }
    }

    /**
     * Caller-side proxy whose isolate and remote handle come from the superclass through
     * getIsolate and getHandle. Every method brackets its native call between enter and leave on
     * an isolate thread.
     */
    private static final class StartPoint extends NativePolyglotIsolateServices {
        /**
         * One marshaller per argument shape that travels inside the byte array. EndPoint looks up
         * an identical set, so the bytes written here are read back with matching encodings.
         */
        private static final BinaryMarshaller<Map<java.lang.String, java.lang.String[]>> mapOfStringStringArrayMarshaller;
        private static final BinaryMarshaller<Map<java.lang.String, java.lang.String>> mapOfStringStringMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithEnvironmentAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithIOAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithPolyglotAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<org.graalvm.polyglot.SandboxPolicy> sandboxPolicyMarshaller;
        private static final BinaryMarshaller<java.lang.String> stringMarshaller;
        private static final BinaryMarshaller<java.lang.Throwable> throwableMarshaller;
        private static final BinaryMarshaller<java.time.ZoneId> zoneIdMarshaller;
        /**
         * Holds the source cache proxy after the first lookup that returns a nonzero handle. It is
         * volatile, so a value stored by one thread is visible to others without locking.
         */
        private volatile IsolateSourceCache getSourceCacheCache;

        static {
            // The TypeLiteral subclasses carry the full generic type, such as a map of strings to
            // string arrays, which a plain Class object cannot express.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            mapOfStringStringArrayMarshaller = config.lookupMarshaller(new TypeLiteral<Map<java.lang.String, java.lang.String[]>>() {
            });
            mapOfStringStringMarshaller = config.lookupMarshaller(new TypeLiteral<Map<java.lang.String, java.lang.String>>() {
            });
            // Values declared as Object are told apart by a second annotation class, so
            // environment access, IO access, polyglot access and value receivers each get their
            // own encoding.
            objectWithEnvironmentAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.EnvironmentAccessByValue.class);
            objectWithIOAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.IOAccessByValue.class);
            objectWithPolyglotAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.PolyglotAccessByValue.class);
            objectWithValueReceiverMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.ValueReceiver.class);
            sandboxPolicyMarshaller = config.lookupMarshaller(org.graalvm.polyglot.SandboxPolicy.class);
            stringMarshaller = config.lookupMarshaller(java.lang.String.class);
            throwableMarshaller = config.lookupMarshaller(java.lang.Throwable.class);
            zoneIdMarshaller = config.lookupMarshaller(java.time.ZoneId.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @Override
        public long buildEngine(java.lang.String[] permittedLanguages, org.graalvm.polyglot.SandboxPolicy sandboxPolicy, java.io.OutputStream out, java.io.OutputStream err, java.io.InputStream in,
                        java.util.Map<java.lang.String, java.lang.String> options, boolean useSystemProperties, boolean environmentAccess, org.graalvm.polyglot.io.MessageTransport messageTransport,
                        org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler logHandler, java.lang.Object contextClassLoader) {
            // Enter attaches the current thread to the target isolate; the matching leave in
            // finally runs whether the call returns or throws.
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // Initial capacity is 4 bytes for the language count, plus the count times the
                // encoded size of the first language name, plus the policy and options sizes. For
                // example, two names whose first encodes to 8 bytes give 4 + 16 before the rest is
                // added.
                BinaryOutput.ByteArrayBinaryOutput arguments = BinaryOutput.ByteArrayBinaryOutput.create(4 +
                                (permittedLanguages == null || permittedLanguages.length <= 0 ? 0 : permittedLanguages.length * stringMarshaller.inferSize(permittedLanguages[0])) +
                                sandboxPolicyMarshaller.inferSize(sandboxPolicy) +
                                mapOfStringStringMarshaller.inferSize(options));
                // The array length goes first, with -1 for null so the isolate side can tell null
                // from empty. {"js", "python"} writes 2 followed by both names, while an empty
                // array writes 0 and nothing more.
                if (permittedLanguages != null) {
                    arguments.writeInt(permittedLanguages.length);
                    for (java.lang.String val : permittedLanguages) {
                        stringMarshaller.write(arguments, val);
                    }
                } else {
                    arguments.writeInt(-1);
                }
                // Write order must match the read order in EndPoint.buildEngine: languages, then
                // policy, then options.
                sandboxPolicyMarshaller.write(arguments, sandboxPolicy);
                mapOfStringStringMarshaller.write(arguments, options);
                // Streams, message transport, log handler and class loader are not serialized;
                // they cross as JNI object references and are wrapped on the isolate side.
                return buildEngine0(thread.getIsolateThreadId(), getHandle(), out, err, in, useSystemProperties, environmentAccess, messageTransport, logHandler, contextClassLoader, arguments.getArray());
            } catch (ForeignException e) {
                // A failure inside the isolate arrives as ForeignException; it is decoded with the
                // throwable marshaller and thrown as the original exception type.
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public long createContext(java.lang.Object contextToJoin, org.graalvm.polyglot.SandboxPolicy sandboxPolicy, java.io.OutputStream out, java.io.OutputStream err, java.io.InputStream in,
                        boolean allowHostLookup, java.lang.Object polyglotAccess, java.lang.Object ioAccess, org.graalvm.polyglot.io.FileSystem fs, boolean allowInnerContexts, boolean allowCreateThread,
                        boolean allowCreateProcess, boolean allowPolyglotBuiltin, boolean useSystemExit, boolean safepointAlwaysChecked, java.util.Map<java.lang.String, java.lang.String> options,
                        java.util.Map<java.lang.String, java.lang.String[]> metaInfo, java.lang.String[] permittedLanguages, java.lang.String currentWorkingDirectory, java.lang.String tmpDir,
                        org.graalvm.polyglot.io.ProcessHandler processHandler, java.lang.Object environmentAccess, java.util.Map<java.lang.String, java.lang.String> environment, java.time.ZoneId zone,
                        long limits, java.lang.Object contextClassLoader, boolean isRootCreation, boolean isInnerContext, org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler logHandler,
                        java.lang.Object logger) {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // Sized as the sum of every marshalled field, including 4 bytes for the language
                // count. The language part again multiplies the count by the first name's encoded
                // size.
                BinaryOutput.ByteArrayBinaryOutput arguments = BinaryOutput.ByteArrayBinaryOutput.create(sandboxPolicyMarshaller.inferSize(sandboxPolicy) +
                                objectWithPolyglotAccessByValueMarshaller.inferSize(polyglotAccess) +
                                objectWithIOAccessByValueMarshaller.inferSize(ioAccess) +
                                mapOfStringStringMarshaller.inferSize(options) +
                                mapOfStringStringArrayMarshaller.inferSize(metaInfo) +
                                4 +
                                (permittedLanguages == null || permittedLanguages.length <= 0 ? 0 : permittedLanguages.length * stringMarshaller.inferSize(permittedLanguages[0])) +
                                objectWithEnvironmentAccessByValueMarshaller.inferSize(environmentAccess) +
                                mapOfStringStringMarshaller.inferSize(environment) +
                                zoneIdMarshaller.inferSize(zone));
                // Nine values are written in a fixed order that EndPoint.createContext reads back
                // one for one. Adding or reordering a field means changing both sides together.
                sandboxPolicyMarshaller.write(arguments, sandboxPolicy);
                objectWithPolyglotAccessByValueMarshaller.write(arguments, polyglotAccess);
                objectWithIOAccessByValueMarshaller.write(arguments, ioAccess);
                mapOfStringStringMarshaller.write(arguments, options);
                mapOfStringStringArrayMarshaller.write(arguments, metaInfo);
                // Same -1 marker for a null array as in buildEngine; an empty array writes 0.
                if (permittedLanguages != null) {
                    arguments.writeInt(permittedLanguages.length);
                    for (java.lang.String val : permittedLanguages) {
                        stringMarshaller.write(arguments, val);
                    }
                } else {
                    arguments.writeInt(-1);
                }
                objectWithEnvironmentAccessByValueMarshaller.write(arguments, environmentAccess);
                mapOfStringStringMarshaller.write(arguments, environment);
                zoneIdMarshaller.write(arguments, zone);
                // contextToJoin must be null or a NativeObject; only its handle is sent, with 0
                // for null. The remaining non-marshalled arguments pass straight through as JNI
                // values, followed by the packed byte array.
                return createContext0(thread.getIsolateThreadId(), getHandle(), contextToJoin != null ? ((NativeObject) contextToJoin).getHandle() : 0L, out, err, in, allowHostLookup, fs, allowInnerContexts,
                                allowCreateThread, allowCreateProcess, allowPolyglotBuiltin, useSystemExit, safepointAlwaysChecked, currentWorkingDirectory, tmpDir, processHandler, limits, contextClassLoader,
                                isRootCreation, isInnerContext, logHandler, logger, arguments.getArray());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public void ensureInstrumentCreated(java.lang.Object polyglotContext, java.lang.String instrumentName) {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // The context is sent as a handle in the same way, 0 for null, and the instrument
                // name crosses as a plain JNI string.
                ensureInstrumentCreated0(thread.getIsolateThreadId(), getHandle(), polyglotContext != null ? ((NativeObject) polyglotContext).getHandle() : 0L, instrumentName);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public IsolateSourceCache getSourceCache() {
            // The source cache is looked up once and then cached.
            IsolateSourceCache result = getSourceCacheCache;
            // Only a null field triggers the native lookup. A zero handle leaves the field null,
            // so the next call asks the isolate again.
            if (result == null) {
                NativeIsolateThread thread = getIsolate().enter();
                try {
                    long sourceCacheHandle = getSourceCache0(thread.getIsolateThreadId(), getHandle());
                    // A nonzero handle is wrapped in a source cache proxy bound to the same
                    // isolate, stored in the field and returned.
                    result = getSourceCacheCache = (sourceCacheHandle != 0L ? NativeIsolateSourceCacheGen.create(getIsolate(), sourceCacheHandle) : null);
                } catch (ForeignException e) {
                    throw e.throwOriginalException(throwableMarshaller);
                } finally {
                    thread.leave();
                }
            }
            return result;
        }

        @Override
        public java.lang.String heapDump(java.lang.String reason) throws java.io.IOException {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // heapDump0 declares IOException, and an IOException raised in the isolate comes
                // back through the ForeignException path below as the original type.
                return heapDump0(thread.getIsolateThreadId(), getHandle(), reason);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public void initialize(PolyglotHostServices polyglot, java.lang.String runtimeName) {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // The host services object is passed as a plain reference; EndPoint.initialize
                // wraps it in a proxy, or passes null when it is null.
                initialize0(thread.getIsolateThreadId(), getHandle(), polyglot, runtimeName);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public boolean isMemoryProtected() {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // The boolean result crosses directly as a JNI value with no marshalling.
                return isMemoryProtected0(thread.getIsolateThreadId(), getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public void onIsolateTearDown() {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // No payload and no result: only the isolate thread id and peer handle are sent.
                onIsolateTearDown0(thread.getIsolateThreadId(), getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public java.lang.Object parseEval(java.lang.Object polyglotLanguageContext, java.lang.String source, long contextId, boolean isCached) {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // The result comes back as bytes rather than a reference and is decoded with the
                // value receiver marshaller, the same one EndPoint uses to encode it.
                byte[] res = parseEval0(thread.getIsolateThreadId(), getHandle(), polyglotLanguageContext != null ? ((NativeObject) polyglotLanguageContext).getHandle() : 0L, source, contextId, isCached);
                BinaryInput arguments = BinaryInput.create(res);
                return objectWithValueReceiverMarshaller.read(arguments);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        @Override
        public void triggerGC() {
            NativeIsolateThread thread = getIsolate().enter();
            try {
                // Like onIsolateTearDown, this sends only the thread id and peer handle.
                triggerGC0(thread.getIsolateThreadId(), getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                thread.leave();
            }
        }

        /**
         * Native methods linked by JNI name to the EndPoint entry points. isolateThreadId selects
         * the isolate thread that runs the call, and nativePeer selects the target services
         * object.
         */
        private static native long buildEngine0(long isolateThreadId, long nativePeer, java.io.OutputStream out, java.io.OutputStream err, java.io.InputStream in, boolean useSystemProperties,
                        boolean environmentAccess, org.graalvm.polyglot.io.MessageTransport messageTransport, org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler logHandler,
                        java.lang.Object contextClassLoader, byte[] arguments);

        private static native long createContext0(long isolateThreadId, long nativePeer, long contextToJoinHandle, java.io.OutputStream out, java.io.OutputStream err, java.io.InputStream in,
                        boolean allowHostLookup, org.graalvm.polyglot.io.FileSystem fs, boolean allowInnerContexts, boolean allowCreateThread, boolean allowCreateProcess, boolean allowPolyglotBuiltin,
                        boolean useSystemExit, boolean safepointAlwaysChecked, java.lang.String currentWorkingDirectory, java.lang.String tmpDir, org.graalvm.polyglot.io.ProcessHandler processHandler,
                        long limits, java.lang.Object contextClassLoader, boolean isRootCreation, boolean isInnerContext, org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler logHandler,
                        java.lang.Object logger, byte[] arguments);

        private static native void ensureInstrumentCreated0(long isolateThreadId, long nativePeer, long polyglotContextHandle, java.lang.String instrumentName);

        private static native long getSourceCache0(long isolateThreadId, long nativePeer);

        private static native java.lang.String heapDump0(long isolateThreadId, long nativePeer, java.lang.String reason) throws java.io.IOException;

        private static native void initialize0(long isolateThreadId, long nativePeer, PolyglotHostServices polyglot, java.lang.String runtimeName);

        private static native boolean isMemoryProtected0(long isolateThreadId, long nativePeer);

        private static native void onIsolateTearDown0(long isolateThreadId, long nativePeer);

        /**
         * Returns the serialized result rather than an object handle.
         */
        private static native byte[] parseEval0(long isolateThreadId, long nativePeer, long polyglotLanguageContextHandle, java.lang.String source, long contextId, boolean isCached);

        private static native void triggerGC0(long isolateThreadId, long nativePeer);
    }

    /**
     * Isolate-side counterparts of StartPoint's native methods. Each entry point resolves
     * nativePeer to the real services object, rebuilds the arguments, calls it, and turns any
     * throwable into a pending JNI exception for the caller.
     */
    private static final class EndPoint {
        private static final BinaryMarshaller<Map<java.lang.String, java.lang.String[]>> mapOfStringStringArrayMarshaller;
        private static final BinaryMarshaller<Map<java.lang.String, java.lang.String>> mapOfStringStringMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithEnvironmentAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithIOAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithPolyglotAccessByValueMarshaller;
        private static final BinaryMarshaller<java.lang.Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<org.graalvm.polyglot.SandboxPolicy> sandboxPolicyMarshaller;
        private static final BinaryMarshaller<java.lang.String> stringMarshaller;
        private static final BinaryMarshaller<java.lang.Throwable> throwableMarshaller;
        private static final BinaryMarshaller<java.time.ZoneId> zoneIdMarshaller;

        static {
            // Must yield the same marshallers as StartPoint, or fields would be decoded with the
            // wrong encoding.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            mapOfStringStringArrayMarshaller = config.lookupMarshaller(new TypeLiteral<Map<java.lang.String, java.lang.String[]>>() {
            });
            mapOfStringStringMarshaller = config.lookupMarshaller(new TypeLiteral<Map<java.lang.String, java.lang.String>>() {
            });
            objectWithEnvironmentAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.EnvironmentAccessByValue.class);
            objectWithIOAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.IOAccessByValue.class);
            objectWithPolyglotAccessByValueMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.PolyglotAccessByValue.class);
            objectWithValueReceiverMarshaller = config.lookupMarshaller(java.lang.Object.class, PolyglotJNIConfig.ValueReceiver.class);
            sandboxPolicyMarshaller = config.lookupMarshaller(org.graalvm.polyglot.SandboxPolicy.class);
            stringMarshaller = config.lookupMarshaller(java.lang.String.class);
            throwableMarshaller = config.lookupMarshaller(java.lang.Throwable.class);
            zoneIdMarshaller = config.lookupMarshaller(java.time.ZoneId.class);
        }

        /**
         * The entry point name is the JNI mangled name of StartPoint.buildEngine0, with _00024
         * encoding the dollar sign of the nested class, so the JVM links that native method to
         * this function. include makes the entry point depend on
         * PolyglotIsolateGuestFeatureEnabled.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_buildEngine0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long buildEngine(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, JObject out, JObject err, JObject in, boolean useSystemProperties,
                        boolean environmentAccess, JObject messageTransport, JObject logHandler, JObject contextClassLoader, JByteArray arguments) {
            // The method scope is opened with this call's JNI environment and is closed by
            // try-with-resources on every exit path.
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::buildEngine", env)) {
                // Maps the peer handle back to the services object that the StartPoint was created
                // for.
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                java.lang.String[] permittedLanguages = null;
                org.graalvm.polyglot.SandboxPolicy sandboxPolicy = null;
                java.util.Map<java.lang.String, java.lang.String> options = null;
                // Small argument blocks are copied into a stack buffer, larger ones into unmanaged memory.
                CCharPointer buf = StackValue.get(768);
                int byteArrayLength = JNIUtil.GetArrayLength(env, arguments);
                // For example, a 500-byte block is copied into the 768-byte stack buffer, while a
                // 1000-byte block gets 1000 bytes of unmanaged memory that the finally below
                // releases.
                CCharPointer bufMaybe = byteArrayLength <= 768 ? buf : (CCharPointer) UnmanagedMemory.malloc(byteArrayLength);
                try {
                    // Copies the whole Java byte array into native memory so BinaryInput can read
                    // it by address.
                    JNIUtil.GetByteArrayRegion(env, arguments, 0, byteArrayLength, bufMaybe);
                    BinaryInput input = BinaryInput.create(bufMaybe, byteArrayLength);
                    // Reads follow StartPoint's write order exactly. A count of -1 leaves
                    // permittedLanguages null, and 0 yields an empty array.
                    int permittedLanguagesLength = input.readInt();
                    if (permittedLanguagesLength != -1) {
                        permittedLanguages = new java.lang.String[permittedLanguagesLength];
                        for (int i = 0; i < permittedLanguagesLength; i++) {
                            permittedLanguages[i] = stringMarshaller.read(input);
                        }
                    }
                    sandboxPolicy = sandboxPolicyMarshaller.read(input);
                    options = mapOfStringStringMarshaller.read(input);
                    // Each non-null JNI reference is wrapped in a proxy for this isolate, and each
                    // null one becomes null. The class loader is passed as its raw reference
                    // value, boxed to a Long.
                    return receiver.buildEngine(permittedLanguages, sandboxPolicy, out.isNonNull() ? HSOutputStreamGen.createNativeToHS(new HSPolyglotObject(env, out), env) : null, err.isNonNull() ? HSOutputStreamGen.createNativeToHS(new HSPolyglotObject(env, err), env) : null, in.isNonNull() ? HSInputStreamGen.createNativeToHS(new HSPolyglotObject(env, in), env) : null, options, useSystemProperties, environmentAccess, messageTransport.isNonNull() ? HSMessageTransportGen.createNativeToHS(env, messageTransport) : null, logHandler.isNonNull() ? HSLogHandlerGen.createNativeToHS(new HSPolyglotObject(env, logHandler), env) : null,
                                    contextClassLoader.rawValue());
                } finally {
                    // Only memory obtained from malloc is freed; the stack buffer goes away with
                    // the frame.
                    if (bufMaybe != buf) {
                        UnmanagedMemory.free(bufMaybe);
                    }
                }

            } catch (java.lang.Throwable e) {
                // Encodes the throwable with the marshaller StartPoint decodes with and raises it
                // as a pending JNI exception. With an exception pending, the Java caller throws
                // instead of using the returned 0.
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                return 0L;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_createContext0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long createContext(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, long contextToJoinHandle, JObject out, JObject err, JObject in, boolean allowHostLookup,
                        JObject fs, boolean allowInnerContexts, boolean allowCreateThread, boolean allowCreateProcess, boolean allowPolyglotBuiltin, boolean useSystemExit, boolean safepointAlwaysChecked,
                        JString currentWorkingDirectory, JString tmpDir, JObject processHandler, long limits, JObject contextClassLoader, boolean isRootCreation, boolean isInnerContext,
                        JObject logHandler, JObject logger, JByteArray arguments) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::createContext", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                org.graalvm.polyglot.SandboxPolicy sandboxPolicy = null;
                java.lang.Object polyglotAccess = null;
                java.lang.Object ioAccess = null;
                java.util.Map<java.lang.String, java.lang.String> options = null;
                java.util.Map<java.lang.String, java.lang.String[]> metaInfo = null;
                java.lang.String[] permittedLanguages = null;
                java.lang.Object environmentAccess = null;
                java.util.Map<java.lang.String, java.lang.String> environment = null;
                java.time.ZoneId zone = null;
                // Small argument blocks are copied into a stack buffer, larger ones into unmanaged memory.
                CCharPointer buf = StackValue.get(2304);
                int byteArrayLength = JNIUtil.GetArrayLength(env, arguments);
                // For example, a 2304-byte block still fits the stack buffer, while 2305 bytes are
                // allocated with malloc and freed in the finally below.
                CCharPointer bufMaybe = byteArrayLength <= 2304 ? buf : (CCharPointer) UnmanagedMemory.malloc(byteArrayLength);
                try {
                    JNIUtil.GetByteArrayRegion(env, arguments, 0, byteArrayLength, bufMaybe);
                    BinaryInput input = BinaryInput.create(bufMaybe, byteArrayLength);
                    // These reads mirror StartPoint.createContext's writes one for one: policy,
                    // three access objects and maps in order, languages, environment access,
                    // environment, zone.
                    sandboxPolicy = sandboxPolicyMarshaller.read(input);
                    polyglotAccess = objectWithPolyglotAccessByValueMarshaller.read(input);
                    ioAccess = objectWithIOAccessByValueMarshaller.read(input);
                    options = mapOfStringStringMarshaller.read(input);
                    metaInfo = mapOfStringStringArrayMarshaller.read(input);
                    int permittedLanguagesLength = input.readInt();
                    if (permittedLanguagesLength != -1) {
                        permittedLanguages = new java.lang.String[permittedLanguagesLength];
                        for (int i = 0; i < permittedLanguagesLength; i++) {
                            permittedLanguages[i] = stringMarshaller.read(input);
                        }
                    }
                    environmentAccess = objectWithEnvironmentAccessByValueMarshaller.read(input);
                    environment = mapOfStringStringMarshaller.read(input);
                    zone = zoneIdMarshaller.read(input);
                    // The join handle is resolved to an object, and the working directory and temp
                    // dir are converted from JNI strings. Streams, file system, process handler
                    // and log handler get proxies only when non-null, while logger and the class
                    // loader cross as raw reference values.
                    return receiver.createContext(NativeObjectHandles.resolve(contextToJoinHandle, java.lang.Object.class), sandboxPolicy, out.isNonNull() ? HSOutputStreamGen.createNativeToHS(new HSPolyglotObject(env, out), env) : null, err.isNonNull() ? HSOutputStreamGen.createNativeToHS(new HSPolyglotObject(env, err), env) : null,
                                    in.isNonNull() ? HSInputStreamGen.createNativeToHS(new HSPolyglotObject(env, in), env) : null, allowHostLookup, polyglotAccess, ioAccess, fs.isNonNull() ? HSFileSystemGen.createNativeToHS(env, fs) : null, allowInnerContexts, allowCreateThread, allowCreateProcess, allowPolyglotBuiltin, useSystemExit, safepointAlwaysChecked,
                                    options, metaInfo, permittedLanguages, JNIUtil.createString(env, currentWorkingDirectory), JNIUtil.createString(env, tmpDir), processHandler.isNonNull() ? HSProcessHandlerGen.createNativeToHS(env, processHandler) : null, environmentAccess, environment, zone, limits, contextClassLoader.rawValue(), isRootCreation, isInnerContext,
                                    logHandler.isNonNull() ? HSLogHandlerGen.createNativeToHS(new HSPolyglotObject(env, logHandler), env) : null, logger.rawValue());
                } finally {
                    if (bufMaybe != buf) {
                        UnmanagedMemory.free(bufMaybe);
                    }
                }

            } catch (java.lang.Throwable e) {
                // Same error path as buildEngine: a pending JNI exception, with the 0 return
                // unused by the caller.
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                return 0L;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_ensureInstrumentCreated0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void ensureInstrumentCreated(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, long polyglotContextHandle, JString instrumentName) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::ensureInstrumentCreated", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // A zero polyglotContextHandle is what StartPoint sends for a null context; the
                // handle is resolved like any other.
                receiver.ensureInstrumentCreated(NativeObjectHandles.resolve(polyglotContextHandle, java.lang.Object.class), JNIUtil.createString(env, instrumentName));
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_getSourceCache0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getSourceCache(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::getSourceCache", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // Registers the returned cache as a handle. StartPoint treats a 0 handle as no
                // cache and wraps any other one in a proxy.
                return NativeObjectHandles.create(receiver.getSourceCache());
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                return 0L;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_heapDump0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString heapDump(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, JString reason) {
            // The scope is kept in its own variable so it can still be read after
            // try-with-resources closes it. The result object is stored in the scope and fetched
            // from it at the end.
            JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::heapDump", env);
            try (JNIMethodScope scopeToClose = scope) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // The dump's result string is turned into a new JNI string for the caller; the
                // reason string is converted the other way first.
                scope.setObjectResult(JNIUtil.createHSString(env, receiver.heapDump(JNIUtil.createString(env, reason))));
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                // On failure a null result is stored, so the final line returns null alongside the
                // pending exception.
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_initialize0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void initialize(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, JObject polyglot, JString runtimeName) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::initialize", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // A null polyglot reference is passed on as null rather than wrapped.
                receiver.initialize(polyglot.isNonNull() ? HSPolyglotHostServicesGen.createNativeToHS(env, polyglot) : null, JNIUtil.createString(env, runtimeName));
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_isMemoryProtected0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isMemoryProtected(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::isMemoryProtected", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                return receiver.isMemoryProtected();
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                // The false return is not seen as a result, because the JNI exception is pending.
                return false;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_onIsolateTearDown0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void onIsolateTearDown(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::onIsolateTearDown", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // Forwards with no arguments, so any failure here reaches the caller only through
                // the catch below.
                receiver.onIsolateTearDown();
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_parseEval0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JByteArray parseEval(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer, long polyglotLanguageContextHandle, JString source, long contextId, boolean isCached) {
            JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::parseEval", env);
            try (JNIMethodScope scopeToClose = scope) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                // Stack buffer for encoded results of up to 256 bytes.
                CCharPointer buf = StackValue.get(256);
                java.lang.Object res = receiver.parseEval(NativeObjectHandles.resolve(polyglotLanguageContextHandle, java.lang.Object.class), JNIUtil.createString(env, source), contextId, isCached);
                // The size estimate picks the buffer: an sz of 100 writes into the stack buffer,
                // while 300 allocates a 300-byte native buffer that try-with-resources closes.
                int sz = objectWithValueReceiverMarshaller.inferSize(res);
                // Results that fit are serialized into the stack buffer, larger ones into unmanaged memory.
                try (BinaryOutput.CCharPointerBinaryOutput output = sz > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(sz) : BinaryOutput.create(buf, 256, false)) {
                    objectWithValueReceiverMarshaller.write(output, res);
                    // The written position, not the estimate, sets the returned array's length, so
                    // only bytes actually written are copied to the Java array.
                    int position = output.getPosition();
                    JByteArray jarray = JNIUtil.NewByteArray(env, position);
                    JNIUtil.SetByteArrayRegion(env, jarray, 0, position, output.getAddress());
                    scope.setObjectResult(jarray);
                }
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
                // Stores null on failure so the final return yields null next to the pending
                // exception.
                scope.setObjectResult(nullPointer());
            }
            return (JByteArray) scope.getObjectResult();
        }

        /**
         * Has no argument buffer and no result: it only resolves the receiver and forwards the
         * call.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativePolyglotIsolateServicesGen_00024StartPoint_triggerGC0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void triggerGC(JNIEnv env, JClass jniClass, @IsolateThreadContext long isolateId, long nativePeer) {
            try (JNIMethodScope scope = openJNIMethodScope("NativePolyglotIsolateServicesGen::triggerGC", env)) {
                PolyglotIsolateServices receiver = NativeObjectHandles.resolve(nativePeer, PolyglotIsolateServices.class);
                receiver.triggerGC();
            } catch (java.lang.Throwable e) {
                ForeignException.forThrowable(e, throwableMarshaller).throwUsingJNI(env);
            }
        }

    }
}
