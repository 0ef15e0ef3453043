/*
 * Runs one background loop that periodically checks many sandbox contexts, keeping one check entry
 * per context in a priority queue ordered by deadline. schedule queues an entry and asks the
 * engine to start the loop thread when it was idle; run waits on a condition until the earliest
 * deadline, then looks at whether the context showed activity since its last check and either
 * requeues the entry or reports it expired. The queue, the idle flag and entry scheduling state
 * are guarded by one lock, and expiry callbacks run after the lock is released. The loop ends when
 * the queue drains or the engine closes.
 */
package com.oracle.truffle.sandbox.enterprise;

import com.oracle.truffle.api.CompilerDirectives;

import java.lang.ref.WeakReference;
import java.util.PriorityQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A helper class to check limits for multiple {@link SandboxContext}s on a single thread. Check
 * entries are processed in the order of their deadlines. After each check an entry is only
 * checked again if {@code shouldRepeat} returns {@code true}; otherwise it is cancelled and
 * removed from the queue.
 */
final class MultiContextLimitChecker implements Runnable {

    private final String checkerName;
    private final SandboxEngine engine;
    private final PriorityQueue<CheckEntry> queue = new PriorityQueue<>();
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition wakeup = lock.newCondition();
    /**
     * Written without the lock by pause(); the loop reads it each time it wakes and waits on
     * wakeup while it is set.
     */
    private volatile boolean paused;
    /**
     * True while no loop thread is running; guarded by lock and read by schedule to decide whether
     * a new thread must be started.
     */
    private boolean idle = true;
    /**
     * These counters only number the start and termination log messages.
     */
    private final AtomicLong startCount = new AtomicLong();
    private final AtomicLong terminationCount = new AtomicLong();

    MultiContextLimitChecker(SandboxEngine engine, String checkerName) {
        this.engine = engine;
        this.checkerName = checkerName;
    }

    @Override
    public void run() {
        // Set only when the loop leaves because the queue emptied, so no termination message is
        // logged when the loop ends because the engine closed.
        boolean terminated = false;
        while (!engine.isClosed()) {
            try {
                CheckEntry entry = null;
                boolean expired = false;
                SandboxContext ctx = null;
                final ReentrantLock l = lock;
                // An interrupt while acquiring the lock is swallowed below, and the loop then
                // checks engine.isClosed again.
                l.lockInterruptibly();
                try {
                    // Cancelled entries at the head are discarded and their scheduled flag
                    // cleared, so the same entry can be scheduled again later.
                    while ((entry = queue.peek()) != null) {
                        if (!entry.cancelled) {
                            break;
                        }
                        queue.remove();
                        entry.clearState();
                    }
                    if (entry == null) {
                        /*
                         * Queue is empty, there are apparently no more contexts which we need to
                         * check -> exit thread.
                         */
                        terminated = true;
                        // Marked idle under the lock so that a concurrent schedule call sees it
                        // and starts a fresh thread after this one exits.
                        idle = true;
                        break;
                    } else if (paused) {
                        wakeup.await();
                        continue;
                    } else {
                        // Example: with the head deadline 5 ms away the thread waits up to 5 ms,
                        // or less if schedule or resume signals, then re-reads the head, which may
                        // have changed meanwhile.
                        final long now = System.nanoTime();
                        final long sleep = entry.deadlineNanos - now;
                        if (sleep > 0) {
                            // Not yet the time to check.
                            wakeup.awaitNanos(sleep);
                            continue;
                        } else {
                            // Check the limits now
                            queue.remove();
                            // A context that has been garbage-collected just drops its entry, with
                            // no callback.
                            ctx = entry.contextRef.get();
                            if (ctx != null) {
                                final long contextCount = ctx.activityChangeCount;
                                // The busy flag records that the previous check found the context
                                // inactive. A context with running threads, or whose activity
                                // counter moved since the last check, clears the flag; one
                                // inactive for the first time sets it and is checked one interval
                                // later; one inactive at two consecutive checks expires.
                                if (ctx.activeThreadCount.get() != 0 || contextCount != entry.lastContextCount) {
                                    entry.setBusy(false);
                                } else if (entry.isBusy()) {
                                    // Context stayed inactive since the previous check
                                    entry.clearState();
                                    // The continue still runs the finally block, so onExpired is
                                    // called, but the checkCount update below is skipped for
                                    // expired and collected entries.
                                    expired = true;
                                    continue;
                                } else {
                                    entry.setBusy(true);
                                }
                                // Stores the counter seen now and sets the next deadline one
                                // interval after this check; re-adding the entry lets the heap
                                // order it by its new deadline.
                                entry.lastContextCount = contextCount;

                                entry.lastCheckNanos = now;
                                entry.advanceDeadline();
                                queue.add(entry);
                            } else {
                                entry.clearState();
                                continue;
                            }
                        }
                    }
                } finally {
                    l.unlock();
                    // Call out-of-lock to enter context if needed
                    if (entry != null && expired) {
                        // Called after unlocking so the callback can enter the context without
                        // holding the checker lock.
                        entry.onExpired(ctx);
                    }
                }
                // Only reached after a completed check that requeued the entry; if shouldRepeat
                // then returns false, the entry is discarded the next time it reaches the queue
                // head.
                if (entry != null) {
                    entry.checkCount++;
                    if (!entry.shouldRepeat()) {
                        entry.cancelled = true;
                    }
                }
            } catch (InterruptedException e) {
                // Ignore interrupts
            }
        }
        if (terminated) {
            final long count = terminationCount.incrementAndGet();
            SandboxEngine.log(engine, "Multi context %s limit checker termination #%d because there are no active contexts", checkerName, count);
        }
    }

    /**
     * Adds the given entry to the check queue and ensures the thread is running.
     *
     */
    @CompilerDirectives.TruffleBoundary
    boolean schedule(CheckEntry entry) {
        boolean setEntry = false;
        boolean hasFirst = false;
        final Lock l = lock;
        l.lock();
        try {
            // An entry that is already queued is left alone and the call returns false.
            if (!entry.isScheduled()) {
                // Reading and clearing idle under the lock means only the first caller after the
                // loop went idle starts a new thread.
                hasFirst = idle;
                idle = false;
                queue.add(entry);
                entry.markScheduled();
                // Wakes the loop in case the new entry has an earlier deadline than the one it is
                // currently waiting for.
                wakeup.signal();
                setEntry = true;
            }
        } finally {
            l.unlock();
        }
        if (hasFirst) {
            // if the queue did not have an entry it did not have a thread either.
            engine.startLimitChecker(this);
            final long index = startCount.incrementAndGet();
            SandboxEngine.log(engine, "Multi context %s limit checker start #%d", checkerName, index);
        }
        return setEntry;
    }

    void pause() {
        // Takes effect the next time the loop wakes; no signal is sent here.
        paused = true;
    }

    void resume() {
        final Lock l = lock;
        l.lock();
        try {
            // Cleared under the lock and signalled so a loop blocked in wakeup.await continues at
            // once.
            paused = false;
            wakeup.signal();
        } finally {
            l.unlock();
        }
    }

    /**
     * Per-context check state. The context is held through a WeakReference so a queued check does
     * not keep it reachable; queue order depends on the deadline alone.
     */
    abstract static class CheckEntry implements Comparable {

        private final MultiContextLimitChecker owner;
        protected final WeakReference<SandboxContext> contextRef;
        private final long interval;

        private long lastCheckNanos;
        private long deadlineNanos;
        private long checkCount;
        private boolean cancelled;
        private long lastContextCount;
        /**
         * Written only under the owner's lock, but volatile so needsCheck can read them from other
         * threads.
         */
        private volatile boolean scheduled;
        private volatile boolean busy;

        CheckEntry(MultiContextLimitChecker owner, SandboxContext context, long time, TimeUnit unit) {
            this.owner = owner;
            this.contextRef = new WeakReference<>(context);
            this.lastCheckNanos = System.nanoTime();
            // Example: time 10 with MILLISECONDS gives an offset of 10,000,000 ns, so the first
            // deadline is 10 ms after construction and every later one is 10 ms after the previous
            // check.
            final long offset = TimeUnit.NANOSECONDS.convert(time, unit);
            this.deadlineNanos = lastCheckNanos + offset;
            this.interval = offset;
        }

        protected abstract boolean shouldRepeat();

        protected void onEvent(SandboxContext context, String message) {
            // Nothing.
        }

        protected void onLimitReached(SandboxContext context) {
            // Nothing
        }

        protected void onExpired(SandboxContext context) {
            // Nothing
        }

        public int compareDeadline(CheckEntry other) {
            return Long.compare(this.deadlineNanos, other.deadlineNanos);
        }

        private void advanceDeadline() {
            deadlineNanos = lastCheckNanos + interval;
        }

        private void setBusy(boolean busy) {
            assert owner.lock.isHeldByCurrentThread();
            this.busy = busy;
        }

        private void clearState() {
            assert owner.lock.isHeldByCurrentThread();
            this.scheduled = false;
            this.busy = false;
        }

        private void markScheduled() {
            assert owner.lock.isHeldByCurrentThread();
            this.scheduled = true;
        }

        private boolean isBusy() {
            assert owner.lock.isHeldByCurrentThread();
            return busy;
        }

        /**
         * Returns whether the context needs a limit check scheduled. This method must be thread
         * safe.
         */
        boolean needsCheck() {
            // True when the entry is not queued, or when its last check found the context
            // inactive, prompting callers to try scheduling it.
            return busy || !scheduled;
        }

        private boolean isScheduled() {
            assert owner.lock.isHeldByCurrentThread();
            return scheduled;
        }

        protected long getCheckCount() {
            return checkCount;
        }

        @Override
        public int compareTo(Object o) {
            // Comparable is used raw, so comparing with a non-CheckEntry throws
            // ClassCastException.
            CheckEntry other = (CheckEntry) o;
            return compareDeadline(other);
        }
    }
}
