/*
 * Holds the per-context state for calling from the guest into a receiver object in the JVM reached
 * through JNI. Construction holds the receiver through a weak global reference, resolves its
 * messageDispatch and releaseReference methods, and registers a teardown hook that frees that
 * reference and the host-to-guest object references. Disposal runs at most once, and releasing a
 * guest-to-host handle is skipped once the context is disposed or the receiver has been collected.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.lang.ref.WeakReference;

import org.graalvm.jniutils.JNI;
import org.graalvm.jniutils.JNICalls;
import org.graalvm.jniutils.JNIMethodScope;
import org.graalvm.jniutils.JNIUtil;
import org.graalvm.nativebridge.ForeignException;
import org.graalvm.nativeimage.StackValue;

/**
 * The host context data.
 */
final class HSContext implements PolyglotIsolate.TearDownHook {
    final long contextId;
    final JNI.JWeak guestToHostReceiver;
    final long hostStackSpaceHeadroom;
    final JNICalls.JNIMethod guestToHostMessageDispatch;
    final HSObjectReferences hostToGuestObjectReferences;
    /**
     * This is weak, so the context does not keep the polyglot context receiver alive, and the
     * getter may return null.
     */
    private final WeakReference<Object> polyglotContextReceiverReference;
    private final JNICalls.JNIMethod guestToHostReleaseReference;
    private boolean disposed;

    @SuppressWarnings("hiding")
    HSContext(JNI.JNIEnv env, long contextId, Object polyglotContextReceiver, JNI.JObject guestToHostReceiver, long hostStackSpaceHeadroom) {
        this.contextId = contextId;
        this.polyglotContextReceiverReference = new WeakReference<>(polyglotContextReceiver);
        this.hostStackSpaceHeadroom = hostStackSpaceHeadroom;
        this.hostToGuestObjectReferences = new HSObjectReferences();
        this.guestToHostReceiver = JNIUtil.NewWeakGlobalRef(env, guestToHostReceiver, NativeObjectReferences.class.getSimpleName());
        // The class is read through the weak reference, and the IDs of both instance methods are
        // resolved once here and reused for every later call.
        JNI.JClass guestToHostClass = env.getFunctions().getGetObjectClass().call(env, this.guestToHostReceiver);
        guestToHostMessageDispatch = JNICalls.JNIMethod.findMethod(env, guestToHostClass, false, "messageDispatch", "(JI[B)[B");
        guestToHostReleaseReference = JNICalls.JNIMethod.findMethod(env, guestToHostClass, false, "releaseReference", "(J)V");
        PolyglotIsolate.registerTearDownHook(20, this);
    }

    /**
     * This is synchronized with releaseGuestToHostReference, so the weak global reference is never
     * used after it is deleted here. The flag turns repeated calls, such as dispose followed by
     * the teardown hook, into no-ops.
     */
    synchronized void dispose(JNI.JNIEnv env) {
        if (!disposed) {
            disposed = true;
            JNIUtil.DeleteWeakGlobalRef(env, guestToHostReceiver);
            hostToGuestObjectReferences.releaseAllReferences();
        }
    }

    synchronized void releaseGuestToHostReference(long handle) {
        if (!disposed) {
            JNI.JNIEnv env = JNIMethodScope.env();
            // A local reference is needed because the weak one can be cleared at any time, and a
            // null result means the receiver was collected, so nothing is sent.
            JNI.JObject localGuestToHostReceiver = JNIUtil.NewLocalRef(env, guestToHostReceiver);
            if (localGuestToHostReceiver.isNonNull()) {
                JNI.JValue args = StackValue.get(JNI.JValue.class);
                args.setLong(handle);
                ForeignException.getJNICalls().callVoid(env, localGuestToHostReceiver, guestToHostReleaseReference, args);
                JNIUtil.DeleteLocalRef(env, localGuestToHostReceiver);
            }
        }
    }

    Object getPolyglotContextReceiverReference() {
        return polyglotContextReceiverReference.get();
    }

    @Override
    public void tearDown(JNI.JNIEnv env) {
        dispose(env);
    }
}
