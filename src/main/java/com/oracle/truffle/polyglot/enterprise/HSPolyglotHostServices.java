/*
 * Declares an abstract wrapper around a HotSpot heap handle that serves as PolyglotHostServices;
 * the constructor hands env and handle to HSPolyglotObject, and subclasses implement the file
 * system and process handler checks and thread-start notification.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.jniutils.JNI;
import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.polyglot.io.ProcessHandler;

/**
 * Wraps the <code>HostServices</code> in the HotSpot heap.
 */
abstract class HSPolyglotHostServices extends HSPolyglotObject implements PolyglotHostServices {

    HSPolyglotHostServices(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }

    @Override
    public abstract boolean isInternalFileSystem(FileSystem fs);

    @Override
    public abstract boolean isDefaultProcessHandler(ProcessHandler handler);

    @Override
    public abstract void notifyPolyglotThreadStart(Object receiver, long thread);
}
