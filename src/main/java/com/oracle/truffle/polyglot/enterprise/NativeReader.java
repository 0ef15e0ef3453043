/*
 * Base for Reader proxies over a reader held in another isolate. The NativeObject gives subclasses
 * the isolate and the handle, and the convenience reads are final, so each of them funnels into
 * the abstract bulk read.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.CharBuffer;

import org.graalvm.nativebridge.NativeObject;

abstract class NativeReader extends Reader {

    final NativeObject isolateReader;

    NativeReader(NativeObject isolateReader) {
        this.isolateReader = isolateReader;
    }

    @Override
    public abstract int read(char[] cbuf, int off, int len) throws IOException;

    @Override
    public final int read(char[] cs) throws IOException {
        return super.read(cs);
    }

    @Override
    public final int read(CharBuffer target) throws IOException {
        return super.read(target);
    }

    /**
     * Reader.transferTo loops over read(char[]), so a transfer also runs through the subclass's
     * bulk read.
     */
    @Override
    public final long transferTo(Writer out) throws IOException {
        return super.transferTo(out);
    }
}
