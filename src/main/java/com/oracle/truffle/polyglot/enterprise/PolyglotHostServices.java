/*
 * Operations the host side provides to this code: attaching, detaching and announcing polyglot
 * threads, querying the host stack overflow limit, and checking process handlers, file systems and
 * whether a call runs inside a host callback of the current engine.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.polyglot.io.FileSystem;
import org.graalvm.polyglot.io.ProcessHandler;

interface PolyglotHostServices {

    void attachPolyglotThread(long handle, long contextId, long threadId, boolean cancellable, long stackLimit);

    void detachPolyglotThread(long handle, long contextId, long threadId, boolean cancellable);

    long retrieveHostStackOverflowLimit();

    boolean isDefaultProcessHandler(ProcessHandler processHandler);

    boolean isInternalFileSystem(FileSystem fileSystem);

    boolean isInCurrentEngineHostCallback(long contextHandle, long engineHandle);

    void notifyPolyglotThreadStart(Object truffleObject, long threadID);
}
