/*
 * Carries PolyglotHostServices calls across a JNI boundary in both directions. StartPoint is built
 * by createNativeToHS around a JNI object reference. For each call it packs the arguments into a
 * stack-allocated JValue array, with that reference in slot 0, and invokes the matching static
 * method of EndPoint through method IDs cached in JNIData. EndPoint runs on the receiving side and
 * forwards each call to the real receiver. It wraps any Throwable in a ForeignException, which
 * StartPoint turns back into the original exception for its caller. Both classes take their
 * marshallers from the same PolyglotJNIConfig, so bytes and exceptions written on one side decode
 * on the other.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.jniutils.HSObject;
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
import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.polyglot.io.ProcessHandler;
import org.graalvm.word.WordFactory;

final class HSPolyglotHostServicesGen {

    /**
     * Returns a StartPoint over the given reference, so each interface call on the result becomes
     * a static call into EndPoint with that reference as the receiver.
     */
    static HSPolyglotHostServices createNativeToHS(JNI.JNIEnv env, JNI.JObject handle) {
        return new StartPoint(env, handle);
    }

    private static final class StartPoint extends HSPolyglotHostServices {

        /**
         * These two marshallers must match EndPoint's. One encodes the notifyPolyglotThreadStart
         * object under the ContextReceiver qualifier, and the other decodes exceptions coming back
         * from the other side.
         */
        private static final BinaryMarshaller<Object> objectWithContextReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            objectWithContextReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ContextReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        /**
         * Holds the EndPoint class reference and one method ID per forwarded call. Each descriptor
         * must match EndPoint's parameter list exactly for the lookup to find the method: the
         * receiver type first, then J for long, Z for boolean and [B for byte[].
         */
        static final class JNIData {

            /**
             * Shared by every StartPoint. The first constructor that finds it null fills it, and
             * later instances reuse it without repeating the class and method lookups.
             */
            static JNIData cache;
            final JNI.JClass endPointClass;
            final JNICalls.JNIMethod attachPolyglotThreadMethod;
            final JNICalls.JNIMethod detachPolyglotThreadMethod;
            final JNICalls.JNIMethod isDefaultProcessHandlerMethod;
            final JNICalls.JNIMethod isInCurrentEngineHostCallbackMethod;
            final JNICalls.JNIMethod isInternalFileSystemMethod;
            final JNICalls.JNIMethod notifyPolyglotThreadStartMethod;
            final JNICalls.JNIMethod retrieveHostStackOverflowLimitMethod;

            JNIData(JNI.JNIEnv env) {
                this.endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                this.attachPolyglotThreadMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "attachPolyglotThread",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;JJJZJ)V");
                this.detachPolyglotThreadMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "detachPolyglotThread",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;JJJZ)V");
                this.isDefaultProcessHandlerMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isDefaultProcessHandler",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;Lorg/graalvm/polyglot/io/ProcessHandler;)Z");
                this.isInCurrentEngineHostCallbackMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isInCurrentEngineHostCallback",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;JJ)Z");
                this.isInternalFileSystemMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isInternalFileSystem",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;Lorg/graalvm/polyglot/io/FileSystem;)Z");
                this.notifyPolyglotThreadStartMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "notifyPolyglotThreadStart",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;J[B)V");
                this.retrieveHostStackOverflowLimitMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "retrieveHostStackOverflowLimit",
                                "(Lcom/oracle/truffle/polyglot/enterprise/PolyglotHostServices;)J");
            }
        }

        final JNIData jniMethods;

        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            // The static field is read once into a local, so the null check and the value stored
            // in jniMethods refer to the same object.
            JNIData cache = JNIData.cache;
            if (cache == null) {
                cache = new JNIData(env);
                JNIData.cache = cache;
            }
            this.jniMethods = cache;
        }

        @Override
        public void attachPolyglotThread(long arg0, long arg1, long arg2, boolean arg3, long arg4) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                // Six slots hold the receiver reference plus the five arguments in declaration
                // order, matching the JJJZJ part of the attachPolyglotThread descriptor.
                int size = 6;
                // The StackValue array lives only in this frame, which is enough because the JNI
                // call below completes before the method returns.
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                jniArgs.addressOf(1).setLong(arg0);
                jniArgs.addressOf(2).setLong(arg1);
                jniArgs.addressOf(3).setLong(arg2);
                jniArgs.addressOf(4).setBoolean(arg3);
                jniArgs.addressOf(5).setLong(arg4);
                // The call is static, so the receiver travels as the first argument and EndPoint
                // calls the method on it.
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.attachPolyglotThreadMethod, jniArgs);
            } catch (ForeignException arg5) {
                // A Throwable raised on the other side arrives wrapped in a ForeignException.
                // throwOriginalException rebuilds it with throwableMarshaller, and the result is
                // thrown to this caller.
                throw arg5.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void detachPolyglotThread(long arg0, long arg1, long arg2, boolean arg3) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                // The layout is the same as attachPolyglotThread without the trailing long: the
                // reference and four arguments, for the JJJZ descriptor.
                int size = 5;
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                jniArgs.addressOf(1).setLong(arg0);
                jniArgs.addressOf(2).setLong(arg1);
                jniArgs.addressOf(3).setLong(arg2);
                jniArgs.addressOf(4).setBoolean(arg3);
                ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.detachPolyglotThreadMethod, jniArgs);
            } catch (ForeignException arg4) {
                throw arg4.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean isDefaultProcessHandler(ProcessHandler arg0) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                int size = 2;
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                // A non-null handler must be an HSObject, whose foreign reference is passed; any
                // other type fails the cast with ClassCastException. A null handler becomes a JNI
                // null reference.
                jniArgs.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : WordFactory.nullPointer());
                return ForeignException.getJNICalls().callStaticBoolean(env, jniMethods.endPointClass, jniMethods.isDefaultProcessHandlerMethod, jniArgs);
            } catch (ForeignException arg1) {
                throw arg1.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean isInCurrentEngineHostCallback(long arg0, long arg1) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                // Three slots hold the receiver reference and the two longs, for the JJ
                // descriptor.
                int size = 3;
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                jniArgs.addressOf(1).setLong(arg0);
                jniArgs.addressOf(2).setLong(arg1);
                return ForeignException.getJNICalls().callStaticBoolean(env, jniMethods.endPointClass, jniMethods.isInCurrentEngineHostCallbackMethod, jniArgs);
            } catch (ForeignException arg2) {
                throw arg2.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean isInternalFileSystem(FileSystem arg0) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                int size = 2;
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                // The file system is unwrapped the same way as the process handler above, giving
                // its foreign reference or a JNI null.
                jniArgs.addressOf(1).setJObject(arg0 != null ? ((HSObject) arg0).getHandle() : WordFactory.nullPointer());
                return ForeignException.getJNICalls().callStaticBoolean(env, jniMethods.endPointClass, jniMethods.isInternalFileSystemMethod, jniArgs);
            } catch (ForeignException arg1) {
                throw arg1.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public void notifyPolyglotThreadStart(Object arg0, long arg1) {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                // Encoding starts in a 256-byte stack buffer. Only when inferSize reports more
                // does the code malloc a buffer of exactly that size. For example, an estimate of
                // 100 stays on the stack, while 1000 allocates 1000 bytes and sets size to 1000.
                int size = 256;
                CCharPointer staticBuffer = StackValue.get(size);
                CCharPointer bytes = staticBuffer;
                int resultLen;
                JNI.JByteArray resultHandle;
                int requestedLen = objectWithContextReceiverMarshaller.inferSize(arg0);
                if (requestedLen > size) {
                    size = requestedLen;
                    bytes = UnmanagedMemory.malloc(requestedLen);
                }
                try {
                    // The try-with-resources closes the output once the bytes have been copied
                    // out, before the JNI call is made.
                    try (BinaryOutput.CCharPointerBinaryOutput printer = BinaryOutput.create(bytes, size, false)) {
                        objectWithContextReceiverMarshaller.write(printer, arg0);
                        // The position after writing is the number of bytes actually used. It
                        // sizes the new Java byte array, so the other side receives exactly the
                        // encoded bytes and not the unused rest of the buffer.
                        resultLen = printer.getPosition();
                        resultHandle = JNIUtil.NewByteArray(env, resultLen);
                        JNIUtil.SetByteArrayRegion(env, resultHandle, 0, resultLen, printer.getAddress());
                    }
                    // size is reused as the slot count now that the buffer length is no longer
                    // needed. The three slots hold the reference, the long and the byte array, for
                    // the J[B descriptor.
                    size = 3;
                    JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                    jniArgs.addressOf(0).setJObject(getHandle());
                    jniArgs.addressOf(1).setLong(arg1);
                    jniArgs.addressOf(2).setJObject(resultHandle);
                    ForeignException.getJNICalls().callStaticVoid(env, jniMethods.endPointClass, jniMethods.notifyPolyglotThreadStartMethod, jniArgs);
                } finally {
                    if (bytes != staticBuffer) {
                        UnmanagedMemory.free(bytes);
                    }
                }
            } catch (ForeignException arg2) {
                throw arg2.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public long retrieveHostStackOverflowLimit() {
            try {
                JNI.JNIEnv env = JNIMethodScope.env();
                // The call takes only the receiver reference, and the long result of the static
                // call is returned unchanged.
                int size = 1;
                JNI.JValue jniArgs = StackValue.get(size, JNI.JValue.class);
                jniArgs.addressOf(0).setJObject(getHandle());
                return ForeignException.getJNICalls().callStaticLong(env, jniMethods.endPointClass, jniMethods.retrieveHostStackOverflowLimitMethod, jniArgs);
            } catch (ForeignException arg0) {
                throw arg0.throwOriginalException(throwableMarshaller);
            }
        }
    }

    /**
     * Receives the static calls made by StartPoint. Each method takes the receiver as its first
     * parameter and calls the same method on it, so any behaviour comes from that receiver.
     */
    private static class EndPoint {

        /**
         * These are looked up from the same config and qualifier as StartPoint's, so the byte
         * array and exception encodings agree across the boundary.
         */
        private static final BinaryMarshaller<Object> objectWithContextReceiverMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig jniConfig = PolyglotJNIConfig.getInstance();
            objectWithContextReceiverMarshaller = jniConfig.lookupMarshaller(Object.class, PolyglotJNIConfig.ContextReceiver.class);
            throwableMarshaller = jniConfig.lookupMarshaller(Throwable.class);
        }

        @JNIEntryPoint
        static void attachPolyglotThread(PolyglotHostServices receiver, long arg0, long arg1, long arg2, boolean arg3, long arg4) {
            try {
                receiver.attachPolyglotThread(arg0, arg1, arg2, arg3, arg4);
            } catch (Throwable t) {
                // Any Throwable, including errors, is wrapped by forThrowable with
                // throwableMarshaller so that StartPoint can rebuild and rethrow it on its own
                // side.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void detachPolyglotThread(PolyglotHostServices receiver, long arg0, long arg1, long arg2, boolean arg3) {
            try {
                receiver.detachPolyglotThread(arg0, arg1, arg2, arg3);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isDefaultProcessHandler(PolyglotHostServices receiver, ProcessHandler arg0) {
            try {
                return receiver.isDefaultProcessHandler(arg0);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isInCurrentEngineHostCallback(PolyglotHostServices receiver, long arg0, long arg1) {
            try {
                return receiver.isInCurrentEngineHostCallback(arg0, arg1);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isInternalFileSystem(PolyglotHostServices receiver, FileSystem arg0) {
            try {
                return receiver.isInternalFileSystem(arg0);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static void notifyPolyglotThreadStart(PolyglotHostServices receiver, long arg0, byte[] args) {
            try {
                // Decodes the byte array built by StartPoint.notifyPolyglotThreadStart with the
                // matching marshaller. It then passes the decoded object first and the long
                // second, restoring the interface's order, which the descriptor had reversed.
                BinaryInput buffer = BinaryInput.create(args);
                receiver.notifyPolyglotThreadStart(objectWithContextReceiverMarshaller.read(buffer), arg0);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static long retrieveHostStackOverflowLimit(PolyglotHostServices receiver) {
            try {
                return receiver.retrieveHostStackOverflowLimit();
            } catch (Throwable t) {
                // Failures are wrapped here like in every other entry point, so a failed lookup of
                // the limit reaches the caller as its original exception.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
