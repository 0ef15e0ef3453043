/*
 * Converts a JavaScript number value to a double through an inlinable node whose specialization
 * state lives in a 5-bit slice of a host node's state field rather than in the node itself. On the
 * fast path, `execute` tries the cases already recorded in that state. On a miss, it leaves
 * compiled code, and `executeAndSpecialize` records the case that matched before computing the
 * result. The recorded case is either an Integer or a value accepted by an implicit double cast,
 * whose cast code is kept in bits 2 to 4.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.nodes.JSTypesGen;

@GeneratedBy(JSNumberToDoubleNode.class)
public final class JSNumberToDoubleNodeGen {

    /**
     * The target must give at least 5 state bits. Bit 0 marks the Integer case, bit 1 marks the
     * implicit double case, and bits 2 to 4 hold the implicit double cast code.
     */
    @NeverDefault
    public static JSNumberToDoubleNode inline(@InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 5) InlineSupport.InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(JSNumberToDoubleNode.class)
    @DenyReplace
    private static final class Inlined extends JSNumberToDoubleNode implements UnadoptableNode {

        private final InlineSupport.StateField state_0_;

        private Inlined(InlineSupport.InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(JSNumberToDoubleNode.class);
            this.state_0_ = target.getState(0, 5);
        }

        @Override
        public double execute(Node inliningTarget, Object value) {
            int state_0 = state_0_.get(inliningTarget);
            // A state of zero in both low bits means nothing has been specialized, so the first
            // call always ends up in `executeAndSpecialize`. For example, `execute(host, 5)` on a
            // fresh state sets bit 0 there and returns `doInt(5)`.
            if ((state_0 & 0b11) != 0 /* is-active doInt(int) || doDouble(double) */) {
                if ((state_0 & 0b1) != 0 /* is-active doInt(int) */ && value instanceof Integer) {
                    int valueInt_ = (int) value;
                    return doInt(valueInt_);
                }
                // Only cast codes already ORed into bits 2 to 4 are accepted here. A value of
                // another type that can still be cast to double misses, respecializes, and adds
                // its own code.
                if ((state_0 & 0b10) != 0 /* is-active doDouble(double) */ && JSTypesGen.isImplicitDouble((state_0 & 0b11100) >>> 2, value)) {
                    double valueDouble_ = JSTypesGen.asImplicitDouble((state_0 & 0b11100) >>> 2, value);
                    return doDouble(valueDouble_);
                }
            }
            // Compiled code that assumed the old state is discarded before the state is changed,
            // so it never runs against state it did not see.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(inliningTarget, value);
        }

        private double executeAndSpecialize(Node inliningTarget, Object value) {
            int state_0 = state_0_.get(inliningTarget);
            int doubleCast1;
            if (value instanceof Integer) {
                int valueInt_ = (int) value;
                state_0 = state_0 | 0b1 /* add-active doInt(int) */;
                state_0_.set(inliningTarget, state_0);
                return doInt(valueInt_);
            } else if ((doubleCast1 = JSTypesGen.specializeImplicitDouble(value)) != 0) {
                double valueDouble_ = JSTypesGen.asImplicitDouble(doubleCast1, value);
                state_0 = state_0 | (doubleCast1 << 2) /* set-implicit-cast double 1 */ | 0b10 /* add-active doDouble(double) */;
                state_0_.set(inliningTarget, state_0);
                return doDouble(valueDouble_);
            } else {
                // Values that are neither Integer nor implicitly castable to double have no case
                // and are rejected.
                throw new UnsupportedSpecializationException(this, null, inliningTarget, value);
            }
        }
    }

}
