/*
 * Produces a TemporalDurationWithTotalRecord for the span between two epoch-nanosecond values by
 * calling differenceZonedDateTimeWithRounding with two cached children, a
 * DifferenceZonedDateTimeNode and a RoundRelativeDurationNode. relativeTo, the largest and
 * smallest units, the increment and the rounding mode pass through unchanged. The first call
 * creates both children in executeAndSpecialize, adopts each with insert and publishes each behind
 * a store-store fence, and bit 0b1 of state_0_ is set only after both are stored. Later calls take
 * the fast path in execute, which needs the state bit and both children non-null. Any gap sends
 * control back to the interpreter to specialize again.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateTimeObject;
import com.oracle.truffle.js.runtime.builtins.temporal.TemporalDurationWithTotalRecord;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(DifferenceZonedDateTimeWithRoundingNode.class)
public final class DifferenceZonedDateTimeWithRoundingNodeGen extends DifferenceZonedDateTimeWithRoundingNode {

    /**
     * Only bit 0b1 is used. It is compilation-final, so setting it requires the invalidation done
     * in execute before specializing.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private DifferenceZonedDateTimeNode differenceZonedDateTime_;
    @Node.Child private RoundRelativeDurationNode roundRelativeDuration_;

    private DifferenceZonedDateTimeWithRoundingNodeGen() {
    }

    @Override
    public TemporalDurationWithTotalRecord execute(BigInt epochNs1, BigInt epochNs2, TruffleString timeZone,
                    TruffleString calendar, JSTemporalPlainDateTimeObject relativeTo, TemporalUtil.Unit largestUnit,
                    int roundingIncrement, TemporalUtil.Unit smallestUnit, TemporalUtil.RoundingMode roundingMode) {
        int state_0 = this.state_0_;
        if (state_0 != 0) {
            DifferenceZonedDateTimeNode differenceZonedDateTime__ = this.differenceZonedDateTime_;
            if (differenceZonedDateTime__ != null) {
                RoundRelativeDurationNode roundRelativeDuration__ = this.roundRelativeDuration_;
                // Both children are checked because they are published one after the other, and a
                // reader can see the first without the second.
                if (roundRelativeDuration__ != null) {
                    return differenceZonedDateTimeWithRounding(epochNs1, epochNs2, timeZone, calendar, relativeTo, largestUnit, roundingIncrement, smallestUnit, roundingMode, differenceZonedDateTime__,
                                    roundRelativeDuration__);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(epochNs1, epochNs2, timeZone, calendar, relativeTo, largestUnit, roundingIncrement, smallestUnit, roundingMode);
    }

    private TemporalDurationWithTotalRecord executeAndSpecialize(BigInt epochNs1, BigInt epochNs2, TruffleString timeZone,
                    TruffleString calendar, JSTemporalPlainDateTimeObject relativeTo, TemporalUtil.Unit largestUnit,
                    int roundingIncrement, TemporalUtil.Unit smallestUnit, TemporalUtil.RoundingMode roundingMode) {
        int state_0 = this.state_0_;
        // insert adopts the new node as a child of this one, so it becomes part of this node's
        // tree and is compiled along with it.
        DifferenceZonedDateTimeNode differenceZonedDateTime = insert(DifferenceZonedDateTimeNodeGen.create());
        Objects.requireNonNull(differenceZonedDateTime, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.differenceZonedDateTime_ = differenceZonedDateTime;
        RoundRelativeDurationNode roundRelativeDuration = insert(RoundRelativeDurationNodeGen.create());
        Objects.requireNonNull(roundRelativeDuration, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.roundRelativeDuration_ = roundRelativeDuration;
        // The state bit is written last, after both child fields, which matches the order in which
        // the fast path checks them.
        this.state_0_ = state_0 = state_0 | 0b1;
        return differenceZonedDateTimeWithRounding(epochNs1, epochNs2, timeZone, calendar, relativeTo, largestUnit, roundingIncrement, smallestUnit, roundingMode, differenceZonedDateTime,
                        roundRelativeDuration);
    }

    @NeverDefault
    public static DifferenceZonedDateTimeWithRoundingNode create() {
        return new DifferenceZonedDateTimeWithRoundingNodeGen();
    }
}
