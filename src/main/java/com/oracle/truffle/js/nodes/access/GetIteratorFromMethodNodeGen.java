/*
 * Provides the inlined and uncached forms of GetIteratorFromMethodNode. Both delegate to the
 * static getIteratorFromMethod, passing an IsCallableNode, a call node, a GetIteratorDirectNode
 * and an error branch profile. The inlined form packs everything into five state bits of its host:
 * bit 0 marks that the single case is set up, bits 1 to 3 belong to a nested inlined
 * GetIteratorDirectNode, and bit 4 belongs to the branch profile. There is one case and no guard,
 * so the first call creates both children and later calls only reuse them.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.nodes.unary.IsCallableNode;
import com.oracle.truffle.js.nodes.unary.IsCallableNodeGen;
import com.oracle.truffle.js.runtime.objects.IteratorRecord;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(GetIteratorFromMethodNode.class)
public final class GetIteratorFromMethodNodeGen {

    private static final Uncached UNCACHED = new Uncached();

    @NeverDefault
    public static GetIteratorFromMethodNode getUncached() {
        return UNCACHED;
    }

    /**
     * The five state bits are split between this node and its nested parts. Of the four
     * references, two hold this node's own children and two are passed through to the nested
     * direct node.
     */
    @NeverDefault
    public static GetIteratorFromMethodNode inline(@RequiredField(bits = 5, value = StateField.class) @RequiredField(type = Node.class, value = ReferenceField.class) @RequiredField(type = Node.class, value = ReferenceField.class) @RequiredField(type = Node.class, value = ReferenceField.class) @RequiredField(type = Node.class, value = ReferenceField.class) InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(GetIteratorFromMethodNode.class)
    @DenyReplace
    private static final class Inlined extends GetIteratorFromMethodNode implements UnadoptableNode {

        private final StateField state;
        private final ReferenceField<IsCallableNode> isCallableNode;
        private final ReferenceField<JSFunctionCallNode> iteratorCallNode;
        /**
         * Not itself stored in the host. It is an inlined direct node whose state and references
         * are slices of this node's fields, so it must be called with the same host node.
         */
        private final GetIteratorDirectNode getIteratorDirectNode;
        private final ReferenceField<Node> getIteratorDirectNode1;
        private final ReferenceField<Node> getIteratorDirectNode2;
        private final InlinedBranchProfile errorBranch;

        private Inlined(InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(GetIteratorFromMethodNode.class);
            this.state = target.getState(0, 5);
            this.isCallableNode = target.getReference(1, IsCallableNode.class);
            this.iteratorCallNode = target.getReference(2, JSFunctionCallNode.class);
            this.getIteratorDirectNode1 = target.getReference(3, Node.class);
            this.getIteratorDirectNode2 = target.getReference(4, Node.class);
            // subUpdater(1, 3) maps the nested mask onto host bits 1 to 3. Its JSObject bit 0b1
            // becomes host 0b10, foreign becomes 0b100, and unsupported becomes 0b1000.
            this.getIteratorDirectNode = GetIteratorDirectNodeGen.inline(InlineTarget.create(GetIteratorDirectNode.class, state.subUpdater(1, 3), getIteratorDirectNode1, getIteratorDirectNode2));
            // Takes host bit 4 (0b10000), which records whether the error branch has been taken.
            this.errorBranch = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, state.subUpdater(4, 1)));
        }

        @Override
        public IteratorRecord execute(Node node, Object obj, Object iteratorMethod) {
            int state = this.state.get(node);
            if ((state & 0b1) != 0 /* is-state getIteratorFromMethod */) {
                IsCallableNode isCallableNode_ = this.isCallableNode.get(node);
                if (isCallableNode_ != null) {
                    JSFunctionCallNode iteratorCallNode_ = this.iteratorCallNode.get(node);
                    if (iteratorCallNode_ != null) {
                        // In assertion-enabled runs, checks that the state and reference fields
                        // used here belong to the given host node.
                        assert InlineSupport.validate(node, this.state, getIteratorDirectNode1, getIteratorDirectNode2, this.state);
                        return GetIteratorFromMethodNode.getIteratorFromMethod(node, obj, iteratorMethod, isCallableNode_, iteratorCallNode_, getIteratorDirectNode, errorBranch);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, obj, iteratorMethod);
        }

        /**
         * There is no guard to test. Both children are created and published first, and only then
         * is bit 0 set, so execute never sees the bit without them. A null child makes
         * requireNonNull throw before the state changes.
         */
        private IteratorRecord executeAndSpecialize(Node node, Object obj, Object iteratorMethod) {
            int state = this.state.get(node);
            IsCallableNode isCallableNode_ = node.insert((IsCallableNode.create()));
            Objects.requireNonNull(isCallableNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.isCallableNode.set(node, isCallableNode_);
            JSFunctionCallNode iteratorCallNode_ = node.insert((JSFunctionCallNode.createCall()));
            Objects.requireNonNull(iteratorCallNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.iteratorCallNode.set(node, iteratorCallNode_);
            state = state | 0b1 /* add-state getIteratorFromMethod */;
            this.state.set(node, state);
            assert InlineSupport.validate(node, this.state, getIteratorDirectNode1, getIteratorDirectNode2, this.state);
            return GetIteratorFromMethodNode.getIteratorFromMethod(node, obj, iteratorMethod, isCallableNode_, iteratorCallNode_, this.getIteratorDirectNode, this.errorBranch);
        }

    }

    @GeneratedBy(GetIteratorFromMethodNode.class)
    @DenyReplace
    private static final class Uncached extends GetIteratorFromMethodNode implements UnadoptableNode {

        @TruffleBoundary
        @Override
        public IteratorRecord execute(Node node, Object obj, Object iteratorMethod) {
            // Uses the uncached form of every helper, so nothing is created or stored, and the
            // boundary keeps this path out of partial evaluation.
            return GetIteratorFromMethodNode.getIteratorFromMethod(node, obj, iteratorMethod, IsCallableNodeGen.getUncached(), JSFunctionCallNode.getUncachedCall(), GetIteratorDirectNodeGen.getUncached(), InlinedBranchProfile.getUncached());
        }

    }
}
