/*
 * Computes a NormalizedDurationRecord between two epoch-nanosecond values in a time zone and
 * calendar by calling differenceZonedDateTime with one cached TemporalDifferenceDateNode child.
 * execute takes the fast path once bit 0b1 of state_0_ is set and the child is present. Otherwise
 * it leaves compiled code, and executeAndSpecialize creates and adopts the child, publishes it,
 * sets the bit and makes the same call.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateTimeObject;
import com.oracle.truffle.js.runtime.builtins.temporal.NormalizedDurationRecord;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(DifferenceZonedDateTimeNode.class)
public final class DifferenceZonedDateTimeNodeGen extends DifferenceZonedDateTimeNode {

    /**
     * Bit 0b1 records that the single specialization is active. The field is compilation-final, so
     * compiled code folds it as a constant, and any change to it must first invalidate that code.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    @Node.Child private TemporalDifferenceDateNode differenceDateNode_;

    private DifferenceZonedDateTimeNodeGen() {
    }

    @Override
    public NormalizedDurationRecord execute(BigInt epochNs1, BigInt epochNs2, TruffleString timeZone,
                    TruffleString calendar, TemporalUtil.Unit largestUnit, JSTemporalPlainDateTimeObject relativeTo) {
        int state_0 = this.state_0_;
        if (state_0 != 0) {
            TemporalDifferenceDateNode differenceDateNode__ = this.differenceDateNode_;
            // The null check keeps the fast path correct even if the state bit is seen before the
            // child reference.
            if (differenceDateNode__ != null) {
                return differenceZonedDateTime(epochNs1, epochNs2, timeZone, calendar, largestUnit, relativeTo, differenceDateNode__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(epochNs1, epochNs2, timeZone, calendar, largestUnit, relativeTo);
    }

    private NormalizedDurationRecord executeAndSpecialize(BigInt epochNs1, BigInt epochNs2, TruffleString timeZone,
                    TruffleString calendar, TemporalUtil.Unit largestUnit, JSTemporalPlainDateTimeObject relativeTo) {
        int state_0 = this.state_0_;
        TemporalDifferenceDateNode differenceDateNode = insert(TemporalDifferenceDateNodeGen.create());
        Objects.requireNonNull(differenceDateNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders the writes that build the child before the store of its reference, so a
        // thread that reads differenceDateNode_ sees a fully built node.
        VarHandle.storeStoreFence();
        this.differenceDateNode_ = differenceDateNode;
        this.state_0_ = state_0 = state_0 | 0b1;
        return differenceZonedDateTime(epochNs1, epochNs2, timeZone, calendar, largestUnit, relativeTo, differenceDateNode);
    }

    @NeverDefault
    public static DifferenceZonedDateTimeNode create() {
        return new DifferenceZonedDateTimeNodeGen();
    }
}
