package com.oracle.truffle.runtime.jfr;

import java.util.function.Supplier;

/**
 * Event for Truffle {@link CallTarget} compilation or compilation failure.
 */
public interface CompilationEvent extends RootFunctionEvent {

    /**
     * Called before call target compilation starts. If the event is enabled, then re-initializes
     * fields on this event.
     */
    void compilationStarted();

    /**
     * Called when compilation failed.
     *
     * @param tier the compiler tier at which the compilation failed
     * @param permanent whether the failure is permanent, the engine should not recompile
     * @param reason the failure reason
     * @param stackTraceSupplier retrieves the failure stack trace
     */
    void failed(int tier, boolean permanent, String reason, Supplier<String> stackTraceSupplier);

    /**
     * Called when compilation succeeded.
     *
     * @param tier the compilation tier
     */
    void succeeded(int tier);

    /**
     * Passes the size of generated code to an event.
     *
     * @param size the code size
     */
    void setCompiledCodeSize(int size);

    /**
     * Passes the address of generated code to an event.
     *
     * @param address the address
     */
    void setCompiledCodeAddress(long address);

    /**
     * Passes the inlined calls count to an event.
     *
     * @param count the inlined calls count
     */
    void setInlinedCalls(int count);

    /**
     * Passes the dispatched calls count to an event.
     *
     * @param count the dispatched calls count
     */
    void setDispatchedCalls(int count);

    /**
     * Passes the graal node count to an event.
     *
     * @param count the graal node count
     */
    void setGraalNodeCount(int count);

    /**
     * Passes the partial evaluation node count to an event.
     *
     * @param count the partial evaluation node count
     */
    void setPartialEvaluationNodeCount(int count);

    /**
     * Passes the partial evaluation time to an event.
     *
     * @param time the partial evaluation time
     */
    void setPartialEvaluationTime(long time);
}
