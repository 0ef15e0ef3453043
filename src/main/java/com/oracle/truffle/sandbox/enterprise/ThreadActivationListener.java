/*
 * Tracks threads entering and leaving Truffle contexts on behalf of sandbox limits. Each feature
 * counts as on once its engine assumption has been invalidated; when any is on, a per-thread depth
 * counter lets only the outermost enter and leave update the context's active-thread count, the
 * CPU-time baselines and totals, the activity counter read by the limit checkers, and the
 * active-thread limit. Enter also lowers thread priority when that feature is on, and the
 * outermost leave restores it.
 */
package com.oracle.truffle.sandbox.enterprise;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleContext;
import com.oracle.truffle.api.instrumentation.ThreadsActivationListener;

final class ThreadActivationListener implements ThreadsActivationListener {

    private final SandboxEngine engine;

    ThreadActivationListener(final SandboxEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onEnterThread(final TruffleContext context) {
        ThreadState threadState = engine.threadStateLocal.get();

        boolean lowPriorityOn = !engine.lowPriorityAssumption.isValid();
        boolean nonContextCPUTimeOn = !engine.nonContextCpuTimeAssumption.isValid();
        boolean activeThreadsOn = !engine.activeThreadsAssumption.isValid();
        boolean contextCPUTime = !engine.contextCpuTimeAssumption.isValid();

        // Stays -1 when every feature is off, so the depth is untouched and none of the branches
        // below run.
        int changed = -1;
        if (lowPriorityOn || nonContextCPUTimeOn || activeThreadsOn || contextCPUTime) {
            changed = ++threadState.enterDepth;
        }
        // Priority is lowered on any enter that finds it not yet lowered, not only on the
        // outermost one.
        if (lowPriorityOn && !threadState.lowPriority) {
            lowerPriority(threadState);
        }

        /*
         * This is a __reentrant__ callback that is called if a single thread enters multiple times
         * into this context. We only want to apply active and non-active state changes if the
         * thread entered the first time.
         */
        if ((nonContextCPUTimeOn || contextCPUTime || activeThreadsOn) && changed == 1) {
            SandboxContext sandboxContext = engine.contextLocal.get(context);
            // Counts distinct threads inside the context, not nested entries of one thread.
            int activeCount = sandboxContext.activeThreadCount.incrementAndGet();
            if (nonContextCPUTimeOn || contextCPUTime) {
                // On the step from zero to one active thread the CPU-time entries are scheduled if
                // needed and the activity counter moves, which lets the checker tell the context
                // was active between two checks.
                if (activeCount == 1) {
                    if (nonContextCPUTimeOn) {
                        scheduleIfNeeded(sandboxContext, engine.nonContextCpuTimeChecker, sandboxContext.nonContextCpuTimeEntry);
                    }
                    if (contextCPUTime) {
                        scheduleIfNeeded(sandboxContext, engine.contextCpuTimeChecker, sandboxContext.contextCpuTimeEntry);
                    }
                    sandboxContext.activityChangeCount++;
                }
                if (nonContextCPUTimeOn) {
                    // Per-thread baselines; the outermost leave adds the elapsed difference to the
                    // thread's running totals.
                    threadState.nonContextStartTime = threadState.sampleNonContextTime(Thread.currentThread());
                }
                if (contextCPUTime) {
                    threadState.contextStartTime = ThreadState.sampleContextTime(Thread.currentThread(), 0);
                }
            }

            if (activeThreadsOn) {
                if (sandboxContext.isActiveThreadsTracked()) {
                    sandboxContext.peakActiveThreads = Math.max(sandboxContext.peakActiveThreads, activeCount);
                }
                if (sandboxContext.hasActiveThreadsLimit()) {
                    // Example: with a limit of 2, a third thread entering while two are active
                    // sees activeCount 3 and reports the limit; the count has already been
                    // incremented by then.
                    if (activeCount > sandboxContext.activeThreadsLimit) {
                        CompilerDirectives.transferToInterpreterAndInvalidate();
                        final String detailedMessage = String.format("Maximum number of active threads %s exceeded. Active threads: %s.",
                                        sandboxContext.activeThreadsLimit, activeCount);
                        SandboxEngine.onLimitExceeded(sandboxContext, null, detailedMessage);
                    }
                }
            }
        }
    }

    private static void scheduleIfNeeded(SandboxContext context, MultiContextLimitChecker checker, MultiContextLimitChecker.CheckEntry entry) {
        // needsCheck avoids the checker lock when the entry is queued and was not found inactive
        // at its last check.
        if (entry != null && entry.needsCheck()) {
            scheduleChecked(context, checker, entry);
        }
    }

    @CompilerDirectives.TruffleBoundary
    private static void scheduleChecked(SandboxContext context, MultiContextLimitChecker checker, MultiContextLimitChecker.CheckEntry entry) {
        // onLimitReached runs only when this call actually queued the entry.
        boolean setLimit = checker.schedule(entry);
        if (setLimit) {
            entry.onLimitReached(context);
        }
    }

    @Override
    public void onLeaveThread(final TruffleContext context) {
        final ThreadState state = engine.threadStateLocal.get();

        boolean lowPriorityOn = !engine.lowPriorityAssumption.isValid();
        boolean nonContextCPUTimeOn = !engine.nonContextCpuTimeAssumption.isValid();
        boolean activeThreadsOn = !engine.activeThreadsAssumption.isValid();
        boolean contextCPUTime = !engine.contextCpuTimeAssumption.isValid();

        int changed = -1;
        if (lowPriorityOn || nonContextCPUTimeOn || activeThreadsOn || contextCPUTime) {
            // Mirrors the enter path, so the depth reaches 0 only on the outermost leave.
            changed = --state.enterDepth;
        }

        /*
         * This is a __reentrant__ callback that is called if a single thread enters multiple times
         * into this context. We only want to apply active and non-active state changes if the
         * thread left the last time.
         */
        if ((nonContextCPUTimeOn || contextCPUTime || activeThreadsOn) && changed == 0) {
            SandboxContext sandboxContext = engine.contextLocal.get(context);
            int activeCount = sandboxContext.activeThreadCount.decrementAndGet();

            if (nonContextCPUTimeOn || contextCPUTime) {
                // Dropping to zero active threads also moves the counter, so a context that ran
                // and then went inactive between two checks is not expired at the next one.
                if (activeCount == 0) {
                    sandboxContext.activityChangeCount++;
                }
                if (nonContextCPUTimeOn) {
                    long startTime = state.nonContextStartTime;
                    // Each total grows by the time since the matching baseline, and the baseline
                    // is reset to 0.
                    state.nonContextStartTime = 0;
                    state.nonContextTime += state.sampleNonContextTime(Thread.currentThread()) - startTime;
                }
                if (contextCPUTime) {
                    long startTime = state.contextStartTime;
                    state.contextStartTime = 0;
                    state.contextTime += ThreadState.sampleContextTime(Thread.currentThread(), startTime) - startTime;
                }
            }
        }

        // Restores NORM_PRIORITY rather than any earlier priority, and only on the outermost
        // leave.
        if (lowPriorityOn && state.lowPriority && changed == 0) {
            restorePriority(state);
        }
    }

    @CompilerDirectives.TruffleBoundary
    private static void lowerPriority(final ThreadState state) {
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        state.lowPriority = true;
    }

    @CompilerDirectives.TruffleBoundary
    private static void restorePriority(final ThreadState state) {
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        state.lowPriority = false;
    }
}
