/*
 * Bridges option conversion across an isolate boundary. StartPoint.apply enters the isolate,
 * passes the key string to the native apply0 and unmarshals the returned byte array with a
 * marshaller for Object qualified by PolyglotJNIConfig.OptionValue. EndPoint.apply is the matching
 * C entry point: it resolves the handle to a Function, applies it to the key, marshals the result
 * into a new Java byte array and returns it through the JNI method scope. A Throwable on either
 * path is marshalled and rebuilt with the Throwable marshaller.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Function;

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
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.word.WordFactory;

final class NativeOptionConverterGen {

    static NativeOptionConverter createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeOptionConverter createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Chooses by ImageInfo.inImageCode(): inside native image code createNativeToNative is used,
     * otherwise createHSToNative; both currently build the same StartPoint.
     */
    static NativeOptionConverter create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    private static final class StartPoint extends NativeOptionConverter {

        /**
         * The OptionValue qualifier selects the marshaller for option values, and the receiving
         * EndPoint looks up the same one, so both sides agree on the format.
         */
        private static final BinaryMarshaller<Object> objectWithOptionValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithOptionValueMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.OptionValue.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @Override
        public Object apply(String key) {
            NativeIsolateThread env = getIsolate().enter();
            try {
                // The key travels as a plain String; only the result comes back marshalled, as a
                // byte array read from its start.
                BinaryInput input = BinaryInput.create(apply0(env.getIsolateThreadId(), getHandle(), key));
                return objectWithOptionValueMarshaller.read(input);
            } catch (ForeignException fe) {
                // Rebuilds the exception thrown by the converter in the target isolate from the
                // ForeignException.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                env.leave();
            }
        }

        private static native byte[] apply0(long isolateThread, long selfHandle, String key);

    }

    private static final class EndPoint {

        private static final BinaryMarshaller<Object> objectWithOptionValueMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithOptionValueMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.OptionValue.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionConverterGen_00024StartPoint_apply0",
                        include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray apply(
                        JNI.JNIEnv env,
                        JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long selfHandle,
                        JNI.JString key) {
            // The scope is held in a variable outside the try so the catch and the final return
            // can still use it after the try-with-resources has closed it; the result travels
            // through the scope rather than as a direct return.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionConverterGen::apply", env);
            try (JNIMethodScope s = scope) {
                Function<String, Object> impl = NativeObjectHandles.resolve(selfHandle, Function.class);
                // A 256-byte stack buffer holds small results: one that infers to 100 bytes is
                // written there, while one that infers to 300 gets an allocated output of 300
                // bytes, closed by the try-with-resources.
                CCharPointer nativeBuffer = StackValue.get(256);
                java.lang.Object result = impl.apply(JNIUtil.createString(env, key));
                int resultSize = objectWithOptionValueMarshaller.inferSize(result);
                try (BinaryOutput.CCharPointerBinaryOutput output = resultSize > 256 ? BinaryOutput.CCharPointerBinaryOutput.create(resultSize)
                                : BinaryOutput.create(nativeBuffer, 256, false)) {
                    objectWithOptionValueMarshaller.write(output, result);
                    // The position is the count of bytes actually written, and only that many are
                    // copied into the new Java array.
                    int outputPosition = output.getPosition();
                    JNI.JByteArray data = JNIUtil.NewByteArray(env, outputPosition);
                    JNIUtil.SetByteArrayRegion(env, data, 0, outputPosition, output.getAddress());
                    scope.setObjectResult(data);
                }
            } catch (Throwable t) {
                // The throwable is marshalled and left as a pending JNI exception, which
                // StartPoint receives as a ForeignException.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // After a failure the result is set to null, so the caller gets only the pending
                // exception and no array.
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

    }
}
