package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;

import org.graalvm.jniutils.JNI;
import org.graalvm.polyglot.io.ProcessHandler;

/**
 * An abstract class representing, on the native side, a {@link ProcessHandler} object that lives
 * in the HotSpot heap.
 * <p>
 * Calls to {@link #start} are forwarded over JNI to the HotSpot {@link ProcessHandler}.
 *
 * @see ProcessHandler
 */
abstract class HSProcessHandler extends HSPolyglotObject implements ProcessHandler {

    /**
     * Constructs a new {@link HSProcessHandler}.
     *
     * @param jniEnv the JNI environment of the current thread.
     * @param handle a {@link JNI.JObject} handle referencing the HotSpot {@link ProcessHandler}
     *            object.
     */
    HSProcessHandler(final JNI.JNIEnv jniEnv, final JNI.JObject handle) {
        super(jniEnv, handle);
    }

    /**
     * Starts the process described by {@code command} using the HotSpot {@link ProcessHandler}.
     *
     * @param command process command with information about how to start the process.
     * @throws IOException {@inheritDoc}
     */
    @Override
    public abstract Process start(ProcessHandler.ProcessCommand command) throws IOException;
}
