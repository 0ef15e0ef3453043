/*
 * Lets code outside a native isolate pass annotated sources to a source cache living inside it and
 * release cached entries again. StartPoint holds the isolate and the cache's handle. Its release
 * sends a hash as a plain long, and its translateImpl serializes the source into a byte array with
 * a by-value marshaller. The EndPoint entry points, bound to StartPoint's native methods by their
 * JNI-mangled names, resolve the handle to an IsolateSourceCache and call it. Failures inside the
 * isolate are marshalled back and rethrown as the original throwable.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;

final class NativeIsolateSourceCacheGen {

    static NativeIsolateSourceCache createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeIsolateSourceCache createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Both factories build the same StartPoint from the isolate and handle; the branch depends
     * only on whether the code runs in a native image.
     */
    static NativeIsolateSourceCache create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return NativeIsolateSourceCacheGen.createNativeToNative(isolate, handle);
        } else {
            return NativeIsolateSourceCacheGen.createHSToNative(isolate, handle);
        }

    }

    private static final class StartPoint extends NativeIsolateSourceCache {

        /**
         * Looked up for Object with the SourceByValue qualifier. EndPoint reads with a marshaller
         * from the same lookup, so both sides agree on the byte encoding.
         */
        private static final BinaryMarshaller<Object> objectWithSourceByValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @Override
        public void release(long annotatedSourceHash) {
            // The isolate is entered for the duration of the native call and left in finally, even
            // when release throws.
            NativeIsolateThread isolateThread = getIsolate().enter();
            try {
                long handle = getHandle();
                release0(isolateThread.getIsolateThreadId(), handle, annotatedSourceHash);
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        long translateImpl(Object annotatedSource) {
            NativeIsolateThread isolateThread = getIsolate().enter();
            try {
                // The output is created with the marshaller's inferred size as its capacity and
                // then filled by write. getArray supplies the bytes that cross to the native side.
                BinaryOutput.ByteArrayBinaryOutput arg0Output$ = BinaryOutput.ByteArrayBinaryOutput.create(objectWithSourceByValueMarshaller.inferSize(annotatedSource));
                objectWithSourceByValueMarshaller.write(arg0Output$, annotatedSource);
                long handle = getHandle();
                long res$ = translateImpl0(isolateThread.getIsolateThreadId(), handle, arg0Output$.getArray());
                return res$;
            } catch (ForeignException t) {
                throw t.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        static {
            JNIConfig jNIConfig = PolyglotJNIConfig.getInstance();
            objectWithSourceByValueMarshaller = jNIConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.SourceByValue.class);
            throwableMarshaller = jNIConfig.lookupMarshaller(Throwable.class);
        }

        @SuppressWarnings("unused")
        private static native void release0(long isolateThreadId, long receiverHandle, long arg0);

        @SuppressWarnings("unused")
        private static native long translateImpl0(long isolateThreadId, long receiverHandle, byte[] arg0);
    }

    private static final class EndPoint {

        private static final BinaryMarshaller<Object> objectWithSourceByValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeIsolateSourceCacheGen_00024StartPoint_release0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void release(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle, long arg0) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeIsolateSourceCacheGen::release", jniEnv)) {
                // The handle must resolve to an IsolateSourceCache; the cast below relies on that.
                Object receiver = NativeObjectHandles.resolve(receiverHandle, IsolateSourceCache.class);
                Object arg0Receiver = receiver;
                // The hash needs no decoding: the long passes through unchanged.
                long value = arg0;
                IsolateSourceCache receiver0 = (IsolateSourceCache) arg0Receiver;
                receiver0.release(value);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeIsolateSourceCacheGen_00024StartPoint_translateImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long translateImpl(JNIEnv jniEnv, JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread, long receiverHandle, JByteArray arg0) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeIsolateSourceCacheGen::translateImpl", jniEnv)) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, IsolateSourceCache.class);
                Object arg0Receiver = receiver;

                final int arg0Length = JNIUtil.GetArrayLength(jniEnv, arg0);
                // Sources up to 256 bytes are copied into this stack buffer; larger ones get
                // memory from malloc. For example, 200 and 256 bytes both use the stack, while
                // 1000 bytes allocate 1000 bytes that the finally block frees.
                CCharPointer sharedBuffer = (CCharPointer) StackValue.get(256);
                CCharPointer buffer$ = arg0Length <= 256 ? sharedBuffer : (CCharPointer) UnmanagedMemory.malloc(arg0Length);
                try {
                    // The marshaller reads from native memory, so the JNI array's bytes are first
                    // copied there and wrapped as a BinaryInput of the same length.
                    JNIUtil.GetByteArrayRegion(jniEnv, arg0, 0, arg0Length, buffer$);
                    BinaryInput input$ = BinaryInput.create(buffer$, arg0Length);
                    Object value = objectWithSourceByValueMarshaller.read(input$);
                    IsolateSourceCache receiver0 = (IsolateSourceCache) arg0Receiver;
                    // The decoded source goes to translate rather than translateImpl, and its long
                    // result is returned as is.
                    long res$ = receiver0.translate(value);
                    return res$;
                } finally {
                    // Only memory from malloc is freed, since the stack buffer goes away with the
                    // frame. The free also runs when reading or translate throws.
                    if (buffer$ != sharedBuffer) {
                        UnmanagedMemory.free(buffer$);
                    }
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(jniEnv);
                // A placeholder returned along with the exception that throwUsingJNI left pending.
                return 0L;
            }
        }

        static {
            JNIConfig jNIConfig = PolyglotJNIConfig.getInstance();
            objectWithSourceByValueMarshaller = jNIConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.SourceByValue.class);
            throwableMarshaller = jNIConfig.lookupMarshaller(Throwable.class);
        }
    }
}
