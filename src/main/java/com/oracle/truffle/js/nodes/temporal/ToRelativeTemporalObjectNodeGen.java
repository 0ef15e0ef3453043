/*
 * Converts a JSDynamicObject into a ToRelativeTemporalObjectNode.Result by calling the inherited
 * toRelativeTemporalObject with seven branch and condition profiles and four child nodes. On the
 * first call to execute, the active bit of state_0_ is clear, so the call leaves compiled code and
 * runs executeAndSpecialize. That method creates and adopts the four children, publishes them and
 * only then sets the bit. Later calls take the fast path while the bit is set and every child
 * field is non-null, and all seven profiles keep their data in bit ranges of that same int.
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
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToRelativeTemporalObjectNode.class)
public final class ToRelativeTemporalObjectNodeGen extends ToRelativeTemporalObjectNode {

    /**
     * Field updater over state_0_ that hands each profile below a slice of bits through
     * subUpdater(offset, length); for example, subUpdater(2, 2) gives bits 2 and 3 to the
     * value-is-object profile, leaving bit 0 for the specialization flag.
     */
    private static final InlineSupport.StateField STATE_0_ToRelativeTemporalObjectNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Branch profiles take one bit and condition profiles take two; the slices used here (1, 2-3,
     * 4-5, 6, 7, 8-9, 10-11) do not overlap, so a new profile needs an offset past bit 11.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(1, 1)));
    private static final InlinedConditionProfile INLINED_VALUE_IS_OBJECT_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(2, 2)));
    private static final InlinedConditionProfile INLINED_VALUE_IS_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(4, 2)));
    private static final InlinedBranchProfile INLINED_VALUE_IS_PLAIN_DATE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(6, 1)));
    private static final InlinedBranchProfile INLINED_VALUE_IS_ZONED_DATE_TIME_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(7, 1)));
    private static final InlinedConditionProfile INLINED_VALUE_IS_PLAIN_DATE_TIME_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(8, 2)));
    private static final InlinedConditionProfile INLINED_TIME_ZONE_AVAILABLE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToRelativeTemporalObjectNode_UPDATER.subUpdater(10, 2)));

    /**
     * Bit 0 means the children are installed, and bits 1 to 11 hold profile data; CompilationFinal
     * lets compiled code fold the value as a constant, so every write must come after
     * invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Each child stays null until executeAndSpecialize runs, is then assigned once and is reused
     * on every fast-path call.
     */
    @Node.Child private IsObjectNode isObjectNode_;
    @Node.Child private TemporalCalendarDateFromFieldsNode dateFromFieldsNode_;
    @Node.Child private ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier_;
    @Node.Child private GetTemporalCalendarSlotValueWithISODefaultNode getTemporalCalendarWithISODefaultNode_;

    private ToRelativeTemporalObjectNodeGen() {
    }

    @Override
    public ToRelativeTemporalObjectNode.Result execute(JSDynamicObject value) {
        // The state is read once into a local so that the bit test and the call below see one
        // consistent value.
        int state_0 = state_0_;
        // The non-null checks send the call back to specialization whenever a child is not yet
        // visible, even if bit 0 already is.
        if ((state_0 & 0b1) != 0 /* is-active toRelativeTemporalObject */ && isObjectNode_ != null && dateFromFieldsNode_ != null && toTimeZoneIdentifier_ != null && getTemporalCalendarWithISODefaultNode_ != null) {
            return this.toRelativeTemporalObject(value, INLINED_ERROR_BRANCH_, INLINED_VALUE_IS_OBJECT_, INLINED_VALUE_IS_UNDEFINED_, INLINED_VALUE_IS_PLAIN_DATE_, INLINED_VALUE_IS_ZONED_DATE_TIME_, INLINED_VALUE_IS_PLAIN_DATE_TIME_, INLINED_TIME_ZONE_AVAILABLE_, isObjectNode_, dateFromFieldsNode_, toTimeZoneIdentifier_, getTemporalCalendarWithISODefaultNode_);
        }
        // Invalidates code compiled on the assumption that the node was specialized, before the
        // interpreter writes state_0_ and the children.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private ToRelativeTemporalObjectNode.Result executeAndSpecialize(JSDynamicObject value) {
        int state_0 = state_0_;
        // Each child is created, adopted into this node's tree by insert and null-checked, because
        // a null child would make the fast-path guard fail on every call.
        IsObjectNode isObjectNode = this.insert(IsObjectNode.create());
        Objects.requireNonNull(isObjectNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders the child's construction before its field store, so a thread that reads
        // a non-null field sees a fully built node.
        VarHandle.storeStoreFence();
        isObjectNode_ = isObjectNode;
        TemporalCalendarDateFromFieldsNode dateFromFieldsNode = this.insert(TemporalCalendarDateFromFieldsNodeGen.create());
        Objects.requireNonNull(dateFromFieldsNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        dateFromFieldsNode_ = dateFromFieldsNode;
        ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier = this.insert(ToTemporalTimeZoneIdentifierNodeGen.create());
        Objects.requireNonNull(toTimeZoneIdentifier, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        toTimeZoneIdentifier_ = toTimeZoneIdentifier;
        GetTemporalCalendarSlotValueWithISODefaultNode getTemporalCalendarWithISODefaultNode = this.insert(GetTemporalCalendarSlotValueWithISODefaultNode.create());
        Objects.requireNonNull(getTemporalCalendarWithISODefaultNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        getTemporalCalendarWithISODefaultNode_ = getTemporalCalendarWithISODefaultNode;
        // The active bit is set only after all four children are stored, so the guard in execute
        // cannot pass while a child is missing.
        state_0 = state_0 | 0b1 /* add-active toRelativeTemporalObject */;
        state_0_ = state_0;
        return this.toRelativeTemporalObject(value, INLINED_ERROR_BRANCH_, INLINED_VALUE_IS_OBJECT_, INLINED_VALUE_IS_UNDEFINED_, INLINED_VALUE_IS_PLAIN_DATE_, INLINED_VALUE_IS_ZONED_DATE_TIME_, INLINED_VALUE_IS_PLAIN_DATE_TIME_, INLINED_TIME_ZONE_AVAILABLE_, isObjectNode, dateFromFieldsNode, toTimeZoneIdentifier, getTemporalCalendarWithISODefaultNode);
    }

    @NeverDefault
    public static ToRelativeTemporalObjectNode create() {
        return new ToRelativeTemporalObjectNodeGen();
    }

}
