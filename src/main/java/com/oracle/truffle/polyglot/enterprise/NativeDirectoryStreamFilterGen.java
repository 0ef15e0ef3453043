/*
 * Lets a DirectoryStream.Filter that lives in one isolate be called from another. create yields a
 * StartPoint, whose accept enters the filter's isolate, passes the isolate thread id, the handle
 * and the path to the native accept0, and leaves again in finally. accept0 is bound by JNI name to
 * EndPoint.accept, which resolves the handle to the registered filter, wraps the incoming path and
 * calls accept. Any Throwable is reported back through JNI, and StartPoint rethrows it as the
 * original exception.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.c.function.CEntryPoint;

final class NativeDirectoryStreamFilterGen {

    static NativeDirectoryStreamFilter createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeDirectoryStreamFilter createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Both branches return a StartPoint around the same isolate and handle; only the factory
     * method that is called differs.
     */
    static NativeDirectoryStreamFilter create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    private static final class StartPoint extends NativeDirectoryStreamFilter {

        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @Override
        public boolean accept(Path path) throws IOException {
            // Entering happens before the try, so leave is only called for a thread that was
            // actually entered.
            NativeIsolateThread nativeIsolateThread = this.getIsolate().enter();
            try {
                // The Path crosses as a JNI object reference rather than being serialized, and it
                // may be null.
                return accept0(nativeIsolateThread.getIsolateThreadId(), this.getHandle(), path);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @SuppressWarnings("unused")
        private static native boolean accept0(long isolateThreadId, long handle, Path path) throws IOException;
    }

    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeDirectoryStreamFilterGen_00024StartPoint_accept0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean accept(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JObject entry0) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeDirectoryStreamFilterGen::accept", env0)) {
                // The handle must name a DirectoryStream.Filter registered in NativeObjectHandles;
                // the raw Filter class is passed because Java has no generic class literal.
                DirectoryStream.Filter<Path> receiver = NativeObjectHandles.resolve(handle, DirectoryStream.Filter.class);
                // A non-null JNI reference is wrapped into a Path by HSPathGen.createNativeToHS,
                // and a null reference is passed on as null.
                Path entry1 = entry0.isNonNull()
                        ? HSPathGen.createNativeToHS(env0, entry0)
                        : null;
                return receiver.accept(entry1);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
                // This false only completes the signature after the exception has been made
                // pending for the caller.
                return false;
            }
        }
    }
}
