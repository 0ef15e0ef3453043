/*
 * Lets code in one isolate call an option validator that lives in another. StartPoint.accept
 * serializes the value with the Object marshaller qualified by PolyglotJNIConfig.OptionValue,
 * enters the isolate, and passes the bytes with the handle. EndPoint.accept copies the bytes into
 * native memory, decodes the value, resolves the handle to the real Consumer, and calls it.
 * Nothing is returned. A validation failure travels back as an exception and is rethrown on the
 * calling side.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Consumer;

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

final class NativeOptionValidatorGen {

    static NativeOptionValidator createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeOptionValidator createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Both branches build the same StartPoint, whether or not the code runs inside a native image.
     */
    static NativeOptionValidator create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    private static final class StartPoint extends NativeOptionValidator {

        private static final BinaryMarshaller<Object> objectWithOptionValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // The marshaller is chosen by the Object type together with the OptionValue qualifier,
            // and EndPoint makes the identical lookup to decode.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithOptionValueMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.OptionValue.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @SuppressWarnings("try")
        @Override
        public void accept(Object optionValue) {
            NativeIsolateThread currentThread = getIsolate().enter();
            try {
                // The byte array output is presized to the marshaller's inferred size. getArray
                // hands the written bytes to the native call.
                BinaryOutput.ByteArrayBinaryOutput buffer = BinaryOutput.ByteArrayBinaryOutput.create(objectWithOptionValueMarshaller.inferSize(optionValue));
                objectWithOptionValueMarshaller.write(buffer, optionValue);
                accept0(currentThread.getIsolateThreadId(), getHandle(), buffer.getArray());
            } catch (ForeignException foreignException) {
                // A validation failure inside the isolate arrives as a ForeignException and is
                // rethrown as the decoded original exception.
                throw foreignException.throwOriginalException(throwableMarshaller);
            } finally {
                currentThread.leave();
            }
        }

        @SuppressWarnings("unused")
        private static native void accept0(long isolateThreadId, long handle, byte[] data);
    }

    private static final class EndPoint {

        private static final BinaryMarshaller<Object> objectWithOptionValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithOptionValueMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.OptionValue.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * Linked by its JNI-mangled name to StartPoint.accept0, and built into the image only when
         * the include class allows it.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionValidatorGen_00024StartPoint_accept0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void accept(JNI.JNIEnv env, @SuppressWarnings("unused") JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long handle,
                        JNI.JByteArray buffer) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionValidatorGen::accept", env)) {
                Consumer optionValidator = NativeObjectHandles.resolve(handle, Consumer.class);
                // Payloads up to 256 bytes are copied into a stack buffer and larger ones into
                // malloc'd unmanaged memory. For example, 100 bytes use the stack and 1000 bytes
                // get a 1000-byte allocation.
                int bufferLength = 256;
                CCharPointer stackBuffer = StackValue.get(bufferLength);
                int bufferSize = JNIUtil.GetArrayLength(env, buffer);
                CCharPointer dataPointer = bufferSize <= bufferLength ? stackBuffer : (CCharPointer) UnmanagedMemory.malloc(bufferSize);
                try {
                    // The Java array is copied into native memory because BinaryInput here reads
                    // from a pointer and length.
                    JNIUtil.GetByteArrayRegion(env, buffer, 0, bufferSize, dataPointer);
                    BinaryInput input = BinaryInput.create(dataPointer, bufferSize);
                    Object result = objectWithOptionValueMarshaller.read(input);
                    optionValidator.accept(result);
                } finally {
                    // Comparing with stackBuffer tells the two cases apart, so only malloc'd
                    // memory is freed. This runs even when decoding or the validator throws.
                    if (dataPointer != stackBuffer) {
                        UnmanagedMemory.free(dataPointer);
                    }
                }
            } catch (Throwable t) {
                // Exceptions from decoding or from the validator are made pending in the JNI
                // environment for the caller to rethrow.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }
    }
}
