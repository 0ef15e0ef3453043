/*
 * Lets native-side code evaluate a string predicate that lives in the HotSpot heap. StartPoint
 * holds a JNI handle to that predicate. Each test passes the handle and a HotSpot string built
 * from the argument to the static EndPoint.test through JNI. EndPoint runs in HotSpot, calls the
 * real predicate and wraps any throwable in a ForeignException, which StartPoint turns back into
 * the original exception. The JNI class and method lookups are shared through a static JNIData
 * cache.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Predicate;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativeimage.StackValue;

final class HSStringPredicateGen {

    static HSStringPredicate createNativeToHS(JNI.JNIEnv env, JNI.JObject handle) {
        return new StartPoint(env, handle);
    }

    private static final class StartPoint extends HSStringPredicate {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        final JNIData jniMethods_;

        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            // The first StartPoint built resolves the JNI class and method and stores them in
            // cache_, and later instances reuse that JNIData instead of looking them up again.
            JNIData jniMethods = JNIData.cache_;
            if (jniMethods == null) {
                jniMethods_ = JNIData.cache_ = new JNIData(env);
            } else {
                jniMethods_ = jniMethods;
            }

        }

        @SuppressWarnings("unchecked")
         @Override
        public boolean test(String str) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                // The two JNI arguments, handle then string, must match the order of
                // EndPoint.test's parameters; they live on the native stack and are valid only for
                // this call.
                final JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                args.addressOf(0).setJObject(getHandle());
                args.addressOf(1).setJObject(JNIUtil.createHSString(jniEnv, str));
                return ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods_.endPointClass, jniMethods_.testMethod, args);
            } catch (ForeignException foreignException) {
                // The ForeignException carries the throwable raised in EndPoint.test, and the
                // marshaller rebuilds it so the caller sees the original exception rather than the
                // wrapper.
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        static final class JNIData {

            static JNIData cache_;

            final JNI.JClass endPointClass;
            final JNICalls.JNIMethod testMethod;

            JNIData(JNI.JNIEnv jniEnv) {
                this.endPointClass = JNIClassCache.lookupClass(jniEnv, EndPoint.class);
                // This descriptor must stay in step with EndPoint.test's Predicate and String
                // parameters and boolean return, or the lookup fails.
                this.testMethod = JNICalls.JNIMethod.findMethod(jniEnv, endPointClass, true, "test", "(Ljava/util/function/Predicate;Ljava/lang/String;)Z");
            }
        }
    }

    private static class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        @JNIEntryPoint
        static boolean test(Predicate<String> predicate, String str) {
            try {
                return predicate.test(str);
            } catch (Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }
    }
}
