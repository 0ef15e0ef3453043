/*
 * OutputStream base that carries a NativeObject reference for subclasses to write through.
 * Subclasses implement the range write, and the final write(byte[]) goes through OutputStream's
 * version with the whole array.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.OutputStream;

import org.graalvm.nativebridge.NativeObject;

abstract class NativeOutputStream extends OutputStream {

    final NativeObject isolateOutputStream;

    NativeOutputStream(NativeObject isolateOutputStream) {
        this.isolateOutputStream = isolateOutputStream;
    }

    @Override
    public abstract void write(byte[] bytes, int off, int len) throws IOException;

    @Override
    public final void write(byte[] bytes) throws IOException {
        super.write(bytes);
    }
}
