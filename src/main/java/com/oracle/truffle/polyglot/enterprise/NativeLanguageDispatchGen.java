/*
 * Bridges language-metadata queries across an isolate boundary. StartPoint casts each receiver to
 * a NativeObject, enters its isolate, calls a static native method with the isolate thread id and
 * the object's handle, and leaves the isolate in a finally block. Exceptions from the far side
 * arrive as ForeignException and are rethrown as the original throwable, rebuilt through a
 * marshaller. EndPoint holds the C entry points those native methods bind to: each resolves the
 * handle to an object, finds its delegate dispatch and actual receiver, calls the delegate and
 * converts the result into a JNI string, byte array, handle or primitive. Mime types and option
 * descriptors are cached per receiver on the calling side.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativebridge.TypeLiteral;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.word.WordFactory;

/**
 * Groups the selecting factories with the two nested halves of the bridge: StartPoint on the
 * calling side and EndPoint inside the isolate.
 */
final class NativeLanguageDispatchGen {

    /**
     * Creates the HotSpot to Native endpoint.
     */
    static NativeLanguageDispatch createHSToNative(AbstractPolyglotImpl polyglot) {
        // This factory and createNativeToNative both build the same StartPoint, so the calling
        // side behaves identically whichever one is used.
        return new NativeLanguageDispatchGen.StartPoint(polyglot);
    }

    /**
     * Creates the Native to Native endpoint.
     */
    static NativeLanguageDispatch createNativeToNative(AbstractPolyglotImpl polyglot) {
        return new NativeLanguageDispatchGen.StartPoint(polyglot);
    }

    /**
     * Creates the Native to Native endpoint for Native Image or HotSpot to Native endpoint for a
     * HotSpot VM.
     */
    static NativeLanguageDispatch create(AbstractPolyglotImpl polyglot) {
        // ImageInfo.inImageCode() is true when executing as compiled native image code, so the
        // factory is chosen at run time from where this code runs rather than fixed by the caller.
        if (ImageInfo.inImageCode()) {
            return NativeLanguageDispatchGen.createNativeToNative(polyglot);
        } else {
            return NativeLanguageDispatchGen.createHSToNative(polyglot);
        }
    }

    /**
     * Every override follows the same enter, call, leave sequence, so each native call runs on an
     * entered isolate thread and the thread is left even when the call throws. A receiver that is
     * not a NativeObject fails with ClassCastException before any isolate is entered.
     */
    private static final class StartPoint extends NativeLanguageDispatch {

        /**
         * Both marshallers are looked up once, when the class is initialised, and shared by all
         * instances: setOfStringMarshaller decodes the byte array returned by getMimeTypes0 and
         * throwableMarshaller rebuilds exceptions thrown on the far side.
         */
        private static final BinaryMarshaller<Set<String>> setOfStringMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            // The anonymous TypeLiteral subclass captures the full generic type Set<String>, so
            // the lookup can select a marshaller for that parameterized type rather than for raw
            // Set.
            setOfStringMarshaller = config.lookupMarshaller(new TypeLiteral<Set<String>>() {
            });
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * Per-receiver caches. WeakHashMap drops an entry once its receiver key is no longer
         * strongly reachable, and the synchronized wrapper makes each single get or put
         * thread-safe. The check-then-put in the getters is not atomic, so two threads can both
         * miss, both call across, and the later put wins.
         */
        private final Map<Object, Set<String>> getMimeTypesCache;
        private final Map<Object, OptionDescriptors> getOptionsCache;

        StartPoint(AbstractPolyglotImpl polyglot) {
            super(polyglot);
            this.getMimeTypesCache = Collections.synchronizedMap(new WeakHashMap<>());
            this.getOptionsCache = Collections.synchronizedMap(new WeakHashMap<>());
        }

        /**
         * The second argument may be null, in which case handle 0 is sent; otherwise it must be a
         * NativeObject and only its handle crosses over. Only the receiver's isolate is entered,
         * so the other handle is resolved in that same isolate.
         */
        @Override
        public boolean equals(Object obj1, Object other) {
            NativeObject receiver1 = (NativeObject) obj1;
            NativeIsolateThread isolateThread = receiver1.getIsolate().enter();
            try {
                return equals0(isolateThread.getIsolateThreadId(), receiver1.getHandle(), (other != null) ? ((NativeObject) other).getHandle() : 0L);
            } catch (ForeignException fe) {
                // The caller sees the original exception, rebuilt from the ForeignException with
                // throwableMarshaller, rather than the ForeignException wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                // Leaving in finally pairs each successful enter with exactly one leave, on the
                // normal and the exception path alike.
                isolateThread.leave();
            }
        }

        @Override
        public String getDefaultMimeType(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getDefaultMimeType0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getId(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getId0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getImplementationName(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getImplementationName0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * A cache hit returns without entering the isolate at all. On a miss the set arrives as a
         * byte array written by EndPoint.getMimeTypes and is decoded with the same Set<String>
         * marshaller that encoded it.
         */
        @Override
        public Set<String> getMimeTypes(Object obj) {
        // The lookup happens before the cast and uses the caller's argument itself as the key, so
        // a cache hit does not require the argument to be a NativeObject.
        Set<String> result = getMimeTypesCache.get(obj);
        if (result == null) {
            NativeObject nativeReceiver = (NativeObject) obj;
            NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
                try {
                    byte[] bytes = getMimeTypes0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
                    BinaryInput input = BinaryInput.create(bytes);
                    result = setOfStringMarshaller.read(input);
                    // The entry is stored only after decoding succeeds, so a failed call leaves no
                    // cache entry and the next call crosses the boundary again.
                    getMimeTypesCache.put(obj, result);
                } catch (ForeignException fe) {
                    throw fe.throwOriginalException(throwableMarshaller);
                } finally {
                    isolateThread.leave();
                }
            }
            return result;
        }

        @Override
        public String getName(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getName0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public OptionDescriptors getOptions(Object obj) {
        // Same caching scheme as getMimeTypes, but the value is a proxy object instead of decoded
        // data.
        OptionDescriptors result = getOptionsCache.get(obj);
        if (result == null) {
            NativeObject nativeReceiver = (NativeObject) obj;
            NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
                try {
                    long handle = getOptions0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
                    // A zero handle maps to null; any other handle is wrapped in a generated proxy
                    // bound to the receiver's isolate. Because get returns null both for a missing
                    // entry and for a stored null, a receiver whose result is null is queried
                    // across the boundary on every call.
                    result = (handle != 0L) ? NativeOptionDescriptorsGen.create(nativeReceiver.getIsolate(), handle) : null;
                    getOptionsCache.put(obj, result);
                } catch (ForeignException fe) {
                    throw fe.throwOriginalException(throwableMarshaller);
                } finally {
                    isolateThread.leave();
                }
            }
            return result;
        }

        @Override
        public String getVersion(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getVersion0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getWebsite(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return getWebsite0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * The hash is computed inside the isolate from the delegate's receiver, not from this
         * NativeObject wrapper, so two wrappers of equal remote objects can hash alike.
         */
        @Override
        public int hashCode(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return hashCode0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public boolean isInteractive(Object obj) {
        NativeObject nativeReceiver = (NativeObject) obj;
        NativeIsolateThread isolateThread = nativeReceiver.getIsolate().enter();
            try {
                return isInteractive0(isolateThread.getIsolateThreadId(), nativeReceiver.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Static native stubs. JNI binds each to the EndPoint function whose exported name encodes
         * this nested class, with the dollar sign in NativeLanguageDispatchGen$StartPoint written
         * as _00024. The first argument is the isolate thread the entry point runs on.
         */
        private static native String getId0(long isolateThreadId, long nativeObjectHandle);

        private static native String getName0(long isolateThreadId, long nativeObjectHandle);

        private static native int hashCode0(long isolateThreadId, long nativeObjectHandle);

        /**
         * Returns a handle to an options object that stays inside the isolate; getOptions treats 0
         * as no descriptors.
         */
        private static native long getOptions0(long isolateThreadId, long nativeObjectHandle);

        /**
         * The third argument is 0 when equals was given a null second object.
         */
        private static native boolean equals0(long isolateThreadId, long nativeObjectHandle, long otherHandle);

        private static native String getImplementationName0(long isolateThreadId, long nativeObjectHandle);

        private static native String getVersion0(long isolateThreadId, long nativeObjectHandle);

        private static native String getWebsite0(long isolateThreadId, long nativeObjectHandle);

        private static native boolean isInteractive0(long isolateThreadId, long nativeObjectHandle);

        /**
         * Returns the set encoded as bytes by the isolate-side setOfStringMarshaller; getMimeTypes
         * decodes it with the matching marshaller on this side.
         */
        private static native byte[] getMimeTypes0(long isolateThreadId, long nativeObjectHandle);

        private static native String getDefaultMimeType0(long isolateThreadId, long nativeObjectHandle);
    }

    /**
     * Each method is exported as a C function under the JNI name of the matching StartPoint native
     * method, with PolyglotIsolateGuestFeatureEnabled named as the include condition. Every method
     * resolves the incoming handle, asks NativeLanguageDispatch for the delegate dispatch and for
     * the receiver to pass to it, calls the delegate, and converts the result for JNI.
     */
    private static final class EndPoint {

        /**
         * Looked up exactly as in StartPoint; the encoding here and the decoding on the calling
         * side depend on matching marshallers for Set<String> and Throwable.
         */
        private static final BinaryMarshaller<Set<String>> setOfStringMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            setOfStringMarshaller = config.lookupMarshaller(new TypeLiteral<Set<String>>() {
            });
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getId0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getId(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            // The scope is opened outside the try so that the result stored with setObjectResult
            // can still be read after try-with-resources has closed it; the string identifies this
            // call to the scope.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getId", jniEnv);
            try (JNIMethodScope s = scope) {
                // The handle was created in this isolate, and resolving it yields the wrapper
                // object that NativeLanguageDispatch then splits into delegate and receiver.
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                String result = nativeDelegate.getId(self);
                // createHSString turns the result into a JNI string reference for the calling VM;
                // it is stored in the scope instead of being returned from inside the try.
                scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
            } catch (Throwable t) {
                // The throwable is marshalled and reported through JNI to the calling side, where
                // StartPoint receives it as a ForeignException; the null result recorded next is
                // what this entry point returns alongside it.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getName0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getName(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getName", jniEnv);
            try (JNIMethodScope s = scope) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                String result = nativeDelegate.getName(self);
                scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_hashCode0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int hashCode(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            // Primitive results need no storage in the scope, so the scope is opened directly in
            // try-with-resources and the value is returned from inside it.
            try (JNIMethodScope s = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::hashCode", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                return nativeDelegate.hashCode(self);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // The 0 returned here only fills the return slot; the caller acts on the reported
                // exception instead.
                return 0;
            }
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getOptions0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getOptions(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            try (JNIMethodScope s = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getOptions", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                OptionDescriptors result = nativeDelegate.getOptions(self);
                // The descriptors object stays in this isolate; only a new handle to it is
                // returned, and StartPoint wraps that handle in a proxy.
                return NativeObjectHandles.create(result);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                return 0L;
            }
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_equals0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean equals(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle, long otherHandle) {
            try (JNIMethodScope s = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::equals", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                // The other handle is resolved in this isolate and unwrapped with resolveReceiver
                // exactly like the receiver; StartPoint sends 0 here when it was given null.
                Object other = NativeObjectHandles.resolve(otherHandle, Object.class);
                other = NativeLanguageDispatch.resolveReceiver(other);
                return nativeDelegate.equals(self, other);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // false only fills the return slot on the exception path, as 0 does in hashCode.
                return false;
            }
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getImplementationName0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getImplementationName(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getImplementationName", jniEnv);
            try (JNIMethodScope s = scope) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                // Same resolve, delegate and string-conversion sequence as getId, differing only
                // in the delegate method called.
                String result = nativeDelegate.getImplementationName(self);
                scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getVersion0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getVersion(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getVersion", jniEnv);
            try (JNIMethodScope s = scope) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                String result = nativeDelegate.getVersion(self);
                scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getWebsite0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getWebsite(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getWebsite", jniEnv);
            try (JNIMethodScope s = scope) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                String result = nativeDelegate.getWebsite(self);
                scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JString) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_isInteractive0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean isInteractive(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            // Like hashCode, returns the primitive straight from inside the scope.
            try (JNIMethodScope s = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::isInteractive", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                return nativeDelegate.isInteractive(self);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // false is only a placeholder returned with the reported exception, so the caller
                // must not read it as a real answer.
                return false;
            }
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getMimeTypes0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getMimeTypes(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getMimeTypes", jniEnv);
            try (JNIMethodScope s = scope) {
           Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
           AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
           Object self = NativeLanguageDispatch.resolveReceiver(receiver);
           // A 256-byte stack buffer serves small sets without any allocation; larger encodings
           // use an output created at the inferred size.
           final int initialBufferSize = 256;
           CCharPointer buffer = StackValue.get(initialBufferSize);
           Set<String> result = nativeDelegate.getMimeTypes(self);
           // inferSize predicts the encoded length before writing. For example, an inferred 120
           // bytes fits the stack buffer, while an inferred 300 bytes makes canUseBuffer false and
           // bufferLength 300.
           int size = setOfStringMarshaller.inferSize(result);
           boolean canUseBuffer = size <= initialBufferSize;
           int bufferLength = canUseBuffer ? initialBufferSize : size;
                // Try-with-resources closes the output on both the stack-buffer and
                // allocated-buffer paths, only after its bytes have been copied into the Java
                // array.
                try (BinaryOutput.CCharPointerBinaryOutput output = canUseBuffer ? BinaryOutput.create(buffer, initialBufferSize, false) : BinaryOutput.CCharPointerBinaryOutput.create(bufferLength)) {
                    setOfStringMarshaller.write(output, result);
                    // getPosition gives the bytes actually written, which can be fewer than the
                    // buffer length, so only that many are copied and the Java array is exactly
                    // that size.
                    int writtenBytes = output.getPosition();
                    JNI.JByteArray jarray = JNIUtil.NewByteArray(jniEnv, writtenBytes);
                    // The copy must finish before this method returns, because memory from
                    // StackValue.get is valid only while this frame is active.
                    JNIUtil.SetByteArrayRegion(jniEnv, jarray, 0, writtenBytes, output.getAddress());
                    scope.setObjectResult(jarray);
                }
            } catch (
                    Throwable t) {
                // Failures in marshalling or array creation take the same reporting path as
                // failures in the delegate call.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

        // JNI End Point method for HotSpot VM  to native image calls.
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeLanguageDispatchGen_00024StartPoint_getDefaultMimeType0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JString getDefaultMimeType(JNI.JNIEnv jniEnv, JNI.JClass jclass, @CEntryPoint.IsolateThreadContext long isolateThreadId, long nativeObjectHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeLanguageDispatchGen::getDefaultMimeType", jniEnv);
            try (JNIMethodScope s = scope) {
                // Same resolve, delegate and string-conversion sequence as getId, ending with a
                // null result on the exception path.
                Object receiver = NativeObjectHandles.resolve(nativeObjectHandle, Object.class);
                AbstractPolyglotImpl.AbstractLanguageDispatch nativeDelegate = NativeLanguageDispatch.resolveNativeDelegate(receiver);
                    Object self = NativeLanguageDispatch.resolveReceiver(receiver);
                    String result = nativeDelegate.getDefaultMimeType(self);
                    scope.setObjectResult(JNIUtil.createHSString(jniEnv, result));
                } catch (Throwable t) {
                    ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                    scope.setObjectResult(WordFactory.nullPointer());
                }
                return (JNI.JString) scope.getObjectResult();
            }
        }

}
