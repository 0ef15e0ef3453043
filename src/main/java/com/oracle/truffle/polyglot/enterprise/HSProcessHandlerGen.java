/*
 * Lets native code use a ProcessHandler that lives in the HotSpot heap. StartPoint.start marshals
 * the ProcessCommand into a Java byte array and passes it, with the handler's handle, to
 * EndPoint.start. EndPoint.start decodes the command and calls the real handler. The returned
 * HotSpot Process is wrapped through HSProcessGen.createNativeToHS, and exceptions cross back as
 * ForeignException.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.jniutils.JNI.JValue;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.BinaryOutput.CCharPointerBinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIClassCache;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.polyglot.io.ProcessHandler;

final class HSProcessHandlerGen {

    /**
     * Creates the native proxy for a HotSpot ProcessHandler referenced by handle.
     */
    static HSProcessHandler createNativeToHS(JNIEnv jniEnv, JObject handle) {
        return new StartPoint(jniEnv, handle);
    }

    /**
     * Unlike HSProcessGen's proxy, this one is itself the HSPolyglotObject, so start passes
     * this.getHandle() as the receiver.
     */
    private static final class StartPoint extends HSProcessHandler {
        private static final BinaryMarshaller<ProcessHandler.ProcessCommand> processCommandMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        final JNIData jniMethods_;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            processCommandMarshaller = config.lookupMarshaller(ProcessHandler.ProcessCommand.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * On first construction, the EndPoint class and the start method id are resolved with this
         * constructor's env and stored in JNIData.cache_ for all later instances.
         */
        StartPoint(JNIEnv jniEnv, JObject handle) {
            super(jniEnv, handle);
            JNIData tmp_ = JNIData.cache_;
            if (tmp_ == null) {
                tmp_ = JNIData.cache_ = new JNIData(jniEnv);
            }
            jniMethods_ = tmp_;
        }

        @Override
        public Process start(ProcessHandler.ProcessCommand command) throws IOException {
            try {
                JNIEnv env = JNIMethodScope.env();
                CCharPointer cVars_ = StackValue.get(256);
                // Same buffer choice as in HSProcessGen: a command estimated above 256 bytes gets
                // malloc'd memory of exactly that size, and a smaller one uses the stack buffer.
                int size = processCommandMarshaller.inferSize(command);
                CCharPointer buffer;
                int bufferLen_;
                if (size > 256) {
                    buffer = (CCharPointer) UnmanagedMemory.malloc(size);
                    bufferLen_ = size;
                } else {
                    buffer = cVars_;
                    bufferLen_ = 256;
                }
                JByteArray jByteArray_command;
                try (CCharPointerBinaryOutput out = BinaryOutput.create(buffer, bufferLen_, false)) {
                    processCommandMarshaller.write(out, command);
                    // Only the bytes actually written are copied into the new Java byte array.
                    int jbaLen = out.getPosition();
                    jByteArray_command = JNIUtil.NewByteArray(env, jbaLen);
                    JNIUtil.SetByteArrayRegion(env, jByteArray_command, 0, jbaLen, out.getAddress());
                } finally {
                    // Safe to free here because the Java array already holds a copy of the
                    // marshalled command.
                    if (buffer != cVars_) {
                        UnmanagedMemory.free(buffer);
                    }
                }
                JValue args = StackValue.get(2, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(this.getHandle());
                args.addressOf(1).setJObject(jByteArray_command);
                JObject result = ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.startMethod, args);
                // A null result maps to null; otherwise the HotSpot Process is wrapped in a native
                // Process proxy.
                return result.isNonNull() ? HSProcessGen.createNativeToHS(new HSPolyglotObject(env, result), env) : null;
            } catch (ForeignException fe_) {
                // An IOException thrown by the HotSpot handler is decoded and rethrown here, which
                // fits the declared throws clause.
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        static final class JNIData {
            static JNIData cache_;
            final JClass endPointClass;
            final JNICalls.JNIMethod startMethod;

            JNIData(JNIEnv env) {
                this.endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // The descriptor must match EndPoint.start: a ProcessHandler receiver and a byte
                // array, returning a Process.
                this.startMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "start", "(Lorg/graalvm/polyglot/io/ProcessHandler;[B)Ljava/lang/Process;");
            }
        }
    }

    private static class EndPoint {
        @JNIEntryPoint
        static Process start(ProcessHandler receiver, byte[] command) {
            try {
                BinaryInput input = BinaryInput.create(command);
                // Decodes the ProcessCommand marshalled by StartPoint.start before calling the
                // real handler.
                return receiver.start(processCommandMarshaller.read(input));
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        /**
         * Resolved separately from StartPoint's marshallers, from the same config.
         */
        private static final BinaryMarshaller<ProcessHandler.ProcessCommand> processCommandMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            processCommandMarshaller = config.lookupMarshaller(ProcessHandler.ProcessCommand.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }
    }
}
