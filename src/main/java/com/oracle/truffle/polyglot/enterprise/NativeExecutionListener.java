package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.nativebridge.NativeObject;

/**
 * Tuple containing a host enabled listener and a corresponding isolated enabled listener. It is
 * used to pass information from the host to the isolate. In particular, to pass the closeable to
 * cancel the enabled listener from the host and a reference to the enabled listener to the isolate.
 */
final class NativeExecutionListener {

    final AutoCloseable hostListener;
    final NativeObject isolatedListener;

    NativeExecutionListener(AutoCloseable hostListener, NativeObject isolatedListener) {
        this.hostListener = hostListener;
        this.isolatedListener = isolatedListener;
    }
}
