/*
 * Implements ToTemporalDurationRecordNode as a self-specializing Truffle node with one
 * specialization that turns any argument into a JSTemporalDurationRecord. On the first call, bit 0
 * of state_0_ is clear, so execute invalidates compiled code and hands off to
 * executeAndSpecialize. That method creates and adopts the partial-duration and is-object child
 * nodes, then sets the bit. Later calls take the fast path and pass both children and two inlined
 * profiles to the inherited toTemporalDurationRecord. The profiles keep their data in higher bits
 * of the same state_0_ int, so only bit 0 marks the specialization as active.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationRecord;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToTemporalDurationRecordNode.class)
public final class ToTemporalDurationRecordNodeGen extends ToTemporalDurationRecordNode {

    /**
     * Gives the inlined profiles atomic access to bit ranges of state_0_, found by field name, so
     * renaming the field breaks this lookup.
     */
    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Condition profile for whether the argument is an object, kept in two bits starting at bit 1,
     * that is bits 1 and 2.
     */
    private static final InlinedConditionProfile INLINED_IS_OBJECT_PROFILE = InlinedConditionProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));
    /**
     * Error branch profile kept in bit 3, so it overlaps neither the active flag in bit 0 nor the
     * condition profile.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH = InlinedBranchProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));

    /**
     * Compiled code treats this value as a constant, so each change to it must follow an
     * invalidation, as execute does before specializing.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private ToTemporalPartialDurationRecordNode toTemporalPartialDurationRecordNode_;
    @Node.Child private IsObjectNode isObjectNode_;

    private ToTemporalDurationRecordNodeGen() {
    }

    @Override
    public JSTemporalDurationRecord execute(Object arg0) {
        int state_0 = state_0_;
        if ((state_0 & 0b1) != 0 /* is-active ToTemporalDurationRecord(Object, InlinedConditionProfile, ToTemporalPartialDurationRecordNode, InlinedBranchProfile, IsObjectNode) */) {
            ToTemporalPartialDurationRecordNode toTemporalPartialDurationRecordNodeValue = this.toTemporalPartialDurationRecordNode_;
            // If either child is still null, control falls through to respecialize instead of
            // calling with a missing node.
            if (toTemporalPartialDurationRecordNodeValue != null) {
                IsObjectNode isObjectNodeValue = this.isObjectNode_;
                if (isObjectNodeValue != null) {
                    return toTemporalDurationRecord(arg0, INLINED_IS_OBJECT_PROFILE, toTemporalPartialDurationRecordNodeValue, INLINED_ERROR_BRANCH, isObjectNodeValue);
                }
            }
        }
        // Reached on the first call, and this drops compiled code that assumed the old state
        // before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0);
    }

    private JSTemporalDurationRecord executeAndSpecialize(Object arg0) {
        int state_0 = state_0_;
        ToTemporalPartialDurationRecordNode toTemporalPartialDurationRecordNodeValue = super.insert(ToTemporalPartialDurationRecordNodeGen.create());
        Objects.requireNonNull(toTemporalPartialDurationRecordNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders the child's construction before the field store, so a reader of the
        // field never sees a half-built node.
        VarHandle.storeStoreFence();
        this.toTemporalPartialDurationRecordNode_ = toTemporalPartialDurationRecordNodeValue;
        IsObjectNode isObjectNodeValue = super.insert(IsObjectNode.create());
        Objects.requireNonNull(isObjectNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.isObjectNode_ = isObjectNodeValue;
        // The active bit is set only after both children are stored, so the fast path in execute
        // finds them in place once the bit is visible.
        state_0_ = state_0 = state_0 | 0b1 /* add-active ToTemporalDurationRecord(Object, InlinedConditionProfile, ToTemporalPartialDurationRecordNode, InlinedBranchProfile, IsObjectNode) */;
        return toTemporalDurationRecord(arg0, INLINED_IS_OBJECT_PROFILE, toTemporalPartialDurationRecordNodeValue, INLINED_ERROR_BRANCH, isObjectNodeValue);
    }

    @NeverDefault
    public static ToTemporalDurationRecordNode create() {
        return new ToTemporalDurationRecordNodeGen();
    }

}
