/*
 * Supplies three forms of LongToIntOrDoubleNode, and each one hands its work to the static
 * LongToIntOrDoubleNode.toIntOrDouble helper along with a branch profile. The cached form from
 * create keeps the profile's single bit in its own state_0_ field. The inlined form from inline
 * keeps that bit in a state field of a host node, reached through an InlineTarget. The uncached
 * singleton keeps no state at all.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;

import java.lang.invoke.MethodHandles;

@GeneratedBy(LongToIntOrDoubleNode.class)
public final class LongToIntOrDoubleNodeGen extends LongToIntOrDoubleNode {

    // Looks up the field "state_0_" by name; the field must keep that name.
    private static final InlineSupport.StateField STATE_0_LongToIntOrDoubleNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(),
            "state_0_");
    /**
     * The profile takes bit 0 of state_0_, one bit wide, so no other bit of the field is used.
     */
    private static final InlinedBranchProfile INLINED_TO_DOUBLE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class,
            LongToIntOrDoubleNodeGen.STATE_0_LongToIntOrDoubleNode_UPDATER.subUpdater(0, 1)));
    private static final UncachedNode UNCACHED = new UncachedNode();

    @CompilerDirectives.CompilationFinal
    @InlineSupport.UnsafeAccessedField
    private int state_0_;

    private LongToIntOrDoubleNodeGen() {
    }

    @Override
    public Number execute(Node node, long value) {
        // Passes this instead of the node argument, because the profile's bit lives in this node's
        // own state_0_ field.
        return LongToIntOrDoubleNode.toIntOrDouble(this, value, INLINED_TO_DOUBLE_BRANCH_);
    }

    @NeverDefault
    public static LongToIntOrDoubleNode create() {
        return new LongToIntOrDoubleNodeGen();
    }

    @NeverDefault
    public static LongToIntOrDoubleNode getUncached() {
        return UNCACHED;
    }

    @NeverDefault
    public static LongToIntOrDoubleNode inline(@InlineSupport.RequiredField(bits = 1, value = InlineSupport.StateField.class) InlineSupport.InlineTarget target) {
        return new Inlined(target);
    }

    @DenyReplace
    @GeneratedBy(LongToIntOrDoubleNode.class)
    private static final class Inlined extends LongToIntOrDoubleNode implements UnadoptableNode {

        private final InlineSupport.StateField state_0_;
        private final InlinedBranchProfile toDoubleBranch_;

        private Inlined(InlineSupport.InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(LongToIntOrDoubleNode.class);
            // Claims a single bit starting at bit 0 of the host's state field, the one bit the
            // caller reserved.
            state_0_ = target.getState(0, 1);
            toDoubleBranch_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class,
                    state_0_.subUpdater(0, 1)));
        }

        @Override
        public Number execute(Node node, long value) {
            // Checks that the given node really holds the state field, because the profile reads
            // and writes its bit through that node.
            assert InlineSupport.validate(node, state_0_);
            return LongToIntOrDoubleNode.toIntOrDouble(node, value, toDoubleBranch_);
        }
    }

    @DenyReplace
    @GeneratedBy(LongToIntOrDoubleNode.class)
    private static final class UncachedNode extends LongToIntOrDoubleNode implements UnadoptableNode {

        @Override
        @CompilerDirectives.TruffleBoundary
        public Number execute(Node node, long value) {
            return LongToIntOrDoubleNode.toIntOrDouble(node, value, InlinedBranchProfile.getUncached());
        }
    }
}
