/*
 * Wraps a JNI object reference that is released when the PolyglotIsolate tears down, registering
 * itself as a teardown hook with the value 10 in its constructor. One optional listener can run
 * before and after that release.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.TooManyListenersException;
import java.util.concurrent.atomic.AtomicReference;

import org.graalvm.jniutils.HSObject;
import org.graalvm.jniutils.JNI;

class HSPolyglotObject extends HSObject implements PolyglotIsolate.TearDownHook {

    /**
     * Holds at most one listener.
     */
    private final AtomicReference<TearDownListener> tearDownListener;

    HSPolyglotObject(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle, true, false);
        this.tearDownListener = new AtomicReference<>();
        PolyglotIsolate.registerTearDownHook(10, this);
    }

    /**
     * compareAndSet from null lets only the first listener in. Any later call throws, even with
     * the same listener.
     */
    protected final void addTearDownListener(TearDownListener listener) throws TooManyListenersException {
        if (!tearDownListener.compareAndSet(null, listener)) {
            throw new TooManyListenersException();
        }
    }

    @Override
    public final void tearDown(JNI.JNIEnv env) {
        // The listener is read once, so both callbacks go to the same one, with release(env) run
        // between them.
        TearDownListener listener = tearDownListener.get();
        if (listener != null) {
            listener.beforeTearDown(env);
        }
        release(env);
        if (listener != null) {
            listener.afterTearDown(env);
        }
    }

    interface TearDownListener {
        void beforeTearDown(JNI.JNIEnv env);

        void afterTearDown(JNI.JNIEnv env);
    }
}
