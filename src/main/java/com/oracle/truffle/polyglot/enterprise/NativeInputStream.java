/*
 * Base for an InputStream whose bytes come from a stream object in another isolate, named by
 * isolateInputStream; subclasses supply the actual transfers.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.graalvm.nativebridge.NativeObject;

abstract class NativeInputStream extends InputStream {

    final NativeObject isolateInputStream;

    NativeInputStream(NativeObject isolateInputStream) {
        this.isolateInputStream = isolateInputStream;
    }

    @Override
    public abstract int read(byte[] b, int off, int len) throws IOException;

    /**
     * Final, so that through InputStream's defaults both read(byte[]) and transferTo go through
     * the abstract read(byte[], int, int).
     */
    @Override
    public final int read(byte[] b) throws IOException {
        return super.read(b);
    }

    @Override
    public final long transferTo(OutputStream out) throws IOException {
        return super.transferTo(out);
    }
}
