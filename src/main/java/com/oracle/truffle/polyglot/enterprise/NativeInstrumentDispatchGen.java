/*
 * Bridges instrument queries from this side into a native isolate and serves them inside that
 * isolate. StartPoint is the dispatch the polyglot layer calls. Each of its methods takes a
 * NativeObject receiver, enters that object's isolate, and passes the isolate thread id and the
 * receiver's handle to a static native method. It then leaves the isolate in a finally block. By
 * standard JNI name mangling, where _00024 escapes the '$' of the nested class, those native
 * methods bind to the EndPoint entry points. EndPoint resolves the handles back to objects,
 * forwards to the instrument's own dispatch, and returns primitives, JNI strings or new handles.
 * Failures travel back as ForeignException and are rethrown as the original throwable.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.word.WordFactory.nullPointer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JString;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.options.OptionDescriptors;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

final class NativeInstrumentDispatchGen {

    static NativeInstrumentDispatch createHSToNative(AbstractPolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    static NativeInstrumentDispatch createNativeToNative(AbstractPolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    /**
     * Picks the factory by runtime: inside a native image it uses the native-to-native one,
     * otherwise the HS-to-native one. Both build a StartPoint from the same polyglotImpl, so the
     * result behaves the same either way.
     */
    static NativeInstrumentDispatch create(AbstractPolyglotImpl polyglotImpl) {
        if (ImageInfo.inImageCode()) {
            return NativeInstrumentDispatchGen.createNativeToNative(polyglotImpl);
        } else {
            return NativeInstrumentDispatchGen.createHSToNative(polyglotImpl);
        }

    }

    private static final class StartPoint extends NativeInstrumentDispatch {

        /**
         * Shared by all instances and set once in the static initializer from PolyglotJNIConfig.
         * It turns a ForeignException back into the throwable that was raised inside the isolate.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        /**
         * Caches getOptions results per receiver so repeated lookups skip the isolate crossing.
         * Keys are weak, so an entry disappears once its receiver is otherwise unreachable. The
         * map is wrapped as synchronized because a WeakHashMap is not thread-safe on its own.
         */
        private final Map<Object, OptionDescriptors> getOptionsCache;

        StartPoint(AbstractPolyglotImpl polyglotImpl) {
            super(polyglotImpl);
            this.getOptionsCache = Collections.synchronizedMap(new WeakHashMap<>());
        }

        @Override
        public boolean equals(Object receiver0, Object other) {
            // The receiver must be a NativeObject; any other type fails here with
            // ClassCastException before the isolate is entered.
            NativeObject nativeEndPoint = (NativeObject) receiver0;
            // enter returns the isolate thread whose id the native call needs. The matching leave
            // sits in finally, so it runs even when the call throws.
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                // Only handles cross the boundary: a null other is sent as handle 0, while a
                // non-null other must also be a NativeObject.
                boolean res$ = equals0(isolateThread.getIsolateThreadId(), handle, other != null ? ((NativeObject) other).getHandle() : 0L);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getId(Object receiver) {
            NativeObject nativeEndPoint = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                // EndPoint.getId produces a JNI string, which arrives here as an ordinary String.
                String res$ = getId0(isolateThread.getIsolateThreadId(), handle);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getName(Object receiver) {
            NativeObject nativeEndPoint = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                String res$ = getName0(isolateThread.getIsolateThreadId(), handle);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public OptionDescriptors getOptions(Object receiver) {
            // The cache is checked before entering the isolate; on a hit no native call is made at
            // all.
            OptionDescriptors res$ = getOptionsCache.get(receiver);
            if (res$ == null) {
                NativeObject nativeEndPoint = (NativeObject) receiver;
                NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
                try {
                    long handle = nativeEndPoint.getHandle();
                    long result$ = getOptions0(isolateThread.getIsolateThreadId(), handle);
                    // The native side returns a handle to a descriptors object that lives in the
                    // isolate. A handle of 0 becomes null; any other value is wrapped by
                    // NativeOptionDescriptorsGen together with the receiver's isolate.
                    res$ = result$ != 0L ? NativeOptionDescriptorsGen.create(nativeEndPoint.getIsolate(), result$) : null;
                    // The result is stored only after a successful call. A ForeignException skips
                    // the put, so a failed lookup crosses into the isolate again on the next call.
                    getOptionsCache.put(receiver, res$);
                } catch (ForeignException t) {
                    throw t.throwOriginalException(throwableMarshaller);
                } finally {
                    isolateThread.leave();
                }
            }
            return res$;
        }

        @Override
        public String getVersion(Object receiver) {
            NativeObject nativeEndPoint = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                String res$ = getVersion0(isolateThread.getIsolateThreadId(), handle);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public String getWebsite(Object receiver) {
            NativeObject nativeEndPoint = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                String res$ = getWebsite0(isolateThread.getIsolateThreadId(), handle);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public int hashCode(Object receiver) {
            NativeObject nativeEndPoint = (NativeObject) receiver;
            NativeIsolateThread isolateThread = nativeEndPoint.getIsolate().enter();
            try {
                long handle = nativeEndPoint.getHandle();
                // The hash comes from EndPoint.hashCode, which asks the instrument's dispatch
                // inside the isolate.
                int res$ = hashCode0(isolateThread.getIsolateThreadId(), handle);
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        static {
            // Runs once when StartPoint is initialized. The marshaller is looked up for Throwable
            // in the same PolyglotJNIConfig that EndPoint uses, so both sides encode failures
            // alike.
            JNIConfig jNIConfig = PolyglotJNIConfig.getInstance();
            throwableMarshaller = jNIConfig.lookupMarshaller(Throwable.class);
        }

        /**
         * Each native method here is implemented by the EndPoint entry point whose CEntryPoint
         * name is this method's JNI-mangled name. The first argument is the isolate thread id from
         * enter, the second the receiver's handle.
         */
        @SuppressWarnings("unused")
        private static native boolean equals0(long isolateThreadId, long receiverHandle, long arg0);

        @SuppressWarnings("unused")
        private static native String getId0(long isolateThreadId, long receiverHandle);

        @SuppressWarnings("unused")
        private static native String getName0(long isolateThreadId, long receiverHandle);

        @SuppressWarnings("unused")
        private static native long getOptions0(long isolateThreadId, long receiverHandle);

        @SuppressWarnings("unused")
        private static native String getVersion0(long isolateThreadId, long receiverHandle);

        @SuppressWarnings("unused")
        private static native String getWebsite0(long isolateThreadId, long receiverHandle);

        @SuppressWarnings("unused")
        private static native int hashCode0(long isolateThreadId, long receiverHandle);
    }

    /**
     * Runs inside the isolate. Its methods are C entry points that stand in for StartPoint's
     * native methods, and their include attribute ties them to PolyglotIsolateGuestFeatureEnabled.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        /**
         * The IsolateThreadContext parameter makes the call run on the isolate thread whose id
         * StartPoint passed after entering.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_equals0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean equals(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle, long arg0) {
            // try-with-resources closes the JNI method scope on both the normal and the failing
            // path.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::equals", jniEnv)) {
                // The handle is resolved back to the object registered in this isolate.
                // resolveReceiver takes the receiver from it, resolveNativeDelegate takes the
                // dispatch from it, and the call goes to that dispatch.
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                // The other argument goes through the same resolution; handle 0 is what StartPoint
                // sends for a null other.
                Object arg1Receiver = NativeObjectHandles.resolve(arg0, Object.class);
                Object arg1 = NativeInstrumentDispatch.resolveReceiver(arg1Receiver);
                Object receiver0 = arg0Receiver;
                boolean res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).equals(value, arg1);
                return res$;
            } catch (Throwable t) {
                // throwUsingJNI leaves the failure pending in the calling JNI environment. The
                // false that follows is only a placeholder, since the caller sees a
                // ForeignException instead of this value.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                return false;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_getId0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getId(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            // For object results the scope is declared outside the try so the catch can still set
            // the result. The JString is handed to the scope and read back only after the scope
            // has closed.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::getId", jniEnv);
            try (JNIMethodScope autoCloseScope = scope) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                String res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).getId(value);
                // Converts the Java string into a JNI string in the caller's environment, matching
                // the String that getId0 declares.
                JString result$ = JNIUtil.createHSString(jniEnv, res$);
                scope.setObjectResult(result$);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // On failure a null pointer is stored as the result, so the method returns a null
                // reference alongside the pending exception.
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_getName0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getName(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::getName", jniEnv);
            try (JNIMethodScope autoCloseScope = scope) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                String res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).getName(value);
                JString result$ = JNIUtil.createHSString(jniEnv, res$);
                scope.setObjectResult(result$);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_getOptions0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long getOptions(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::getOptions", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                OptionDescriptors res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).getOptions(value);
                // The descriptors stay in this isolate and only a new handle to them is returned.
                // StartPoint wraps that handle and treats 0 as null.
                long result$ = NativeObjectHandles.create(res$);
                return result$;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // 0 means a null result to the calling side, but here it only accompanies the
                // pending exception.
                return 0L;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_getVersion0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getVersion(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::getVersion", jniEnv);
            try (JNIMethodScope autoCloseScope = scope) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                String res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).getVersion(value);
                JString result$ = JNIUtil.createHSString(jniEnv, res$);
                scope.setObjectResult(result$);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_getWebsite0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JString getWebsite(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::getWebsite", jniEnv);
            try (JNIMethodScope autoCloseScope = scope) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                String res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).getWebsite(value);
                JString result$ = JNIUtil.createHSString(jniEnv, res$);
                scope.setObjectResult(result$);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                scope.setObjectResult(nullPointer());
            }
            return (JString) scope.getObjectResult();
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInstrumentDispatchGen_00024StartPoint_hashCode0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static int hashCode(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeInstrumentDispatchGen::hashCode", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                Object arg0Receiver = receiver;
                Object value = NativeInstrumentDispatch.resolveReceiver(arg0Receiver);
                Object receiver0 = arg0Receiver;
                int res$ = NativeInstrumentDispatch.resolveNativeDelegate(receiver0).hashCode(value);
                return res$;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // A placeholder hash returned with the pending exception; the caller throws
                // instead of using it.
                return 0;
            }
        }

        static {
            // Mirrors StartPoint's initializer, so failures are encoded with the marshaller that
            // the calling side decodes with.
            JNIConfig jNIConfig = PolyglotJNIConfig.getInstance();
            throwableMarshaller = jNIConfig.lookupMarshaller(Throwable.class);
        }
    }
}
