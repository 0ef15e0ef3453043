/*
 * Creates daemon threads at maximum priority, named by a prefix plus a running number, e.g. prefix
 * "checker" yields "checker-1" then "checker-2"; with a Truffle instrument environment threads are
 * created as system threads through it, otherwise as plain threads.
 */
package com.oracle.truffle.sandbox.enterprise;

import com.oracle.truffle.api.instrumentation.TruffleInstrument;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final class NamedThreadFactory implements ThreadFactory {

    private final TruffleInstrument.Env env;
    private final AtomicLong threadCounter;
    private final String namePrefix;

    NamedThreadFactory(TruffleInstrument.Env env, String namePrefix) {
        // Only this constructor requires env; the prefix-only one leaves it null so newThread
        // falls back to new Thread.
        Objects.requireNonNull(env, "Env must be non null");
        this.threadCounter = new AtomicLong();
        this.env = env;
        this.namePrefix = namePrefix;
    }

    NamedThreadFactory(String namePrefix) {
        this.threadCounter = new AtomicLong();
        this.env = null;
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = env != null ? env.createSystemThread(r) : new Thread(r);
        t.setDaemon(true);
        t.setName(namePrefix + "-" + threadCounter.incrementAndGet());
        t.setPriority(Thread.MAX_PRIORITY);
        return t;
    }

}
