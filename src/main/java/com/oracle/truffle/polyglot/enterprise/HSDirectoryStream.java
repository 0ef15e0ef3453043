package com.oracle.truffle.polyglot.enterprise;

import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

import org.graalvm.jniutils.JNI;

/**
 * Directory stream whose entries come from a JVM object held through a JNI handle. Subclasses
 * supply iterator, and forEach and spliterator are fixed to the interface defaults, which read
 * through iterator.
 */
abstract class HSDirectoryStream extends HSPolyglotObject implements DirectoryStream<Path> {

    HSDirectoryStream(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }

    @Override
    public abstract Iterator<Path> iterator();

    @Override
    public final void forEach(Consumer<? super Path> __self) {
        DirectoryStream.super.forEach(__self);
    }

    @Override
    public final Spliterator<Path> spliterator() {
        return DirectoryStream.super.spliterator();
    }
}
