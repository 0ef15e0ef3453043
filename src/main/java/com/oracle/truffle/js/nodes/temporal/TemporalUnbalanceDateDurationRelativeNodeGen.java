/*
 * Converts a years, months, weeks and days duration into a single double, relative to a plain date
 * and calendar. execute passes all six arguments to the inherited unbalanceDurationRelative,
 * together with a branch profile for the error path. The node holds no children and needs no
 * first-call setup, so every execution is one direct call.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(TemporalUnbalanceDateDurationRelativeNode.class)
public final class TemporalUnbalanceDateDurationRelativeNodeGen extends TemporalUnbalanceDateDurationRelativeNode {

    private static final InlineSupport.StateField STATE_0_TemporalUnbalanceDateDurationRelativeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The static profile is bound to bit 0 of each instance's state_0_; the compiler folds that
     * bit as a constant until the error branch is first taken.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_TemporalUnbalanceDateDurationRelativeNode_UPDATER.subUpdater(0, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private TemporalUnbalanceDateDurationRelativeNodeGen() {
    }

    @Override
    public double execute(double years, double months, double weeks, double days, JSTemporalPlainDateObject relativeTo, TruffleString calendar) {
        // relativeTo gives the starting date needed to turn calendar units of varying length, such
        // as months, into a fixed count.
        return unbalanceDurationRelative(years, months, weeks, days, relativeTo, calendar, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static TemporalUnbalanceDateDurationRelativeNode create() {
        return new TemporalUnbalanceDateDurationRelativeNodeGen();
    }

}
