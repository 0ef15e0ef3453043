/*
 * Lets a caller use an InputStream that lives in another isolate. The StartPoint stream built by
 * create turns each overridden InputStream method into a native call carrying the current isolate
 * thread id and the stream's handle. The EndPoint C entry point registered under the matching JNI
 * name resolves the handle to the real InputStream and invokes the same method. A Throwable raised
 * there is marshalled into a ForeignException thrown through JNI, and StartPoint turns it back
 * into the original exception. Byte arrays are copied between the caller's JNI arrays and arrays
 * local to the entry point.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.InputStream;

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
import org.graalvm.word.WordFactory;

final class NativeInputStreamGen {

    static NativeInputStream createHSToNative(NativeObject isolateInputStream) {
        return new StartPoint(isolateInputStream);
    }

    static NativeInputStream createNativeToNative(NativeObject isolateInputStream) {
        return new StartPoint(isolateInputStream);
    }

    /**
     * ImageInfo.inImageCode() picks createNativeToNative inside a native image and
     * createHSToNative otherwise; both wrap the same NativeObject in a StartPoint, so behavior
     * does not differ between the paths.
     */
    static NativeInputStream create(NativeObject isolateInputStream) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolateInputStream);
        } else {
            return createHSToNative(isolateInputStream);
        }
    }

    /**
     * Every override follows one pattern: enter the NativeObject's isolate, call the matching
     * static native method with the isolate thread id and the stream handle, turn a
     * ForeignException back into the original exception, and leave the isolate in finally. There
     * is no buffering here, so each call is a full round trip.
     */
    private static final class StartPoint extends NativeInputStream {

        /**
         * Decodes the Throwable carried by a ForeignException; EndPoint looks up the marshaller
         * for Throwable.class from the same PolyglotJNIConfig to encode it.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        StartPoint(NativeObject isolateInputStream) {
            super(isolateInputStream);
        }

        @Override
        public int available() throws IOException {
            // enter() must be paired with leave(); the try/finally keeps that pairing even when
            // available0 throws.
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                return available0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                // Wrapping the call in throw lets the compiler see that this branch never falls
                // through to the end of the method.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public void close() throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                close0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public void mark(int readlimit) {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                mark0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), readlimit);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public boolean markSupported() {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                return markSupported0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public int read() throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                // Returns the byte as 0 to 255, or -1 at end of stream, just as the far stream's
                // read() reports it.
                return read0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                // The caller's array b is handed over as is; the EndPoint side fills b from off
                // onward and returns the count, or -1 at end of stream, leaving other elements
                // untouched.
                return read0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), b, off, len);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public byte[] readAllBytes() throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                return readAllBytes0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public byte[] readNBytes(int len) throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                // len bounds the result; the array is shorter if the far stream ends first.
                return readNBytes0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), len);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public int readNBytes(byte[] b, int off, int len) throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                // Unlike read, the far side keeps reading until len bytes are read or the stream
                // ends, so a count below len means end of stream.
                return readNBytes0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), b, off, len);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public void reset() throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                reset0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public long skip(long n) throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                // skip may move fewer than n bytes and returns the far stream's count; skipNBytes
                // below instead throws EOFException when fewer than n bytes remain.
                return skip0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), n);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        @Override
        public void skipNBytes(long n) throws IOException {
            NativeIsolateThread isolateThread = isolateInputStream.getIsolate().enter();
            try {
                skipNBytes0(isolateThread.getIsolateThreadId(), isolateInputStream.getHandle(), n);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                isolateThread.leave();
            }
        }

        /**
         * Each native method is implemented by the EndPoint entry point whose CEntryPoint name is
         * the JNI-mangled name of this class and method; changing a name, a parameter list or the
         * class nesting breaks that binding.
         */
        private native static int available0(long isolateThreadId, long isolateHandle) throws IOException;

        private native static void close0(long isolateThreadId, long isolateHandle) throws IOException;

        private native static void mark0(long isolateThreadId, long isolateHandle, int readlimit);

        private native static boolean markSupported0(long isolateThreadId, long isolateHandle);

        /**
         * read0 is overloaded, so its JNI names carry the argument signature: __JJ for two longs
         * and __JJ_3BII for two longs, a byte array and two ints.
         */
        private native static int read0(long isolateThreadId, long isolateHandle) throws IOException;

        private native static int read0(long isolateThreadId, long isolateHandle, byte[] b, int off, int len) throws IOException;

        private native static byte[] readAllBytes0(long isolateThreadId, long isolateHandle) throws IOException;

        /**
         * readNBytes0 is overloaded the same way, giving the __JJI and __JJ_3BII suffixes on the
         * EndPoint side.
         */
        private native static byte[] readNBytes0(long isolateThreadId, long isolateHandle, int len) throws IOException;

        private native static int readNBytes0(long isolateThreadId, long isolateHandle, byte[] b, int off, int len) throws IOException;

        private native static void reset0(long isolateThreadId, long isolateHandle) throws IOException;

        private native static long skip0(long isolateThreadId, long isolateHandle, long n) throws IOException;

        private native static void skipNBytes0(long isolateThreadId, long isolateHandle, long n) throws IOException;
    }

    /**
     * C entry points that run inside the isolate owning the real stream. Each one opens a
     * JNIMethodScope named after the method, resolves the handle to an InputStream and calls it.
     * On any Throwable it marshals the Throwable into a ForeignException and throws that back
     * through JNI.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        /**
         * The name is the JNI symbol of StartPoint.available0, with '_00024' encoding the '$' of
         * the nested class. isolateThread selects the isolate thread the entry runs on, and
         * include leaves the entry out of the image unless PolyglotIsolateGuestFeatureEnabled
         * allows it.
         */
        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_available0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static int available(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            // try-with-resources closes the scope before the catch block runs, so the exception is
            // thrown through env after the scope has ended.
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::available", env)) {
                    // receiverHandle is the handle StartPoint read from its NativeObject;
                    // resolving it with InputStream.class yields the stream the calls act on.
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    int result = receiver.available();
                    return result;
            } catch (Throwable t) {
                // Catching Throwable means no exception or error leaves the entry point directly;
                // it is encoded with throwableMarshaller and raised in the caller through env.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return (int) 0;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_close0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static void close(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::close", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    receiver.close();
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_mark0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static void mark(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                int readlimit) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::mark", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    receiver.mark(readlimit);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_markSupported0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean markSupported(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::markSupported", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    boolean result = receiver.markSupported();
                    return result;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_read0__JJ",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static int read(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::read", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    int result = receiver.read();
                    return result;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return (int) 0;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_read0__JJ_3BII",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static int read(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                JNI.JByteArray b,
                int off,
                int len) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::read", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    // A fresh local buffer of len bytes. A negative len throws
                    // NegativeArraySizeException here, which the catch below forwards like any
                    // other failure; b is never read, so its old contents do not reach the stream.
                    byte[] bArray = new byte[len];

                    // Reading at offset 0 of the local buffer means off applies only to the
                    // caller's array.
                    int rb = receiver.read(bArray, 0, len);

                    // Example: off = 4, len = 10, and the far stream yields 6 bytes, so rb = 6 and
                    // bArray[0..6) lands in b[4..10). With rb = -1 at end of stream, or rb = 0,
                    // nothing is copied.
                    if (rb > 0) {
                        // Read into a local buffer, then copy the bytes read into the caller's array.
                        JNIUtil.arrayCopy(env, bArray, 0, b, off, rb);
                    }
                    // rb is returned unchanged, so -1 still means end of stream to the caller.
                    return rb;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return (int) 0;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_readAllBytes0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray readAllBytes(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            // The scope is declared outside the try so the catch block and the final return can
            // still use it after try-with-resources has closed it; the array travels back through
            // setObjectResult and getObjectResult rather than a direct return.
            JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::readAllBytes", env);
            try (__1) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    byte[] result = receiver.readAllBytes();
                    // createHSArray makes a caller-side array from result; an empty far stream
                    // yields an empty result, which is passed on the same way.
                    __1.setObjectResult(JNIUtil.createHSArray(env, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // On failure the stored result is a null pointer, which is what the final cast and
                // return then yield.
                __1.setObjectResult((JNI.JObject) WordFactory.nullPointer());
            }
            return (JNI.JByteArray) __1.getObjectResult();
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_readNBytes0__JJI",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray readNBytes(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                int len) {
            JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::readNBytes", env);
            try (__1) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    // readNBytes(len) reads until len bytes or end of stream, so result may be
                    // shorter than len; a negative len makes it throw IllegalArgumentException,
                    // which the catch forwards.
                    byte[] result = receiver.readNBytes(len);
                    __1.setObjectResult(JNIUtil.createHSArray(env, result));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                __1.setObjectResult((JNI.JObject) WordFactory.nullPointer());
            }
            return (JNI.JByteArray) __1.getObjectResult();
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_readNBytes0__JJ_3BII",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static int readNBytes(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                JNI.JByteArray b,
                int off,
                int len) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::readNBytes", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    // createArray builds bArray from the caller's whole array, so off and len
                    // index it the same way as b and the copy back needs no offset shift.
                    byte[] bArray = JNIUtil.createArray(env, b);
                    int result = receiver.readNBytes(bArray, off, len);
                    // Example: off = 2, len = 5, and only 3 bytes remain, so result = 3 and
                    // bArray[2..5) is written to b[2..5); a result of 0 copies nothing.
                    if (result > 0) {
                        // bArray is a local copy; write the bytes read back into the caller's array.
                        JNIUtil.arrayCopy(env, bArray, off, b, off, result);
                    }
                    return result;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return (int) 0;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_reset0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static void reset(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::reset", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    receiver.reset();
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_skip0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static long skip(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                long n) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::skip", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    // skip may return fewer than n, or 0 for a non-positive n on streams that keep
                    // InputStream's default rule; the count is passed back as is.
                    long result = receiver.skip(n);
                    return result;
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return (long) 0;
            }
        }

        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeInputStreamGen_00024StartPoint_skipNBytes0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static void skipNBytes(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle,
                long n) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope("NativeInputStreamGen::skipNBytes", env)) {
                    InputStream receiver = NativeObjectHandles.resolve(receiverHandle, InputStream.class);
                    // skipNBytes returns nothing; an EOFException for too few bytes is marshalled
                    // back like any other failure.
                    receiver.skipNBytes(n);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }
    }
}
