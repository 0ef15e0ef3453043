/*
 * Builds a plain date from a fields object under a calendar and overflow mode, using a child node
 * that converts field values to integers or infinity. On the first call the child does not exist
 * yet, so execute falls back to the interpreter. executeAndSpecialize then creates and adopts the
 * converter, stores it and sets bit 0 of state_0_. Later calls see that bit and the cached child
 * and go straight to calendarDateFromFields. Bit 1 of the same word belongs to the error-branch
 * profile, so the two flags never overlap.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.cast.JSToIntegerOrInfinityNode;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(TemporalCalendarDateFromFieldsNode.class)
public final class TemporalCalendarDateFromFieldsNodeGen extends TemporalCalendarDateFromFieldsNode {

    private static final InlineSupport.StateField STATE_0_TemporalCalendarDateFromFieldsNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Uses bit 1 because bit 0 of state_0_ already records that the converter child is installed;
     * sharing one bit would make either flag appear set by the other.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_TemporalCalendarDateFromFieldsNode_UPDATER.subUpdater(1, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private JSToIntegerOrInfinityNode toIntegerOrInfinity_;

    private TemporalCalendarDateFromFieldsNodeGen() {
    }

    @Override
    public JSTemporalPlainDateObject execute(TruffleString calendar, Object fields, TemporalUtil.Overflow overflow) {
        // The state is read once into a local so the bit test and the later decisions all see the
        // same value.
        int state_0 = state_0_;
        if ((state_0 & 0b1) != 0) /* is-active toIntegerOrInfinity */ {
            JSToIntegerOrInfinityNode toIntegerOrInfinityNodeCached = this.toIntegerOrInfinity_;
            // The child must be non-null as well as flagged. A state bit without a stored child
            // falls through to the slow path instead of passing null on.
            if (toIntegerOrInfinityNodeCached != null) {
                return calendarDateFromFields(calendar, fields, overflow, toIntegerOrInfinityNodeCached, INLINED_ERROR_BRANCH_);
            }
        }
        // Reaching here means the fast path did not apply; compiled code built on the old state is
        // discarded before the node tree changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(calendar, fields, overflow);
    }

    private JSTemporalPlainDateObject executeAndSpecialize(TruffleString calendar, Object fields, TemporalUtil.Overflow overflow) {
        int state_0 = state_0_;
        // insert adopts the new converter as a child of this node, so it gets a parent and takes
        // part in the node tree.
        JSToIntegerOrInfinityNode toIntegerOrInfinityNodeCached = this.insert(JSToIntegerOrInfinityNode.create());
        // A null converter is refused because a null field is exactly what execute treats as not
        // yet specialized.
        Objects.requireNonNull(toIntegerOrInfinityNodeCached, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence makes the converter's own fields visible before the reference to it is
        // published, so a thread that sees the field never sees a half-built node.
        VarHandle.storeStoreFence();
        this.toIntegerOrInfinity_ = toIntegerOrInfinityNodeCached;
        // The bit is set only after the child field is written, matching the order in which
        // execute checks them.
        state_0 = state_0 | 0b1; /* add-active toIntegerOrInfinity */
        state_0_ = state_0;
        return calendarDateFromFields(calendar, fields, overflow, toIntegerOrInfinityNodeCached, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static TemporalCalendarDateFromFieldsNode create() {
        return new TemporalCalendarDateFromFieldsNodeGen();
    }

}
