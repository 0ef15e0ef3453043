/*
 * Implements a one-argument builtin whose work is done by sumPrecise. sumPrecise receives the
 * argument plus helper nodes for the coercibility check, getting, stepping, reading and closing an
 * iterator, number testing and number-to-double conversion, and an error branch profile. There is
 * one specialization: the first execution creates, adopts and publishes four child helpers and
 * sets bit 0 of state_0_. Later executions call sumPrecise directly with the cached nodes. The
 * iterator-getter, number-test, conversion and error-profile helpers are inlined and keep their
 * state in bit slices of state_0_.
 */
package com.oracle.truffle.js.builtins.math;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.GetIteratorNode;
import com.oracle.truffle.js.nodes.access.GetIteratorNodeGen;
import com.oracle.truffle.js.nodes.access.IteratorCloseNode;
import com.oracle.truffle.js.nodes.access.IteratorStepNode;
import com.oracle.truffle.js.nodes.access.IteratorValueNode;
import com.oracle.truffle.js.nodes.access.RequireObjectCoercibleNode;
import com.oracle.truffle.js.nodes.cast.IsNumberNode;
import com.oracle.truffle.js.nodes.cast.IsNumberNodeGen;
import com.oracle.truffle.js.nodes.cast.JSNumberToDoubleNode;
import com.oracle.truffle.js.nodes.cast.JSNumberToDoubleNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(SumPreciseNode.class)
public final class SumPreciseNodeGen extends SumPreciseNode {

    /**
     * Bit 0 marks the specialization as active; bits 1-6, 7-13, 14-18 and 19 belong to the inlined
     * iterator-getter, number-test, to-double and error-profile helpers, so these ranges must not
     * overlap.
     */
    private static final InlineSupport.StateField STATE_0_SumPreciseNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Besides bits 1-6, the iterator getter needs node storage; the five ReferenceFields give it
     * slots in this node instead of a separate child.
     */
    private static final GetIteratorNode INLINED_GET_ITERATOR_NODE_ = GetIteratorNodeGen.inline(
                    InlineSupport.InlineTarget.create(GetIteratorNode.class, STATE_0_SumPreciseNode_UPDATER.subUpdater(1, 6),
                                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getIteratorNode__field1_", Node.class),
                                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getIteratorNode__field2_", Node.class),
                                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getIteratorNode__field3_", Node.class),
                                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getIteratorNode__field4_", Node.class),
                                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getIteratorNode__field5_", Node.class)));
    private static final IsNumberNode INLINED_IS_NUMBER_NODE_ = IsNumberNodeGen.inline(InlineSupport.InlineTarget.create(IsNumberNode.class, STATE_0_SumPreciseNode_UPDATER.subUpdater(7, 7)));
    private static final JSNumberToDoubleNode INLINED_TO_DOUBLE_NODE_ = JSNumberToDoubleNodeGen.inline(InlineSupport.InlineTarget.create(JSNumberToDoubleNode.class, STATE_0_SumPreciseNode_UPDATER.subUpdater(14, 5)));
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_SumPreciseNode_UPDATER.subUpdater(19, 1)));

    @Child private JavaScriptNode arguments0_;

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Cached helpers are null until executeAndSpecialize creates them.
     */
    @Child private RequireObjectCoercibleNode requireObjectCoercible_;
    /**
     * Written only by INLINED_GET_ITERATOR_NODE_ through its ReferenceField handles; nothing in
     * this class reads these fields directly.
     */
    @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field1_;
    @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field2_;
    @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field3_;
    @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field4_;
    @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field5_;
    @Child private IteratorStepNode iteratorStepNode_;
    @Child private IteratorValueNode iteratorValueNode_;
    @Child private IteratorCloseNode iteratorCloseNode_;

    private SumPreciseNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
        super(context, builtin);
        // Only the first argument node is kept; a null or empty array leaves the child null.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
    }

    @Override
    public JavaScriptNode[] getArguments() {
        return new JavaScriptNode[] {arguments0_};
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_0_;
        // The argument is evaluated before the state check, so it runs exactly once even when the
        // node specializes.
        Object arguments0Value_ = arguments0_.execute(frameValue);
        // Besides bit 0, each cached helper must be non-null; if any is missing, the call takes
        // the specialization path, which creates them.
        if ((state & 0b1) != 0 && this.requireObjectCoercible_ != null && this.iteratorStepNode_ != null && this.iteratorValueNode_ != null && this.iteratorCloseNode_ != null) {
            return sumPrecise(arguments0Value_, this.requireObjectCoercible_, INLINED_GET_ITERATOR_NODE_, this.iteratorStepNode_, this.iteratorValueNode_, this.iteratorCloseNode_, INLINED_IS_NUMBER_NODE_, INLINED_TO_DOUBLE_NODE_, INLINED_ERROR_BRANCH_);
        }
        // New children are about to be inserted, changing the tree, so compiled code is
        // invalidated first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_);
    }

    /**
     * Returns double because sumPrecise does, and execute boxes it to Object. Each call creates
     * fresh helpers and replaces any stored earlier.
     */
    private double executeAndSpecialize(Object arguments0Value) {
        int state = state_0_;
        // insert adopts the new node as a child of this one so that it has a parent in the tree.
        RequireObjectCoercibleNode requireObjectCoercible__ = this.insert(RequireObjectCoercibleNode.create());
        // A null helper would make execute's non-null checks fail on every call, so it is rejected
        // here.
        Objects.requireNonNull(requireObjectCoercible__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders the node's construction and adoption before the field store that
        // publishes it, so a thread that sees the non-null field sees a complete node.
        VarHandle.storeStoreFence();
        this.requireObjectCoercible_ = requireObjectCoercible__;
        IteratorStepNode iteratorStepNode__ = this.insert(IteratorStepNode.create());
        Objects.requireNonNull(iteratorStepNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.iteratorStepNode_ = iteratorStepNode__;
        IteratorValueNode iteratorValueNode__ = this.insert(IteratorValueNode.create());
        Objects.requireNonNull(iteratorValueNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.iteratorValueNode_ = iteratorValueNode__;
        // Of the four helpers, only the close helper is built from the JSContext.
        IteratorCloseNode iteratorCloseNode__ = this.insert(IteratorCloseNode.create(getContext()));
        Objects.requireNonNull(iteratorCloseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.iteratorCloseNode_ = iteratorCloseNode__;
        // Bit 0 is set only after all four fields are stored.
        state = state | 0b1;
        state_0_ = state;
        // The local references are passed, so the just-created nodes are used without re-reading
        // the fields.
        return sumPrecise(arguments0Value, requireObjectCoercible__, INLINED_GET_ITERATOR_NODE_, iteratorStepNode__, iteratorValueNode__, iteratorCloseNode__, INLINED_IS_NUMBER_NODE_, INLINED_TO_DOUBLE_NODE_, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static SumPreciseNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
        return new SumPreciseNodeGen(context, builtin, arguments);
    }

}
