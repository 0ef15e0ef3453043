/*
 * Bridges Consumer calls from this isolate to a consumer object in the JVM over JNI. StartPoint
 * turns the dispatch argument into a native object handle and sends it, along with the raw address
 * of the current isolate, to a static EndPoint method. EndPoint rebuilds a NativeObject from that
 * isolate and handle, wraps it in an execution event dispatch, and passes it to the real consumer.
 * Exceptions cross back as ForeignException and are rethrown as the original.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Consumer;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.CurrentIsolate;
import org.graalvm.nativeimage.StackValue;

final class HSExecutionEventConsumerGen {

    static HSExecutionEventConsumer createNativeToHS(JNI.JNIEnv __env, JNI.JObject __handle) {
        return new HSExecutionEventConsumerGen.StartPoint(__env, __handle);
    }

    @SuppressWarnings("unchecked")
    private static class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        @JNIEntryPoint
        static void accept(Consumer<Object> __this, long __isolate, long dispatchHandle) {
            try {
                // A zero handle reaches the consumer as null instead of being wrapped.
                __this.accept(dispatchHandle != 0L ? NativeExecutionEventDispatch.create(new NativeObject(NativeIsolate.get(__isolate), dispatchHandle)) : null);
            } catch (Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }
    }

    private static final class StartPoint extends HSExecutionEventConsumer {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        final HSExecutionEventConsumerGen.StartPoint.JNIData jniMethods_;

        static final class JNIData {

            /**
             * The first StartPoint fills this lazily and later ones share it. It is not
             * synchronized, so concurrent first constructions may build duplicates that hold the
             * same class and method.
             */
            static HSExecutionEventConsumerGen.StartPoint.JNIData cache_;

            final JNI.JClass endPointClass;
            final JNICalls.JNIMethod acceptMethod;

            JNIData(JNI.JNIEnv env) {
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // The two J parameters in the descriptor are the isolate address and the dispatch
                // handle, in the order that StartPoint fills them.
                acceptMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "accept", "(Ljava/util/function/Consumer;JJ)V");
            }
        }

        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            HSExecutionEventConsumerGen.StartPoint.JNIData jniData = HSExecutionEventConsumerGen.StartPoint.JNIData.cache_;
            if (jniData == null) {
                jniData = HSExecutionEventConsumerGen.StartPoint.JNIData.cache_ = new HSExecutionEventConsumerGen.StartPoint.JNIData(env);
            }
            jniMethods_ = jniData;
        }

        @Override
        public void accept(Object dispatch) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniValues = StackValue.get(3, JNI.JValue.class);
                jniValues.addressOf(0).setJObject(getHandle());
                jniValues.addressOf(1).setLong(CurrentIsolate.getIsolate().rawValue());
                // Each call creates a new handle for the dispatch object in this isolate, and
                // EndPoint resolves it against the isolate passed in slot 1.
                jniValues.addressOf(2).setLong(NativeObjectHandles.create(dispatch));
                ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.acceptMethod, jniValues);
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }
    }
}
