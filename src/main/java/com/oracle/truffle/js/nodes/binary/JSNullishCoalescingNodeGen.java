/*
 * Evaluates the left operand of ?? and passes it to the single generic specialization of
 * JSNullishCoalescingNode, together with a JSIsNullOrUndefinedNode and an inlined condition
 * profile. executeAndSpecialize creates the null-or-undefined node lazily on first execution, and
 * bit 0 of state_0_ records that it exists. Until then, each entry point leaves compiled code and
 * specializes.
 */
package com.oracle.truffle.js.nodes.binary;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.unary.JSIsNullOrUndefinedNode;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(JSNullishCoalescingNode.class)
public final class JSNullishCoalescingNodeGen extends JSNullishCoalescingNode {

    private static final InlineSupport.StateField STATE_0_JSNullishCoalescingNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The profile keeps its two bits at positions 1 and 2 of state_0_, above the specialization
     * bit.
     */
    private static final InlinedConditionProfile INLINED_CAN_SHORT_CIRCUIT = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, JSNullishCoalescingNodeGen.STATE_0_JSNullishCoalescingNode_UPDATER.subUpdater(1, 2)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    /**
     * This stays null until the first specialization and is read together with bit 0 of state_0_.
     */
    @Node.Child private JSIsNullOrUndefinedNode isNullOrUndefinedNode_;

    private JSNullishCoalescingNodeGen(JavaScriptNode left, JavaScriptNode right) {
        super(left, right);
    }

    @Override
    protected Object executeEvaluated(VirtualFrame frameValue, Object leftNodeValue) {
        int state_0 = state_0_;
        if ((state_0 & 0b1) != 0) {
            JSIsNullOrUndefinedNode isNullOrUndefinedNode__ = this.isNullOrUndefinedNode_;
            // The fast path runs only when both the bit is set and the child is non-null.
            if (isNullOrUndefinedNode__ != null) {
                return doGeneric(frameValue, leftNodeValue, isNullOrUndefinedNode__, INLINED_CAN_SHORT_CIRCUIT);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftNodeValue);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        // The left operand is evaluated before the state check, so the uninitialized path receives
        // its value without evaluating it twice.
        Object leftNodeValue = leftNode.execute(frameValue);
        if ((state_0 & 0b1) != 0) {
            JSIsNullOrUndefinedNode isNullOrUndefinedNode__ = this.isNullOrUndefinedNode_;
            if (isNullOrUndefinedNode__ != null) {
                return doGeneric(frameValue, leftNodeValue, isNullOrUndefinedNode__, INLINED_CAN_SHORT_CIRCUIT);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftNodeValue);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        execute(frameValue);
    }

    private Object executeAndSpecialize(VirtualFrame frameValue, Object leftNodeValue) {
        int state_0 = state_0_;
        // insert adopts the new node as a child of this node, and the non-null check rejects a
        // factory that returned null.
        JSIsNullOrUndefinedNode isNullOrUndefinedNode__ = this.insert(JSIsNullOrUndefinedNode.create());
        Objects.requireNonNull(isNullOrUndefinedNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence orders the child's initialization before its publication in
        // isNullOrUndefinedNode_, so a thread that sees the field also sees a fully built node.
        VarHandle.storeStoreFence();
        isNullOrUndefinedNode_ = isNullOrUndefinedNode__;
        // The bit is set only after the field is written, which matches the fast path's check of
        // both.
        state_0 |= 0b1;
        state_0_ = state_0;
        return doGeneric(frameValue, leftNodeValue, isNullOrUndefinedNode__, INLINED_CAN_SHORT_CIRCUIT);
    }

    @NeverDefault
    public static JSNullishCoalescingNode create(JavaScriptNode left, JavaScriptNode right) {
        return new JSNullishCoalescingNodeGen(left, right);
    }

}
