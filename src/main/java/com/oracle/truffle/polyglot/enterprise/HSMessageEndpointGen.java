/*
 * Forwards MessageEndpoint calls from native image code to an endpoint object in the host JVM over
 * JNI. StartPoint is the native-side proxy. sendBinary, sendPing and sendPong marshal their
 * ByteBuffer into a Java byte array, sendText converts its string into a host string, and
 * sendClose passes only the handle. Each then calls the matching static EndPoint method through
 * JNI method IDs cached in JNIData. EndPoint runs in the host JVM: it decodes any payload and
 * calls the same method on the host endpoint. Exceptions cross back wrapped in ForeignException
 * and are rethrown as the original type.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JValue;
import org.graalvm.jniutils.JNICalls.JNIMethod;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.io.MessageEndpoint;
import org.graalvm.word.WordFactory;

final class HSMessageEndpointGen {

    /**
     * handle is the JNI reference to the host endpoint; env is used for the JNI lookups only when
     * no JNIData is cached yet.
     */
    static HSMessageEndpoint createNativeToHS(JNIEnv env, JObject handle) {
        return new StartPoint(env, handle);
    }

    private static final class StartPoint extends HSMessageEndpoint {

        /**
         * Looked up from the same PolyglotJNIConfig as EndPoint's marshallers, so both sides agree
         * on the byte format of a ByteBuffer and of a throwable.
         */
        private static final BinaryMarshaller<ByteBuffer> byteBufferMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferMarshaller = config.lookupMarshaller(ByteBuffer.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        final JNIData jniMethods_;

        StartPoint(JNIEnv env, JObject handle) {
            super(env, handle);
            // The first constructed proxy resolves the JNI lookups; every later one reuses the
            // static cache, even when built with a different JNIEnv.
            JNIData lookupCache_ = JNIData.cache_;
            if (lookupCache_ == null) {
                JNIData.cache_ = lookupCache_ = new JNIData(env);
            }
            this.jniMethods_ = lookupCache_;
        }

        @Override
        public void sendBinary(ByteBuffer data) throws IOException {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                // Small payloads are written into this 256-byte stack buffer; for example, a
                // 1000-byte payload instead gets a 1000-byte malloc that the finally block frees.
                CCharPointer buffer_ = StackValue.get(256);
                JByteArray array0 = null;
                int size0 = byteBufferMarshaller.inferSize(data);
                CCharPointer buffer0 = buffer_;
                CCharPointer tmpBuffer0_ = WordFactory.nullPointer();
                int bufferSize0_ = 256;
                // Only strictly larger payloads allocate, so a payload of exactly 256 bytes still
                // fits the stack buffer.
                if (size0 > bufferSize0_) {
                    buffer0 = tmpBuffer0_ = (CCharPointer) UnmanagedMemory.malloc(size0);
                    bufferSize0_ = size0;
                }
                try (BinaryOutput.CCharPointerBinaryOutput binaryOutput = BinaryOutput.create(buffer0, bufferSize0_, false)) {
                    byteBufferMarshaller.write(binaryOutput, data);
                    // The Java array length is the bytes written, taken from getPosition, and the
                    // data is copied from binaryOutput.getAddress() into the new array.
                    int actualSize0_ = binaryOutput.getPosition();
                    array0 = JNIUtil.NewByteArray(env_, actualSize0_);
                    JNIUtil.SetByteArrayRegion(env_, array0, 0, actualSize0_, binaryOutput.getAddress());
                } finally {
                    // Frees only malloc'd memory, and does so even if marshalling or array
                    // creation throws.
                    if (tmpBuffer0_.isNonNull()) {
                        UnmanagedMemory.free(tmpBuffer0_);
                    }
                }
                JValue args_ = StackValue.get(2, JValue.class);
                // getHandle() refers to the host MessageEndpoint and becomes the receiver argument
                // of EndPoint.sendBinary.
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(array0);
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.sendBinaryMethod, args_);
            } catch (ForeignException e) {
                // An IOException thrown by the host endpoint comes back as a ForeignException and
                // is rethrown here as the original type, which is how the declared IOException
                // reaches callers.
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void sendClose() throws IOException {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                JValue args_ = StackValue.get(1, JValue.class);
                // sendClose carries no payload, so only the handle is passed and no buffer is
                // needed.
                args_.addressOf(0).setJObject(getHandle());
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.sendCloseMethod, args_);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void sendPing(ByteBuffer data) throws IOException {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                CCharPointer buffer_ = StackValue.get(256);
                JByteArray array0 = null;
                // Uses the same marshalling steps as sendBinary; only the target method ID
                // differs.
                int size0 = byteBufferMarshaller.inferSize(data);
                CCharPointer buffer0 = buffer_;
                CCharPointer tmpBuffer0_ = WordFactory.nullPointer();
                int bufferSize0_ = 256;
                if (size0 > bufferSize0_) {
                    buffer0 = tmpBuffer0_ = (CCharPointer) UnmanagedMemory.malloc(size0);
                    bufferSize0_ = size0;
                }
                try (BinaryOutput.CCharPointerBinaryOutput binaryOutput = BinaryOutput.create(buffer0, bufferSize0_, false)) {
                    byteBufferMarshaller.write(binaryOutput, data);
                    int actualSize0_ = binaryOutput.getPosition();
                    array0 = JNIUtil.NewByteArray(env_, actualSize0_);
                    JNIUtil.SetByteArrayRegion(env_, array0, 0, actualSize0_, binaryOutput.getAddress());
                } finally {
                    if (tmpBuffer0_.isNonNull()) {
                        UnmanagedMemory.free(tmpBuffer0_);
                    }
                }
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(array0);
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.sendPingMethod, args_);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void sendPong(ByteBuffer data) throws IOException {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                CCharPointer buffer_ = StackValue.get(256);
                JByteArray array0 = null;
                // Same buffering as sendPing: the stack buffer up to 256 bytes, malloc above, then
                // a Java byte array of the written length.
                int size0 = byteBufferMarshaller.inferSize(data);
                CCharPointer buffer0 = buffer_;
                CCharPointer tmpBuffer0_ = WordFactory.nullPointer();
                int bufferSize0_ = 256;
                if (size0 > bufferSize0_) {
                    buffer0 = tmpBuffer0_ = (CCharPointer) UnmanagedMemory.malloc(size0);
                    bufferSize0_ = size0;
                }
                try (BinaryOutput.CCharPointerBinaryOutput binaryOutput = BinaryOutput.create(buffer0, bufferSize0_, false)) {
                    byteBufferMarshaller.write(binaryOutput, data);
                    int actualSize0_ = binaryOutput.getPosition();
                    array0 = JNIUtil.NewByteArray(env_, actualSize0_);
                    JNIUtil.SetByteArrayRegion(env_, array0, 0, actualSize0_, binaryOutput.getAddress());
                } finally {
                    if (tmpBuffer0_.isNonNull()) {
                        UnmanagedMemory.free(tmpBuffer0_);
                    }
                }
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                args_.addressOf(1).setJObject(array0);
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.sendPongMethod, args_);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void sendText(String text) throws IOException {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                JValue args_ = StackValue.get(2, JValue.class);
                args_.addressOf(0).setJObject(getHandle());
                // createHSString turns the native String into a host string reference, so text
                // needs no marshaller or buffer.
                args_.addressOf(1).setJObject(JNIUtil.createHSString(env_, text));
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.sendTextMethod, args_);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Holds the EndPoint class reference and one static method ID per send method, resolved
         * once and shared by every proxy.
         */
        static final class JNIData {

            static JNIData cache_;

            final JClass endPointClass;
            final JNIMethod sendBinaryMethod;
            final JNIMethod sendCloseMethod;
            final JNIMethod sendPingMethod;
            final JNIMethod sendPongMethod;
            final JNIMethod sendTextMethod;

            JNIData(JNIEnv env_) {
                endPointClass = JNIClassCache.lookupClass(env_, EndPoint.class);
                // The descriptors take MessageEndpoint as the first parameter and byte[] or String
                // as the second; they must match the static EndPoint signatures, or the lookup
                // fails.
                sendBinaryMethod = JNIMethod.findMethod(env_, endPointClass, true, "sendBinary", "(Lorg/graalvm/polyglot/io/MessageEndpoint;[B)V");
                sendCloseMethod = JNIMethod.findMethod(env_, endPointClass, true, "sendClose", "(Lorg/graalvm/polyglot/io/MessageEndpoint;)V");
                sendPingMethod = JNIMethod.findMethod(env_, endPointClass, true, "sendPing", "(Lorg/graalvm/polyglot/io/MessageEndpoint;[B)V");
                sendPongMethod = JNIMethod.findMethod(env_, endPointClass, true, "sendPong", "(Lorg/graalvm/polyglot/io/MessageEndpoint;[B)V");
                sendTextMethod = JNIMethod.findMethod(env_, endPointClass, true, "sendText", "(Lorg/graalvm/polyglot/io/MessageEndpoint;Ljava/lang/String;)V");
            }
        }
    }

    /**
     * Static entry points the host JVM runs when StartPoint calls over JNI; each hands the call to
     * the host endpoint passed as arg0.
     */
    private static class EndPoint {

        private static final BinaryMarshaller<ByteBuffer> byteBufferMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferMarshaller = config.lookupMarshaller(ByteBuffer.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void sendBinary(MessageEndpoint arg0, byte[] arg1) {
            try {
                MessageEndpoint receiver_ = arg0;
                byte[] array0 = arg1;
                ByteBuffer value1_ = null;
                // Decodes the bytes written by StartPoint back into a ByteBuffer before calling
                // the host endpoint.
                BinaryInput binaryInput = BinaryInput.create(array0);
                value1_ = (ByteBuffer) byteBufferMarshaller.read(binaryInput);
                receiver_.sendBinary(value1_);
            } catch (Throwable t) {
                // Any Throwable, including an IOException from the host endpoint, is marshalled
                // into a ForeignException, which StartPoint turns back into the original
                // exception.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void sendClose(MessageEndpoint arg0) {
            try {
                MessageEndpoint receiver_ = arg0;
                // Needs no decoding, because only the receiver handle is passed.
                receiver_.sendClose();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void sendPing(MessageEndpoint arg0, byte[] arg1) {
            try {
                MessageEndpoint receiver_ = arg0;
                byte[] array0 = arg1;
                ByteBuffer value1_ = null;
                BinaryInput binaryInput = BinaryInput.create(array0);
                // Decoded the same way as in sendBinary, then passed to the host endpoint's
                // sendPing.
                value1_ = (ByteBuffer) byteBufferMarshaller.read(binaryInput);
                receiver_.sendPing(value1_);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void sendPong(MessageEndpoint arg0, byte[] arg1) {
            try {
                MessageEndpoint receiver_ = arg0;
                byte[] array0 = arg1;
                ByteBuffer value1_ = null;
                BinaryInput binaryInput = BinaryInput.create(array0);
                // Decoded the same way as in sendBinary, then passed to the host endpoint's
                // sendPong.
                value1_ = (ByteBuffer) byteBufferMarshaller.read(binaryInput);
                receiver_.sendPong(value1_);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void sendText(MessageEndpoint arg0, String arg1) {
            try {
                MessageEndpoint receiver_ = arg0;
                String value0_ = arg1;
                // The string arrives as a host string, so it is passed on without decoding.
                receiver_.sendText(value0_);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
