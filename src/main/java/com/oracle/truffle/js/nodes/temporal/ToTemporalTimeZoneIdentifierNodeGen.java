/*
 * Implements ToTemporalTimeZoneIdentifierNode, turning any argument into a TruffleString through
 * the inherited toTemporalTimeZoneIdentifier, in both a cached and an uncached form. The cached
 * node starts with bit 0 of state_0_ clear. Its first execute invalidates compiled code, and
 * executeAndSpecialize adopts an IsObjectNode child before setting that bit, after which execute
 * calls straight through. Three inlined profiles pack their data into bits 1 to 5 of the same int.
 * getUncached returns one shared instance that passes uncached child and profile objects on each
 * call instead of holding state.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.access.IsObjectNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToTemporalTimeZoneIdentifierNode.class)
public final class ToTemporalTimeZoneIdentifierNodeGen extends ToTemporalTimeZoneIdentifierNode {

    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The error branch profile uses bit 1, and the two condition profiles follow in bits 2 to 3
     * and 4 to 5, leaving bit 0 as the active flag.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH = InlinedBranchProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
    private static final InlinedConditionProfile INLINED_IS_OBJECT_PROFILE = InlinedConditionProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(2, 2)));
    private static final InlinedConditionProfile INLINED_IS_TIME_ZONE_PROFILE = InlinedConditionProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
    /**
     * A single stateless instance handed out by every getUncached call.
     */
    private static final Uncached UNCACHED = new Uncached();

    /**
     * Bit 0 marks the specialization as active, and compiled code treats the whole int as constant
     * until invalidated.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private IsObjectNode isObjectNode_;

    private ToTemporalTimeZoneIdentifierNodeGen() {
    }

    @Override
    public TruffleString execute(Object arg0) {
        int state_0 = state_0_;
        if ((state_0 & 0b1) != 0 /* is-active ToTemporalTimeZoneIdentifier(Object, IsObjectNode, InlinedBranchProfile, InlinedConditionProfile, InlinedConditionProfile) */) {
            IsObjectNode isObjectNodeValue = this.isObjectNode_;
            // A null child means specialization has not finished, so control falls through to
            // executeAndSpecialize.
            if (isObjectNodeValue != null) {
                return toTemporalTimeZoneIdentifier(arg0, isObjectNodeValue, INLINED_ERROR_BRANCH, INLINED_IS_OBJECT_PROFILE, INLINED_IS_TIME_ZONE_PROFILE);
            }
        }
        // Discards compiled code built on the old state before executeAndSpecialize changes it.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0);
    }

    private TruffleString executeAndSpecialize(Object arg0) {
        int state_0 = state_0_;
        IsObjectNode isObjectNodeValue = super.insert(IsObjectNode.create());
        Objects.requireNonNull(isObjectNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // Orders the child's construction before its publication in the field.
        VarHandle.storeStoreFence();
        this.isObjectNode_ = isObjectNodeValue;
        // The active bit is set only after the child is stored, so the fast path never sees the
        // bit without the node.
        state_0_ = state_0 = state_0 | 0b1 /* add-active ToTemporalTimeZoneIdentifier(Object, IsObjectNode, InlinedBranchProfile, InlinedConditionProfile, InlinedConditionProfile) */;
        return toTemporalTimeZoneIdentifier(arg0, isObjectNodeValue, INLINED_ERROR_BRANCH, INLINED_IS_OBJECT_PROFILE, INLINED_IS_TIME_ZONE_PROFILE);
    }

    @NeverDefault
    public static ToTemporalTimeZoneIdentifierNode create() {
        return new ToTemporalTimeZoneIdentifierNodeGen();
    }

    @NeverDefault
    public static ToTemporalTimeZoneIdentifierNode getUncached() {
        return UNCACHED;
    }

    /**
     * DenyReplace and UnadoptableNode keep this shared instance from being replaced or adopted
     * into any node tree.
     */
    @DenyReplace
    @GeneratedBy(ToTemporalTimeZoneIdentifierNode.class)
    private static final class Uncached extends ToTemporalTimeZoneIdentifierNode implements UnadoptableNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public TruffleString execute(Object arg0) {
            return toTemporalTimeZoneIdentifier(arg0, IsObjectNode.getUncached(), InlinedBranchProfile.getUncached(), InlinedConditionProfile.getUncached(), InlinedConditionProfile.getUncached());
        }
    }
}
