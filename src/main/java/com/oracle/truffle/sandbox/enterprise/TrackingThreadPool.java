/*
 * Executor that hands each task to a free thread or creates a new one, with no task queue and idle
 * threads retired after 60 seconds, and that records every thread it creates in a weak set. That
 * set lets interruptThreads reach all live pool threads and makes awaitTermination wait for those
 * threads to finish.
 */
package com.oracle.truffle.sandbox.enterprise;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class TrackingThreadPool extends ThreadPoolExecutor {

    /**
     * Thread pool which tracks all of its threads. Can be used to await termination of tasks
     * submitted to the pool.
     */
    TrackingThreadPool(ThreadFactory factory) {
        super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        new TrackingThreadFactory(factory));
    }

    void interruptThreads() {
        final TrackingThreadFactory internalFactory = (TrackingThreadFactory) getThreadFactory();
        internalFactory.interruptAll();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        final TrackingThreadFactory internalFactory = (TrackingThreadFactory) getThreadFactory();
        return internalFactory.awaitAll(timeout, unit);
    }

    private static final class TrackingThreadFactory implements ThreadFactory {

        private final ThreadFactory delegate;
        private final Set<Thread> threads;

        TrackingThreadFactory(ThreadFactory delegate) {
            // Weak keys let finished threads drop out once collected; the set is synchronized, and
            // iteration takes its lock explicitly.
            this.threads = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
            this.delegate = delegate;
        }

        boolean awaitAll(long timeout, TimeUnit unit) throws InterruptedException {
            // The timeout is one budget shared by all joins: with 100 ms total and 30 ms spent
            // joining the first thread, 70 ms remain for the rest, and false is returned once it
            // runs out.
            long timeoutNanos = unit.toNanos(timeout);
            synchronized (threads) {
                for (Thread thread : threads) {
                    long start = System.nanoTime();
                    TimeUnit.NANOSECONDS.timedJoin(thread, timeoutNanos);
                    timeoutNanos -= (System.nanoTime() - start);
                    if (timeoutNanos <= 0) {
                        return false;
                    }
                }
            }
            return true;
        }

        void interruptAll() {
            synchronized (threads) {
                for (Thread thread : threads) {
                    thread.interrupt();
                }
            }
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = delegate.newThread(r);
            threads.add(thread);
            return thread;
        }
    }
}
