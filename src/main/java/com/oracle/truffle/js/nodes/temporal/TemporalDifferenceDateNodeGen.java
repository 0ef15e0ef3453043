/*
 * Computes the duration between two plain dates under a calendar, with largestUnit capping the
 * largest unit the result may use. execute forwards both dates, the calendar and the unit to the
 * inherited differenceDate, together with a branch profile for its error path. No children are
 * cached, so every call goes through this single delegation with no specialization state to set
 * up.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.MethodHandles;

@GeneratedBy(TemporalDifferenceDateNode.class)
public final class TemporalDifferenceDateNodeGen extends TemporalDifferenceDateNode {

    private static final InlineSupport.StateField STATE_0_TemporalDifferenceDateNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Bit 0 of state_0_ is the only bit in use; it holds this instance's record of whether the
     * error branch has ever been entered.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_TemporalDifferenceDateNode_UPDATER.subUpdater(0, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private TemporalDifferenceDateNodeGen() {
    }

    @Override
    public JSTemporalDurationObject execute(TruffleString calendar, JSTemporalPlainDateObject plainDate, JSTemporalPlainDateObject other, TemporalUtil.Unit largestUnit) {
        // plainDate and other are passed in this order, and the direction of the resulting
        // duration follows from that order.
        return differenceDate(calendar, plainDate, other, largestUnit, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static TemporalDifferenceDateNode create() {
        return new TemporalDifferenceDateNodeGen();
    }

}
