/*
 * Turns a JavaScript value into a ByteSequence by picking one of four export paths from
 * ExportByteSourceNode: ArrayBuffer, typed array, DataView, or anything else. execute runs a path
 * only if its bit in state_0_ is already set; otherwise it leaves compiled code and
 * executeAndSpecialize sets the bit for the value's kind and runs that path. Bits are only ever
 * added, so the node widens to cover each kind it meets. Higher bits of the same int hold state
 * for an inlined error branch profile and an inlined byte-length node.
 */
package com.oracle.truffle.js.nodes.wasm;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNodeGen;
import com.oracle.truffle.js.nodes.array.GetViewByteLengthNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayBufferObject;
import com.oracle.truffle.js.runtime.builtins.JSDataViewObject;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

import org.graalvm.polyglot.io.ByteSequence;

@GeneratedBy(ExportByteSourceNode.class)
public final class ExportByteSourceNodeGen extends ExportByteSourceNode {

    /**
     * Bits 0 to 3 mark the active paths (buffer, typed array, DataView, other), bit 4 backs the
     * error branch profile, and bits 5 to 13 belong to the inlined typed-array byte-length node.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Reference storage for the inlined ArrayBufferViewGetByteLengthNode, reached only through the
     * ReferenceFields built for INLINED_EXPORT_TYPED_ARRAY_GET_BYTE_LENGTH_NODE_.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object exportTypedArray_getByteLengthNode__field1_;
    @Child @InlineSupport.UnsafeAccessedField private Node exportTypedArray_getByteLengthNode__field2_;
    /**
     * Stays null until the first DataView reaches executeAndSpecialize.
     */
    @Child private GetViewByteLengthNode exportDataView_getByteLengthNode_;

    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Both updaters wrap state_0_; the first feeds the branch profile and the second feeds the
     * typed-array length node, each through its own bit range.
     */
    private static final InlineSupport.StateField STATE_0_ExportByteSourceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

    private ExportByteSourceNodeGen(JSContext context, String nonByteSourceMessage, String emptyByteSourceMessage) {
        super(context, nonByteSourceMessage, emptyByteSourceMessage);
    }

    /**
     * Returns false for a value whose own path is not yet active, so it goes to
     * executeAndSpecialize instead of exportOther. For example, with state 0b1000 and a typed
     * array, bit 0b10 is clear, so the guard fails and the state grows to 0b1010.
     */
    private boolean fallbackGuard(int state, Object value) {
        if ((state & 0b1) == 0 /* is-not exportBuffer */ && value instanceof JSArrayBufferObject) {
            return false;
        }
        if ((state & 0b10) == 0 /* is-not exportTypedArray */ && value instanceof JSTypedArrayObject) {
            return false;
        }
        if ((state & 0b100) == 0 /* is-not exportDataView */ && value instanceof JSDataViewObject) {
            return false;
        }
        return true;
    }

    @Override
    public ByteSequence execute(Object value) {
        int state_0 = state_0_;
        // If none of the four path bits is set, nothing has run yet and every value must be
        // specialized.
        if ((state_0 & 0b1111) != 0 /* is-active */) {
            if ((state_0 & 0b1) != 0 /* is exportBuffer */ && value instanceof JSArrayBufferObject arrayBuffer) {
                return exportBuffer(arrayBuffer, INLINED_ERROR_BRANCH);
            }
            if ((state_0 & 0b10) != 0 /* is exportTypedArray */ && value instanceof JSTypedArrayObject typedArray) {
                return exportTypedArray(typedArray, INLINED_EXPORT_TYPED_ARRAY_GET_BYTE_LENGTH_NODE_, INLINED_ERROR_BRANCH);
            }
            if ((state_0 & 0b100) != 0 /* is exportDataView */ && value instanceof JSDataViewObject dataView) {
                GetViewByteLengthNode getByteLengthNode__ = this.exportDataView_getByteLengthNode_;
                // The field is read as a local and null-checked because the state bit and the
                // field are written separately.
                if (getByteLengthNode__ != null) {
                    return exportDataView(dataView, getByteLengthNode__, INLINED_ERROR_BRANCH);
                }
            }
            if ((state_0 & 0b1000) != 0 /* is exportOther */ && fallbackGuard(state_0, value)) {
                return exportOther(value);
            }
        }
        // The state is about to change, so any compiled code built on the old bits is discarded.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private ByteSequence executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        // Kinds are tested in a fixed order, and anything matching none of the three, null
        // included, falls through to exportOther.
        if (value instanceof JSArrayBufferObject arrayBuffer) {
            state_0 = state_0_ = state_0 | 0b1;
            return exportBuffer(arrayBuffer, INLINED_ERROR_BRANCH);
        }
        if (value instanceof JSTypedArrayObject typedArray) {
            state_0 = state_0_ = state_0 | 0b10;
            return exportTypedArray(typedArray, INLINED_EXPORT_TYPED_ARRAY_GET_BYTE_LENGTH_NODE_, INLINED_ERROR_BRANCH);
        }
        if (value instanceof JSDataViewObject dataView) {
            GetViewByteLengthNode getByteLengthNode__;
            getByteLengthNode__ = this.insert(GetViewByteLengthNode.create());
            Objects.requireNonNull(getByteLengthNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence makes sure the inserted node is fully stored before the field publishes
            // it, and the state bit is set only after the field.
            VarHandle.storeStoreFence();
            this.exportDataView_getByteLengthNode_ = getByteLengthNode__;
            state_0 = state_0_ = state_0 | 0b100;
            return exportDataView(dataView, getByteLengthNode__, INLINED_ERROR_BRANCH);
        }
        // Once set, the exportOther path relies on fallbackGuard to keep out the three specialized
        // kinds whose bits are still clear.
        state_0 = state_0_ = state_0 | 0b1000;
        return exportOther(value);
    }

    @NeverDefault
    public static ExportByteSourceNode create(JSContext context, String nonByteSourceMessage, String emptyByteSourceMessage) {
        return new ExportByteSourceNodeGen(context, nonByteSourceMessage, emptyByteSourceMessage);
    }

    /**
     * The error profile keeps its single bit, bit 4, inside state_0_.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(4, 1)));
    /**
     * The inlined length node keeps 9 state bits starting at bit 5 and its two references in the
     * fields declared above.
     */
    private static final ArrayBufferViewGetByteLengthNode INLINED_EXPORT_TYPED_ARRAY_GET_BYTE_LENGTH_NODE_ = ArrayBufferViewGetByteLengthNodeGen.inline(InlineSupport.InlineTarget.create(ArrayBufferViewGetByteLengthNode.class, STATE_0_ExportByteSourceNode_UPDATER.subUpdater(5, 9), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "exportTypedArray_getByteLengthNode__field1_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "exportTypedArray_getByteLengthNode__field2_", Node.class)));
}
