/*
 * Computes the length of a JavaScript typed array by choosing among three cases: in bounds with a
 * fixed length, in bounds with an auto length, or out of bounds. Each case that has been seen is
 * recorded as a bit in an int state. Later calls test only the recorded cases, each behind its own
 * guard, and fall back to a slow path that adds a bit when none matches. The auto-length case uses
 * a byte-length node that shares the same state int. The outer class keeps its state in its own
 * fields, while the nested variant reads and writes it on a host node that it is given.
 */
package com.oracle.truffle.js.nodes.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayBufferView;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;

import java.lang.invoke.MethodHandles;

// Checkstyle: stop
@GeneratedBy(TypedArrayLengthNode.class)
@SuppressWarnings("unused")
public final class TypedArrayLengthNodeGen extends TypedArrayLengthNode {

    /**
     * Updater over state_0_; bits 0 to 2 mark the active cases, and higher bits are lent to the
     * byte-length node below.
     */
    private static final InlineSupport.StateField STATE_0_TypedArrayLengthNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * subUpdater(3, 4) gives the byte-length node 4 bits starting at bit 3, so its state can never
     * overlap the three case bits.
     */
    private static final ArrayBufferByteLengthNode INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_ = ArrayBufferByteLengthNodeGen.inline(InlineSupport.InlineTarget.create(ArrayBufferByteLengthNode.class, STATE_0_TypedArrayLengthNode_UPDATER.subUpdater(3, 4), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "autoLength_getByteLengthNode__field1_", Node.class)));

    /**
     * Compiled code treats this value as a constant, so any write to it has to be preceded by an
     * invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Holds the child that the inlined byte-length node uses as its one reference field.
     */
    @Node.Child @InlineSupport.UnsafeAccessedField private Node autoLength_getByteLengthNode__field1_;

    private TypedArrayLengthNodeGen() {
    }

    @Override
    public int execute(Node node, JSTypedArrayObject typedArray, JSContext context) {
        int state_0 = state_0_;
        // Zero means no case has run yet, so the guards are skipped and control goes straight to
        // specialization.
        if ((state_0 & 0b111) != 0 /* is-active */) {
            // Guards are tested in a fixed order; for example, state 0b001 with an auto-length
            // array fails this guard, finds bit 0b10 unset, and falls through to specialize,
            // leaving state 0b011.
            if ((state_0 & 0b1) != 0 /* is-active */ && !JSArrayBufferView.isOutOfBounds(typedArray, context) && !typedArray.hasAutoLength()) {
                return doFixedLength(typedArray, context);
            }
            if ((state_0 & 0b10) != 0 /* is-active */ && !JSArrayBufferView.isOutOfBounds(typedArray, context) && typedArray.hasAutoLength()) {
                return doAutoLength(this, typedArray, context, INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_);
            }
            if ((state_0 & 0b100) != 0 /* is-active */ && JSArrayBufferView.isOutOfBounds(typedArray, context)) {
                return doOutOfBounds(typedArray, context);
            }
        }
        // Leaves compiled code and discards it, so that the state change below is not missed by
        // machine code that assumed the old constant.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(node, typedArray, context);
    }

    /**
     * Tests the same guards in the same order, ORs the matching bit into the state, and stores it
     * before running that case; bits are only ever added, never cleared.
     */
    private int executeAndSpecialize(Node node, JSTypedArrayObject typedArray, JSContext context) {
        int state_0 = state_0_;
        if (!JSArrayBufferView.isOutOfBounds(typedArray, context) && !typedArray.hasAutoLength()) {
            state_0 = state_0 | 0b1 /* add-active fixedLength(JSTypedArrayObject, JSContext) */;
            state_0_ = state_0;
            return doFixedLength(typedArray, context);
        }
        if (!JSArrayBufferView.isOutOfBounds(typedArray, context) && typedArray.hasAutoLength()) {
            state_0 = state_0 | 0b10 /* add-active autoLength(Node, JSTypedArrayObject, JSContext, ArrayBufferByteLengthNode) */;
            state_0_ = state_0;
            return doAutoLength(this, typedArray, context, INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_);
        }
        if (JSArrayBufferView.isOutOfBounds(typedArray, context)) {
            state_0 = state_0 | 0b100 /* add-active outOfBounds(JSTypedArrayObject, JSContext) */;
            state_0_ = state_0;
            return doOutOfBounds(typedArray, context);
        }
        // Reached only when none of the three guards held for these arguments.
        throw new UnsupportedSpecializationException(this, null, node, typedArray, context);
    }

    @NeverDefault
    public static TypedArrayLengthNode create() {
        return new TypedArrayLengthNodeGen();
    }

    @NeverDefault
    public static TypedArrayLengthNode inline(@InlineSupport.RequiredFields({@InlineSupport.RequiredField(bits = 7, value = InlineSupport.StateField.class), @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class)}) InlineSupport.InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(TypedArrayLengthNode.class)
    @DenyReplace
    private static final class Inlined extends TypedArrayLengthNode implements UnadoptableNode {

        private final InlineSupport.StateField state_0_;
        private final InlineSupport.ReferenceField<Node> autoLength_getByteLengthNode__field1_;
        private final ArrayBufferByteLengthNode autoLength_getByteLengthNode_;

        private Inlined(InlineSupport.InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(TypedArrayLengthNode.class);
            // Takes bits 0 to 6 of the host's first state field, which matches the 7 bits declared
            // as required in inline.
            this.state_0_ = target.getState(0, 7);
            this.autoLength_getByteLengthNode__field1_ = target.getReference(1, Node.class);
            // Gives the byte-length node the same 4-bit slice at offset 3 and the host's reference
            // field, mirroring the static setup of the outer class.
            this.autoLength_getByteLengthNode_ = ArrayBufferByteLengthNodeGen.inline(InlineSupport.InlineTarget.create(ArrayBufferByteLengthNode.class, state_0_.subUpdater(3, 4), autoLength_getByteLengthNode__field1_));
        }

        @Override
        public int execute(Node node, JSTypedArrayObject typedArray, JSContext context) {
            // State lives on the host node, so the value is read from node rather than from this.
            int state_0 = state_0_.get(node);
            if ((state_0 & 0b111) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active */ && !JSArrayBufferView.isOutOfBounds(typedArray, context) && !typedArray.hasAutoLength()) {
                    return doFixedLength(typedArray, context);
                }
                if ((state_0 & 0b10) != 0 /* is-active */ && !JSArrayBufferView.isOutOfBounds(typedArray, context) && typedArray.hasAutoLength()) {
                    // Checks, under assertions only, that node really carries the fields this
                    // inlined instance was bound to.
                    assert (InlineSupport.validate(node, state_0_, autoLength_getByteLengthNode__field1_));
                    // Passes the host node rather than this, because this instance has no tree
                    // position or fields of its own.
                    return doAutoLength(node, typedArray, context, autoLength_getByteLengthNode_);
                }
                if ((state_0 & 0b100) != 0 /* is-active */ && JSArrayBufferView.isOutOfBounds(typedArray, context)) {
                    return doOutOfBounds(typedArray, context);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, typedArray, context);
        }

        /**
         * Same selection order as the outer class, but the new state bits are written to the host
         * node through the field updater.
         */
        private int executeAndSpecialize(Node node, JSTypedArrayObject typedArray, JSContext context) {
            int state_0 = state_0_.get(node);
            if (!JSArrayBufferView.isOutOfBounds(typedArray, context) && !typedArray.hasAutoLength()) {
                state_0 = state_0 | 0b1 /* add-active fixedLength(JSTypedArrayObject, JSContext) */;
                state_0_.set(node, state_0);
                return doFixedLength(typedArray, context);
            }
            if (!JSArrayBufferView.isOutOfBounds(typedArray, context) && typedArray.hasAutoLength()) {
                state_0 = state_0 | 0b10 /* add-active autoLength(Node, JSTypedArrayObject, JSContext, ArrayBufferByteLengthNode) */;
                state_0_.set(node, state_0);
                assert (InlineSupport.validate(node, state_0_, autoLength_getByteLengthNode__field1_));
                return doAutoLength(node, typedArray, context, autoLength_getByteLengthNode_);
            }
            if (JSArrayBufferView.isOutOfBounds(typedArray, context)) {
                state_0 = state_0 | 0b100 /* add-active outOfBounds(JSTypedArrayObject, JSContext) */;
                state_0_.set(node, state_0);
                return doOutOfBounds(typedArray, context);
            }
            throw new UnsupportedSpecializationException(this, null, node, typedArray, context);
        }
    }
}
