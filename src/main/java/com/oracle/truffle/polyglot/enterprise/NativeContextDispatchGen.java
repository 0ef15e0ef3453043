/*
 * Forwards polyglot context operations across a native-image isolate boundary to a context
 * dispatch on the other side. The create factory hands out a StartPoint, which enters the isolate
 * that owns a context handle, calls a JNI native method with the isolate thread id and that
 * handle, and leaves the isolate afterwards. Each native method is bound by its JNI symbol name to
 * a CEntryPoint in EndPoint. The entry point resolves the handle back to a context object, looks
 * up its delegate dispatch and receiver, and makes the real call. Durations and returned bindings
 * cross as marshalled byte arrays, and failures on the far side come back as ForeignException and
 * are rethrown in their original form.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.time.Duration;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.word.WordFactory;

final class NativeContextDispatchGen {

    static NativeContextDispatch createHSToNative(EnterprisePolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    static NativeContextDispatch createNativeToNative(EnterprisePolyglotImpl polyglotImpl) {
        return new StartPoint(polyglotImpl);
    }

    /**
     * Both branches yield a StartPoint built from the same argument, so behaviour is the same
     * inside and outside a native image; only the factory method that is called differs.
     */
    static NativeContextDispatch create(EnterprisePolyglotImpl polyglotImpl) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(polyglotImpl);
        } else {
            return createHSToNative(polyglotImpl);
        }
    }

    /**
     * Caller-side dispatch in which every override follows one pattern: cast the context argument
     * to NativeObject, enter its isolate, invoke the matching static native method, and leave in a
     * finally block. The context argument must therefore be a NativeObject whose handle is known
     * to the other isolate; any other object fails the cast with ClassCastException before any
     * isolate is entered.
     */
    private static final class StartPoint extends NativeContextDispatch {

        /**
         * The marshallers are looked up once per class from the shared PolyglotJNIConfig instance.
         * EndPoint performs identical lookups, which keeps bytes written on one side readable on
         * the other.
         */
        private static final BinaryMarshaller<Duration> durationMarshaller;
        private static final BinaryMarshaller<Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            durationMarshaller = jniConfig.lookupMarshaller(Duration.class);
            // The second argument selects the Object marshaller registered for ValueReceiver. That
            // same marshaller decodes the bindings returned by getPolyglotBindings0 and
            // getBindingsImpl0.
            objectWithValueReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ValueReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        StartPoint(EnterprisePolyglotImpl polyglotImpl) {
            super(polyglotImpl);
        }

        @Override
        void closeImpl(Object polyglotIsolateContextObject, boolean force) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            // enter is called before the try, so if entering fails, the finally block never calls
            // leave on a thread that was not entered.
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                // Only the isolate thread id and the numeric handle cross the boundary; the
                // context object itself stays on this side.
                closeImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle(), force);
            } catch (ForeignException fe) {
                // A failure inside the other isolate arrives as ForeignException.
                // throwOriginalException decodes the carried Throwable with the same marshaller
                // that EndPoint used to encode it, so callers see the original exception instead
                // of the wrapper.
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        public Object getPolyglotBindings(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                // The native call returns the bindings already serialized into a byte array;
                // wrapping it in BinaryInput and reading it with the ValueReceiver marshaller
                // rebuilds the object on this side.
                BinaryInput in = BinaryInput.create(getPolyglotBindings0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle()));
                return objectWithValueReceiverMarshaller.read(in);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        public void safepoint(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                safepoint0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        void explicitEnterImpl(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            // The isolate thread is attached only for the length of this call and is left again in
            // finally; the context enter itself is performed on the far side by
            // explicitEnterImpl0.
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                explicitEnterImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        void explicitLeaveImpl(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                explicitLeaveImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        public void resetLimits(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                resetLimits0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        void onContextCollectedImpl(Object polyglotIsolateContextObject) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                onContextCollectedImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        boolean initializeLanguageImpl(Object polyglotIsolateContextObject, String languageId) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                // The language id is passed as a plain Java String and converted by EndPoint; the
                // boolean comes straight back from the far dispatch's initializeLanguage.
                return initializeLanguageImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle(), languageId);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        public boolean interrupt(Object polyglotIsolateContextObject, Duration timeout) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                // The Duration is serialized before the call: inferSize gives the starting
                // capacity of the byte-array output, write fills it, and getArray supplies the
                // encoded bytes to interrupt0.
                BinaryOutput.ByteArrayBinaryOutput timeoutOut = BinaryOutput.ByteArrayBinaryOutput.create(durationMarshaller.inferSize(timeout));
                durationMarshaller.write(timeoutOut, timeout);
                return interrupt0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle(), timeoutOut.getArray());
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        @Override
        Object getBindingsImpl(Object polyglotIsolateContextObject, String languageId) {
            NativeObject nativeContextObject = (NativeObject) polyglotIsolateContextObject;
            NativeIsolateThread nativeIsolateThread = nativeContextObject.getIsolate().enter();
            try {
                // This is the same decoding as getPolyglotBindings, except that the language id is
                // also sent so the far side returns the bindings for that language.
                BinaryInput in = BinaryInput.create(getBindingsImpl0(nativeIsolateThread.getIsolateThreadId(), nativeContextObject.getHandle(), languageId));
                return objectWithValueReceiverMarshaller.read(in);
            } catch (ForeignException fe) {
                throw fe.throwOriginalException(throwableMarshaller);
            } finally {
                nativeIsolateThread.leave();
            }
        }

        /**
         * Each static native has a JNI symbol name matching a CEntryPoint name in EndPoint, where
         * _00024 is the JNI encoding of the dollar sign in the nested class name. The isolate
         * thread id comes first because the entry point takes it as its IsolateThreadContext.
         */
        @SuppressWarnings("unused")
        private static native void closeImpl0(long isolateThreadId, long handle, boolean force);

        /**
         * Bindings come back as a serialized byte array rather than an object reference, and the
         * caller decodes them.
         */
        @SuppressWarnings("unused")
        private static native byte[] getPolyglotBindings0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native void safepoint0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native void explicitEnterImpl0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native void explicitLeaveImpl0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native void resetLimits0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native void onContextCollectedImpl0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native boolean initializeLanguageImpl0(long isolateThreadId, long handle, String languageId);

        /**
         * The timeout reaches the native side as the byte array produced by durationMarshaller,
         * not as a Duration object.
         */
        @SuppressWarnings("unused")
        private static native boolean interrupt0(long isolateThreadId, long handle, byte[] timeout);

        @SuppressWarnings("unused")
        private static native byte[] getBindingsImpl0(long isolateThreadId, long handle, String languageId);
    }

    /**
     * Callee-side entry points, each exported under the JNI name of one StartPoint native method
     * and run inside the isolate named by its IsolateThreadContext parameter. Each one opens a JNI
     * method scope and resolves the handle through NativeObjectHandles. It then asks
     * NativeContextDispatch for the delegate dispatch and for the receiver, and calls the dispatch
     * method with that receiver.
     */
    private static final class EndPoint {

        private static final BinaryMarshaller<Duration> durationMarshaller;
        private static final BinaryMarshaller<Object> objectWithValueReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // These are the same three lookups from the same config as in StartPoint, so encodings
            // agree across the boundary; on this side durationMarshaller is used only by
            // interrupt.
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            durationMarshaller = jniConfig.lookupMarshaller(Duration.class);
            objectWithValueReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ValueReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_closeImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void closeImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle, boolean force) {
            // try-with-resources closes the scope whether the dispatch call returns or throws.
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::closeImpl", env0)) {
                // The handle must refer to an object registered in NativeObjectHandles. It is
                // resolved as a plain Object, and resolveNativeDelegate and resolveReceiver then
                // split it into the dispatch and the context it acts on.
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.close(context, force);
            } catch (Throwable t) {
                // Any Throwable, including errors, is encoded with the Throwable marshaller and
                // raised as a pending JNI exception, which StartPoint receives as
                // ForeignException; this void method then simply returns.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_getPolyglotBindings0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getPolyglotBindings(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            // The scope is opened outside the try so the catch block can still store a null result
            // in it. The try-with-resources alias closes it on both paths, and the method returns
            // whatever result was recorded.
            JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::getPolyglotBindings", env0);
            try (JNIMethodScope __scope = jniMethodScope) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                // A 256-byte stack buffer is reserved up front so that small results need no heap
                // allocation.
                CCharPointer ret0Buf = StackValue.get(256);
                Object ret0 = dispatch.getPolyglotBindings(context);
                // The inferred size only chooses the buffer. A result estimated at 100 bytes is
                // written into the 256-byte stack buffer, while one estimated at 300 bytes gets a
                // CCharPointerBinaryOutput created with 300 bytes.
                int ret0Size = objectWithValueReceiverMarshaller.inferSize(ret0);
                try (BinaryOutput.CCharPointerBinaryOutput ret0Out = ret0Size > 256
                        ? BinaryOutput.CCharPointerBinaryOutput.create(ret0Size)
                        : BinaryOutput.create(ret0Buf, 256, false)) {
                    objectWithValueReceiverMarshaller.write(ret0Out, ret0);
                    // The position after writing, not the inferred size, is the number of bytes
                    // actually produced, so only that many are copied into the new Java array.
                    int ret0Data = ret0Out.getPosition();
                    JNI.JByteArray ret0Ret = JNIUtil.NewByteArray(env0, ret0Data);
                    // The bytes are copied from the output's native address while the output is
                    // still open, because the try-with-resources closes it right after this block.
                    JNIUtil.SetByteArrayRegion(env0, ret0Ret, 0, ret0Data, ret0Out.getAddress());
                    // The array is recorded on the scope rather than returned here; the return
                    // statement below reads it back once the scope has been closed.
                    jniMethodScope.setObjectResult(ret0Ret);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
                // After the exception is made pending, the result is set to a null pointer, so no
                // array is handed back alongside the exception.
                jniMethodScope.setObjectResult(WordFactory.nullPointer());
            }
            return jniMethodScope.getObjectResult();
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_safepoint0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void safepoint(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::safepoint", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.safepoint(context);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_explicitEnterImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void explicitEnterImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::explicitEnterImpl", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.explicitEnter(context);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_explicitLeaveImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void explicitLeaveImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::explicitLeaveImpl", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.explicitLeave(context);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_resetLimits0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void resetLimits(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::resetLimits", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.resetLimits(context);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_onContextCollectedImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static void onContextCollectedImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::onContextCollectedImpl", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                dispatch.onContextCollected(context);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_initializeLanguageImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean initializeLanguageImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JString languageId0) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::initializeLanguageImpl", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                // The JNI string is converted to a Java String inside this isolate before it
                // reaches initializeLanguage.
                String languageId1 = JNIUtil.createString(env0, languageId0);
                return dispatch.initializeLanguage(context, languageId1);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
                // This false only satisfies the boolean signature; StartPoint sees the pending
                // exception as ForeignException and never uses the value.
                return false;
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_interrupt0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean interrupt(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JByteArray timeout0) {
            try (JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::interrupt", env0)) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                // As with results, a 256-byte stack buffer serves small encoded timeouts.
                CCharPointer timeoutBuf = StackValue.get(256);
                int timeoutSize = JNIUtil.GetArrayLength(env0, timeout0);
                // Arrays of up to 256 bytes use the stack buffer, and longer ones get malloc'd
                // memory of exactly their length. For example, a 16-byte timeout stays on the
                // stack, while a 300-byte one is allocated.
                CCharPointer timeoutData = timeoutSize <= 256 ? timeoutBuf : UnmanagedMemory.malloc(timeoutSize);
                try {
                    // The whole Java array is copied into native memory first, because the
                    // Duration marshaller reads from a BinaryInput over a raw pointer.
                    JNIUtil.GetByteArrayRegion(env0, timeout0, 0, timeoutSize, timeoutData);
                    BinaryInput timeoutIn = BinaryInput.create(timeoutData, timeoutSize);
                    Duration timeout1 = durationMarshaller.read(timeoutIn);
                    // The decoded Duration goes to the far dispatch and its boolean is returned,
                    // though the finally block below runs before the method exits.
                    return dispatch.interrupt(context, timeout1);
                } finally {
                    // Only memory obtained from malloc is freed, and comparing against the stack
                    // buffer tells the two cases apart. Doing this in finally releases it even
                    // when decoding or interrupt throws.
                    if (timeoutData != timeoutBuf) {
                        UnmanagedMemory.free(timeoutData);
                    }
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
                // Returned only after the exception has been made pending, to complete the boolean
                // signature.
                return false;
            }
        }

        @SuppressWarnings({"unused"})
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeContextDispatchGen_00024StartPoint_getBindingsImpl0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray getBindingsImpl(JNI.JNIEnv env0, JNI.JClass clazz0, @CEntryPoint.IsolateThreadContext long isolateId, long handle, JNI.JString languageId0) {
            JNIMethodScope jniMethodScope = ForeignException.openJNIMethodScope("NativeContextDispatchGen::getBindingsImpl", env0);
            try (JNIMethodScope __scope = jniMethodScope) {
                Object polyglotIsolateContextObject = NativeObjectHandles.resolve(handle, Object.class);
                AbstractPolyglotImpl.AbstractContextDispatch dispatch = NativeContextDispatch.resolveNativeDelegate(polyglotIsolateContextObject);
                Object context = NativeContextDispatch.resolveReceiver(polyglotIsolateContextObject);
                CCharPointer ret0Buf = StackValue.get(256);
                // The language id crosses as a JNI string and is converted here; the result then
                // goes through the same stack-or-heap buffer scheme as getPolyglotBindings.
                String languageId1 = JNIUtil.createString(env0, languageId0);
                Object ret0 = dispatch.getBindings(context, languageId1);
                int ret0Size = objectWithValueReceiverMarshaller.inferSize(ret0);
                try (BinaryOutput.CCharPointerBinaryOutput ret0Out = ret0Size > 256
                        ? BinaryOutput.CCharPointerBinaryOutput.create(ret0Size)
                        : BinaryOutput.create(ret0Buf, 256, false)) {
                    objectWithValueReceiverMarshaller.write(ret0Out, ret0);
                    int ret0Data = ret0Out.getPosition();
                    JNI.JByteArray ret0Ret = JNIUtil.NewByteArray(env0, ret0Data);
                    JNIUtil.SetByteArrayRegion(env0, ret0Ret, 0, ret0Data, ret0Out.getAddress());
                    jniMethodScope.setObjectResult(ret0Ret);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env0);
                jniMethodScope.setObjectResult(WordFactory.nullPointer());
            }
            return jniMethodScope.getObjectResult();
        }
    }
}
