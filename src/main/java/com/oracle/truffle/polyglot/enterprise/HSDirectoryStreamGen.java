/*
 * Bridges DirectoryStream calls from this isolate to a stream object in the JVM over JNI.
 * StartPoint is the local proxy. Each of its calls packs the handle of the remote stream into a
 * stack-allocated argument array and invokes a static EndPoint method in the JVM, which calls the
 * real stream. Exceptions raised on the far side are marshalled into a ForeignException and
 * rethrown here as the original exception.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Iterator;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativeimage.StackValue;

final class HSDirectoryStreamGen {

    static HSDirectoryStream createNativeToHS(JNI.JNIEnv __env, JNI.JObject __handle) {
        return new HSDirectoryStreamGen.StartPoint(__env, __handle);
    }

    @SuppressWarnings("unchecked")
    private static class EndPoint {

        /**
         * EndPoint methods run in the JVM, and any Throwable from the real stream is wrapped with
         * this marshaller so that StartPoint can rebuild it.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        @JNIEntryPoint
        static void close(DirectoryStream<Path> __this) {
            try {
                __this.close();
            } catch (Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static Iterator<Path> iterator(DirectoryStream<Path> __this) {
            try {
                return __this.iterator();
            } catch (Throwable throwable) {
                throw ForeignException.forThrowable(throwable, throwableMarshaller);
            }
        }
    }

    private static final class StartPoint extends HSDirectoryStream {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        final HSDirectoryStreamGen.StartPoint.JNIData jniMethods_;

        static final class JNIData {

            /**
             * The first StartPoint fills this lazily and every later one shares it. It is not
             * synchronized, so concurrent first constructions may each build an instance holding
             * the same class and methods.
             */
            static HSDirectoryStreamGen.StartPoint.JNIData cache_;

            final JNI.JClass endPointClass;
            final JNICalls.JNIMethod closeMethod;
            final JNICalls.JNIMethod iteratorMethod;

            JNIData(JNI.JNIEnv env) {
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // These descriptors must match the EndPoint signatures exactly, with the
                // DirectoryStream parameter first, or the JNI method lookup fails.
                closeMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "close", "(Ljava/nio/file/DirectoryStream;)V");
                iteratorMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "iterator", "(Ljava/nio/file/DirectoryStream;)Ljava/util/Iterator;");
            }
        }

        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            HSDirectoryStreamGen.StartPoint.JNIData jniData = HSDirectoryStreamGen.StartPoint.JNIData.cache_;
            if (jniData == null) {
                jniData = HSDirectoryStreamGen.StartPoint.JNIData.cache_ = new HSDirectoryStreamGen.StartPoint.JNIData(env);
            }
            jniMethods_ = jniData;
        }

        @Override
        public void close() throws IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniValues = StackValue.get(1, JNI.JValue.class);
                // Slot 0 carries the remote stream handle, which EndPoint receives as its
                // DirectoryStream parameter.
                jniValues.addressOf(0).setJObject(getHandle());
                ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.closeMethod, jniValues);
            } catch (ForeignException foreignException) {
                // This rethrows the exception decoded by the marshaller in place of the
                // ForeignException.
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public Iterator<Path> iterator() {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue jniValues = StackValue.get(1, JNI.JValue.class);
                jniValues.addressOf(0).setJObject(getHandle());
                JNI.JObject iteratorHandle = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods_.endPointClass, jniMethods_.iteratorMethod, jniValues);
                // A null iterator from the JVM stays null. Otherwise the returned object is
                // wrapped in a Path iterator proxy built the same way.
                return iteratorHandle.isNonNull() ? HSPathIteratorGen.createNativeToHS(jniEnv, iteratorHandle) : null;
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            }
        }
    }
}
