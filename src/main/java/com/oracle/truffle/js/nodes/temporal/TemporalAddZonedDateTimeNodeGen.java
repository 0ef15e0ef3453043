/*
 * Adds a duration to an epoch-nanosecond instant in a time zone and calendar, and returns the
 * resulting epoch nanoseconds as a BigInt. The calendar part of the duration comes in as years,
 * months, weeks and days doubles, and the time part comes in as BigInt nanoseconds. execute passes
 * its ten arguments straight to the inherited addZonedDateTime, along with an inlined error-branch
 * profile. The node keeps no child nodes; its only per-instance state is the profile bit in
 * state_0_.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateTimeObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(TemporalAddZonedDateTimeNode.class)
public final class TemporalAddZonedDateTimeNodeGen extends TemporalAddZonedDateTimeNode {

    private static final InlineSupport.StateField STATE_0_TemporalAddZonedDateTimeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Bound to bit 0 of state_0_, the only bit this node uses, so one static profile serves every
     * instance while each instance keeps its own record of whether the error path ran.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_TemporalAddZonedDateTimeNode_UPDATER.subUpdater(0, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private TemporalAddZonedDateTimeNodeGen() {
    }

    @Override
    public BigInt execute(BigInt epochNanoseconds, TruffleString timeZone, TruffleString calendar, double years, double months, double weeks, double days, BigInt nanoseconds,
                    JSTemporalPlainDateTimeObject precalculatedDateTime, JSDynamicObject options) {
        // The optional precalculatedDateTime and options are forwarded as given; any check on them
        // happens inside addZonedDateTime.
        return addZonedDateTime(epochNanoseconds, timeZone, calendar, years, months, weeks, days, nanoseconds, precalculatedDateTime, options, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static TemporalAddZonedDateTimeNode create() {
        return new TemporalAddZonedDateTimeNodeGen();
    }

}
