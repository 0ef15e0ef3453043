/*
 * Computes the byte length of a typed array with a node whose state lives in a host node's fields.
 * Nine state bits are split: bit 0 enables a path cached on one TypedArray array type, bit 1
 * enables a general path, and bits 2 to 8 belong to an inlined TypedArrayLengthNode used by that
 * general path. executeInt tries the enabled paths and otherwise drops into executeAndSpecialize,
 * which caches the first in-bounds array type it sees. A second array type or an out-of-bounds
 * view replaces the cached path with the general one for good.
 */
package com.oracle.truffle.js.nodes.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredFields;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.array.TypedArray;
import com.oracle.truffle.js.runtime.builtins.JSArrayBufferView;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;

import java.util.Objects;

@GeneratedBy(ArrayBufferViewGetByteLengthNode.class)
public final class ArrayBufferViewGetByteLengthNodeGen {

    @NeverDefault
    public static ArrayBufferViewGetByteLengthNode inline(@RequiredFields({@RequiredField(bits = 9, value = StateField.class), @RequiredField(type = Object.class, value = ReferenceField.class), @RequiredField(type = Node.class, value = ReferenceField.class)}) InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(ArrayBufferViewGetByteLengthNode.class)
    @DenyReplace
    private static final class Inlined extends ArrayBufferViewGetByteLengthNode implements UnadoptableNode {

        private final StateField stateField;
        private final ReferenceField<GetByteLengthCachedData> getByteLengthCachedField;
        private final ReferenceField<Node> typedArrayLengthNodeField;
        /**
         * Inlined length node that shares this host's state word; it is passed to getByteLength on
         * the general path.
         */
        private final TypedArrayLengthNode typedArrayLengthNode;

        private Inlined(InlineTarget target) {
            super();
            assert target.getTargetClass().isAssignableFrom(ArrayBufferViewGetByteLengthNode.class);
            this.stateField = target.getState(0, 9);
            this.getByteLengthCachedField = target.getReference(1, GetByteLengthCachedData.class);
            this.typedArrayLengthNodeField = target.getReference(2, Node.class);
            // subUpdater(2, 7) hands the length node bits 2 to 8 of the same state, so its bits
            // never overlap this node's two bits.
            this.typedArrayLengthNode = TypedArrayLengthNodeGen.inline(InlineTarget.create(TypedArrayLengthNode.class, stateField.subUpdater(2, 7), typedArrayLengthNodeField));
        }

        @Override
        public int executeInt(Node node, JSTypedArrayObject typedArray, JSContext context) {
            int stateFieldValue = stateField.get(node);
            // Either path is enabled; if neither applies, control falls through to specialization.
            if ((stateFieldValue & 0b11) != 0 /* is-active getByteLengthCached || getByteLength */) {
                if ((stateFieldValue & 0b1) != 0 /* is-active getByteLengthCached */) {
                    GetByteLengthCachedData getByteLengthCached__ = getByteLengthCachedField.get(node);
                    if (getByteLengthCached__ != null) {
                        // The cached path holds only while the view is in bounds and its array
                        // type is the same object as the cached one; otherwise the general path is
                        // tried next, or specialization if it is not enabled.
                        if (!(JSArrayBufferView.isOutOfBounds(typedArray, context)) && getByteLengthCached__.cachedArray == typedArray.getArrayType()) {
                            return ArrayBufferViewGetByteLengthNode.getByteLengthCached(typedArray, context, getByteLengthCached__.cachedArray);
                        }
                    }
                }
                if ((stateFieldValue & 0b10) != 0 /* is-active getByteLength */) {
                    // Asserts that node carries the state and reference fields the inlined length
                    // node was built for.
                    assert InlineSupport.validate(node, stateField, typedArrayLengthNodeField);
                    return ArrayBufferViewGetByteLengthNode.getByteLength(node, typedArray, context, typedArrayLengthNode);
                }
            }
            // Nothing applied, so compiled code is invalidated and a path is chosen in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, typedArray, context);
        }

        private int executeAndSpecialize(Node node, JSTypedArrayObject typedArray, JSContext context) {
            int stateFieldValue = stateField.get(node);
            // Once the general path is enabled, no cache entry is ever created again.
            if ((stateFieldValue & 0b10) == 0 /* is-not getByteLength */) {
                // The loop repeats only when another thread changed the cache entry between the
                // volatile read and the compareAndSet.
                while (true) {
                    int getByteLengthCached_cacheCount = 0;
                    GetByteLengthCachedData getByteLengthCached__ = getByteLengthCachedField.getVolatile(node);
                    GetByteLengthCachedData getByteLengthCachedOriginal_ = getByteLengthCached__;
                    if (getByteLengthCached__ != null) {
                        // An existing entry that does not fit counts against the limit of one, so
                        // no new entry is built and the node moves to the general path. Example:
                        // with an Int8 array type cached, a Float64 one sets the count to 1, the
                        // test 1 < 1 fails, and the node migrates.
                        if (JSArrayBufferView.isOutOfBounds(typedArray, context) || getByteLengthCached__.cachedArray != typedArray.getArrayType()) {
                            getByteLengthCached_cacheCount++;
                            getByteLengthCached__ = null;
                        }
                    }
                    if (getByteLengthCached__ == null) {
                        if (getByteLengthCached_cacheCount < (1)) {
                            if (!(JSArrayBufferView.isOutOfBounds(typedArray, context))) {
                                TypedArray cachedArray = typedArray.getArrayType();
                                if (cachedArray == typedArray.getArrayType()) {
                                    getByteLengthCached__ = new GetByteLengthCachedData();
                                    Objects.requireNonNull(cachedArray, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                    getByteLengthCached__.cachedArray = cachedArray;
                                    // Publishes only if the field still holds the value read at
                                    // the start of the loop; on failure the field is reread and
                                    // the steps redone.
                                    if (!(this.getByteLengthCachedField.compareAndSet(node, getByteLengthCachedOriginal_, getByteLengthCached__))) {
                                        continue;
                                    }
                                    stateFieldValue = stateFieldValue | 0b1 /* add-active getByteLengthCached */;
                                    stateField.set(node, stateFieldValue);
                                }
                            }
                        }
                    }
                    // Null here means the view is out of bounds or the single-entry limit was
                    // reached.
                    if (getByteLengthCached__ != null) {
                        return ArrayBufferViewGetByteLengthNode.getByteLengthCached(typedArray, context, getByteLengthCached__.cachedArray);
                    }
                    break;
                }
            }
            // <migrate>
            getByteLengthCachedField.set(node, null);
            stateFieldValue = stateFieldValue & 0xfffffffe /* remove-active getByteLengthCached */;
            // </migrate>
            stateFieldValue = stateFieldValue | 0b10 /* add-active getByteLength */;
            stateField.set(node, stateFieldValue);
            assert InlineSupport.validate(node, stateField, typedArrayLengthNodeField);
            return ArrayBufferViewGetByteLengthNode.getByteLength(node, typedArray, context, typedArrayLengthNode);
        }

    }

    @GeneratedBy(ArrayBufferViewGetByteLengthNode.class)
    @DenyReplace
    private static final class GetByteLengthCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * CompilationFinal lets compiled code treat the array type as a constant; it is written
         * once, before the entry is published by compareAndSet.
         */
        @CompilerDirectives.CompilationFinal TypedArray cachedArray;

        GetByteLengthCachedData() {
        }

    }

}
