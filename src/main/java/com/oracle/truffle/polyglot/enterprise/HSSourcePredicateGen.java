/*
 * Implements HSSourcePredicate as a JNI proxy: StartPoint.test marshals its argument with the
 * SourceReceiver-keyed Object marshaller into a byte array and calls EndPoint.test statically with
 * the handle and that array. EndPoint.test unmarshals the object, runs the real Predicate and
 * returns the boolean as a JNI primitive. Failures there travel back as a ForeignException and are
 * rethrown through the Throwable marshaller. The JNIData lookup is cached in a static field when
 * the first StartPoint is constructed.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Predicate;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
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

final class HSSourcePredicateGen {

    static HSSourcePredicate createNativeToHS(JNI.JNIEnv env, JNI.JObject handle) {
        return new StartPoint(env, handle);
    }

    private static final class StartPoint extends HSSourcePredicate {

        final JNIData jniMethods;

        static final class JNIData {

            /**
             * Set by the first StartPoint constructor and reused afterwards.
             */
            static JNIData cache;

            final JNI.JClass endPointClass;

            final JNICalls.JNIMethod testMethod;

            JNIData(JNI.JNIEnv env) {
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // The signature takes the Predicate first and the marshalled object as a byte
                // array, and returns a boolean.
                testMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "test", "(Ljava/util/function/Predicate;[B)Z");
            }

        }

        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            JNIData methods = JNIData.cache;
            if (methods == null) {
                methods = JNIData.cache = new JNIData(env);
            }
            jniMethods = methods;
        }


        @Override()
        public boolean test(Object object) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                // This 256-byte stack area is used when the marshalled object fits; it is released
                // with the frame and so is never freed. For example, inferSize 80 uses it, while
                // inferSize 300 mallocs 300 bytes.
                CCharPointer directBufferPointer = StackValue.get(256);
                // No extra bytes are added, because the reply is a plain boolean rather than an
                // array.
                int tmpDirectBufferPointerSize = objectWithSourceReceiverMarshaller.inferSize(object);
                CCharPointer inBufferPointer;
                int inBufferSize;
                if (tmpDirectBufferPointerSize > 256) {
                    inBufferPointer = UnmanagedMemory.malloc(tmpDirectBufferPointerSize);
                    inBufferSize = tmpDirectBufferPointerSize;
                } else {
                    inBufferPointer = directBufferPointer;
                    inBufferSize = 256;
                }
                try {
                    JNI.JByteArray outBuffer;
                    try (BinaryOutput.CCharPointerBinaryOutput output = BinaryOutput.create(inBufferPointer, inBufferSize, false)) {
                        objectWithSourceReceiverMarshaller.write(output, object);
                        int bufferPosition = output.getPosition();
                        // The array is sized to exactly the bytes written, because EndPoint.test
                        // sends back no array that could reuse spare room.
                        outBuffer = JNIUtil.NewByteArray(jniEnv, bufferPosition);
                        JNIUtil.SetByteArrayRegion(jniEnv, outBuffer, 0, bufferPosition, output.getAddress());
                    }
                    JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                    JNI.JValue actualArg1 = args.addressOf(0);
                    actualArg1.setJObject(getHandle());
                    JNI.JValue actualArg2 = args.addressOf(1);
                    actualArg2.setJObject(outBuffer);
                    return ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods.endPointClass, jniMethods.testMethod, args);
                } finally {
                    // Frees only a malloc'd block, and also runs when the JNI call throws.
                    if (inBufferPointer != directBufferPointer) {
                        UnmanagedMemory.free(inBufferPointer);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * Must match EndPoint's marshallers, which are looked up with the same keys, so the bytes
         * decode on the other side.
         */
        private static final BinaryMarshaller<Object> objectWithSourceReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithSourceReceiverMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.SourceReceiver.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

    }

    private static class EndPoint {

        /**
         * Rebuilds the object with the same marshaller StartPoint used, then applies the real
         * predicate; any Throwable, including one thrown while unmarshalling, becomes a
         * ForeignException.
         */
        @JNIEntryPoint()
        static boolean test(Predicate<Object> predicate, byte[] marshalledArg) {
            try {
                BinaryInput input = BinaryInput.create(marshalledArg);
                Object object = objectWithSourceReceiverMarshaller.read(input);
                return predicate.test(object);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        private static final BinaryMarshaller<Object> objectWithSourceReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            objectWithSourceReceiverMarshaller = config.lookupMarshaller(Object.class, PolyglotJNIConfig.SourceReceiver.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }
    }
}
