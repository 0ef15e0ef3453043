/*
 * Wraps a host-side log handler so that publish and flush reach the subclass's publishImpl and
 * flushImpl only while hostHandler has not been torn down. A read-write lock guards the disposed
 * flag. Each publish or flush holds the read lock for the whole forward. The tear-down listener
 * registered in the constructor takes the write lock to set the flag, so tear-down waits for calls
 * already in progress, and later calls return without doing anything.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;

import java.util.TooManyListenersException;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.LogRecord;

import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.LogHandler;

abstract class HSLogHandler extends LogHandler {

    /**
     * Many publish or flush calls can share the read lock at once; the write lock is taken only to
     * set disposed, so the flag cannot change while a forward is running.
     */
    private final ReadWriteLock lock;
    final HSPolyglotObject hostHandler;
    /**
     * Written only under the write lock and read only under the read lock, and the lock makes the
     * change visible to other threads without volatile.
     */
    private boolean disposed;

    HSLogHandler(HSPolyglotObject hostHandler) {
        this.hostHandler = hostHandler;
        lock = new ReentrantReadWriteLock();
        try {
            // The listener ties this handler's lifetime to hostHandler, which is why close() has
            // nothing to do.
            hostHandler.addTearDownListener(new HSPolyglotObject.TearDownListener() {
                @Override
                public void beforeTearDown(JNIEnv env) {
                    // Blocks until every publish or flush holding the read lock has finished, so
                    // no forward is running while tear-down continues.
                    lock.writeLock().lock();
                    try {
                        disposed = true;
                    } finally {
                        lock.writeLock().unlock();
                    }
                }

                @Override
                public void afterTearDown(JNIEnv env) {
                }
            });
        } catch (TooManyListenersException e) {
            // A TooManyListenersException from registration is treated as impossible and rethrown
            // as an internal error.
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    @Override
    public final void publish(LogRecord logRecord) {
        lock.readLock().lock();
        try {
            if (!disposed) {
                try {
                    publishImpl(logRecord);
                } catch (StackOverflowError e) {
                    // A StackOverflowError from the host call is reported on stderr with the
                    // record's message and is not propagated, so logging from a deep stack does
                    // not fail the caller.
                    System.err.printf("[engine] Failed to publish log record: %s. Insufficient stack space to perform a host call.%n", logRecord.getMessage());
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Called only while the read lock is held and disposed is false.
     */
    abstract void publishImpl(LogRecord logRecord);

    @Override
    public final void flush() {
        lock.readLock().lock();
        try {
            if (!disposed) {
                flushImpl();
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    abstract void flushImpl();

    @Override
    public final void close() {
        /*
         * Nothing to close here. The handler is disposed when the "hostHandler" is torn down.
         */
    }
}
