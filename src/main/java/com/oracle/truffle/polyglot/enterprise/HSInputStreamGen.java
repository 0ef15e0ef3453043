/*
 * Bridges an InputStream across JNI. StartPoint is the caller-side InputStream and turns every
 * call into a static JNI call on the matching EndPoint method, passing the host stream handle as
 * first argument. EndPoint runs the real InputStream method and wraps any Throwable in a
 * ForeignException, which StartPoint catches and turns back into the original exception through
 * the shared Throwable marshaller. Array reads go through a fresh JNI byte array filled from index
 * 0 and then copied into the caller's buffer. Class and method IDs are resolved into a static
 * JNIData cache by the first StartPoint.
 */
package com.oracle.truffle.polyglot.enterprise;

import static org.graalvm.jniutils.JNICalls.JNIMethod.findMethod;

import java.io.IOException;
import java.io.InputStream;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JValue;
import org.graalvm.jniutils.JNICalls.JNIMethod;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativeimage.StackValue;

final class HSInputStreamGen {

    /**
     * The env is used only when the method cache is still empty; each call later fetches its own
     * env.
     */
    static HSInputStream createNativeToHS(HSPolyglotObject hostInputStream, JNI.JNIEnv env) {
        return new StartPoint(hostInputStream, env);
    }

    /**
     * Forwards every {@code InputStream} call to the static {@link EndPoint} methods over JNI,
     * passing the handle of the host stream as the first argument.
     */
    private static final class StartPoint extends HSInputStream {

        /**
         * Decodes the exception carried by a ForeignException back into a Throwable; EndPoint
         * encodes with a marshaller looked up the same way, so both sides agree on the format.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        /**
         * Shared cache holding the EndPoint class and the method IDs used by every call below.
         */
        final JNIData jniMethods;

        static final class JNIData {
            /**
             * Filled by the first StartPoint constructor and reused by all later instances.
             */
            static JNIData cache;

            final JClass endPointClass;
            final JNIMethod availableMethod;
            final JNIMethod closeMethod;
            final JNIMethod markMethod;
            final JNIMethod markSupportedMethod;
            final JNIMethod readSingleByteMethod;
            final JNIMethod readArrayMethod;
            final JNIMethod readAllBytesMethod;
            final JNIMethod readNBytesCountMethod;
            final JNIMethod readNBytesArrayMethod;
            final JNIMethod resetMethod;
            final JNIMethod skipMethod;
            final JNIMethod skipNBytesMethod;

            JNIData(JNIEnv env) {
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                availableMethod = findMethod(env, endPointClass, true, "available", "(Ljava/io/InputStream;)I");
                closeMethod = findMethod(env, endPointClass, true, "close", "(Ljava/io/InputStream;)V");
                markMethod = findMethod(env, endPointClass, true, "mark", "(Ljava/io/InputStream;I)V");
                markSupportedMethod = findMethod(env, endPointClass, true, "markSupported", "(Ljava/io/InputStream;)Z");
                readSingleByteMethod = findMethod(env, endPointClass, true, "read", "(Ljava/io/InputStream;)I");
                readArrayMethod = findMethod(env, endPointClass, true, "read", "(Ljava/io/InputStream;[BII)I");
                readAllBytesMethod = findMethod(env, endPointClass, true, "readAllBytes", "(Ljava/io/InputStream;)[B");
                readNBytesCountMethod = findMethod(env, endPointClass, true, "readNBytes", "(Ljava/io/InputStream;I)[B");
                readNBytesArrayMethod = findMethod(env, endPointClass, true, "readNBytes", "(Ljava/io/InputStream;[BII)I");
                resetMethod = findMethod(env, endPointClass, true, "reset", "(Ljava/io/InputStream;)V");
                skipMethod = findMethod(env, endPointClass, true, "skip", "(Ljava/io/InputStream;J)J");
                skipNBytesMethod = findMethod(env, endPointClass, true, "skipNBytes", "(Ljava/io/InputStream;J)V");
            }
        }

        StartPoint(HSPolyglotObject hostInputStream, JNIEnv env) {
            super(hostInputStream);
            // Reads the static cache into a local so the null check and the stored value refer to
            // the same object.
            JNIData jniData = JNIData.cache;
            if (jniData == null) {
                jniData = JNIData.cache = new JNIData(env);
            }
            this.jniMethods = jniData;
        }

        @Override
        public int available() throws IOException {
            try {
                // A JNIEnv is valid only on its own thread, so each call takes the env of the
                // current JNI method scope instead of keeping one from construction.
                JNIEnv env = JNIMethodScope.env();
                // The argument block is allocated on the native stack with one JValue slot per
                // parameter; slot 0 always holds the host stream handle.
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                return ForeignException.getJNICalls().callStaticInt(env, jniMethods.endPointClass, jniMethods.availableMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                // throwOriginalException decodes the host exception with the marshaller, so e.g.
                // an IOException thrown by the host stream reaches the caller as that IOException.
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void close() throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.closeMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void mark(int readLimit) {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(2, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // readLimit goes into slot 1 as an int, matching the (Ljava/io/InputStream;I)V
                // descriptor.
                jniArguments.addressOf(1).setInt(readLimit);
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.markMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean markSupported() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                return ForeignException.getJNICalls().callStaticBoolean(env, jniMethods.endPointClass, jniMethods.markSupportedMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public int read() throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // The host result comes back as is: a byte value from 0 to 255, or -1 at end of
                // stream.
                return ForeignException.getJNICalls().callStaticInt(env, jniMethods.endPointClass, jniMethods.readSingleByteMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                // The temporary array holds len bytes and the host fills it from index 0; e.g. off
                // = 10, len = 100 and a result of 40 copies jArray[0..39] into b[10..49].
                JByteArray jArray = JNIUtil.NewByteArray(env, len);
                JValue jniArguments = StackValue.get(4, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                jniArguments.addressOf(1).setJObject(jArray);
                jniArguments.addressOf(2).setInt(0);
                jniArguments.addressOf(3).setInt(len);
                int read = ForeignException.getJNICalls().callStaticInt(env, jniMethods.endPointClass, jniMethods.readArrayMethod, jniArguments);
                // A result of -1 at end of stream, or 0, copies nothing and is returned unchanged.
                if (read > 0) {
                    JNIUtil.arrayCopy(env, jArray, 0, b, off, read);
                }
                return read;
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public byte[] readAllBytes() throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // The returned JNI array is copied into a new Java byte[] by createArray.
                JByteArray jArray = (JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods.endPointClass, jniMethods.readAllBytesMethod, jniArguments);
                return JNIUtil.createArray(env, jArray);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public byte[] readNBytes(int len) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(2, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // len is the maximum count; the host returns an array holding only the bytes
                // actually read.
                jniArguments.addressOf(1).setInt(len);
                JByteArray jArray = (JByteArray) ForeignException.getJNICalls().callStaticJObject(env, jniMethods.endPointClass, jniMethods.readNBytesCountMethod, jniArguments);
                return JNIUtil.createArray(env, jArray);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public int readNBytes(byte[] b, int off, int len) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(4, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // Same copy scheme as read(byte[], int, int); the host readNBytes returns 0 rather
                // than -1 at end of stream, and the read > 0 test skips the copy then.
                JByteArray jArray = JNIUtil.NewByteArray(env, len);
                jniArguments.addressOf(1).setJObject(jArray);
                jniArguments.addressOf(2).setInt(0);
                jniArguments.addressOf(3).setInt(len);
                int read = ForeignException.getJNICalls().callStaticInt(env, jniMethods.endPointClass, jniMethods.readNBytesArrayMethod, jniArguments);
                if (read > 0) {
                    JNIUtil.arrayCopy(env, jArray, 0, b, off, read);
                }
                return read;
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void reset() throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(1, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.resetMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public long skip(long n) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(2, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                // n travels as a long in slot 1; the host skip result is returned unchanged and
                // may be smaller than n.
                jniArguments.addressOf(1).setLong(n);
                return ForeignException.getJNICalls().callStaticLong(env, jniMethods.endPointClass, jniMethods.skipMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void skipNBytes(long n) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue jniArguments = StackValue.get(2, JValue.class);
                jniArguments.addressOf(0).setJObject(hostInputStream.getHandle());
                jniArguments.addressOf(1).setLong(n);
                // Returns nothing; an EOFException from the host when fewer than n bytes remain
                // comes back through the catch below.
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.skipNBytesMethod, jniArguments);
            } catch (ForeignException inputStreamException) {
                throw inputStreamException.throwOriginalException(throwableMarshaller);
            }
        }
    }

    /**
     * Static targets of the JNI calls above; each receives the InputStream passed as the handle
     * argument and forwards the call directly to it.
     */
    private static class EndPoint {

        /**
         * Same marshaller lookup as StartPoint, so the Throwable encoded here can be decoded on
         * the other side.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        @JNIEntryPoint
        static int available(InputStream inputStream) {
            try {
                return inputStream.available();
            } catch (Throwable t) {
                // Every Throwable, Errors included, is encoded and thrown back across JNI as a
                // ForeignException, where StartPoint's catch rethrows the original.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void close(InputStream inputStream) {
            try {
                inputStream.close();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void mark(InputStream inputStream, int readLimit) {
            try {
                inputStream.mark(readLimit);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean markSupported(InputStream inputStream) {
            try {
                return inputStream.markSupported();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int read(InputStream inputStream) {
            try {
                return inputStream.read();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int read(InputStream inputStream, byte[] b, int off, int len) {
            try {
                // b is the fresh array from StartPoint and off is always 0, so the host fills it
                // from the start.
                return inputStream.read(b, off, len);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static byte[] readAllBytes(InputStream inputStream) {
            try {
                return inputStream.readAllBytes();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static byte[] readNBytes(InputStream inputStream, int len) {
            try {
                return inputStream.readNBytes(len);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int readNBytes(InputStream inputStream, byte[] b, int off, int len) {
            try {
                return inputStream.readNBytes(b, off, len);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void reset(InputStream inputStream) {
            try {
                inputStream.reset();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static long skip(InputStream inputStream, long n) {
            try {
                return inputStream.skip(n);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void skipNBytes(InputStream inputStream, long n) {
            try {
                inputStream.skipNBytes(n);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
