/*
 * JFR event type recorded for a Truffle call target deoptimization; it adds no fields beyond its
 * root-function base and records no stack trace.
 */
package com.oracle.truffle.runtime.jfr.impl;

import com.oracle.truffle.runtime.jfr.DeoptimizationEvent;

import jdk.jfr.Category;
import jdk.jfr.Description;
import jdk.jfr.Label;
import jdk.jfr.Name;
import jdk.jfr.StackTrace;

@Name("jdk.graal.compiler.truffle.Deoptimization")
@Category("Truffle Compiler")
@Label("Deoptimization")
@Description("Truffle Call Target Deoptimization")
@StackTrace(false)
class DeoptimizationEventImpl extends RootFunctionEventImpl implements DeoptimizationEvent {
}
