/*
 * Forwards OutputStream calls across an isolate boundary to an OutputStream that lives in another
 * isolate. StartPoint is the caller-side stream: each operation enters the target isolate, calls a
 * native method with the isolate thread id and the remote object's handle, and then leaves.
 * EndPoint holds C entry points whose names follow JNI mangling for StartPoint's native methods,
 * so JNI links each native call to the matching entry point. That entry point resolves the handle
 * to the real OutputStream and runs the operation there. Failures on the far side come back as
 * ForeignException and are rethrown by StartPoint as the original throwable.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.OutputStream;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.c.function.CEntryPoint;

/**
 * Holds only static factories and the two nested sides; all three factories build the same
 * StartPoint over the given NativeObject.
 */
final class NativeOutputStreamGen {

    static NativeOutputStream createHSToNative(NativeObject isolateOutputStream) {
        return new StartPoint(isolateOutputStream);
    }

    static NativeOutputStream createNativeToNative(NativeObject isolateOutputStream) {
        return new StartPoint(isolateOutputStream);
    }

    static NativeOutputStream create(NativeObject isolateOutputStream) {
        // ImageInfo.inImageCode() is true inside native-image code, but both branches return a
        // StartPoint over the same object, so the choice changes only which factory name is used.
        return ImageInfo.inImageCode() ? createNativeToNative(isolateOutputStream) : createHSToNative(isolateOutputStream);
    }

    private static final class StartPoint extends NativeOutputStream {

        /**
         * Looked up once when the class initializes and shared by every call; it decodes the
         * original throwable carried inside a ForeignException.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        StartPoint(NativeObject isolateOutputStream) {
            super(isolateOutputStream);
        }

        @Override
        public void close() throws IOException {
            // Entering binds the current thread to the target isolate and yields the thread id
            // that every native call takes first; the finally block leaves the isolate even when
            // the call throws, so a failed close never leaves the thread attached.
            NativeIsolateThread threadScope = isolateOutputStream.getIsolate().enter();
            try {
                close0(threadScope.getIsolateThreadId(), isolateOutputStream.getHandle());
            } catch (ForeignException e) {
                // An error raised by the real stream arrives here as ForeignException;
                // throwOriginalException rebuilds it with the marshaller and throws it, so callers
                // see, for example, the IOException the remote stream threw.
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public void flush() throws IOException {
            NativeIsolateThread threadScope = isolateOutputStream.getIsolate().enter();
            try {
                flush0(threadScope.getIsolateThreadId(), isolateOutputStream.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public void write(int b) throws IOException {
            NativeIsolateThread threadScope = isolateOutputStream.getIsolate().enter();
            try {
                // The int is passed through unchanged, and the remote OutputStream.write(int)
                // keeps only its low eight bits as usual.
                write0(threadScope.getIsolateThreadId(), isolateOutputStream.getHandle(), b);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            NativeIsolateThread threadScope = isolateOutputStream.getIsolate().enter();
            try {
                // The whole array reference goes across together with off and len; EndPoint copies
                // only that slice before writing.
                write0(threadScope.getIsolateThreadId(), isolateOutputStream.getHandle(), b, off, len);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        /**
         * The body is the EndPoint entry point named Java_..._00024StartPoint_close0, where _00024
         * is JNI's encoding of the '$' in StartPoint's binary name.
         */
        private static native void close0(long isolateThreadId, long handle) throws IOException;

        private static native void flush0(long isolateThreadId, long handle) throws IOException;

        /**
         * Because write0 is overloaded, JNI needs the long name with a signature suffix: __JJI
         * (long, long, int) selects this one and __JJ_3BII (long, long, byte[], int, int) the
         * array form.
         */
        private static native void write0(long isolateThreadId, long handle, int b) throws IOException;

        private static native void write0(long isolateThreadId, long handle, byte[] data, int off, int len) throws IOException;
    }

    /**
     * Runs inside the target isolate. Each entry point opens a JNIMethodScope named after the
     * operation, resolves the handle to the real OutputStream and calls it; any Throwable,
     * including a failed handle lookup, is wrapped in a ForeignException and raised through JNI on
     * the calling side.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        /**
         * The include class gates whether this entry point is built into the image; isolateId
         * receives StartPoint's isolate thread id and fixes the thread context the body runs in,
         * and jniClass is not read.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOutputStreamGen_00024StartPoint_close0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void close(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            // try-with-resources closes the scope before the catch block runs, so the exception is
            // forwarded after the scope has ended.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOutputStreamGen::close", env)) {
                OutputStream instance = NativeObjectHandles.resolve(handle, OutputStream.class);
                instance.close();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOutputStreamGen_00024StartPoint_flush0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void flush(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOutputStreamGen::flush", env)) {
                OutputStream instance = NativeObjectHandles.resolve(handle, OutputStream.class);
                instance.flush();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOutputStreamGen_00024StartPoint_write0__JJI", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void write(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle, int b) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOutputStreamGen::write", env)) {
                OutputStream instance = NativeObjectHandles.resolve(handle, OutputStream.class);
                instance.write(b);
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOutputStreamGen_00024StartPoint_write0__JJ_3BII", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void write(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JByteArray data, int off, int len) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOutputStreamGen::write", env)) {
                OutputStream instance = NativeObjectHandles.resolve(handle, OutputStream.class);
                // Copies the caller's slice into a fresh array: with off=4 and len=3, data[4..6]
                // land in localDataArray[0..2], and the write then uses offset 0 and the same len.
                // A negative len throws NegativeArraySizeException here, which the catch forwards
                // like any stream error.
                byte[] localDataArray = new byte[len];
                JNIUtil.arrayCopy(env, data, off, localDataArray, 0, len);
                instance.write(localDataArray, 0, len);
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }
    }
}
