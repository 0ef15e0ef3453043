/*
 * Implements SeekableByteChannel as a proxy over a JNI object handle: each StartPoint method takes
 * the JNIEnv of the current JNIMethodScope, packs the handle and any arguments into JValue slots
 * and calls a static EndPoint method, which runs the real channel held by that handle. Primitives
 * travel as JNI values, and a returned channel is wrapped in a fresh StartPoint. A ByteBuffer
 * travels as a marshalled byte array, and the reply array carries the int result followed by the
 * buffer's update. Any Throwable in EndPoint becomes a ForeignException, which StartPoint rethrows
 * as the original exception through the Throwable marshaller.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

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

/**
 * Pairs the calling side (StartPoint) with the called side (EndPoint); because StartPoint is
 * private, outside code can only get a proxy through createNativeToHS.
 */
final class HSSeekableByteChannelGen {

    /**
     * Callers inside this class pass only non-null handles, since position and truncate check
     * isNonNull before wrapping.
     */
    static HSSeekableByteChannel createNativeToHS(JNI.JNIEnv env, JNI.JObject handle) {
        return new StartPoint(env, handle);
    }

    /**
     * Keeps no channel state of its own, so position, size and isOpen are read fresh from the real
     * channel on every call.
     */
    private static final class StartPoint extends HSSeekableByteChannel {

        /**
         * Taken from the static cache when one is present, so the class and method lookups run
         * once rather than once per proxy.
         */
        final JNIData jniMethods;

        /**
         * Resolves EndPoint's class and its eight entry methods by name and JNI signature; every
         * signature puts the SeekableByteChannel first, matching EndPoint's static methods, which
         * receive the handle's object.
         */
        static final class JNIData {

            /**
             * Filled by the first StartPoint constructor and null until then.
             */
            static JNIData cache;

            final JNI.JClass endPointClass;

            final JNICalls.JNIMethod closeMethod;

            final JNICalls.JNIMethod isOpenMethod;

            final JNICalls.JNIMethod getPositionMethod;

            final JNICalls.JNIMethod setPositionMethod;

            final JNICalls.JNIMethod readMethod;

            final JNICalls.JNIMethod sizeMethod;

            final JNICalls.JNIMethod truncateMethod;

            final JNICalls.JNIMethod writeMethod;

            JNIData(JNI.JNIEnv env) {
                endPointClass = JNIClassCache.lookupClass(env, EndPoint.class);
                closeMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "close", "(Ljava/nio/channels/SeekableByteChannel;)V");
                isOpenMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "isOpen", "(Ljava/nio/channels/SeekableByteChannel;)Z");
                getPositionMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "position", "(Ljava/nio/channels/SeekableByteChannel;)J");
                // Both position overloads have the same name and differ only by signature: the
                // setter takes a long and returns a channel.
                setPositionMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "position", "(Ljava/nio/channels/SeekableByteChannel;J)Ljava/nio/channels/SeekableByteChannel;");
                // read and write exchange byte arrays: the marshalled ByteBuffer goes in, and the
                // reply holds the int result followed by the buffer update.
                readMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "read", "(Ljava/nio/channels/SeekableByteChannel;[B)[B");
                sizeMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "size", "(Ljava/nio/channels/SeekableByteChannel;)J");
                truncateMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "truncate", "(Ljava/nio/channels/SeekableByteChannel;J)Ljava/nio/channels/SeekableByteChannel;");
                writeMethod = JNICalls.JNIMethod.findMethod(env, endPointClass, true, "write", "(Ljava/nio/channels/SeekableByteChannel;[B)[B");
            }

        }

        /**
         * Reuses the cached JNIData, or builds and caches it with the env passed here; the channel
         * methods use JNIMethodScope.env() instead of this env.
         */
        StartPoint(JNI.JNIEnv env, JNI.JObject handle) {
            super(env, handle);
            JNIData methods = JNIData.cache;
            if (methods == null) {
                methods = JNIData.cache = new JNIData(env);
            }
            jniMethods = methods;
        }


        @Override()
        public void close()
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                // One stack JValue slot holds the handle; the slot count must match the parameter
                // count in the JNI signature.
                JNI.JValue args = StackValue.get(1, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                ForeignException.getJNICalls().callStaticVoid(jniEnv, jniMethods.endPointClass, jniMethods.closeMethod, args);
            } catch (ForeignException e) {
                // Rethrows the exception that EndPoint marshalled with throwableMarshaller, so the
                // ForeignException does not reach the caller.
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        @Override()
        public boolean isOpen() {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue args = StackValue.get(1, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                // The boolean comes back as a JNI primitive, so no marshalling is needed.
                return ForeignException.getJNICalls().callStaticBoolean(jniEnv, jniMethods.endPointClass, jniMethods.isOpenMethod, args);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        @Override()
        public long position()
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue args = StackValue.get(1, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                return ForeignException.getJNICalls().callStaticLong(jniEnv, jniMethods.endPointClass, jniMethods.getPositionMethod, args);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * The long is passed unchanged, so any range check on newPosition is left to the real
         * channel.
         */
        @Override()
        public SeekableByteChannel position(long newPosition)
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                JNI.JValue actualArg2 = args.addressOf(1);
                actualArg2.setLong(newPosition);
                JNI.JObject res = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods.endPointClass, jniMethods.setPositionMethod, args);
                // Returns a new StartPoint around the returned handle, not this, even if the real
                // channel returned itself; a null handle maps to null.
                return res.isNonNull() ? createNativeToHS(jniEnv, res) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * Sends the buffer as a marshalled byte array, lets the real channel read into its copy,
         * then applies the returned update to the caller's buffer and returns the int taken from
         * the reply's first four bytes.
         */
        @Override()
        public int read(ByteBuffer buffer)
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                // This 512-byte stack area is used when the marshalled form fits; it is released
                // with the frame, so it must never be passed to UnmanagedMemory.free.
                CCharPointer directBufferPointer = StackValue.get(512);
                // Adds 4 bytes, the size of the int result at the head of the reply. For example,
                // inferSize 100 gives 104, which fits the stack area, while inferSize 1000 gives
                // 1004, so 1004 bytes are malloc'd.
                int tmpDirectBufferPointerSize = 4 + byteBufferWithReadOnlyMarshaller.inferSize(buffer);
                CCharPointer inBufferPointer;
                int inBufferSize;
                if (tmpDirectBufferPointerSize > 512) {
                    inBufferPointer = UnmanagedMemory.malloc(tmpDirectBufferPointerSize);
                    inBufferSize = tmpDirectBufferPointerSize;
                } else {
                    inBufferPointer = directBufferPointer;
                    inBufferSize = 512;
                }
                try {
                    JNI.JByteArray outBuffer;
                    try (BinaryOutput.CCharPointerBinaryOutput output = BinaryOutput.create(inBufferPointer, inBufferSize, false)) {
                        byteBufferWithReadOnlyMarshaller.write(output, buffer);
                        int bufferPosition = output.getPosition();
                        // The array is at least inBufferSize long so that EndPoint.read can write
                        // its reply into this same array when 4 plus the update size fits; with
                        // the stack area, that means 512 bytes even if only 104 were written.
                        outBuffer = JNIUtil.NewByteArray(jniEnv, Math.max(bufferPosition, inBufferSize));
                        JNIUtil.SetByteArrayRegion(jniEnv, outBuffer, 0, bufferPosition, output.getAddress());
                    }
                    JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                    JNI.JValue actualArg1 = args.addressOf(0);
                    actualArg1.setJObject(getHandle());
                    JNI.JValue actualArg2 = args.addressOf(1);
                    actualArg2.setJObject(outBuffer);
                    // The reply is either the array just sent or a new, larger one.
                    JNI.JByteArray inBuffer = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods.endPointClass, jniMethods.readMethod, args);
                    int tmpInBufferSize = JNIUtil.GetArrayLength(jniEnv, inBuffer);
                    // Grows the native buffer when the reply is longer, freeing a malloc'd block
                    // first but never the stack area. For example, a 1004-byte block and a
                    // 2000-byte reply lead to a free of 1004 and a malloc of 2000. inBufferSize
                    // stays stale because only tmpInBufferSize is used below.
                    if (inBufferSize < tmpInBufferSize) {
                        if (inBufferPointer != directBufferPointer) {
                            UnmanagedMemory.free(inBufferPointer);
                        }
                        inBufferPointer = UnmanagedMemory.malloc(tmpInBufferSize);
                    }
                    JNIUtil.GetByteArrayRegion(jniEnv, inBuffer, 0, tmpInBufferSize, inBufferPointer);
                    BinaryInput input = BinaryInput.create(inBufferPointer, tmpInBufferSize);
                    // The reply's layout is the int result first and then the buffer update, and
                    // it must be read in that order.
                    int res = input.readInt();
                    // Copies the changes the real channel made to its copy of the buffer back onto
                    // the caller's buffer.
                    byteBufferWithReadOnlyMarshaller.readUpdate(input, buffer);
                    return res;
                } finally {
                    // Frees only a malloc'd block, whether it came from the first size check or
                    // from the regrowth above; this also runs when the JNI call throws.
                    if (inBufferPointer != directBufferPointer) {
                        UnmanagedMemory.free(inBufferPointer);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        @Override()
        public long size()
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue args = StackValue.get(1, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                return ForeignException.getJNICalls().callStaticLong(jniEnv, jniMethods.endPointClass, jniMethods.sizeMethod, args);
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * Same shape as position(long): the long is passed unchanged, and a non-null returned
         * handle is wrapped in a new StartPoint.
         */
        @Override()
        public SeekableByteChannel truncate(long size)
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                JNI.JValue actualArg1 = args.addressOf(0);
                actualArg1.setJObject(getHandle());
                JNI.JValue actualArg2 = args.addressOf(1);
                actualArg2.setLong(size);
                JNI.JObject res = ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods.endPointClass, jniMethods.truncateMethod, args);
                return res.isNonNull() ? createNativeToHS(jniEnv, res) : null;
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * Mirrors read but uses the write-only marshaller: the real channel writes from its copy
         * of the buffer, and the reply carries the written count and the buffer update.
         */
        @Override()
        public int write(ByteBuffer buffer)
                        throws
                            IOException {
            try {
                JNI.JNIEnv jniEnv = JNIMethodScope.env();
                CCharPointer directBufferPointer = StackValue.get(512);
                int tmpDirectBufferPointerSize = 4 + byteBufferWithWriteOnlyMarshaller.inferSize(buffer);
                CCharPointer inBufferPointer;
                int inBufferSize;
                if (tmpDirectBufferPointerSize > 512) {
                    inBufferPointer = UnmanagedMemory.malloc(tmpDirectBufferPointerSize);
                    inBufferSize = tmpDirectBufferPointerSize;
                } else {
                    inBufferPointer = directBufferPointer;
                    inBufferSize = 512;
                }
                try {
                    JNI.JByteArray outBuffer;
                    try (BinaryOutput.CCharPointerBinaryOutput output = BinaryOutput.create(inBufferPointer, inBufferSize, false)) {
                        byteBufferWithWriteOnlyMarshaller.write(output, buffer);
                        int bufferPosition = output.getPosition();
                        // Sized as in read so that EndPoint.write can reuse this array for its
                        // reply.
                        outBuffer = JNIUtil.NewByteArray(jniEnv, Math.max(bufferPosition, inBufferSize));
                        JNIUtil.SetByteArrayRegion(jniEnv, outBuffer, 0, bufferPosition, output.getAddress());
                    }
                    JNI.JValue args = StackValue.get(2, JNI.JValue.class);
                    JNI.JValue actualArg1 = args.addressOf(0);
                    actualArg1.setJObject(getHandle());
                    JNI.JValue actualArg2 = args.addressOf(1);
                    actualArg2.setJObject(outBuffer);
                    JNI.JByteArray inBuffer = (JNI.JByteArray) ForeignException.getJNICalls().callStaticJObject(jniEnv, jniMethods.endPointClass, jniMethods.writeMethod, args);
                    int tmpInBufferSize = JNIUtil.GetArrayLength(jniEnv, inBuffer);
                    if (inBufferSize < tmpInBufferSize) {
                        if (inBufferPointer != directBufferPointer) {
                            UnmanagedMemory.free(inBufferPointer);
                        }
                        inBufferPointer = UnmanagedMemory.malloc(tmpInBufferSize);
                    }
                    JNIUtil.GetByteArrayRegion(jniEnv, inBuffer, 0, tmpInBufferSize, inBufferPointer);
                    BinaryInput input = BinaryInput.create(inBufferPointer, tmpInBufferSize);
                    int res = input.readInt();
                    byteBufferWithWriteOnlyMarshaller.readUpdate(input, buffer);
                    return res;
                } finally {
                    if (inBufferPointer != directBufferPointer) {
                        UnmanagedMemory.free(inBufferPointer);
                    }
                }
            } catch (ForeignException e) {
                throw e.throwOriginalException(throwableMarshaller);
            }
        }


        /**
         * These must match EndPoint's marshallers, which are looked up with the same keys, because
         * each side reads what the other writes.
         */
        private static final BinaryMarshaller<ByteBuffer> byteBufferWithReadOnlyMarshaller;
        private static final BinaryMarshaller<ByteBuffer> byteBufferWithWriteOnlyMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferWithReadOnlyMarshaller = config.lookupMarshaller(ByteBuffer.class, PolyglotJNIConfig.ReadOnly.class);
            byteBufferWithWriteOnlyMarshaller = config.lookupMarshaller(ByteBuffer.class, PolyglotJNIConfig.WriteOnly.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

    }

    /**
     * Static JNI entry points called by StartPoint; each receives the real channel as its first
     * argument and calls it.
     */
    private static class EndPoint {

        @JNIEntryPoint()
        static void close(SeekableByteChannel endPoint) {
            try {
                endPoint.close();
            } catch (Throwable t) {
                // Marshals t with throwableMarshaller so StartPoint can rebuild it in its catch
                // block; every method here converts any Throwable this way.
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        @JNIEntryPoint()
        static boolean isOpen(SeekableByteChannel endPoint) {
            try {
                return endPoint.isOpen();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        @JNIEntryPoint()
        static long position(SeekableByteChannel endPoint) {
            try {
                return endPoint.position();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        @JNIEntryPoint()
        static SeekableByteChannel position(SeekableByteChannel endPoint, long newPosition) {
            try {
                return endPoint.position(newPosition);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        /**
         * Unpacks the ByteBuffer from the incoming bytes, reads into it, and answers with the int
         * result plus the buffer's update.
         */
        @JNIEntryPoint()
        static byte[] read(SeekableByteChannel endPoint, byte[] marshalledArg) {
            try {
                BinaryInput input = BinaryInput.create(marshalledArg);
                ByteBuffer buffer = byteBufferWithReadOnlyMarshaller.read(input);
                int result = endPoint.read(buffer);
                // The reply needs 4 bytes for the int plus the update. For example, with a
                // 512-byte incoming array, an update of 300 needs 304 bytes and fits, so the
                // incoming array is overwritten; an update of 600 needs 604 bytes, so a new array
                // is created.
                int updateSize = 4 + byteBufferWithReadOnlyMarshaller.inferUpdateSize(buffer);
                BinaryOutput.ByteArrayBinaryOutput output = updateSize > marshalledArg.length ? BinaryOutput.ByteArrayBinaryOutput.create(updateSize) : BinaryOutput.create(marshalledArg);
                output.writeInt(result);
                byteBufferWithReadOnlyMarshaller.writeUpdate(output, buffer);
                // StartPoint copies the full length of the returned array before parsing it.
                return output.getArray();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        @JNIEntryPoint()
        static long size(SeekableByteChannel endPoint) {
            try {
                return endPoint.size();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        @JNIEntryPoint()
        static SeekableByteChannel truncate(SeekableByteChannel endPoint, long size) {
            try {
                return endPoint.truncate(size);
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        /**
         * Same flow as read, with the write-only marshaller and endPoint.write.
         */
        @JNIEntryPoint()
        static byte[] write(SeekableByteChannel endPoint, byte[] marshalledArg) {
            try {
                BinaryInput input = BinaryInput.create(marshalledArg);
                ByteBuffer buffer = byteBufferWithWriteOnlyMarshaller.read(input);
                int result = endPoint.write(buffer);
                int updateSize = 4 + byteBufferWithWriteOnlyMarshaller.inferUpdateSize(buffer);
                BinaryOutput.ByteArrayBinaryOutput output = updateSize > marshalledArg.length ? BinaryOutput.ByteArrayBinaryOutput.create(updateSize) : BinaryOutput.create(marshalledArg);
                output.writeInt(result);
                byteBufferWithWriteOnlyMarshaller.writeUpdate(output, buffer);
                return output.getArray();
            } catch (Throwable t) {
                throw ForeignException.forThrowable(t, throwableMarshaller);
            }
        }


        /**
         * These are separate copies of StartPoint's marshallers, looked up with identical keys so
         * that the bytes each side writes can be decoded by the other.
         */
        private static final BinaryMarshaller<ByteBuffer> byteBufferWithReadOnlyMarshaller;
        private static final BinaryMarshaller<ByteBuffer> byteBufferWithWriteOnlyMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;
        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            byteBufferWithReadOnlyMarshaller = config.lookupMarshaller(ByteBuffer.class, PolyglotJNIConfig.ReadOnly.class);
            byteBufferWithWriteOnlyMarshaller = config.lookupMarshaller(ByteBuffer.class, PolyglotJNIConfig.WriteOnly.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }
    }
}
