/*
 * Evaluates the left operand and always hands it to the single generic specialization of
 * NotUndefinedOrNode, along with an inlined condition profile. Because there is no specialization
 * to choose, there is no fallback path: both execute and executeEvaluated call doGeneric directly.
 */
package com.oracle.truffle.js.nodes.binary;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;

import java.lang.invoke.MethodHandles;

@GeneratedBy(NotUndefinedOrNode.class)
final class NotUndefinedOrNodeGen extends NotUndefinedOrNode {

    private static final InlineSupport.StateField STATE_0_NotUndefinedOrNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The profile owns the lowest two bits of state_0_, which is the field's only use in this
     * class.
     */
    private static final InlinedConditionProfile INLINED_CAN_SHORT_CIRCUIT = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, NotUndefinedOrNodeGen.STATE_0_NotUndefinedOrNode_UPDATER.subUpdater(0, 2)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private NotUndefinedOrNodeGen(JavaScriptNode left, JavaScriptNode right) {
        super(left, right);
    }

    @Override
    protected Object executeEvaluated(VirtualFrame frameValue, Object leftNodeValue) {
        // The caller has already computed the operand value, so only doGeneric runs here.
        return doGeneric(frameValue, leftNodeValue, INLINED_CAN_SHORT_CIRCUIT);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // No state check comes before evaluation, because nothing here is specialized lazily.
        Object leftNodeValue = leftNode.execute(frameValue);
        return doGeneric(frameValue, leftNodeValue, INLINED_CAN_SHORT_CIRCUIT);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        execute(frameValue);
    }

    @NeverDefault
    public static NotUndefinedOrNode create(JavaScriptNode left, JavaScriptNode right) {
        return new NotUndefinedOrNodeGen(left, right);
    }

}
