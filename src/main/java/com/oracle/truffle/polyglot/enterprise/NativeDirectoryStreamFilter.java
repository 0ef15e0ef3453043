/*
 * Declares a directory-entry filter that is also a NativeObject, so each instance carries an
 * isolate and a handle, and subclasses supply accept.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;

abstract class NativeDirectoryStreamFilter extends NativeObject implements DirectoryStream.Filter<Path> {

    NativeDirectoryStreamFilter(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    @Override
    public abstract boolean accept(Path entry) throws IOException;
}
