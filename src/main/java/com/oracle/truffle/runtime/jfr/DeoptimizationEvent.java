package com.oracle.truffle.runtime.jfr;

/**
 * Event for Truffle {@link CallTarget call target} deoptimization.
 */
public interface DeoptimizationEvent extends RootFunctionEvent {
}
