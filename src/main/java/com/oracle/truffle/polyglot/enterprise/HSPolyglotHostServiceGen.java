/*
 * Forwards host-service notifications from native code into the HotSpot heap over JNI. On the
 * calling side, each StartPoint notify method marshals its receiver object into bytes and packs
 * the endpoint handle, the primitive flags, an optional HotSpot string and the byte array into a
 * JValue array. It then calls the matching static method of EndPoint. On the HotSpot side,
 * EndPoint decodes the receiver with the same kind of marshaller and calls the
 * AbstractPolyglotHostService handle. A Throwable raised there travels back as a ForeignException,
 * and StartPoint rethrows it as the original exception through throwableMarshaller. The JNI class
 * and method lookups are made once and shared through JNIData.cache_.
 */
package com.oracle.truffle.polyglot.enterprise;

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
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

final class HSPolyglotHostServiceGen {
    /**
     * The env is used only if the shared JNIData cache is still empty; later calls take their
     * environment from the current JNIMethodScope.
     */
    static HSPolyglotHostService createNativeToHS(HSPolyglotObject polyglotHostServiceEndpoint, AbstractPolyglotImpl polyglotImpl, JNI.JNIEnv env) {
        return new StartPoint(polyglotHostServiceEndpoint, polyglotImpl, env);
    }

    private static final class StartPoint extends HSPolyglotHostService {
        /**
         * Receivers are encoded with a marshaller picked by type and annotation, so context
         * receivers and engine receivers can be serialized differently; EndPoint must look up the
         * same pairs to decode them.
         */
        private static final BinaryMarshaller<Object> objectWithContextReceiverMarshaller;
        private static final BinaryMarshaller<Object> objectWithEngineReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        /**
         * Per-instance reference to the shared lookup cache, read by every notify call to reach
         * the EndPoint class and method IDs.
         */
        final JNIData jniMethods_;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            objectWithContextReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ContextReceiver.class);
            objectWithEngineReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.EngineReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        /**
         * Holds the JNI class reference and static method IDs of EndPoint, resolved once from the
         * JNI environment.
         */
        static final class JNIData {

            /**
             * Filled by the first StartPoint constructor that finds it null and reused by every
             * later instance.
             */
            static JNIData cache_;
            final JNICalls.JNIMethod notifyClearExplicitContextStackMethod;
            final JNICalls.JNIMethod notifyContextCancellingOrExitingMethod;
            final JNICalls.JNIMethod notifyContextClosedImplMethod;
            final JNICalls.JNIMethod notifyEngineClosedMethod;
            final JNI.JClass endPointClass;

            JNIData(JNI.JNIEnv env) {
                // Each descriptor below must match an EndPoint entry point: the host service
                // handle first, then primitives and String in call order, and the byte array last;
                // the true flag looks them up as static methods, as callStaticVoid needs.
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                notifyClearExplicitContextStackMethod  = JNICalls.JNIMethod.findMethod(env, endPointClass, true,
                    "notifyClearExplicitContextStack",
                    "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractPolyglotHostService;[B)V");
                notifyContextCancellingOrExitingMethod  = JNICalls.JNIMethod.findMethod(env, endPointClass, true,
                    "notifyContextCancellingOrExiting",
                    "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractPolyglotHostService;ZIZLjava/lang/String;[B)V");
                notifyContextClosedImplMethod  = JNICalls.JNIMethod.findMethod(env, endPointClass, true,
                    "notifyContextClosedImpl",
                    "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractPolyglotHostService;ZZLjava/lang/String;[B)V");
                notifyEngineClosedMethod  = JNICalls.JNIMethod.findMethod(env, endPointClass, true,
                    "notifyEngineClosed",
                    "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$AbstractPolyglotHostService;Z[B)V");
            }
        }

        StartPoint(HSPolyglotObject polyglotHostServiceEndpoint, AbstractPolyglotImpl polyglotImpl, JNI.JNIEnv env) {
            super(polyglotHostServiceEndpoint, polyglotImpl);
            // Lazily builds the lookup cache on first construction so the JNI method resolution
            // cost is paid only once.
            JNIData jniMethods = JNIData.cache_;
            if (jniMethods == null) {
                jniMethods = JNIData.cache_ = new JNIData(env);
            }
            this.jniMethods_ = jniMethods;
        }

        @Override
        public void notifyClearExplicitContextStack(Object arg) {
            try {
                // Uses the environment of the current JNI method scope, not the one passed to the
                // constructor, so calls must run inside an active scope.
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                // Small receivers are serialized into a 256-byte stack buffer; only when inferSize
                // reports more is native memory allocated, e.g. 40 bytes uses the stack buffer
                // with capacity 256, while 300 bytes mallocs exactly 300.
                CCharPointer buffer = StackValue.get(256);
                final int requestedSize = objectWithContextReceiverMarshaller.inferSize(arg);
                final int effectiveSize;
                CCharPointer buf;
                if (requestedSize > 256) {
                    buf = UnmanagedMemory.malloc(requestedSize);
                    effectiveSize = requestedSize;
                } else {
                    buf = buffer;
                    effectiveSize = 256;
                }
                try {
                    JNI.JByteArray byteArray0;
                    // Only out.getPosition() bytes, the ones actually written, are copied from
                    // out.getAddress() into a new Java byte array, not the whole buffer capacity.
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buf, effectiveSize, false)) {
                        objectWithContextReceiverMarshaller.write(out, arg);
                        final int byteArraySize = out.getPosition();
                        JNI.JByteArray byteArray = JNIUtil.NewByteArray(jniEnv, byteArraySize);
                        JNIUtil.SetByteArrayRegion(jniEnv, byteArray, 0, byteArraySize, out.getAddress());
                        byteArray0 = byteArray;
                    }
                    // Slot order must follow the method descriptor: host service handle, then
                    // serialized receiver.
                    final JNI.JValue parameters = StackValue.get(2, JNI.JValue.class);
                    parameters.addressOf(0).setJObject(this.polyglotHostServiceEndpoint.getHandle());
                    parameters.addressOf(1).setJObject(byteArray0);
                    ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.notifyClearExplicitContextStackMethod, parameters);
                } finally {
                    // Frees only a malloc'd buffer; the stack buffer is released when the method
                    // returns, and the finally also runs if the JNI call throws.
                    if (buf != buffer) {
                        UnmanagedMemory.free(buf);
                    }
                }
                return;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void notifyContextCancellingOrExiting(Object arg1, boolean arg2, int arg3, boolean arg4, String arg5) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                CCharPointer buffer = StackValue.get(256);
                // Same buffer strategy as the other notify methods, encoding the context receiver
                // in arg1.
                final int requestedSize = objectWithContextReceiverMarshaller.inferSize(arg1);
                final int effectiveSize;
                CCharPointer buf;
                if (requestedSize > 256) {
                    buf = UnmanagedMemory.malloc(requestedSize);
                    effectiveSize = requestedSize;
                } else {
                    buf = buffer;
                    effectiveSize = 256;
                }
                try {
                    JNI.JByteArray byteArray0;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buf, effectiveSize, false)) {
                        objectWithContextReceiverMarshaller.write(out, arg1);
                        final int byteArraySize = out.getPosition();
                        JNI.JByteArray byteArray = JNIUtil.NewByteArray(jniEnv, byteArraySize);
                        JNIUtil.SetByteArrayRegion(jniEnv, byteArray, 0, byteArraySize, out.getAddress());
                        byteArray0 = byteArray;
                    }
                    // Six slots in descriptor order (handle, Z, I, Z, String, byte array); a
                    // mismatch with the descriptor would pass values to the wrong parameters.
                    final JNI.JValue parameters = StackValue.get(6, JNI.JValue.class);
                    parameters.addressOf(0).setJObject(this.polyglotHostServiceEndpoint.getHandle());
                    parameters.addressOf(1).setBoolean(arg2);
                    parameters.addressOf(2).setInt(arg3);
                    parameters.addressOf(3).setBoolean(arg4);
                    // The native String is converted to a HotSpot string so it can be passed as a
                    // JNI object argument.
                    parameters.addressOf(4).setJObject(JNIUtil.createHSString(jniEnv, arg5));
                    parameters.addressOf(5).setJObject(byteArray0);
                    ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.notifyContextCancellingOrExitingMethod, parameters);
                } finally {
                    if (buf != buffer) {
                        UnmanagedMemory.free(buf);
                    }
                }
                return;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void notifyContextClosedImpl(Object arg1, boolean arg2, boolean arg3, String arg4) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                CCharPointer buffer = StackValue.get(256);
                final int requestedSize = objectWithContextReceiverMarshaller.inferSize(arg1);
                final int effectiveSize;
                CCharPointer buf;
                if (requestedSize > 256) {
                    buf = UnmanagedMemory.malloc(requestedSize);
                    effectiveSize = requestedSize;
                } else {
                    buf = buffer;
                    effectiveSize = 256;
                }
                try {
                    JNI.JByteArray byteArray0;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buf, effectiveSize, false)) {
                        objectWithContextReceiverMarshaller.write(out, arg1);
                        final int byteArraySize = out.getPosition();
                        JNI.JByteArray byteArray = JNIUtil.NewByteArray(jniEnv, byteArraySize);
                        JNIUtil.SetByteArrayRegion(jniEnv, byteArray, 0, byteArraySize, out.getAddress());
                        byteArray0 = byteArray;
                    }
                    // Five slots in descriptor order (handle, Z, Z, String, byte array).
                    final JNI.JValue parameters = StackValue.get(5, JNI.JValue.class);
                    parameters.addressOf(0).setJObject(this.polyglotHostServiceEndpoint.getHandle());
                    parameters.addressOf(1).setBoolean(arg2);
                    parameters.addressOf(2).setBoolean(arg3);
                    // The message string is converted into a HotSpot string before it is passed.
                    parameters.addressOf(3).setJObject(JNIUtil.createHSString(jniEnv, arg4));
                    parameters.addressOf(4).setJObject(byteArray0);
                    ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.notifyContextClosedImplMethod, parameters);
                } finally {
                    if (buf != buffer) {
                        UnmanagedMemory.free(buf);
                    }
                }
                return;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void notifyEngineClosed(Object arg1, boolean arg2) {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                CCharPointer buffer = StackValue.get(256);
                // Uses the engine receiver marshaller instead of the context one, matching the
                // decoder in EndPoint.notifyEngineClosed.
                final int requestedSize = objectWithEngineReceiverMarshaller.inferSize(arg1);
                final int effectiveSize;
                CCharPointer buf;
                if (requestedSize > 256) {
                    buf = UnmanagedMemory.malloc(requestedSize);
                    effectiveSize = requestedSize;
                } else {
                    buf = buffer;
                    effectiveSize = 256;
                }
                try {
                    JNI.JByteArray byteArray0;
                    try (BinaryOutput.CCharPointerBinaryOutput out = BinaryOutput.create(buf, effectiveSize, false)) {
                        objectWithEngineReceiverMarshaller.write(out, arg1);
                        final int byteArraySize = out.getPosition();
                        JNI.JByteArray byteArray = JNIUtil.NewByteArray(jniEnv, byteArraySize);
                        JNIUtil.SetByteArrayRegion(jniEnv, byteArray, 0, byteArraySize, out.getAddress());
                        byteArray0 = byteArray;
                    }
                    // Three slots in descriptor order (handle, Z, byte array).
                    final JNI.JValue parameters = StackValue.get(3, JNI.JValue.class);
                    parameters.addressOf(0).setJObject(this.polyglotHostServiceEndpoint.getHandle());
                    parameters.addressOf(1).setBoolean(arg2);
                    parameters.addressOf(2).setJObject(byteArray0);
                    ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods_.endPointClass, jniMethods_.notifyEngineClosedMethod, parameters);
                } finally {
                    if (buf != buffer) {
                        UnmanagedMemory.free(buf);
                    }
                }
                return;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }
    }

    /**
     * JNI entry points on the HotSpot side, reached only through the method IDs resolved in
     * JNIData; each decodes the receiver bytes and delegates to the host service handle passed as
     * the first argument.
     */
    private static class EndPoint {
        private static final BinaryMarshaller<Object> objectWithContextReceiverMarshaller;
        private static final BinaryMarshaller<Object> objectWithEngineReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // Looks up the same type and annotation pairs as StartPoint so the bytes written there
            // decode back to the same receiver.
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            objectWithContextReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ContextReceiver.class);
            objectWithEngineReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.EngineReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        @JNIEntryPoint
        static void notifyClearExplicitContextStack(AbstractPolyglotImpl.AbstractPolyglotHostService impl, byte[] bytes) {
            try {
                // The byte array holds only the serialized receiver; primitives and strings arrive
                // as separate JNI arguments.
                BinaryInput in = BinaryInput.create(bytes);
                impl.notifyClearExplicitContextStack(objectWithContextReceiverMarshaller.read(in));
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void notifyContextCancellingOrExiting(AbstractPolyglotImpl.AbstractPolyglotHostService impl, boolean arg1, int arg2, boolean arg3, String arg4, byte[] bytes) {
            try {
                BinaryInput in = BinaryInput.create(bytes);
                impl.notifyContextCancellingOrExiting(objectWithContextReceiverMarshaller.read(in), arg1, arg2, arg3, arg4);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void notifyContextClosedImpl(AbstractPolyglotImpl.AbstractPolyglotHostService impl, boolean arg1, boolean arg2, String arg3, byte[] bytes) {
            try {
                BinaryInput in = BinaryInput.create(bytes);
                // The entry point is named notifyContextClosedImpl but delegates to
                // notifyContextClosed on the host service.
                impl.notifyContextClosed(objectWithContextReceiverMarshaller.read(in), arg1, arg2, arg3);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void notifyEngineClosed(AbstractPolyglotImpl.AbstractPolyglotHostService impl, boolean arg1, byte[] bytes) {
            try {
                BinaryInput in = BinaryInput.create(bytes);
                // Decodes with the engine receiver marshaller, pairing with
                // StartPoint.notifyEngineClosed.
                impl.notifyEngineClosed(objectWithEngineReceiverMarshaller.read(in), arg1);
                return;
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
