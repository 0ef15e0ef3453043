/*
 * Pairs a sandbox context with the future of a pending pause of that context, so a low-memory
 * handler can wait until execution has actually stopped and later hand the same future back to
 * resume it.
 */
package com.oracle.truffle.sandbox.enterprise;

import com.oracle.truffle.api.CompilerDirectives;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

final class LowMemoryTrigger {

    private final SandboxEngine engine;
    private final SandboxContext context;
    private final Future<Void> future;

    LowMemoryTrigger(SandboxEngine engine, SandboxContext context, Future<Void> future) {
        this.engine = engine;
        this.context = context;
        this.future = future;
    }

    void pause(long triggerID) {
        try {
            // Blocks until the pause has taken effect; a failure or interrupt here is rethrown as
            // an internal error, and the log line is written only after the pause completed.
            future.get();
        } catch (ExecutionException | InterruptedException e) {
            throw CompilerDirectives.shouldNotReachHere(e);
        }
        SandboxEngine.logContext(engine, context, "[low-memory-trigger-%d] Execution paused for context.", triggerID);
    }

    void resume(long triggerID) {
        context.getTruffleContext().resume(future);
        SandboxEngine.logContext(engine, context, "[low-memory-trigger-%d] Execution resumed for context.", triggerID);
    }

    SandboxContext getContext() {
        return context;
    }
}
