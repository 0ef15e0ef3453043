/*
 * Base for an InputStream that stands for a host stream held as an HSPolyglotObject; subclasses
 * supply the bulk read, and the inherited helpers stay final.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The {@code InputStream} HotSpot representation.
 */
abstract class HSInputStream extends InputStream {

    final HSPolyglotObject hostInputStream;

    HSInputStream(HSPolyglotObject hostInputStream) {
        this.hostInputStream = hostInputStream;
    }

    public abstract int read(byte[] b, int off, int len) throws IOException;

    /**
     * InputStream.read(byte[]) calls read(b, 0, b.length), so it ends in the abstract bulk read.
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
