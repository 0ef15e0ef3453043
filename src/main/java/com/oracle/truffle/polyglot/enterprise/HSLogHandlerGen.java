/*
 * Bridges log-handler calls from native image code to a LogHandler object in the host JVM over
 * JNI. StartPoint is the native-side HSLogHandler. Its publishImpl marshals the LogRecord into a
 * Java byte array, and its flushImpl passes only the handle. Each calls a static EndPoint method
 * through cached JNI method IDs. EndPoint runs in the host JVM: it unmarshals the record and calls
 * publish or flush on the host handler. EndPoint wraps any exception thrown there in a
 * ForeignException, and StartPoint rethrows it as the original exception.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.logging.LogRecord;

import org.graalvm.jniutils.JNI.JByteArray;
import org.graalvm.jniutils.JNI.JClass;
import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JValue;
import org.graalvm.jniutils.JNICalls.JNIMethod;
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
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler;
import org.graalvm.word.WordFactory;

final class HSLogHandlerGen {

    /**
     * The handle held by object is what EndPoint later receives as its LogHandler argument; env is
     * used for the JNI lookups only when nothing is cached yet.
     */
    static HSLogHandler createNativeToHS(HSPolyglotObject object, JNIEnv env) {
        return new StartPoint(object, env);
    }

    private static final class StartPoint extends HSLogHandler {

        /**
         * Both sides look up their marshallers from the same PolyglotJNIConfig instance, so the
         * bytes EndPoint reads follow the format StartPoint writes.
         */
        private static final BinaryMarshaller<LogRecord> logRecordMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            logRecordMarshaller = config.lookupMarshaller(LogRecord.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        final JNIData jniMethods_;

        StartPoint(HSPolyglotObject object, JNIEnv env) {
            super(object);
            // The cache is a plain static field, so two threads constructing at once may each
            // build a JNIData; both resolve the same class and methods, and either one can be
            // stored.
            JNIData lookupCache_ = JNIData.cache_;
            if (lookupCache_ == null) {
                JNIData.cache_ = lookupCache_ = new JNIData(env);
            }
            this.jniMethods_ = lookupCache_;
        }

        @Override
        void flushImpl() {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                // One JValue slot on the native stack carries the host handler's handle, the only
                // argument of EndPoint.flushImpl.
                JValue args_ = StackValue.get(1, JValue.class);
                args_.addressOf(0).setJObject(hostHandler.getHandle());
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.flushImplMethod, args_);
            } catch (ForeignException e) {
                // throwOriginalException uses throwableMarshaller to recover the throwable raised
                // on the host side and throws it here.
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        @Override
        void publishImpl(LogRecord record) {
            try {
                JNIEnv env_ = JNIMethodScope.env();
                // A 256-byte stack buffer holds small records without allocating; larger ones
                // switch to malloc'd memory below.
                CCharPointer buffer_ = StackValue.get(256);
                JByteArray array0 = null;
                int size0 = logRecordMarshaller.inferSize(record);
                CCharPointer buffer0 = buffer_;
                CCharPointer tmpBuffer0_ = WordFactory.nullPointer();
                int bufferSize0_ = 256;
                // For example, inferSize 300 is larger than 256, so 300 bytes are malloc'd and the
                // buffer size becomes 300; a size of 200 keeps the stack buffer.
                if (size0 > bufferSize0_) {
                    buffer0 = tmpBuffer0_ = (CCharPointer) UnmanagedMemory.malloc(size0);
                    bufferSize0_ = size0;
                }
                try (BinaryOutput.CCharPointerBinaryOutput binaryOutput = BinaryOutput.create(buffer0, bufferSize0_, false)) {
                    logRecordMarshaller.write(binaryOutput, record);
                    // The Java array is sized from the bytes actually written, taken from
                    // getPosition, not from inferSize.
                    int actualSize0_ = binaryOutput.getPosition();
                    array0 = JNIUtil.NewByteArray(env_, actualSize0_);
                    JNIUtil.SetByteArrayRegion(env_, array0, 0, actualSize0_, binaryOutput.getAddress());
                } finally {
                    // Only malloc'd memory is freed, because tmpBuffer0_ stays null when the stack
                    // buffer is used; this runs even if marshalling throws.
                    if (tmpBuffer0_.isNonNull()) {
                        UnmanagedMemory.free(tmpBuffer0_);
                    }
                }
                JValue args_ = StackValue.get(2, JValue.class);
                // The argument order must match the (LogHandler, byte[]) descriptor of
                // EndPoint.publishImpl.
                args_.addressOf(0).setJObject(hostHandler.getHandle());
                args_.addressOf(1).setJObject(array0);
                ForeignException.getJNICalls().callStaticVoid(env_, jniMethods_.endPointClass, jniMethods_.publishImplMethod, args_);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }

        /**
         * Holds the EndPoint class reference and its static method IDs, resolved once with the
         * JNIEnv of the first StartPoint built.
         */
        static final class JNIData {

            static JNIData cache_;

            final JClass endPointClass;
            final JNIMethod flushImplMethod;
            final JNIMethod publishImplMethod;

            JNIData(JNIEnv env_) {
                endPointClass = JNIClassCache.lookupClass(env_, EndPoint.class);
                // These names and descriptors must match EndPoint's static signatures exactly; the
                // lookup is by string, so renaming or changing a parameter there needs the same
                // change here.
                flushImplMethod = JNIMethod.findMethod(env_, endPointClass, true, "flushImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$LogHandler;)V");
                publishImplMethod = JNIMethod.findMethod(env_, endPointClass, true, "publishImpl", "(Lorg/graalvm/polyglot/impl/AbstractPolyglotImpl$LogHandler;[B)V");
            }
        }
    }

    /**
     * Host-side static entry points called from StartPoint over JNI; each wraps any Throwable in a
     * ForeignException so it can cross back to the native side.
     */
    private static class EndPoint {

        private static final BinaryMarshaller<LogRecord> logRecordMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            logRecordMarshaller = config.lookupMarshaller(LogRecord.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void flushImpl(LogHandler arg0) {
            try {
                LogHandler receiver_ = arg0;
                receiver_.flush();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }

        @SuppressWarnings({"unchecked", "unused"})
        @JNIEntryPoint
        static void publishImpl(LogHandler arg0, byte[] arg1) {
            try {
                LogHandler receiver_ = arg0;
                byte[] array0 = arg1;
                LogRecord value1_ = null;
                // Decodes the bytes StartPoint wrote, using the marshaller looked up for the same
                // type, then publishes the record on the host handler.
                BinaryInput binaryInput = BinaryInput.create(array0);
                value1_ = (LogRecord) logRecordMarshaller.read(binaryInput);
                receiver_.publish(value1_);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }
    }
}
