/*
 * Converts a value and an options argument into a JSTemporalPlainDateObject by calling the
 * inherited toTemporalDate with five profiles and five child nodes. The children are an object
 * check, an options-object getter built from the JS context, an option reader, a calendar slot
 * reader with an ISO default and a date-from-fields node. Bit 0 of state_0_ marks that the
 * children are installed, and the profiles pack their data into bits 1 through 9 of the same int.
 * The first execute call falls into executeAndSpecialize, which builds and publishes every child
 * before setting bit 0; later calls go straight to toTemporalDate.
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
import com.oracle.truffle.js.nodes.intl.GetOptionsObjectNode;
import com.oracle.truffle.js.nodes.intl.GetOptionsObjectNodeGen;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToTemporalDateNode.class)
public final class ToTemporalDateNodeGen extends ToTemporalDateNode {

    /**
     * Supplies the profile slices: bit 1 for the error branch, then two bits each for the
     * is-object, plain-date-time, zoned-date-time and plain-date conditions at offsets 2, 4, 6 and
     * 8.
     */
    private static final InlineSupport.StateField STATE_0_ToTemporalDateNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ToTemporalDateNode_UPDATER.subUpdater(1, 1)));
    private static final InlinedConditionProfile INLINED_IS_OBJECT_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToTemporalDateNode_UPDATER.subUpdater(2, 2)));
    private static final InlinedConditionProfile INLINED_IS_PLAIN_DATE_TIME_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToTemporalDateNode_UPDATER.subUpdater(4, 2)));
    private static final InlinedConditionProfile INLINED_IS_ZONED_DATE_TIME_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToTemporalDateNode_UPDATER.subUpdater(6, 2)));
    private static final InlinedConditionProfile INLINED_IS_PLAIN_DATE_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ToTemporalDateNode_UPDATER.subUpdater(8, 2)));

    /**
     * Compilation-final, so compiled code folds its bits as constants and any write must first
     * invalidate that code.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * All five children are null until the single specialization runs, and they are never replaced
     * afterwards.
     */
    @Node.Child private IsObjectNode isObjectNode_;
    @Node.Child private GetOptionsObjectNode getOptionsObject_;
    @Node.Child private TemporalGetOptionNode getOptionNode_;
    @Node.Child private GetTemporalCalendarSlotValueWithISODefaultNode getCalendarSlotValueWithISODefault_;
    @Node.Child private TemporalCalendarDateFromFieldsNode dateFromFieldsNode_;

    private ToTemporalDateNodeGen() {
    }

    @Override
    public JSTemporalPlainDateObject execute(Object value, Object options) {
        int state_0 = state_0_;
        // The fast path needs bit 0 and all five children; a missing child sends the call to
        // re-specialization even when the bit is set.
        if ((state_0 & 0b1) != 0 /* is-active toTemporalDate */ && isObjectNode_ != null && getOptionsObject_ != null && getOptionNode_ != null && getCalendarSlotValueWithISODefault_ != null && dateFromFieldsNode_ != null) {
            return this.toTemporalDate(value, options, INLINED_ERROR_BRANCH_, INLINED_IS_OBJECT_PROFILE_, INLINED_IS_PLAIN_DATE_TIME_PROFILE_, INLINED_IS_ZONED_DATE_TIME_PROFILE_, INLINED_IS_PLAIN_DATE_PROFILE_, isObjectNode_, getOptionsObject_, getOptionNode_, getCalendarSlotValueWithISODefault_, dateFromFieldsNode_);
        }
        // Leaves compiled code before the node's fields are changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value, options);
    }

    private JSTemporalPlainDateObject executeAndSpecialize(Object value, Object options) {
        int state_0 = state_0_;
        // Children are created in a fixed order, and each is adopted through insert, null-checked
        // and fenced before being stored in its field.
        IsObjectNode isObjectNode = this.insert(IsObjectNode.create());
        Objects.requireNonNull(isObjectNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        isObjectNode_ = isObjectNode;
        // Unlike the other children, the options-object node is created with this node's JS
        // context.
        GetOptionsObjectNode getOptionsObject = this.insert(GetOptionsObjectNodeGen.create(getJSContext()));
        Objects.requireNonNull(getOptionsObject, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        getOptionsObject_ = getOptionsObject;
        TemporalGetOptionNode getOptionNode = this.insert(TemporalGetOptionNodeGen.create());
        Objects.requireNonNull(getOptionNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        getOptionNode_ = getOptionNode;
        GetTemporalCalendarSlotValueWithISODefaultNode getCalendarSlotValueWithISODefault = this.insert(GetTemporalCalendarSlotValueWithISODefaultNode.create());
        Objects.requireNonNull(getCalendarSlotValueWithISODefault, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        getCalendarSlotValueWithISODefault_ = getCalendarSlotValueWithISODefault;
        TemporalCalendarDateFromFieldsNode dateFromFieldsNode = this.insert(TemporalCalendarDateFromFieldsNodeGen.create());
        Objects.requireNonNull(dateFromFieldsNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The storeStoreFence keeps the field write from becoming visible before the child's own
        // initialization.
        VarHandle.storeStoreFence();
        dateFromFieldsNode_ = dateFromFieldsNode;
        // Setting bit 0 last means the guard in execute passes only once every child field is
        // filled.
        state_0 = state_0 | 0b1 /* add-active toTemporalDate */;
        state_0_ = state_0;
        // Passes the freshly created locals, which are the same objects the fields now hold.
        return this.toTemporalDate(value, options, INLINED_ERROR_BRANCH_, INLINED_IS_OBJECT_PROFILE_, INLINED_IS_PLAIN_DATE_TIME_PROFILE_, INLINED_IS_ZONED_DATE_TIME_PROFILE_, INLINED_IS_PLAIN_DATE_PROFILE_, isObjectNode, getOptionsObject, getOptionNode, getCalendarSlotValueWithISODefault, dateFromFieldsNode);
    }

    @NeverDefault
    public static ToTemporalDateNode create() {
        return new ToTemporalDateNodeGen();
    }

}
