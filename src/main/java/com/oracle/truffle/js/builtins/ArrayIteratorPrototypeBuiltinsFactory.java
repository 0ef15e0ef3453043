/*
 * Implements the node that runs the array iterator prototype's next builtin, using Truffle DSL
 * self-specialization. The node evaluates its single argument, then dispatches on the receiver: a
 * JSArrayIteratorObject goes to doArrayIterator, and any other value goes to
 * doIncompatibleReceiver. All specialization flags and inlined profile state are packed into one
 * int field, state_0_. On a call that no active specialization accepts, execute drops to the
 * interpreter and executeAndSpecialize creates the cached child nodes, sets the matching state bit
 * and handles the call.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.CreateIterResultObjectNode;
import com.oracle.truffle.js.nodes.access.ReadElementNode;
import com.oracle.truffle.js.nodes.array.JSGetLengthNode;
import com.oracle.truffle.js.nodes.array.TypedArrayLengthNode;
import com.oracle.truffle.js.nodes.array.TypedArrayLengthNodeGen;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNode;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayIteratorObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ArrayIteratorPrototypeBuiltins.class)
public final class ArrayIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(ArrayIteratorPrototypeBuiltins.ArrayIteratorNextNode.class)
    public static final class ArrayIteratorNextNodeGen extends ArrayIteratorPrototypeBuiltins.ArrayIteratorNextNode {

        /**
         * Updater for the extra child-node slot that the inlined TypedArrayLengthNode needs
         * besides its state bits; it points at arrayIterator_typedArrayLengthNode__field1_.
         */
        private static final InlineSupport.ReferenceField<Node> ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_FIELD1_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "arrayIterator_typedArrayLengthNode__field1_", Node.class);
        /**
         * All inlined helpers below share state_0_ through sub-updaters, so each static helper
         * instance reads and writes the state of whichever node instance calls it.
         */
        private static final InlineSupport.StateField STATE_0_ArrayIteratorNextNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bit layout of state_0_: bit 0 marks doArrayIterator active and bit 1 marks
         * doIncompatibleReceiver active. Bit 2 belongs to this index conversion node, bits 3 to 9
         * (7 bits) to the typed array length node, bits 10 and 11 to the two branch profiles, and
         * bits 12 to 13 to the condition profile.
         */
        private static final LongToIntOrDoubleNode INLINED_ARRAY_ITERATOR_TO_JS_INDEX_ = LongToIntOrDoubleNodeGen.inline(InlineSupport.InlineTarget.create(LongToIntOrDoubleNode.class, STATE_0_ArrayIteratorNextNode_UPDATER.subUpdater(2, 1)
                        ));
        private static final TypedArrayLengthNode INLINED_ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_ = TypedArrayLengthNodeGen.inline(InlineSupport.InlineTarget.create(TypedArrayLengthNode.class, STATE_0_ArrayIteratorNextNode_UPDATER.subUpdater(3, 7)
                        , ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_FIELD1_UPDATER));
        /**
         * The branch profiles take one bit each, recording whether that branch has ever run.
         */
        private static final InlinedBranchProfile INLINED_ARRAY_ITERATOR_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ArrayIteratorNextNode_UPDATER.subUpdater(10, 1)
                        ));
        private static final InlinedBranchProfile INLINED_ARRAY_ITERATOR_USE_AFTER_CLOSE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ArrayIteratorNextNode_UPDATER.subUpdater(11, 1)
                        ));
        /**
         * The condition profile takes two bits, one for each outcome of the typed-array check.
         */
        private static final InlinedConditionProfile INLINED_ARRAY_ITERATOR_IS_TYPED_ARRAY_PROFILE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_ArrayIteratorNextNode_UPDATER.subUpdater(12, 2)
                        ));

        /**
         * Written only in executeAndSpecialize, after every cached child it depends on has been
         * stored, so a set bit 0 implies the three cached nodes are already published.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        @Child private JavaScriptNode arguments0_;
        @Child private CreateIterResultObjectNode arrayIterator_createIterResultObjectNode_;
        @Child private JSGetLengthNode arrayIterator_getLengthNode_;
        @Child private ReadElementNode arrayIterator_readElementNode_;
        /**
         * Owned by the inlined TypedArrayLengthNode and reached only through
         * ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_FIELD1_UPDATER, not by direct reads here.
         */
        @Child @InlineSupport.UnsafeAccessedField private Node arrayIterator_typedArrayLengthNode__field1_;

        private ArrayIteratorNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // Only the first argument node is kept; a null or empty array leaves the slot null.
            this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Returns a fresh one-element array on each call.
            return new JavaScriptNode[] { arguments0_ };
        }

        /**
         * Returns false only when doArrayIterator is not yet active and the value is an array
         * iterator. For example, with state 0b10 and an iterator argument, the
         * incompatible-receiver path is refused, so the call falls through to
         * executeAndSpecialize, which then adds bit 0.
         */
        private boolean fallbackGuard_(int state_0, Object arguments0Value) {
            if ((state_0 & 0b1) == 0 /* is-not doArrayIterator */ && arguments0Value instanceof JSArrayIteratorObject) {
                return false;
            }
            return true;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read once into a local so that all checks in this call see the same
            // snapshot.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Mask 0b11 tests whether either specialization is active; with state 0 every call
            // goes straight to specialization.
            if ((state_0 & 0b11) != 0 /* is-active doArrayIterator(VirtualFrame, JSArrayIteratorObject, CreateIterResultObjectNode, JSGetLengthNode, ReadElementNode, LongToIntOrDoubleNode, TypedArrayLengthNode, InlinedBranchProfile, InlinedBranchProfile, InlinedConditionProfile) || doIncompatibleReceiver(Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active doArrayIterator(VirtualFrame, JSArrayIteratorObject, CreateIterResultObjectNode, JSGetLengthNode, ReadElementNode, LongToIntOrDoubleNode, TypedArrayLengthNode, InlinedBranchProfile, InlinedBranchProfile, InlinedConditionProfile) */ && (arguments0Value_ instanceof JSArrayIteratorObject)) {
                    JSArrayIteratorObject arguments0Value__ = (JSArrayIteratorObject) arguments0Value_;
                    {
                        CreateIterResultObjectNode createIterResultObjectNode__ = this.arrayIterator_createIterResultObjectNode_;
                        // These null checks cover a racing thread that may read bit 0 before the
                        // cached fields are visible; if any is null, execution falls through to
                        // respecialization.
                        if (createIterResultObjectNode__ != null) {
                            JSGetLengthNode getLengthNode__ = this.arrayIterator_getLengthNode_;
                            if (getLengthNode__ != null) {
                                ReadElementNode readElementNode__ = this.arrayIterator_readElementNode_;
                                if (readElementNode__ != null) {
                                    return doArrayIterator(frameValue, arguments0Value__, createIterResultObjectNode__, getLengthNode__, readElementNode__, INLINED_ARRAY_ITERATOR_TO_JS_INDEX_, INLINED_ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_, INLINED_ARRAY_ITERATOR_ERROR_BRANCH_, INLINED_ARRAY_ITERATOR_USE_AFTER_CLOSE_BRANCH_, INLINED_ARRAY_ITERATOR_IS_TYPED_ARRAY_PROFILE_);
                                }
                            }
                        }
                    }
                }
                // The fallback guard keeps doIncompatibleReceiver from handling an array iterator
                // before doArrayIterator has been enabled.
                if ((state_0 & 0b10) != 0 /* is-active doIncompatibleReceiver(Object) */ && fallbackGuard_(state_0, arguments0Value_)) {
                    return doIncompatibleReceiver(arguments0Value_);
                }
            }
            // Reaching here means no active specialization accepted the value, so compiled code is
            // invalidated before the state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arguments0Value_);
        }

        /**
         * Runs in the interpreter. It picks the specialization by the receiver's type, enables it
         * in state_0_ and performs the call right away, returning its JSObject result.
         */
        private JSObject executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSArrayIteratorObject) {
                JSArrayIteratorObject arguments0Value_ = (JSArrayIteratorObject) arguments0Value;
                // The node is inserted as a child so it is adopted into this node's tree, and its
                // existence is checked before it is stored.
                CreateIterResultObjectNode createIterResultObjectNode__ = (CreateIterResultObjectNode) super.insert((CreateIterResultObjectNode.create(getContext())));
                Objects.requireNonNull(createIterResultObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the child's construction before the field write, so another
                // thread that sees the field also sees a fully built node.
                VarHandle.storeStoreFence();
                this.arrayIterator_createIterResultObjectNode_ = createIterResultObjectNode__;
                JSGetLengthNode getLengthNode__ = (JSGetLengthNode) super.insert((JSGetLengthNode.create(getContext())));
                Objects.requireNonNull(getLengthNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.arrayIterator_getLengthNode_ = getLengthNode__;
                ReadElementNode readElementNode__ = (ReadElementNode) super.insert((ReadElementNode.create(getContext())));
                Objects.requireNonNull(readElementNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.arrayIterator_readElementNode_ = readElementNode__;
                // The flag is set only after all three fields are stored; setting it earlier would
                // let execute reach the null checks with missing nodes.
                state_0 = state_0 | 0b1 /* add-active doArrayIterator(VirtualFrame, JSArrayIteratorObject, CreateIterResultObjectNode, JSGetLengthNode, ReadElementNode, LongToIntOrDoubleNode, TypedArrayLengthNode, InlinedBranchProfile, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return doArrayIterator(frameValue, arguments0Value_, createIterResultObjectNode__, getLengthNode__, readElementNode__, INLINED_ARRAY_ITERATOR_TO_JS_INDEX_, INLINED_ARRAY_ITERATOR_TYPED_ARRAY_LENGTH_NODE_, INLINED_ARRAY_ITERATOR_ERROR_BRANCH_, INLINED_ARRAY_ITERATOR_USE_AFTER_CLOSE_BRANCH_, INLINED_ARRAY_ITERATOR_IS_TYPED_ARRAY_PROFILE_);
            }
            // Any value that is not a JSArrayIteratorObject enables the incompatible-receiver
            // specialization; both bits may end up set on one node.
            state_0 = state_0 | 0b10 /* add-active doIncompatibleReceiver(Object) */;
            state_0_ = state_0;
            return doIncompatibleReceiver(arguments0Value);
        }

        /**
         * Factory that returns a new node instance; it never returns null.
         */
        @NeverDefault
        public static ArrayIteratorPrototypeBuiltins.ArrayIteratorNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new ArrayIteratorNextNodeGen(context, builtin, arguments);
        }

    }
}
