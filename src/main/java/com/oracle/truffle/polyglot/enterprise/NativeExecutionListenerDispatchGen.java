/*
 * Forwards the closing of an execution listener from the calling side into the isolate that owns
 * it. StartPoint receives a NativeObject, enters that object's isolate and calls the native
 * closeExecutionListenerImpl0 with the isolate thread id and the object's handle. EndPoint's C
 * entry point is bound to that native method by its JNI name; it resolves the handle and invokes
 * closeExecutionListener on the dispatch found for the object. Any Throwable on the far side is
 * marshalled into a ForeignException, which StartPoint turns back into the original exception.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

final class NativeExecutionListenerDispatchGen {

    static NativeExecutionListenerDispatch createHSToNative(AbstractPolyglotImpl impl) {
        return new StartPoint(impl);
    }

    static NativeExecutionListenerDispatch createNativeToNative(AbstractPolyglotImpl impl) {
        return new StartPoint(impl);
    }

    /**
     * ImageInfo.inImageCode() decides which factory runs, but both factories build the same
     * StartPoint, so the result behaves the same either way.
     */
    static NativeExecutionListenerDispatch create(AbstractPolyglotImpl impl) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(impl);
        } else {
            return createHSToNative(impl);
        }
    }

    private static final class StartPoint extends NativeExecutionListenerDispatch {

        /**
         * Looked up once per class from PolyglotJNIConfig and used to decode the Throwable carried
         * by a ForeignException; EndPoint looks up the Throwable marshaller the same way to encode
         * it.
         */
        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        StartPoint(AbstractPolyglotImpl engine) {
            super(engine);
        }

        @Override
        void closeExecutionListenerImpl(Object instance) {
            // The instance must be a NativeObject; any other object fails here with
            // ClassCastException before the isolate is entered.
            NativeObject nativeObject = (NativeObject) instance;
            // enter() is paired with leave() in the finally block, so the thread exits the isolate
            // even when the native call throws.
            NativeIsolateThread isolateThread = nativeObject.getIsolate().enter();
            try {
                closeExecutionListenerImpl0(isolateThread.getIsolateThreadId(), nativeObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                 isolateThread.leave();
            }
        }

        private native static void closeExecutionListenerImpl0(long isolateThread, long handle);

    }

    private static final class EndPoint {

        private static final BinaryMarshaller<Throwable> throwableMarshaller = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

        /**
         * The name is the JNI symbol of StartPoint.closeExecutionListenerImpl0, with '_00024'
         * encoding the '$' of the nested class; renaming either side breaks the binding.
         */
        @CEntryPoint(
                name = "Java_com_oracle_truffle_polyglot_enterprise_NativeExecutionListenerDispatchGen_00024StartPoint_closeExecutionListenerImpl0",
                include = PolyglotIsolateGuestFeatureEnabled.class)
        static void closeExecutionListenerImpl(JNI.JNIEnv env, JNI.JClass receiverClass, @CEntryPoint.IsolateThreadContext long isolateThread,
                long receiverHandle) {
            try (JNIMethodScope __1 = ForeignException.openJNIMethodScope(
                    "NativeExecutionListenerDispatchGen::closeExecutionListenerImpl", env)) {
                Object receiver = NativeObjectHandles.resolve(receiverHandle, Object.class);
                // resolveNativeDelegate(receiver) supplies the object whose closeExecutionListener
                // runs, and resolveReceiver(receiver) supplies its argument.
                NativeExecutionListenerDispatch.resolveNativeDelegate(receiver).closeExecutionListener(NativeExecutionListenerDispatch.resolveReceiver(receiver));
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
            }
        }
    }
}
