/*
 * Computes the byte length of an ArrayBuffer object with a node whose state lives in a host node's
 * fields rather than in a child node of its own. The host passes itself as node on each call.
 * execute reads four state bits from it, one for each buffer kind (heap, direct, shared, interop),
 * and sends the call to the matching static method of ArrayBufferByteLengthNode. A kind not yet
 * seen drops to the interpreter, where executeAndSpecialize sets that kind's bit; for interop
 * buffers it first stores an InteropLibrary in the host's reference field. Bits are only ever
 * added, never cleared.
 */
package com.oracle.truffle.js.nodes.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredFields;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayBufferObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ArrayBufferByteLengthNode.class)
public final class ArrayBufferByteLengthNodeGen {

    /**
     * Shared factory for the interop library; the interop path uses it to create one dispatched
     * library for each host node that sees an interop buffer.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * The target must supply four state bits and one Node reference slot, matching the getState(0,
     * 4) and getReference(1, ...) calls in the constructor; the returned node holds only field
     * accessors, and all cached data lives in whatever node is passed to execute.
     */
    @NeverDefault
    public static ArrayBufferByteLengthNode inline(@RequiredFields({@RequiredField(bits = 4, value = StateField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(ArrayBufferByteLengthNode.class)
    @DenyReplace
    private static final class Inlined extends ArrayBufferByteLengthNode implements UnadoptableNode {

        private final StateField stateField;
        private final ReferenceField<InteropLibrary> interopField;

        private Inlined(InlineTarget target) {
            super();
            assert target.getTargetClass().isAssignableFrom(ArrayBufferByteLengthNode.class);
            // Bits 0 to 3 of the host state: 0b1 heap, 0b10 direct, 0b100 shared, 0b1000 interop.
            this.stateField = target.getState(0, 4);
            this.interopField = target.getReference(1, InteropLibrary.class);
        }

        @Override
        public int execute(Node node, JSArrayBufferObject arrayBuffer, JSContext context) {
            int stateFieldValue = stateField.get(node);
            // A zero state means no kind has been seen yet, so the first call always goes to
            // executeAndSpecialize.
            if (stateFieldValue != 0) {
                if ((stateFieldValue & 0b1) != 0 /* is-SINGLETON-heapArrayBuffer(Heap) */ && arrayBuffer instanceof JSArrayBufferObject.Heap) {
                    JSArrayBufferObject.Heap otherArrayBuffer_ = (JSArrayBufferObject.Heap) arrayBuffer;
                    return ArrayBufferByteLengthNode.heapArrayBuffer(otherArrayBuffer_, context);
                }
                if ((stateFieldValue & 0b10) != 0 /* is-SINGLETON-directArrayBuffer(Direct) */ && arrayBuffer instanceof JSArrayBufferObject.Direct) {
                    JSArrayBufferObject.Direct otherArrayBuffer1 = (JSArrayBufferObject.Direct) arrayBuffer;
                    return ArrayBufferByteLengthNode.directArrayBuffer(otherArrayBuffer1, context);
                }
                if ((stateFieldValue & 0b100) != 0 /* is-SINGLETON-sharedArrayBuffer(Shared) */ && arrayBuffer instanceof JSArrayBufferObject.Shared) {
                    JSArrayBufferObject.Shared otherArrayBuffer2 = (JSArrayBufferObject.Shared) arrayBuffer;
                    return ArrayBufferByteLengthNode.sharedArrayBuffer(otherArrayBuffer2, context);
                }
                if ((stateFieldValue & 0b1000) != 0 /* is-SINGLETON-interopArrayBuffer(Interop) */ && arrayBuffer instanceof JSArrayBufferObject.Interop) {
                    JSArrayBufferObject.Interop otherArrayBuffer3 = (JSArrayBufferObject.Interop) arrayBuffer;
                    InteropLibrary interop = interopField.get(node);
                    // The null check keeps the fast path from using a library that is not yet
                    // visible in this node; in that case the call re-specializes instead.
                    if (interop != null) {
                        return ArrayBufferByteLengthNode.interopArrayBuffer(otherArrayBuffer3, context, interop);
                    }
                }
            }
            // No enabled bit matched the argument's kind, so compiled code for this node is
            // invalidated and the kind is added in the interpreter. For example, with state 0b1 a
            // Direct buffer misses here, and executeAndSpecialize makes the state 0b11.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, arrayBuffer, context);
        }

        /**
         * Checks the kinds in the same order as execute and enables the first match; the state is
         * reread from the host because it is the only record of earlier specializations.
         */
        private int executeAndSpecialize(Node node, JSArrayBufferObject arrayBuffer, JSContext context) {
            int stateFieldValue = stateField.get(node);
            if (arrayBuffer instanceof JSArrayBufferObject.Heap) {
                JSArrayBufferObject.Heap otherArrayBuffer_ = (JSArrayBufferObject.Heap) arrayBuffer;
                stateFieldValue = stateFieldValue | 0b1 /* add-SINGLETON-heapArrayBuffer(Heap) */;
                stateField.set(node, stateFieldValue);
                return ArrayBufferByteLengthNode.heapArrayBuffer(otherArrayBuffer_, context);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Direct) {
                JSArrayBufferObject.Direct otherArrayBuffer1 = (JSArrayBufferObject.Direct) arrayBuffer;
                stateFieldValue = stateFieldValue | 0b10 /* add-SINGLETON-directArrayBuffer(Direct) */;
                stateField.set(node, stateFieldValue);
                return ArrayBufferByteLengthNode.directArrayBuffer(otherArrayBuffer1, context);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Shared) {
                JSArrayBufferObject.Shared otherArrayBuffer2 = (JSArrayBufferObject.Shared) arrayBuffer;
                stateFieldValue = stateFieldValue | 0b100 /* add-SINGLETON-sharedArrayBuffer(Shared) */;
                stateField.set(node, stateFieldValue);
                return ArrayBufferByteLengthNode.sharedArrayBuffer(otherArrayBuffer2, context);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Interop) {
                JSArrayBufferObject.Interop otherArrayBuffer3 = (JSArrayBufferObject.Interop) arrayBuffer;
                // Creates a dispatched InteropLibrary with a limit of 5 and inserts it under the
                // host node so it is adopted there.
                InteropLibrary interop = node.insert(INTEROP_LIBRARY_.createDispatched(5));
                Objects.requireNonNull(interop, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the library's initialization before its reference is stored,
                // and the reference is stored before the interop bit, so a reader that sees the
                // reference does not see a partly built object.
                VarHandle.storeStoreFence();
                interopField.set(node, interop);
                stateFieldValue = stateFieldValue | 0b1000 /* add-SINGLETON-interopArrayBuffer(Interop) */;
                stateField.set(node, stateFieldValue);
                return ArrayBufferByteLengthNode.interopArrayBuffer(otherArrayBuffer3, context, interop);
            }
            // Reached only for a value that is none of the four handled subclasses, including
            // null, since every instanceof test fails for it.
            throw new UnsupportedSpecializationException(this, null, node, arrayBuffer, context);
        }

    }

}
