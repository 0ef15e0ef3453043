/*
 * Rounds a NormalizedDurationRecord relative to a starting point and returns a
 * TemporalDurationWithTotalRecord. It calls roundRelativeDuration with the duration, the
 * epoch-nanosecond value, the ISO date-time record, the time zone, calendar, units, increment and
 * rounding mode. That method also receives two cached children, a TemporalAddDateTimeNode and a
 * TemporalDifferenceDateNode, plus an inlined error-branch profile. The first call creates and
 * adopts both children in executeAndSpecialize, stores each behind a fence and then sets bit 0b1
 * of state_0_; later calls reuse them from execute. The same state_0_ field also carries the
 * profile's bit, so only the 0b1 bit decides whether the fast path is ready.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.builtins.temporal.ISODateTimeRecord;
import com.oracle.truffle.js.runtime.builtins.temporal.NormalizedDurationRecord;
import com.oracle.truffle.js.runtime.builtins.temporal.TemporalDurationWithTotalRecord;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(RoundRelativeDurationNode.class)
public final class RoundRelativeDurationNodeGen extends RoundRelativeDurationNode {

    private static final InlineSupport.StateField STATE_0_RoundRelativeDurationNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * subUpdater(1, 1) gives the profile bit 1, value 0b10, leaving bit 0 for the specialization
     * flag. After the first call the state is 0b1, and it becomes 0b11 once the profile has
     * recorded the error branch.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_RoundRelativeDurationNode_UPDATER.subUpdater(1, 1)));

    /**
     * Marked for unsafe access because the inlined profile writes its bit here through the state
     * updater rather than through normal field stores.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private TemporalAddDateTimeNode addDateTimeNode_;
    @Node.Child private TemporalDifferenceDateNode differenceDateNode_;

    private RoundRelativeDurationNodeGen() {
    }

    @Override
    public TemporalDurationWithTotalRecord execute(NormalizedDurationRecord duration, BigInt epochNs,
                    ISODateTimeRecord isoDateTime, TruffleString timeZone, TruffleString calendar, TemporalUtil.Unit largestUnit,
                    int roundingIncrement, TemporalUtil.Unit smallestUnit, TemporalUtil.RoundingMode roundingMode) {
        int state_0 = this.state_0_;
        if ((state_0 & 0b1) != 0 /* is-active roundRelativeDuration(NormalizedDurationRecord, BigInt, ISODateTimeRecord, TruffleString, TruffleString, Unit, int, Unit, RoundingMode, TemporalAddDateTimeNode, TemporalDifferenceDateNode, InlinedBranchProfile) */) {
            TemporalAddDateTimeNode addDateTimeNode__ = this.addDateTimeNode_;
            if (addDateTimeNode__ != null) {
                TemporalDifferenceDateNode differenceDateNode__ = this.differenceDateNode_;
                // Each child is checked for null because they are stored separately, one after the
                // other, before the state bit.
                if (differenceDateNode__ != null) {
                    return roundRelativeDuration(duration, epochNs, isoDateTime, timeZone, calendar, largestUnit, roundingIncrement, smallestUnit, roundingMode, addDateTimeNode__, differenceDateNode__,
                                    INLINED_ERROR_BRANCH_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(duration, epochNs, isoDateTime, timeZone, calendar, largestUnit, roundingIncrement, smallestUnit, roundingMode);
    }

    private TemporalDurationWithTotalRecord executeAndSpecialize(NormalizedDurationRecord duration, BigInt epochNs,
                    ISODateTimeRecord isoDateTime, TruffleString timeZone, TruffleString calendar, TemporalUtil.Unit largestUnit,
                    int roundingIncrement, TemporalUtil.Unit smallestUnit, TemporalUtil.RoundingMode roundingMode) {
        int state_0 = this.state_0_;
        // insert adopts the node, so it becomes part of this node's tree and is compiled along
        // with it.
        TemporalAddDateTimeNode addDateTimeNode = insert(TemporalAddDateTimeNodeGen.create());
        Objects.requireNonNull(addDateTimeNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.addDateTimeNode_ = addDateTimeNode;
        TemporalDifferenceDateNode differenceDateNode = insert(TemporalDifferenceDateNodeGen.create());
        Objects.requireNonNull(differenceDateNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.differenceDateNode_ = differenceDateNode;
        // Written only after both children are stored, in the same order in which the fast path
        // reads them.
        this.state_0_ = state_0 = state_0 | 0b1;
        return roundRelativeDuration(duration, epochNs, isoDateTime, timeZone, calendar, largestUnit, roundingIncrement, smallestUnit, roundingMode, addDateTimeNode, differenceDateNode,
                        INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static RoundRelativeDurationNode create() {
        return new RoundRelativeDurationNodeGen();
    }

}
