/*
 * Returns a DataView's byte length by choosing one of three cases: an in-bounds fixed-length view,
 * an in-bounds auto-length view, or an out-of-bounds view. `execute` tries each case whose bit is
 * set in `state_0_`. A case not yet seen goes through `executeAndSpecialize`, which sets that
 * case's bit and runs it. The auto-length case calls an inlined buffer byte-length node, whose
 * state is kept in four bits of the same field, starting at bit 3.
 */
package com.oracle.truffle.js.nodes.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSDataView;
import com.oracle.truffle.js.runtime.builtins.JSDataViewObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(GetViewByteLengthNode.class)
public final class GetViewByteLengthNodeGen extends GetViewByteLengthNode {

    private static final InlineSupport.StateField STATE_0_GetViewByteLengthNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The inlined node takes four bits starting at bit 3 of `state_0_`, so they do not clash with
     * this node's case bits 0 to 2. It keeps its child node in
     * `autoLength_getByteLengthNode__field1_`.
     */
    private static final ArrayBufferByteLengthNode INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_ = ArrayBufferByteLengthNodeGen.inline(InlineSupport.InlineTarget.create(ArrayBufferByteLengthNode.class, STATE_0_GetViewByteLengthNode_UPDATER.subUpdater(3, 4), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "autoLength_getByteLengthNode__field1_", Node.class)));

    /**
     * Bit 0 marks fixed length, bit 1 auto length and bit 2 out of bounds. Compiled code treats
     * these bits as constants, so any change must go through invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child @InlineSupport.UnsafeAccessedField private Node autoLength_getByteLengthNode__field1_;

    private GetViewByteLengthNodeGen() {
    }

    @Override
    public int execute(JSDataViewObject dataView, JSContext ctx) {
        int state_0 = state_0_;
        // With state 0b010, a fixed-length in-bounds view fails all three checks: bit 0 is clear,
        // the bit 1 guard needs auto length, and bit 2 needs out of bounds. It then goes on to
        // specialize.
        if ((state_0 & 0b111) != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is-active doFixedLength(JSDataViewObject, JSContext) */ && (!(JSDataView.isOutOfBounds(dataView, ctx))) && (!(dataView.hasAutoLength()))) {
                return GetViewByteLengthNode.doFixedLength(dataView, ctx);
            }
            if ((state_0 & 0b10) != 0 /* is-active doAutoLength(JSDataViewObject, JSContext, ArrayBufferByteLengthNode) */ && (!(JSDataView.isOutOfBounds(dataView, ctx))) && dataView.hasAutoLength()) {
                return doAutoLength(dataView, ctx, INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_);
            }
            if ((state_0 & 0b100) != 0 /* is-active doOutOfBounds(JSDataViewObject, JSContext) */ && (JSDataView.isOutOfBounds(dataView, ctx))) {
                return GetViewByteLengthNode.doOutOfBounds(dataView, ctx);
            }
        }
        // This must run before the state changes, because compiled code built on the old
        // compilation-final state would otherwise keep skipping the new case.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(dataView, ctx);
    }

    private int executeAndSpecialize(JSDataViewObject dataView, JSContext ctx) {
        int state_0 = state_0_;
        // The guards are checked in the same order as in `execute`, so both paths pick the same
        // case for the same view.
        if ((!(JSDataView.isOutOfBounds(dataView, ctx))) && (!(dataView.hasAutoLength()))) {
            this.state_0_ = state_0 = state_0 | 0b1 /* add-active doFixedLength(JSDataViewObject, JSContext) */;
            return GetViewByteLengthNode.doFixedLength(dataView, ctx);
        }
        if ((!(JSDataView.isOutOfBounds(dataView, ctx))) && dataView.hasAutoLength()) {
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doAutoLength(JSDataViewObject, JSContext, ArrayBufferByteLengthNode) */;
            return doAutoLength(dataView, ctx, INLINED_AUTO_LENGTH_GET_BYTE_LENGTH_NODE_);
        }
        if (JSDataView.isOutOfBounds(dataView, ctx)) {
            this.state_0_ = state_0 | 0b100 /* add-active doOutOfBounds(JSDataViewObject, JSContext) */;
            return GetViewByteLengthNode.doOutOfBounds(dataView, ctx);
        }
        throw new UnsupportedSpecializationException(this, null, dataView, ctx);
    }

    @NeverDefault
    public static GetViewByteLengthNode create() {
        return new GetViewByteLengthNodeGen();
    }

}
