/*
 * Bridges MessageEndpoint calls from one side of an isolate boundary to an endpoint object living
 * in a native isolate, over JNI. StartPoint, created with an isolate and an object handle, enters
 * the isolate, marshals any ByteBuffer argument into a byte array, and calls a static native
 * method. EndPoint holds C entry points whose exported names are the JNI names of those native
 * methods, so each call arrives there inside the target isolate; it resolves the handle to the
 * real MessageEndpoint, unmarshals the data and forwards the call. A Throwable on the receiving
 * side is marshalled and thrown through JNI, and StartPoint rebuilds it with the same Throwable
 * marshaller.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.graalvm.jniutils.JNI;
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
import org.graalvm.polyglot.io.MessageEndpoint;

final class NativeMessageEndpointGen {

    static NativeMessageEndpoint createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeMessageEndpoint createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Chooses by ImageInfo.inImageCode(): inside native image code createNativeToNative is used,
     * otherwise createHSToNative; both currently build the same StartPoint from the given isolate
     * and handle.
     */
    static NativeMessageEndpoint create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    private static final class StartPoint extends NativeMessageEndpoint {

        /**
         * Looked up once from PolyglotJNIConfig when the class initializes and shared by every
         * send method; the receiving EndPoint looks up the same pair, so both sides agree on the
         * byte format.
         */
        private static final BinaryMarshaller<ByteBuffer> byteBufferMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferMarshaller = config.lookupMarshaller(ByteBuffer.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @Override
        public void sendBinary(ByteBuffer data) throws IOException {
            // Entering yields the isolate thread id the native call needs; the leave in finally
            // keeps enter and leave paired even when the call throws.
            NativeIsolateThread env = getIsolate().enter();
            try {
                // The output is sized with inferSize so the marshalled ByteBuffer fits the array,
                // and the whole array is handed to sendBinary0 for EndPoint.sendBinary to read
                // back.
                BinaryOutput.ByteArrayBinaryOutput output = BinaryOutput.ByteArrayBinaryOutput.create(byteBufferMarshaller.inferSize(data));
                byteBufferMarshaller.write(output, data);
                sendBinary0(env.getIsolateThreadId(), getHandle(), output.getArray());
            } catch (ForeignException fe) {
                // A ForeignException carries the marshalled throwable from the target isolate;
                // throwOriginalException decodes it with throwableMarshaller so the caller sees
                // the original exception, such as an IOException from the target endpoint, rather
                // than the wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        @Override
        public void sendClose() throws IOException {
            NativeIsolateThread env = getIsolate().enter();
            try {
                // Close carries no payload, so nothing is marshalled; only the thread id and
                // handle cross the boundary.
                sendClose0(env.getIsolateThreadId(), getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        @Override
        public void sendPing(ByteBuffer data) throws IOException {
            NativeIsolateThread env = getIsolate().enter();
            try {
                // Same marshalling path as sendBinary, with the bytes delivered to
                // EndPoint.sendPing.
                BinaryOutput.ByteArrayBinaryOutput output = BinaryOutput.ByteArrayBinaryOutput.create(byteBufferMarshaller.inferSize(data));
                byteBufferMarshaller.write(output, data);
                sendPing0(env.getIsolateThreadId(), getHandle(), output.getArray());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        @Override
        public void sendPong(ByteBuffer data) throws IOException {
            NativeIsolateThread env = getIsolate().enter();
            try {
                // Same marshalling path as sendBinary, with the bytes delivered to
                // EndPoint.sendPong.
                BinaryOutput.ByteArrayBinaryOutput output = BinaryOutput.ByteArrayBinaryOutput.create(byteBufferMarshaller.inferSize(data));
                byteBufferMarshaller.write(output, data);
                sendPong0(env.getIsolateThreadId(), getHandle(), output.getArray());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        @Override
        public void sendText(java.lang.String text) throws IOException {
            NativeIsolateThread env = getIsolate().enter();
            try {
                // The String is passed as a JNI string without a marshaller; EndPoint.sendText
                // turns it back into a Java String with JNIUtil.createString.
                sendText0(env.getIsolateThreadId(), getHandle(), text);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        /**
         * Each native method is linked by its JNI name to the CEntryPoint of the same name in
         * EndPoint; selfHandle is the value from getHandle and names the endpoint object
         * registered in the target isolate.
         */
        private static native void sendBinary0(long isolateThread, long selfHandle, byte[] data) throws IOException;

        private static native void sendClose0(long isolateThread, long selfHandle) throws IOException;

        private static native void sendPing0(long isolateThread, long selfHandle, byte[] data) throws IOException;

        private static native void sendPong0(long isolateThread, long selfHandle, byte[] data) throws IOException;

        private static native void sendText0(long isolateThread, long selfHandle, java.lang.String text) throws IOException;

    }

    /**
     * Receiving side: its methods run inside the target isolate, on the isolate thread named by
     * the isolateThread parameter, and are only included when PolyglotIsolateGuestFeatureEnabled
     * applies.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<ByteBuffer> byteBufferMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferMarshaller = config.lookupMarshaller(ByteBuffer.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * The exported name is the JNI name of StartPoint.sendBinary0, with _00024 standing for
         * the $ of the nested class, which is how the native call in StartPoint reaches this
         * method.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeMessageEndpointGen_00024StartPoint_sendBinary0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static void sendBinary(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle,
                        JNI.JByteArray data) {
            // The scope is opened on the JNI env and closed by try-with-resources before the catch
            // runs.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeMessageEndpointGen::sendBinary", env)) {
                MessageEndpoint impl = NativeObjectHandles.resolve(selfHandle, MessageEndpoint.class);
                // A 256-byte stack buffer serves small payloads: an array of 100 bytes is copied
                // into it, while one of 1000 bytes gets a malloc'd buffer of exactly 1000 bytes.
                CCharPointer nativeBuffer = StackValue.get(256);
                int inputSize = JNIUtil.GetArrayLength(env, data);
                CCharPointer inputBuffer = inputSize <= 256 ? nativeBuffer : UnmanagedMemory.malloc(inputSize);
                try {
                    // The Java array is copied into native memory so the marshaller can read it
                    // through a CCharPointer.
                    JNIUtil.GetByteArrayRegion(env, data, 0, inputSize, inputBuffer);
                    BinaryInput input = BinaryInput.create(inputBuffer, inputSize);
                    ByteBuffer demarshalledData = byteBufferMarshaller.read(input);
                    impl.sendBinary(demarshalledData);
                } finally {
                    // Only a malloc'd buffer is freed; the stack buffer is released when the
                    // method returns and must not be passed to free.
                    if (inputBuffer != nativeBuffer) {
                        UnmanagedMemory.free(inputBuffer);
                    }
                }
            } catch (Throwable t) {
                // Any throwable, including one from the endpoint itself, is marshalled and left as
                // a pending JNI exception, which StartPoint receives as a ForeignException.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeMessageEndpointGen_00024StartPoint_sendClose0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static void sendClose(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeMessageEndpointGen::sendClose", env)) {
                // Close has no payload, so the handle is resolved and the call forwarded directly.
                MessageEndpoint impl = NativeObjectHandles.resolve(selfHandle, MessageEndpoint.class);
                impl.sendClose();
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeMessageEndpointGen_00024StartPoint_sendPing0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static void sendPing(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle,
                        JNI.JByteArray data) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeMessageEndpointGen::sendPing", env)) {
                MessageEndpoint impl = NativeObjectHandles.resolve(selfHandle, MessageEndpoint.class);
                // Same stack-or-malloc buffering as sendBinary, with the result forwarded to
                // sendPing.
                CCharPointer nativeBuffer = StackValue.get(256);
                int inputSize = JNIUtil.GetArrayLength(env, data);
                CCharPointer inputBuffer = inputSize <= 256 ? nativeBuffer : UnmanagedMemory.malloc(inputSize);
                try {
                    JNIUtil.GetByteArrayRegion(env, data, 0, inputSize, inputBuffer);
                    BinaryInput input = BinaryInput.create(inputBuffer, inputSize);
                    ByteBuffer demarshalledData = byteBufferMarshaller.read(input);
                    impl.sendPing(demarshalledData);
                } finally {
                    if (inputBuffer != nativeBuffer) {
                        UnmanagedMemory.free(inputBuffer);
                    }
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeMessageEndpointGen_00024StartPoint_sendPong0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static void sendPong(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle,
                        JNI.JByteArray data) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeMessageEndpointGen::sendPong", env)) {
                MessageEndpoint impl = NativeObjectHandles.resolve(selfHandle, MessageEndpoint.class);
                // Same stack-or-malloc buffering as sendBinary, with the result forwarded to
                // sendPong.
                CCharPointer nativeBuffer = StackValue.get(256);
                int inputSize = JNIUtil.GetArrayLength(env, data);
                CCharPointer inputBuffer = inputSize <= 256 ? nativeBuffer : UnmanagedMemory.malloc(inputSize);
                try {
                    JNIUtil.GetByteArrayRegion(env, data, 0, inputSize, inputBuffer);
                    BinaryInput input = BinaryInput.create(inputBuffer, inputSize);
                    ByteBuffer demarshalledData = byteBufferMarshaller.read(input);
                    impl.sendPong(demarshalledData);
                } finally {
                    if (inputBuffer != nativeBuffer) {
                        UnmanagedMemory.free(inputBuffer);
                    }
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeMessageEndpointGen_00024StartPoint_sendText0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static void sendText(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle,
                        JNI.JString text) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeMessageEndpointGen::sendText", env)) {
                MessageEndpoint impl = NativeObjectHandles.resolve(selfHandle, MessageEndpoint.class);
                // The JNI string is turned into a Java String inside this isolate before the
                // endpoint sees it.
                impl.sendText(JNIUtil.createString(env, text));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }

    }
}
