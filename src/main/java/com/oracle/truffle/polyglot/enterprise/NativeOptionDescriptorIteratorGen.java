/*
 * Exposes an iterator of option descriptors that lives in another isolate as a local
 * NativeOptionDescriptorIterator. StartPoint is the calling side. Each hasNext or next enters the
 * isolate, invokes a native method with the isolate thread id and the object's handle, and then
 * leaves. EndPoint holds the matching C entry points. They resolve the handle back to the real
 * Iterator, run the call, and return the answer as a boolean or as a marshalled byte array.
 * Exceptions travel back through a throwable marshaller and are rethrown on the calling side.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Iterator;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativebridge.JNIConfig;
import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeIsolateThread;
import org.graalvm.nativebridge.NativeObjectHandles;
import org.graalvm.nativeimage.ImageInfo;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.word.WordFactory;

final class NativeOptionDescriptorIteratorGen {

    static NativeOptionDescriptorIterator createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeOptionDescriptorIterator createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Both branches build the same StartPoint. ImageInfo.inImageCode() is true inside a native
     * image and false on a regular JVM, and it only picks which factory is named.
     */
    static NativeOptionDescriptorIterator create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    /**
     * The only state is the isolate and handle held by NativeObject, and no elements are cached,
     * so every call is one round trip into the isolate.
     */
    private static final class StartPoint extends NativeOptionDescriptorIterator {

        private static final BinaryMarshaller<OptionDescriptor> optionDescriptorMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // The marshallers are looked up once per class from the shared PolyglotJNIConfig.
            // EndPoint makes the same lookups, and the two must agree, because one side reads the
            // bytes the other writes.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            optionDescriptorMarshaller = config.lookupMarshaller(OptionDescriptor.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        @SuppressWarnings("try")
        @Override
        public boolean hasNext() {
            // The finally block leaves the isolate on every path, including when the native call
            // throws, so the thread is not left entered.
            NativeIsolateThread currentThread = getIsolate().enter();
            try {
                return hasNext0(currentThread.getIsolateThreadId(), getHandle());
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            } finally {
                currentThread.leave();
            }
        }

        @Override
        public OptionDescriptor next() {
            NativeIsolateThread currentThread = getIsolate().enter();
            try {
                // The bytes are those written by EndPoint.next and are decoded with the same
                // descriptor marshaller.
                byte[] data = next0(currentThread.getIsolateThreadId(), getHandle());
                BinaryInput input = BinaryInput.create(data);
                return optionDescriptorMarshaller.read(input);
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            } finally {
                currentThread.leave();
            }
        }

        /**
         * JNI name mangling binds this to EndPoint.hasNext, since that entry point's name spells
         * out this class, then _00024 for $, then StartPoint and the method name.
         */
        @SuppressWarnings("unused")
        private static native boolean hasNext0(long isolateThreadId, long handle);

        @SuppressWarnings("unused")
        private static native byte[] next0(long isolateThreadId, long handle);
    }

    private static final class EndPoint {

        private static final BinaryMarshaller<OptionDescriptor> optionDescriptorMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            JNIConfig config = PolyglotJNIConfig.getInstance();
            optionDescriptorMarshaller = config.lookupMarshaller(OptionDescriptor.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        /**
         * The JNI-style name lets the JVM link StartPoint.hasNext0 to this method. The include
         * class decides whether the entry point is built into the image.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionDescriptorIteratorGen_00024StartPoint_hasNext0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static boolean hasNext(JNI.JNIEnv env, @SuppressWarnings("unused") JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long handle) {
            // On failure the exception is made pending in the JNI environment, so the false
            // returned by the catch is discarded and the caller sees the exception.
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionDescriptorIteratorGen::hasNext", env)) {
                Iterator theIterator = NativeObjectHandles.resolve(handle, Iterator.class);
                return theIterator.hasNext();
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                return false;
            }
        }

        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionDescriptorIteratorGen_00024StartPoint_next0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray next(JNI.JNIEnv env, @SuppressWarnings("unused") JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long handle) {
            // The scope is opened outside the try-with-resources so the catch block can still set
            // its result. The result is read back only after the scope has closed.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionDescriptorIteratorGen::next", env);
            try (scope) {
                Iterator theIterator = NativeObjectHandles.resolve(handle, Iterator.class);
                // Descriptors whose inferred size fits in 256 bytes are written into this stack
                // buffer, and larger ones get an output of the inferred size. For example, 200
                // bytes reuse the stack buffer and 300 bytes allocate a 300-byte output. The
                // output is closed by try-with-resources either way.
                int bufferLength = 256;
                CCharPointer buffer = StackValue.get(bufferLength);
                // The raw Iterator is cast per element. A non-descriptor element throws
                // ClassCastException, which the catch forwards like any other failure.
                OptionDescriptor result = (OptionDescriptor) theIterator.next();
                int resultSize = (int) optionDescriptorMarshaller.inferSize(result);
                try (BinaryOutput.CCharPointerBinaryOutput output = resultSize > bufferLength ? BinaryOutput.CCharPointerBinaryOutput.create(resultSize)
                                : BinaryOutput.create(buffer, bufferLength, false)) {
                    optionDescriptorMarshaller.write(output, result);
                    // The position is the number of bytes actually written, not the buffer
                    // capacity, and it sizes the Java array that gets the copy.
                    int length = output.getPosition();
                    JNI.JByteArray resultArray = JNIUtil.NewByteArray(env, length);
                    JNIUtil.SetByteArrayRegion(env, resultArray, 0, length, (CCharPointer) output.getAddress());
                    scope.setObjectResult(resultArray);
                }
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }
    }
}
