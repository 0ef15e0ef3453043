package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SeekableByteChannel;

import org.graalvm.jniutils.JNI;

/**
 * An abstract class representing, on the native side, a {@link SeekableByteChannel} object that
 * lives in the HotSpot heap.
 *
 * @see SeekableByteChannel
 */
abstract class HSSeekableByteChannel extends HSPolyglotObject implements SeekableByteChannel {

    /**
     * Constructs a new {@link HSSeekableByteChannel}.
     *
     * @param jniEnv the JNI environment of the current thread.
     * @param handle a {@link JNI.JObject} handle referencing the HotSpot
     *            {@link SeekableByteChannel} object.
     */
    HSSeekableByteChannel(final JNI.JNIEnv jniEnv, final JNI.JObject handle) {
        super(jniEnv, handle);
    }

    @Override
    public abstract int read(final java.nio.ByteBuffer dst) throws IOException;

    @Override
    public abstract int write(final java.nio.ByteBuffer src) throws IOException;
}
