/*
 * Native entry points called over JNI that send an interop message to a guest object and release
 * guest object references. guestObjectDispatch decodes the arguments from a byte array and
 * dispatches the message on the context's host-to-guest reference table. It then encodes a success
 * flag followed by the result or a supported exception back into a byte array. Both entry points
 * turn any escaping throwable into a pending JNI exception.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.Message;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativeimage.StackValue;
import org.graalvm.nativeimage.UnmanagedMemory;
import org.graalvm.nativeimage.c.function.CEntryPoint;
import org.graalvm.nativeimage.c.type.CCharPointer;
import org.graalvm.word.WordFactory;

final class NativeTruffleObjectEndpoint {

    /*
     * Size of the on-stack buffer. Larger payloads are copied into malloc'ed memory.
     */
    private static final int BUFFER_SIZE = 4096;

    private static final BinaryMarshaller<Throwable> THROWABLE_MARSHALLER = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

    private static final Message MESSAGE_READ_BUFFER = Message.resolve(InteropLibrary.class, "readBuffer");

    @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeTruffleObject_guestObjectDispatch", include = PolyglotIsolateGuestFeatureEnabled.class)
    public static JNI.JByteArray guestObjectDispatch(JNI.JNIEnv env, JNI.JClass clazz, @CEntryPoint.IsolateThreadContext long isolateThreadId,
                    long contextHandle, long receiverReferenceHandle, int message, JNI.JByteArray dataArray, int dataLength, int dataCapacity) {
        CCharPointer stackBuffer = StackValue.get(BUFFER_SIZE);
        CCharPointer buffer = WordFactory.nullPointer();
        int bufferSize;
        PolyglotIsolate.Lazy lazy = PolyglotIsolate.lazy;
        JNIMethodScope scope = ForeignException.openJNIMethodScope("PolyglotIsolate::guestObjectDispatch", env);
        try (JNIMethodScope scopeResource = scope) {
            // Payloads shorter than BUFFER_SIZE use the stack buffer; otherwise exactly dataLength
            // bytes are allocated. For example, 100 bytes use the 4096-byte stack buffer, while
            // 4096 or 5000 bytes are malloc'ed. The same buffer is later reused for the encoded
            // reply.
            if (dataLength < BUFFER_SIZE) {
                buffer = stackBuffer;
                bufferSize = BUFFER_SIZE;
            } else {
                buffer = (CCharPointer) UnmanagedMemory.malloc(dataLength);
                bufferSize = dataLength;
            }
            // Looked up before decoding because guest values in the arguments are resolved against
            // this context; with no payload the message is dispatched with null arguments.
            HSContext context = lazy.contextByHandle.get(contextHandle);
            Object[] arguments = null;
            if (dataLength != 0) {
                JNIUtil.GetByteArrayRegion(env, dataArray, 0, dataLength, buffer);
                BinaryInput input = BinaryInput.create(buffer, dataLength);
                arguments = (Object[]) BinaryProtocol.readGuestTypedValue(input, context);
                // For readBuffer, slot 1 is replaced by a fresh byte array whose length is slot 3
                // clamped at zero, and slot 2 is reset to 0; a length of -5 gives an empty array.
                // The dispatch fills that array, which is sent back in place of the void result.
                if (message == MESSAGE_READ_BUFFER.getId()) {
                    arguments[1] = new byte[Math.max((int) arguments[3], 0)];
                    arguments[2] = 0;
                }
            }
            boolean success = false;
            Object result;
            try {
                result = context.hostToGuestObjectReferences.dispatch(contextHandle, receiverReferenceHandle, message, arguments);
                success = true;
            } catch (Throwable t) {
                // Exceptions that BinaryProtocol can encode become the result, with success left
                // false; any other exception is rethrown to the outer handler.
                if (BinaryProtocol.isSupportedException(t)) {
                    result = t;
                } else {
                    throw t;
                }
            }
            // A null result is returned as a null array, except for readBuffer, whose null result
            // is replaced by the filled array below.
            if (result == null && message != MESSAGE_READ_BUFFER.getId()) {
                scope.setObjectResult(WordFactory.nullPointer());
            } else {
                try (BinaryOutput.CCharPointerBinaryOutput output = BinaryOutput.create(buffer, bufferSize, buffer != stackBuffer)) {
                    /*
                     * Make sure we don't deallocate the buffer twice, in case an
                     * exception is thrown when serializing the result.
                     */
                    buffer = WordFactory.nullPointer();
                    // The reply starts with the success flag, so the reader knows whether the
                    // value that follows is a result or an exception.
                    output.writeBoolean(success);
                    /*
                     * readBuffer fills the byte array passed in the arguments; on success that
                     * array is sent back as the result.
                     */
                    if (message == MESSAGE_READ_BUFFER.getId() && success) {
                        result = arguments[1];
                    }
                    BinaryProtocol.writeGuestTypedValue(output, result, context.hostToGuestObjectReferences);
                    // The encoded reply is written in place if it fits the caller's array
                    // capacity; otherwise a new array of exactly that size is created. With a
                    // capacity of 256, a 40-byte reply reuses dataArray, and a 300-byte reply
                    // allocates a 300-byte array.
                    if (output.getPosition() <= dataCapacity) {
                        /* Result fits into dataArray. Reuse it. */
                        JNIUtil.SetByteArrayRegion(env, dataArray, 0, output.getPosition(), output.getAddress());
                        scope.setObjectResult(dataArray);
                    } else {
                        JNI.JByteArray resultArray = JNIUtil.NewByteArray(env, output.getPosition());
                        JNIUtil.SetByteArrayRegion(env, resultArray, 0, output.getPosition(), output.getAddress());
                        scope.setObjectResult(resultArray);
                    }
                }
            }
        } catch (Throwable e) {
            // Turns the failure into a pending JNI exception on the calling thread and returns a
            // null array.
            ForeignException.forThrowable(e, THROWABLE_MARSHALLER).throwUsingJNI(env);
            scope.setObjectResult(WordFactory.nullPointer());
        } finally {
            // Frees only a malloc'ed buffer that was not handed to the output; once the output
            // owns it, buffer is null here.
            if (buffer != WordFactory.nullPointer() && buffer != stackBuffer) {
                UnmanagedMemory.free(buffer);
            }
        }
        return (JNI.JByteArray) scope.getObjectResult();
    }

    @CEntryPoint(name = "Java_com_oracle_truffle_polyglot_enterprise_NativeTruffleObject_00024CleanupReference_cleanGuestObjectReference", include = PolyglotIsolateGuestFeatureEnabled.class)
    public static void cleanGuestObjectReference(JNI.JNIEnv env, JNI.JClass clazz,
                    @CEntryPoint.IsolateThreadContext long isolateThreadId, long contextHandle, long referenceHandle) {
        try (JNIMethodScope scope = ForeignException.openJNIMethodScope("NativeTruffleObjectEndpoint::cleanGuestObjectReference", env)) {
            HSContext context = PolyglotIsolate.getHSContextByHandle(contextHandle);
            // If the context is no longer found there is nothing to release, so the call does
            // nothing.
            if (context != null) {
                context.hostToGuestObjectReferences.releaseReference(referenceHandle);
            }
        } catch (Throwable t) {
            ForeignException.forThrowable(t, THROWABLE_MARSHALLER).throwUsingJNI(env);
        }
    }
}
