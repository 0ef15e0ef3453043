/*
 * Forwards Reader calls across an isolate boundary to a Reader that lives in another isolate.
 * StartPoint is the caller-side Reader: each call enters the target isolate, passes the isolate
 * thread id and the remote handle to a native method, returns that method's result and leaves the
 * isolate in a finally block. EndPoint supplies those native methods as C entry points named by
 * JNI mangling; each one resolves the handle to the real Reader and calls it. Remote failures
 * travel back as ForeignException and are rethrown by StartPoint as the original exception. Bulk
 * reads copy characters into a local buffer and then back into the caller's array.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.Reader;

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
 * Holds only static factories and the two nested sides; every factory builds the same StartPoint
 * over the given NativeObject.
 */
final class NativeReaderGen {

    static NativeReader createHSToNative(NativeObject isolateReader) {
        return new StartPoint(isolateReader);
    }

    static NativeReader createNativeToNative(NativeObject isolateReader) {
        return new StartPoint(isolateReader);
    }

    static NativeReader create(NativeObject isolateReader) {
        // Either branch of the inImageCode() test produces a StartPoint over the same object, so
        // the result does not depend on which one runs.
        return ImageInfo.inImageCode() ? createNativeToNative(isolateReader) : createHSToNative(isolateReader);
    }

    private static final class StartPoint extends NativeReader {

        /**
         * Created once per class and shared by all calls; it decodes the original throwable out of
         * a ForeignException.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        StartPoint(NativeObject isolateReader) {
            super(isolateReader);
        }

        @Override
        public void close() throws IOException {
            // Entering yields the thread id that each native call needs first; the finally block
            // always leaves the isolate, even when the remote close throws.
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                close0(threadScope.getIsolateThreadId(), isolateReader.getHandle());
            } catch (ForeignException e) {
                // throwOriginalException rebuilds the exception raised by the real Reader and
                // throws it, so a remote IOException reaches the caller as that IOException.
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public void mark(int readAheadLimit) throws IOException {
            // A mark and a later reset are separate remote calls, so the position they refer to is
            // kept by the real Reader, not by this proxy.
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                mark0(threadScope.getIsolateThreadId(), isolateReader.getHandle(), readAheadLimit);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public boolean markSupported() {
            // Even this query crosses into the isolate, so the answer always comes from the real
            // Reader.
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                return markSupported0(threadScope.getIsolateThreadId(), isolateReader.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public int read() throws IOException {
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                // Returns the remote read() result unchanged: a char code from 0 to 65535, or -1
                // at end of stream.
                return read0(threadScope.getIsolateThreadId(), isolateReader.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public int read(char[] cbuf, int off, int len) throws IOException {
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                // cbuf is handed across whole together with off and len; EndPoint writes the
                // characters it reads back into cbuf starting at off and returns the count or -1.
                return read0(threadScope.getIsolateThreadId(), isolateReader.getHandle(), cbuf, off, len);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public boolean ready() throws IOException {
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                return ready0(threadScope.getIsolateThreadId(), isolateReader.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public void reset() throws IOException {
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                reset0(threadScope.getIsolateThreadId(), isolateReader.getHandle());
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        @Override
        public long skip(long n) throws IOException {
            NativeIsolateThread threadScope = isolateReader.getIsolate().enter();
            try {
                // n is passed as given, and the return value is the count the remote Reader
                // reports as skipped.
                return skip0(threadScope.getIsolateThreadId(), isolateReader.getHandle(), n);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            } finally {
                threadScope.leave();
            }
        }

        /**
         * The body is the EndPoint entry point named Java_..._00024StartPoint_close0, where _00024
         * encodes the '$' in the nested class's binary name.
         */
        private static native void close0(long isolateThreadId, long handle) throws IOException;

        private static native void mark0(long isolateThreadId, long handle, int readAheadLimit) throws IOException;

        private static native boolean markSupported0(long isolateThreadId, long handle);

        /**
         * read0 is overloaded, so JNI uses suffixed names: __JJ selects this form and __JJ_3CII
         * the (long, long, char[], int, int) form.
         */
        private static native int read0(long isolateThreadId, long handle) throws IOException;

        private static native int read0(long isolateThreadId, long handle, char[] cbuf, int off, int len) throws IOException;

        private static native boolean ready0(long isolateThreadId, long handle) throws IOException;

        private static native void reset0(long isolateThreadId, long handle) throws IOException;

        private static native long skip0(long isolateThreadId, long handle, long n) throws IOException;
    }

    /**
     * Runs inside the target isolate. Every entry point opens a JNIMethodScope named after the
     * operation, resolves the handle to the real Reader and calls it; any Throwable, including a
     * failed handle lookup, is wrapped in a ForeignException and raised through JNI for the
     * caller.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        /**
         * The include class gates whether the entry point is built into the image; isolateId
         * receives StartPoint's isolate thread id and sets the thread context the body runs in,
         * and jniClass is not read.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_close0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void close(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            // try-with-resources closes the scope before the catch runs, so any exception is
            // forwarded after the scope has ended.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::close", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                instance.close();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_mark0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void mark(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle, int readAheadLimit) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::mark", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                // readAheadLimit is passed through unchanged; a Reader without mark support throws
                // here, and that exception is forwarded to the caller.
                instance.mark(readAheadLimit);
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_markSupported0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static boolean markSupported(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::markSupported", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                // The value is returned from inside the try, so the scope still closes before the
                // boolean reaches the caller.
                return instance.markSupported();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_read0__JJ", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static int read(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::read", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                return instance.read();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_read0__JJ_3CII", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static int read(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JCharArray cbuf, int off, int len) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::read", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                // Reads into a fresh local buffer of len chars; a negative len throws
                // NegativeArraySizeException here, and the catch forwards it.
                char[] localCbufArray = new char[len];
                int result = instance.read(localCbufArray, 0, len);
                // Copying happens only when characters were read, since -1 at end of stream or 0
                // has nothing to copy. With len=10 and a result of 6, localCbufArray[0..5] go to
                // cbuf[off..off+5] and the last four chars of the caller's slice keep their old
                // values.
                if (result > 0) {
                    JNIUtil.arrayCopy(env, localCbufArray, 0, cbuf, off, result);
                }
                // The count, or -1, is returned as the remote Reader gave it; StartPoint hands it
                // straight to its own caller.
                return result;
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
                return 0;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_ready0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static boolean ready(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::ready", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                // ready() only reports whether a read would not block; a false result does not
                // mean the stream has ended.
                return instance.ready();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_reset0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static void reset(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::reset", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                instance.reset();
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeReaderGen_00024StartPoint_skip0", include = PolyglotIsolateGuestFeatureEnabled.class)
        @SuppressWarnings("unused")
        static long skip(JNI.JNIEnv env, JNI.JClass jniClass, @CEntryPoint.IsolateThreadContext long isolateId, long handle, long n) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeReaderGen::skip", env)) {
                Reader instance = NativeObjectHandles.resolve(handle, Reader.class);
                // Returns the count from the real Reader; a negative n makes the usual Reader.skip
                // throw IllegalArgumentException, which is forwarded like other errors.
                return instance.skip(n);
            } catch (Throwable throwable) {
                ForeignException.forThrowable(throwable, throwableMarshaller).throwUsingJNI(env);
                return 0L;
            }
        }
    }
}
