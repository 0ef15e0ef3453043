/*
 * Mirrors a set of option descriptors held in another isolate. StartPoint looks up a descriptor by
 * key, or asks for an iterator, by entering the isolate and calling a native method with the
 * thread id and handle. The EndPoint entry points resolve the handle to the real OptionDescriptors
 * and answer. get returns the descriptor as marshalled bytes. iterator returns a new handle, which
 * NativeOptionDescriptorIteratorGen wraps, so each later iteration step is its own cross-isolate
 * call. Failures come back as pending JNI exceptions and are rethrown as the original exception.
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
import org.graalvm.options.OptionDescriptors;
import org.graalvm.word.WordFactory;

final class NativeOptionDescriptorsGen {

    static NativeOptionDescriptors createHSToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    static NativeOptionDescriptors createNativeToNative(NativeIsolate isolate, long handle) {
        return new StartPoint(isolate, handle);
    }

    /**
     * Both branches produce the same StartPoint. Only the factory used differs between image code
     * and a regular JVM.
     */
    static NativeOptionDescriptors create(NativeIsolate isolate, long handle) {
        if (ImageInfo.inImageCode()) {
            return createNativeToNative(isolate, handle);
        } else {
            return createHSToNative(isolate, handle);
        }
    }

    private static final class StartPoint extends NativeOptionDescriptors {

        private static final BinaryMarshaller<OptionDescriptor> optionDescriptorMarshaller;
        private static final BinaryMarshaller<Throwable> throwableMarshaller;

        static {
            // These lookups must match those in EndPoint, because the descriptor and exception
            // bytes are written on one side and read on the other.
            JNIConfig config = PolyglotJNIConfig.getInstance();
            optionDescriptorMarshaller = config.lookupMarshaller(OptionDescriptor.class);
            throwableMarshaller = config.lookupMarshaller(Throwable.class);
        }

        StartPoint(NativeIsolate isolate, long handle) {
            super(isolate, handle);
        }

        /**
         * The key crosses as a Java String and is converted inside the isolate. The reply is the
         * descriptor bytes produced by EndPoint.get, decoded with the matching marshaller.
         */
        @SuppressWarnings("try")
        @Override
        public OptionDescriptor get(java.lang.String key) {
            NativeIsolateThread currentThread = getIsolate().enter();
            try {
                byte[] data = get0(currentThread.getIsolateThreadId(), getHandle(), key);
                BinaryInput input = BinaryInput.create(data);
                return optionDescriptorMarshaller.read(input);
            } catch (ForeignException foreignException) {
                throw foreignException.throwOriginalException(throwableMarshaller);
            } finally {
                currentThread.leave();
            }
        }

        /**
         * Each call creates a new iterator in the isolate and returns a fresh proxy over its
         * handle. A zero handle maps to null instead of a proxy.
         */
        @SuppressWarnings("try")
        @Override
        public Iterator<OptionDescriptor> iterator() {
            NativeIsolateThread currentThread = getIsolate().enter();
            try {
                long iterator = iterator0(currentThread.getIsolateThreadId(), getHandle());
                return iterator == 0 ? null : NativeOptionDescriptorIteratorGen.create(getIsolate(), iterator);
            } catch (ForeignException foreignException) {
                // A ForeignException is decoded with throwableMarshaller, so the caller gets the
                // exception raised in the isolate rather than the wrapper.
                throw foreignException.throwOriginalException(throwableMarshaller);
            } finally {
                currentThread.leave();
            }
        }

        /**
         * Bound by its mangled JNI name to EndPoint.get, and iterator0 is bound to
         * EndPoint.iterator in the same way.
         */
        @SuppressWarnings("unused")
        private static native byte[] get0(long isolateThreadId, long handle, java.lang.String key);

        @SuppressWarnings("unused")
        private static native long iterator0(long isolateThreadId, long handle);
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
         * The name makes the JVM link StartPoint.get0 here. The include class decides whether this
         * entry point is compiled into the image.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionDescriptorsGen_00024StartPoint_get0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static JNI.JByteArray get(JNI.JNIEnv env, @SuppressWarnings("unused") JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long handle,
                        JNI.JString key) {
            // The scope is opened before the try-with-resources so the catch can still store the
            // null result after the scope is closed.
            JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionDescriptorsGen::get", env);
            try (scope) {
                OptionDescriptors theOptionDescriptors = NativeObjectHandles.resolve(handle, OptionDescriptors.class);
                // Results that fit in 256 bytes use the stack buffer, and larger ones get an
                // output of their inferred size. For example, 120 bytes stay on the stack and 600
                // bytes get a 600-byte output.
                int bufferLength = 256;
                CCharPointer buffer = StackValue.get(bufferLength);
                // The JNI string is turned into a String of this isolate before the lookup.
                OptionDescriptor result = theOptionDescriptors.get(JNIUtil.createString(env, key));
                int resultSize = (int) optionDescriptorMarshaller.inferSize(result);
                try (BinaryOutput.CCharPointerBinaryOutput output = resultSize > bufferLength ? BinaryOutput.CCharPointerBinaryOutput.create(resultSize)
                                : BinaryOutput.create(buffer, bufferLength, false)) {
                    optionDescriptorMarshaller.write(output, result);
                    // Only the written bytes, counted by the position, are copied into the new
                    // Java byte array.
                    int length = output.getPosition();
                    JNI.JByteArray resultArray = JNIUtil.NewByteArray(env, length);
                    JNIUtil.SetByteArrayRegion(env, resultArray, 0, length, (CCharPointer) output.getAddress());
                    scope.setObjectResult(resultArray);
                }
            } catch (Throwable t) {
                // The exception is made pending in the JNI environment, so the null stored here is
                // ignored and the calling side sees the exception.
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                scope.setObjectResult(WordFactory.nullPointer());
            }
            return (JNI.JByteArray) scope.getObjectResult();
        }

        /**
         * Linked by name to StartPoint.iterator0. It returns a handle rather than data, because an
         * iterator is stateful and must stay in this isolate.
         */
        @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeOptionDescriptorsGen_00024StartPoint_iterator0", include = PolyglotIsolateGuestFeatureEnabled.class)
        static long iterator(JNI.JNIEnv env, @SuppressWarnings("unused") JNI.JClass clazz,
                        @CEntryPoint.IsolateThreadContext long isolateThread,
                        long handle) {
            try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeOptionDescriptorsGen::iterator", env)) {
                OptionDescriptors theOptionDescriptors = NativeObjectHandles.resolve(handle, OptionDescriptors.class);
                Iterator<OptionDescriptor> result = theOptionDescriptors.iterator();
                // The new iterator is registered in the handle table and only its handle number
                // crosses back. The iterator proxy resolves that handle again on each hasNext or
                // next.
                return NativeObjectHandles.create(result);
            } catch (Throwable t) {
                ForeignException.forThrowable(t, throwableMarshaller).throwUsingJNI(env);
                // 0L is returned only after the exception has been made pending, so the caller
                // sees the exception, not this value.
                return 0L;
            }
        }
    }
}
