/*
 * Lets native code use a java.lang.Process that lives in the HotSpot heap. StartPoint implements
 * each Process method by passing the delegate's JNI handle, plus any extra arguments, to the
 * matching static method of EndPoint, which calls the real Process and hands back its result.
 * Primitive results return unchanged, while returned Process and stream objects are wrapped in new
 * native proxies. ProcessHandle and TimeUnit values cross as byte arrays through marshallers from
 * PolyglotJNIConfig. A Throwable raised on the HotSpot side is turned into a ForeignException by
 * EndPoint and rethrown as the original exception by StartPoint.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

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

final class HSProcessGen {

    /**
     * Wraps an existing HSPolyglotObject. destroyForcibly below and HSProcessHandlerGen.start use
     * it to turn a returned HotSpot Process handle into a native Process; jniEnv is used only when
     * the JNI ids have not been resolved yet.
     */
    static HSProcess createNativeToHS(HSPolyglotObject delegate, JNIEnv jniEnv) {
        return new StartPoint(delegate, jniEnv);
    }

    /**
     * Native-side proxy whose methods each take the JNI environment from the current
     * JNIMethodScope, not from the constructor's jniEnv.
     */
    private static final class StartPoint extends HSProcess {
        /**
         * The three marshallers are resolved once, when the class initializes; throwableMarshaller
         * decodes exceptions carried back by every call in this class.
         */
        private static final BinaryMarshaller<ProcessHandle> processHandleMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<TimeUnit> timeUnitMarshaller;
        /**
         * Points to the JNIData instance shared through JNIData.cache_, so all StartPoint objects
         * use the same class and method ids.
         */
        final JNIData jniMethods_;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            processHandleMarshaller = config.lookupMarshaller(ProcessHandle.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            timeUnitMarshaller = config.lookupMarshaller(TimeUnit.class);
        }

        StartPoint(HSPolyglotObject delegate, JNIEnv jniEnv) {
            super(delegate);
            // The first construction resolves the EndPoint class and all twelve method ids using
            // this constructor's env, and later instances reuse that result; the lookup happens
            // once rather than per object.
            JNIData tmp_ = JNIData.cache_;
            if (tmp_ == null) {
                tmp_ = JNIData.cache_ = new JNIData(jniEnv);
            }
            jniMethods_ = tmp_;
        }

        @Override
        public void destroy() {
            try {
                JNIEnv env = JNIMethodScope.env();
                // A one-element JValue array on the native stack carries the HotSpot Process
                // handle as the receiver argument of EndPoint.destroy; it is valid only for this
                // call.
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                // Any Throwable raised by the HotSpot Process surfaces here as a ForeignException.
                ForeignException.getJNICalls().callStaticVoid(env, tmp_.endPointClass, tmp_.destroyMethod, args);
            } catch (ForeignException fe_) {
                // Rethrows the exception decoded from the marshalled HotSpot Throwable instead of
                // the ForeignException wrapper, so callers see the same exception type a local
                // Process would raise.
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public Process destroyForcibly() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.destroyForciblyMethod, args);
                // A null JObject maps to null; otherwise the returned HotSpot Process gets a fresh
                // HSPolyglotObject and proxy, so the result is a new object rather than this, even
                // if it is the same process.
                return result.isNonNull() ? HSProcessGen.createNativeToHS(new HSPolyglotObject(env, result), env) : null;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public int exitValue() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                // A primitive JNI result needs no decoding and is returned as is.
                int result = ForeignException.getJNICalls().callStaticInt(env, tmp_.endPointClass, tmp_.exitValueMethod, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public InputStream getErrorStream() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.getErrorStreamMethod, args);
                // The returned HotSpot InputStream is wrapped in an HSInputStreamGen proxy so
                // reads also go through JNI.
                return result.isNonNull() ? HSInputStreamGen.createNativeToHS(new HSPolyglotObject(env, result), env) : null;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public InputStream getInputStream() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.getInputStreamMethod, args);
                // Same wrapping as getErrorStream, but for the process's standard output stream as
                // returned by the HotSpot Process.
                return result.isNonNull() ? HSInputStreamGen.createNativeToHS(new HSPolyglotObject(env, result), env) : null;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public OutputStream getOutputStream() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                JObject result = ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.getOutputStreamMethod, args);
                // The HotSpot OutputStream is wrapped by HSOutputStreamGen, so writes to the
                // process's input go through JNI.
                return result.isNonNull() ? HSOutputStreamGen.createNativeToHS(new HSPolyglotObject(env, result), env) : null;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean isAlive() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                // JNI returns a jboolean, which callStaticBoolean presents as a Java boolean.
                boolean result = ForeignException.getJNICalls().callStaticBoolean(env, tmp_.endPointClass, tmp_.isAliveMethod, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public long pid() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                long result = ForeignException.getJNICalls().callStaticLong(env, tmp_.endPointClass, tmp_.pidMethod, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean supportsNormalTermination() {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                boolean result = ForeignException.getJNICalls().callStaticBoolean(env, tmp_.endPointClass, tmp_.supportsNormalTerminationMethod, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public ProcessHandle toHandle() {
            try {
                JNIEnv env = JNIMethodScope.env();
                // A 256-byte scratch buffer on the native stack avoids a heap allocation for small
                // marshalled handles.
                CCharPointer cVars_ = StackValue.get(256);
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                // EndPoint.toHandle returns the ProcessHandle already marshalled into a byte
                // array, so the cast to JByteArray matches its descriptor.
                JByteArray jByteArray = (JByteArray) ForeignException.getJNICalls().callStaticJObject(env, tmp_.endPointClass, tmp_.toHandleMethod, args);
                int jbaLen = JNIUtil.GetArrayLength(env, jByteArray);
                // The byte array's length selects the buffer: a 40-byte array is copied into the
                // stack buffer, while a 1000-byte array gets exactly 1000 bytes of unmanaged
                // memory.
                CCharPointer buffer = jbaLen <= 256 ? cVars_ : (CCharPointer) UnmanagedMemory.malloc(jbaLen);
                try {
                    JNIUtil.GetByteArrayRegion(env, jByteArray, 0, jbaLen, buffer);
                    BinaryInput input = BinaryInput.create(buffer, jbaLen);
                    // The marshaller rebuilds a ProcessHandle from the copied bytes before the
                    // finally block releases the buffer.
                    ProcessHandle result = processHandleMarshaller.read(input);
                    return result;
                } finally {
                    // Only unmanaged memory is freed; the stack buffer is released on return.
                    if (buffer != cVars_) {
                        UnmanagedMemory.free(buffer);
                    }
                }
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public int waitFor() throws InterruptedException {
            try {
                JNIEnv env = JNIMethodScope.env();
                JValue args = StackValue.get(1, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                // Uses the overload resolved with descriptor (Ljava/lang/Process;)I, which waits
                // with no timeout.
                int result = ForeignException.getJNICalls().callStaticInt(env, tmp_.endPointClass, tmp_.waitForMethod2, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        public boolean waitFor(long timeout, TimeUnit unit) throws InterruptedException {
            try {
                JNIEnv env = JNIMethodScope.env();
                CCharPointer cVars_ = StackValue.get(256);
                JByteArray jByteArray_unit;
                {
                    // The estimated size chooses the buffer. For 300 bytes, 300 bytes are malloc'd
                    // and that is the capacity; for 10 bytes, the stack buffer is used with its
                    // full 256-byte capacity.
                    int size = timeUnitMarshaller.inferSize(unit);
                    CCharPointer buffer;
                    int bufferLen_;
                    if (size > 256) {
                        buffer = (CCharPointer) UnmanagedMemory.malloc(size);
                        bufferLen_ = size;
                    } else {
                        buffer = cVars_;
                        bufferLen_ = 256;
                    }
                    try (CCharPointerBinaryOutput out = BinaryOutput.create(buffer, bufferLen_, false)) {
                        timeUnitMarshaller.write(out, unit);
                        // getPosition is the number of bytes actually written, so the new Java
                        // byte array holds only the marshalled TimeUnit, not the whole buffer.
                        int jbaLen = out.getPosition();
                        jByteArray_unit = JNIUtil.NewByteArray(env, jbaLen);
                        JNIUtil.SetByteArrayRegion(env, jByteArray_unit, 0, jbaLen, out.getAddress());
                    } finally {
                        // Freeing before the JNI call is fine because SetByteArrayRegion has
                        // already copied the bytes into the Java array.
                        if (buffer != cVars_) {
                            UnmanagedMemory.free(buffer);
                        }
                    }
                }
                // Three arguments in the order of descriptor (Ljava/lang/Process;J[B)Z: receiver
                // handle, raw long timeout, marshalled TimeUnit bytes.
                JValue args = StackValue.get(3, JValue.class);
                JNIData tmp_ = jniMethods_;
                args.addressOf(0).setJObject(delegate.getHandle());
                args.addressOf(1).setLong(timeout);
                args.addressOf(2).setJObject(jByteArray_unit);
                boolean result = ForeignException.getJNICalls().callStaticBoolean(env, tmp_.endPointClass, tmp_.waitForMethod3, args);
                return result;
            } catch (ForeignException fe_) {
                throw fe_.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Holds the EndPoint class reference and one method id for each forwarded call; cache_ is
         * the single instance shared by all StartPoint objects.
         */
        static final class JNIData {
            static JNIData cache_;
            final JClass endPointClass;
            final JNICalls.JNIMethod destroyMethod;
            final JNICalls.JNIMethod destroyForciblyMethod;
            final JNICalls.JNIMethod exitValueMethod;
            final JNICalls.JNIMethod getErrorStreamMethod;
            final JNICalls.JNIMethod getInputStreamMethod;
            final JNICalls.JNIMethod getOutputStreamMethod;
            final JNICalls.JNIMethod isAliveMethod;
            final JNICalls.JNIMethod pidMethod;
            final JNICalls.JNIMethod supportsNormalTerminationMethod;
            final JNICalls.JNIMethod toHandleMethod;
            final JNICalls.JNIMethod waitForMethod2;
            final JNICalls.JNIMethod waitForMethod3;

            JNIData(JNIEnv env) {
                this.endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                // Each name and descriptor must match an EndPoint method exactly, or the lookup
                // for that method breaks on first construction.
                this.destroyMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "destroy", "(Ljava/lang/Process;)V");
                this.destroyForciblyMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "destroyForcibly", "(Ljava/lang/Process;)Ljava/lang/Process;");
                this.exitValueMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "exitValue", "(Ljava/lang/Process;)I");
                this.getErrorStreamMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "getErrorStream", "(Ljava/lang/Process;)Ljava/io/InputStream;");
                this.getInputStreamMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "getInputStream", "(Ljava/lang/Process;)Ljava/io/InputStream;");
                this.getOutputStreamMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "getOutputStream", "(Ljava/lang/Process;)Ljava/io/OutputStream;");
                this.isAliveMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "isAlive", "(Ljava/lang/Process;)Z");
                this.pidMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "pid", "(Ljava/lang/Process;)J");
                this.supportsNormalTerminationMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "supportsNormalTermination", "(Ljava/lang/Process;)Z");
                this.toHandleMethod = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "toHandle", "(Ljava/lang/Process;)[B");
                this.waitForMethod2 = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "waitFor", "(Ljava/lang/Process;)I");
                // The two waitFor overloads share a name and differ only in their descriptors, so
                // these two lookups resolve different methods.
                this.waitForMethod3 = JNICalls.JNIMethod.findMethod(env, this.endPointClass, true, "waitFor", "(Ljava/lang/Process;J[B)Z");
            }
        }
    }

    /**
     * Receives the JNI calls made by StartPoint. Each method calls the same-named method on the
     * real Process and converts any Throwable into a ForeignException, using throwableMarshaller,
     * so it can cross back to the caller.
     */
    private static class EndPoint {
        @JNIEntryPoint
        static void destroy(Process receiver) {
            try {
                receiver.destroy();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static Process destroyForcibly(Process receiver) {
            try {
                // The returned Process is passed back as a raw object reference;
                // StartPoint.destroyForcibly wraps it.
                return receiver.destroyForcibly();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int exitValue(Process receiver) {
            try {
                return receiver.exitValue();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static InputStream getErrorStream(Process receiver) {
            try {
                return receiver.getErrorStream();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static InputStream getInputStream(Process receiver) {
            try {
                return receiver.getInputStream();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static OutputStream getOutputStream(Process receiver) {
            try {
                return receiver.getOutputStream();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean isAlive(Process receiver) {
            try {
                return receiver.isAlive();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static long pid(Process receiver) {
            try {
                return receiver.pid();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean supportsNormalTermination(Process receiver) {
            try {
                return receiver.supportsNormalTermination();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static byte[] toHandle(Process receiver) {
            try {
                ProcessHandle result = receiver.toHandle();
                // The buffer is sized from inferSize before writing, and the resulting byte array
                // is what StartPoint.toHandle copies out and decodes.
                BinaryOutput.ByteArrayBinaryOutput output = BinaryOutput.ByteArrayBinaryOutput.create(processHandleMarshaller.inferSize(result));
                processHandleMarshaller.write(output, result);
                return output.getArray();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static int waitFor(Process receiver) {
            try {
                return receiver.waitFor();
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        @JNIEntryPoint
        static boolean waitFor(Process receiver, long timeout, byte[] unit) {
            try {
                // Decodes the TimeUnit that StartPoint.waitFor marshalled; the timeout arrives as
                // a plain long and needs no decoding.
                BinaryInput input = BinaryInput.create(unit);
                return receiver.waitFor(timeout, timeUnitMarshaller.read(input));
            } catch (Throwable t_) {
                throw ForeignException.forThrowable(t_, throwableMarshaller);
            }
        }

        /**
         * EndPoint resolves its own marshallers from the same config instead of reading
         * StartPoint's private fields.
         */
        private static final BinaryMarshaller<ProcessHandle> processHandleMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        private static final BinaryMarshaller<TimeUnit> timeUnitMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            processHandleMarshaller = config.lookupMarshaller(ProcessHandle.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
            timeUnitMarshaller = config.lookupMarshaller(TimeUnit.class);
        }
    }
}
