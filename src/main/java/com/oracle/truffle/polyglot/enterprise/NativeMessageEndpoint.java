package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.polyglot.io.MessageEndpoint;

/**
 * A wrapper of a native object implementing a {@link MessageEndpoint}.
 */
abstract class NativeMessageEndpoint extends NativeObject implements MessageEndpoint {

    NativeMessageEndpoint(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }
}
