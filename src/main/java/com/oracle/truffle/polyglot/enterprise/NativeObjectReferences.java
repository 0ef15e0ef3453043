/*
 * Keeps a table from numeric ids to TruffleObjects handed out to the other side, and answers
 * interop messages sent against those ids. registerHostObject gives each object a fresh id,
 * releaseReference drops it, and messageDispatch decodes the arguments with BinaryProtocol, sends
 * the message reflectively and encodes the outcome. setAPI must be called before any dispatch,
 * because decoding and encoding both use the context.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.TruffleObject;
import com.oracle.truffle.api.library.Message;
import com.oracle.truffle.api.library.ReflectionLibrary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.graalvm.jniutils.JNIEntryPoint;
import org.graalvm.nativebridge.BinaryInput;
import org.graalvm.nativebridge.BinaryMarshaller;
import org.graalvm.nativebridge.BinaryOutput;
import org.graalvm.nativebridge.ForeignException;

/**
 * API for working with host references.
 *
 */
final class NativeObjectReferences {

    /**
     * An incoming messageId is used directly as an index into this array.
     */
    private static final Message[] MESSAGES_BY_ID = InteropLibrary.getFactory().getMessages().toArray(new Message[0]);
    /**
     * The <code>readBuffer</code> message reads data into a buffer provided by the caller.
     * Consequently, the return value of the send is ignored.
     */
    private static final Message MESSAGE_READ_BUFFER = Message.resolve(InteropLibrary.class, "readBuffer");
    private static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    private static final BinaryMarshaller<Throwable> THROWABLE_MARSHALLER = PolyglotJNIConfig.getInstance().lookupMarshaller(Throwable.class);

    private final Map<Long, TruffleObject> exportReferences;
    private final AtomicLong currentReferenceId;
    /**
     * Set once through setAPI; messageDispatch reads it to decode arguments and to find the
     * guest-to-host receiver for the reply.
     */
    @CompilerDirectives.CompilationFinal private NativeContext context;

    private NativeObjectReferences() {
        this.exportReferences = new ConcurrentHashMap<>();
        // Ids start at 1, so the first registered object gets 1 and 0 never names a reference.
        this.currentReferenceId = new AtomicLong(1L);
    }

    void setAPI(NativeContext ctx) {
        // Only an assertion guards this; with assertions off a second call replaces the context.
        assert this.context == null : "Context is already set.";
        context = ctx;
    }

    public static NativeObjectReferences create() {
        return new NativeObjectReferences();
    }

    long registerHostObject(TruffleObject foreignObject) {
        // getAndIncrement gives distinct ids across threads; registering the same object twice
        // yields two ids that must each be released.
        long res = currentReferenceId.getAndIncrement();
        exportReferences.put(res, foreignObject);
        return res;
    }

    Object getHostObject(long exportedHandle) {
        // Yields null for an id that was never issued or was already released.
        return exportReferences.get(exportedHandle);
    }

    @JNIEntryPoint
    void releaseReference(long exportedHandle) {
        try {
            exportReferences.remove(exportedHandle);
        } catch (Throwable t) {
            throw ForeignException.forThrowable(t, THROWABLE_MARSHALLER);
        }
    }

    @JNIEntryPoint
    byte[] messageDispatch(long exportedHandle, int messageId, byte[] data) {
        try {
            Object[] args = null;
            if (data != null) {
                args = (Object[]) BinaryProtocol.readHostTypedValue(BinaryInput.create(data), context);
                // For readBuffer, args[1] is replaced by a fresh byte array of length args[3],
                // clamped at 0, and args[2] is set to 0, so the data lands in a local array that
                // is returned as the result; args[3] of 16 gives byte[16], and -1 gives byte[0].
                if (messageId == MESSAGE_READ_BUFFER.getId()) {
                    args[1] = new byte[Math.max((Integer) args[3], 0)];
                    args[2] = 0;
                }
            }
            boolean success = false;
            Object res = null;
            try {
                Message message = MESSAGES_BY_ID[messageId];
                Object obj = exportReferences.get(exportedHandle);
                // A released or unknown id becomes ReferenceUnavailableException, which the catch
                // below either encodes as the result or rethrows.
                if (obj == null) {
                    throw new ReferenceUnavailableException(ReferenceUnavailableException.Kind.HOST, exportedHandle);
                }
                ReflectionLibrary lib = ReflectionLibrary.getFactory().getUncached(obj);
                res = lib.send(obj, message, args != null ? args : EMPTY_OBJECT_ARRAY);
                // An interop null result is mapped to Java null, so unless the message is
                // readBuffer no reply is encoded for it.
                if (res instanceof TruffleObject to && InteropLibrary.getUncached().isNull(to)) {
                    res = null;
                }
                success = true;
            } catch (Throwable t) {
                // A supported exception becomes the encoded result with success left false, so the
                // caller can rethrow it; any other throwable leaves the method.
                if (BinaryProtocol.isSupportedException(t)) {
                    res = t;
                } else {
                    // rethrow unsupported exceptions
                    throw t;
                }
            }
            // A reply holds a success flag followed by the value; it is written only when there is
            // a value or the message is readBuffer, and null is returned otherwise.
            if (res != null || messageId == MESSAGE_READ_BUFFER.getId()) {
                // When arguments were sent, the output is built on their byte array; otherwise a
                // fresh output is used.
                BinaryOutput.ByteArrayBinaryOutput output = data != null ? BinaryOutput.create(data) : BinaryOutput.create();
                output.writeBoolean(success);
                // A successful readBuffer answers with the filled buffer, not the value the send
                // returned.
                if (messageId == MESSAGE_READ_BUFFER.getId() && success) {
                    res = args[1];
                }
                BinaryProtocol.writeHostTypedValue(output, res, context.getGuestToHostReceiver());
                return output.getArray();
            } else {
                return null;
            }
        } catch (Throwable t) {
            throw ForeignException.forThrowable(t, THROWABLE_MARSHALLER);
        }
    }
}
