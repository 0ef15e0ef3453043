/*
 * Declares the FileSystem operations that the JNI-backed subclasses must supply. It extends
 * HSPolyglotObject, so every instance is built from a JNIEnv and a handle to a host object, and it
 * re-declares several FileSystem methods as abstract.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.DirectoryStream;
import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.Map;
import java.util.Set;

import org.graalvm.jniutils.JNI;
import org.graalvm.polyglot.io.FileSystem;

/**
 * The {@code FileSystem} HotSpot representation.
 */
abstract class HSFileSystem extends HSPolyglotObject implements FileSystem {

    /**
     * The env and handle go straight to HSPolyglotObject; this class keeps no state of its own.
     */
    HSFileSystem(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }

    public abstract DirectoryStream<Path> newDirectoryStream(Path dir, DirectoryStream.Filter<? super Path> filter) throws IOException;

    public abstract SeekableByteChannel newByteChannel(Path path, Set<? extends OpenOption> options, FileAttribute<?>... attrs) throws IOException;

    public abstract void setAttribute(Path path, String attribute, Object value, LinkOption... options) throws IOException;

    public abstract Map<String, Object> readAttributes(Path path, String attributes, LinkOption... options) throws IOException;
}
