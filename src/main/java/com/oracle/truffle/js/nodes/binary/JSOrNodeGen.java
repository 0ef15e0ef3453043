/*
 * Evaluates the left operand of || and dispatches it to either the boolean or the generic
 * specialization of JSOrNode; the generic one converts through an inlined JSToBooleanNode. The low
 * two bits of state_0_ record the active specializations, and higher bits carry the state of the
 * inlined condition profile and conversion node. Any value the active paths reject reaches
 * executeAndSpecialize after compiled code is invalidated.
 */
package com.oracle.truffle.js.nodes.binary;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNodeGen;

import java.lang.invoke.MethodHandles;

/**
 * "or" (||).
 */
@GeneratedBy(JSOrNode.class)
public final class JSOrNodeGen extends JSOrNode {

    /**
     * The two updaters address one int field, and each inlined helper is given a separate slice of
     * it.
     */
    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlineSupport.StateField STATE_0_JSOrNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The condition profile occupies bits 2 and 3.
     */
    private static final InlinedConditionProfile INLINED_CAN_SHORT_CIRCUIT = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, JSOrNodeGen.STATE_0_UPDATER.subUpdater(2, 2)));
    /**
     * The conversion node occupies 15 bits starting at bit 4 and stores its child node in
     * generic_toBoolean__field1_.
     */
    private static final JSToBooleanNode INLINED_GENERIC_TO_BOOLEAN = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, JSOrNodeGen.STATE_0_JSOrNode_UPDATER.subUpdater(4, 15),
                    InlineSupport.ReferenceField.create(MethodHandles.lookup(), "generic_toBoolean__field1_", Node.class)));

    /**
     * Bit 0 means boolean is active and bit 1 means generic is active; the value is constant for
     * compiled code.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child @InlineSupport.UnsafeAccessedField private Node generic_toBoolean__field1_;

    private JSOrNodeGen(JavaScriptNode left, JavaScriptNode right) {
        super(left, right);
    }

    @Override
    protected Object executeEvaluated(VirtualFrame frameValue, Object leftNodeValue) {
        int state_0 = state_0_;
        // A state of 0 means first use. A state of 0b01 with a non-Boolean operand also drops to
        // specialization.
        if ((state_0 & 0b11) != 0) {
            if ((state_0 & 0b1) != 0 && leftNodeValue instanceof Boolean) {
                boolean leftNodeValue_ = (boolean) leftNodeValue;
                return doBoolean(frameValue, leftNodeValue_, INLINED_CAN_SHORT_CIRCUIT);
            }
            if ((state_0 & 0b10) != 0) {
                return doGeneric(frameValue, leftNodeValue, INLINED_GENERIC_TO_BOOLEAN, INLINED_CAN_SHORT_CIRCUIT);
            }
        }
        // Compiled code must be discarded before executeAndSpecialize rewrites the state.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(frameValue, leftNodeValue);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state_0 = state_0_;
        // The primitive boolean path runs only when boolean is active and generic is not.
        if ((state_0 & 0b10) == 0 && (state_0 & 0b11) != 0) {
            return execute_boolean0(state_0, frameValue);
        }
        return execute_generic1(state_0, frameValue);
    }

    private Object execute_boolean0(int state_0, VirtualFrame frameValue) {
        boolean leftNodeValue_;
        try {
            // Asks the operand for a primitive boolean; if it yields another type,
            // UnexpectedResultException carries that value.
            leftNodeValue_ = leftNode.executeBoolean(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, ex.getResult());
        }
        // This holds because execute enters here only when bit 0 is set.
        assert (state_0 & 0b1) != 0;
        return doBoolean(frameValue, leftNodeValue_, INLINED_CAN_SHORT_CIRCUIT);
    }

    private Object execute_generic1(int state_0, VirtualFrame frameValue) {
        Object leftNodeValue = leftNode.execute(frameValue);
        if ((state_0 & 0b11) != 0) {
            if ((state_0 & 0b1) != 0 && leftNodeValue instanceof Boolean) {
                boolean leftNodeValue_ = (boolean) leftNodeValue;
                return doBoolean(frameValue, leftNodeValue_, INLINED_CAN_SHORT_CIRCUIT);
            }
            if ((state_0 & 0b10) != 0) {
                return doGeneric(frameValue, leftNodeValue, INLINED_GENERIC_TO_BOOLEAN, INLINED_CAN_SHORT_CIRCUIT);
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
        // A Boolean picks the boolean specialization only if generic has never been active, so
        // generic is never given up.
        if ((state_0 & 0b10) == 0 && leftNodeValue instanceof Boolean) {
            boolean leftNodeValue_ = (boolean) leftNodeValue;
            state_0 |= 0b1;
            state_0_ = state_0;
            return doBoolean(frameValue, leftNodeValue_, INLINED_CAN_SHORT_CIRCUIT);
        }
        // Generic replaces boolean here: 0xfffffffe clears only bit 0, so state 0b01 becomes 0b10
        // while the profile and conversion bits survive.
        state_0 = state_0 & 0xfffffffe;
        state_0 |= 0b10;
        state_0_ = state_0;
        return doGeneric(frameValue, leftNodeValue, INLINED_GENERIC_TO_BOOLEAN, INLINED_CAN_SHORT_CIRCUIT);
    }

    @NeverDefault
    public static JSOrNode create(JavaScriptNode left, JavaScriptNode right) {
        return new JSOrNodeGen(left, right);
    }

}
