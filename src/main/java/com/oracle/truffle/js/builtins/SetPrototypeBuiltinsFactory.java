/*
 * Implements the receiver dispatch for the Set.prototype builtins (clear, delete, add, has, the
 * set-algebra methods, forEach, size and iterator creation) as Truffle nodes that specialize
 * themselves. Each node evaluates its argument child nodes and then tests the case bits in its
 * state_0_ field. If a recorded case matches, it calls the handler inherited from the
 * SetPrototypeBuiltins inner class. Otherwise it drops to the interpreter, invalidates compiled
 * code, and runs executeAndSpecialize, which sets the bit for the chosen case and creates any
 * cached helper node. Receivers that are a JSSetObject reach the real operation, and receivers for
 * which JSGuards.isJSSet is false reach a rejecting handler. The set-algebra nodes also keep a
 * GetSetRecordNode child and share their state int with helper nodes that are inlined into fields.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.GetIteratorFromMethodNode;
import com.oracle.truffle.js.nodes.access.GetIteratorFromMethodNodeGen;
import com.oracle.truffle.js.nodes.access.GetSetRecordNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.nodes.unary.IsCallableNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSSetObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holder of one final node class per builtin, each with a private constructor and a public static
 * create method; callers obtain nodes only through those create methods, since no other
 * constructor path is open to them.
 */
@GeneratedBy(SetPrototypeBuiltins.class)
public final class SetPrototypeBuiltinsFactory {

    /**
     * Node for clear. It has two cases: bit 0b1 covers a JSSetObject receiver and calls clear, and
     * bit 0b10 covers a non-Set receiver and calls notSet.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetClearNode.class)
    public static final class JSSetClearNodeGen extends SetPrototypeBuiltins.JSSetClearNode {

        /**
         * Child whose value becomes the first handler argument, the value checked against
         * JSSetObject; it stays null if the arguments array was null or empty.
         */
        @Child private JavaScriptNode argument0Node;

        /**
         * Case bits for this node: 0b1 records that the JSSetObject case has run, and 0b10 records
         * that the non-Set case has run. Zero means no call has specialized the node yet. Because
         * the field is CompilationFinal, compiled code folds it as a constant, so every change
         * must be preceded by invalidation.
         */
        @CompilationFinal private int state_0_;

        private JSSetClearNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // The argument array may be null or shorter than one; then the child is left null, and
            // execute needs it non-null because it calls argument0Node.execute without a check.
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Builds a fresh array on every call, so writing into the returned array does not
            // change which child this node holds.
            return new JavaScriptNode[]{argument0Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Reads the state once into a local so that all guards in this call test the same
            // snapshot, even if specialization later changes the field.
            int state_0 = state_0_;
            // The argument is evaluated before any guard and only once, so its side effects happen
            // exactly once whether the fast path or executeAndSpecialize handles the call.
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            if (state_0 != 0) {
                // The fast path requires both the recorded bit and a matching value. A JSSetObject
                // arriving while only 0b10 is set fails here and falls through to specialization,
                // which then adds 0b1.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return clear(arg0Value_);
                }
                // This guard is the complement of isJSSet, not of the instanceof test above. A
                // value that isJSSet accepts but that is not a JSSetObject matches neither case
                // and ends in the exception thrown by executeAndSpecialize.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_);
                }
            }
            // Leaves compiled code and discards it, so the next compilation sees the new bits
            // written by executeAndSpecialize instead of the constant folded before.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Runs on the slow path only. It tests the cases in the same order as execute, ORs the
         * matching bit into state_0_ and calls that handler. Example: the first call on a Set
         * moves the state from 0 to 0b1. A later call with a plain object moves it to 0b11, after
         * which both cases take the fast path.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                // The bit is written before the handler runs, so the case counts as specialized
                // even if clear throws.
                this.state_0_ = state_0 = state_0 | 0b1;
                return clear(arg0Value_);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return notSet(argument0Value);
            }
            // No case applies, so the node reports the child and the value it could not handle;
            // nothing is added to state_0_.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
        }

        /**
         * The annotation asserts that the result is never null; the method only wraps the private
         * constructor.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetClearNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetClearNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for delete. Its two cases mirror the clear node, with the second argument passed
     * through unchanged, and the result is the boolean from delete or notSet.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetDeleteNode.class)
    public static final class JSSetDeleteNodeGen extends SetPrototypeBuiltins.JSSetDeleteNode {

        /**
         * Child for the value tested against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the value to remove; it is passed on without any type check, so any JavaScript
         * value reaches delete or notSet.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bit 0b1 records the JSSetObject case and bit 0b10 the non-Set case; zero means
         * unspecialized.
         */
        @CompilationFinal private int state_0_;

        private JSSetDeleteNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            // Each child is taken only if the array has that index; a one-element array leaves
            // argument1Node null.
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the state, taken before either child runs.
            int state_0 = state_0_;
            // Both children are evaluated in order, first then second, before any guard, so their
            // side effects keep source order whatever case is taken.
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            if (state_0 != 0) {
                // The receiver must be a JSSetObject and its case must already be recorded; the
                // key needs no guard.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return delete(arg0Value_, argument1Value_);
                }
                // Rejecting case for any receiver that isJSSet refuses, with the key still
                // forwarded to notSet.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Reached on the first call or when a new kind of receiver appears; compiled code is
            // discarded before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Returns boolean to match delete and notSet; execute boxes it to Object. It uses the same
         * case order and bits as the fast path.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                this.state_0_ = state_0 = state_0 | 0b1;
                return delete(arg0Value_, argument1Value);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return notSet(argument0Value, argument1Value);
            }
            // Both children and both values are reported, although only the first value decides
            // the case.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Entry point for building the delete node from the builtin description and its argument
         * nodes.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetDeleteNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetDeleteNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for add. It mirrors delete in shape, but the handlers return a JSDynamicObject instead
     * of a boolean.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetAddNode.class)
    public static final class JSSetAddNodeGen extends SetPrototypeBuiltins.JSSetAddNode {

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the value to add, forwarded unchecked.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * 0b1 means the JSSetObject case has run and 0b10 the non-Set case; zero means
         * unspecialized.
         */
        @CompilationFinal private int state_0_;

        private JSSetAddNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One read of the state serves all guards below.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            if (state_0 != 0) {
                // Fast path for a Set receiver whose case is already recorded; the value to add is
                // passed as is.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return add(arg0Value_, argument1Value_);
                }
                // A receiver that isJSSet refuses goes to notSet once bit 0b10 is present.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Drop to the interpreter and discard compiled code before the state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Picks the case, records its bit, then calls the handler; the bit is written first, so it
         * stays recorded even if add throws.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                this.state_0_ = state_0 = state_0 | 0b1;
                return add(arg0Value_, argument1Value);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return notSet(argument0Value, argument1Value);
            }
            // A value that passes isJSSet but is not a JSSetObject ends here.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Wraps the private constructor; the result is never null.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetAddNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetAddNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for has. It is shaped like delete, but its non-Set case calls hasNoObject rather than
     * notSet.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetHasNode.class)
    public static final class JSSetHasNodeGen extends SetPrototypeBuiltins.JSSetHasNode {

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the value looked up, forwarded unchecked.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * 0b1 records the has case and 0b10 the hasNoObject case.
         */
        @CompilationFinal private int state_0_;

        private JSSetHasNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One snapshot of the state serves all guards in this call.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            if (state_0 != 0) {
                // Both the bit and the instanceof test must hold before has is called.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return has(arg0Value_, argument1Value_);
                }
                // Receivers that isJSSet rejects go to hasNoObject, and the second argument is
                // still passed along.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return hasNoObject(argument0Value_, argument1Value_);
                }
            }
            // Same slow-path entry as the other nodes: invalidate first, then specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Returns the boolean from has or hasNoObject after recording the chosen bit. Example: a
         * Set receiver after a rejected call turns 0b10 into 0b11.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                this.state_0_ = state_0 = state_0 | 0b1;
                return has(arg0Value_, argument1Value);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return hasNoObject(argument0Value, argument1Value);
            }
            // Reached only if neither guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the has node; the annotation asserts a non-null result.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetHasNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetHasNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for union. The Set case also needs a cached GetSetRecordNode child and an iterator
     * helper whose state lives in this node's fields.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetUnionNode.class)
    public static final class JSSetUnionNodeGen extends SetPrototypeBuiltins.JSSetUnionNode {

        /**
         * Lets inlined helpers read and write bit ranges of state_0_ through a method handle
         * lookup on this class, which is why that field is marked as accessed that way.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * One static helper instance serves every union node. It keeps its state in bits 2 to 6 of
         * each node's state_0_ (offset 2, width 5) and in the four reference fields named here, so
         * the instance holds no per-node data. Bits 0 and 1 stay free for the node's own cases.
         */
        private static final GetIteratorFromMethodNode INLINED_UNION_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(2, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "union_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "union_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "union_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "union_getIteratorFromMethodNode__field4_", Node.class)));

        /**
         * Child whose value is checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand, forwarded unchecked to union or notSet.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bit 0b1 records the union case and 0b10 the non-Set case. Bits 2 to 6 belong to the
         * inlined iterator helper.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Created and inserted the first time the Set case is specialized, and null before that;
         * execute tests it for null before use.
         */
        @Child private GetSetRecordNode unionSetRecordNode;
        /**
         * This field and the next three are storage owned by the inlined iterator helper and are
         * reached only through the reference fields set up in its static initializer.
         */
        @Child @UnsafeAccessedField private Node union_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node union_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node union_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node union_getIteratorFromMethodNode__field4_;

        private JSSetUnionNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the whole int, including the helper's bits, taken before the children
            // run.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Masks with 0b11 rather than testing for nonzero, because bits from 2 upward belong
            // to the helper and do not mean that a case of this node is active.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // The cached node is read into a local so that the null check and the call use
                    // the same reference.
                    GetSetRecordNode unionSetRecordNode_ = this.unionSetRecordNode;
                    // If the node is not yet visible, for example to a thread racing with
                    // specialization, this case is skipped and the call reaches
                    // executeAndSpecialize.
                    if (unionSetRecordNode_ != null) {
                        // The static helper is passed together with this node's record child; the
                        // helper finds its state in this node's fields.
                        return union(arg0Value_, argument1Value_, unionSetRecordNode_, INLINED_UNION_GET_ITERATOR_FROM_METHOD_NODE);
                    }
                }
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Discards compiled code before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * On a Set receiver, this method builds the record node from the context, publishes it,
         * sets bit 0b1 and runs union. Otherwise it records 0b10 and calls notSet. Each
         * specialization of the Set case creates a new record node.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode unionSetRecordNode_;
                // insert adopts the new node as a child of this node so that it is part of the
                // tree.
                unionSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Turns a null result from GetSetRecordNode.create into an immediate
                // NullPointerException, so the field is never left null after the bit is set.
                unionSetRecordNode_ = Objects.requireNonNull(unionSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders the node's construction writes before the field store below, so another
                // thread that reads the field sees a fully built node.
                VarHandle.storeStoreFence();
                this.unionSetRecordNode = unionSetRecordNode_;
                // The bit is set only after the child field is stored, so a reader that sees 0b1
                // finds the node or safely falls back through the null check.
                this.state_0_ = state_0 = state_0 | 0b1;
                return union(arg0Value_, argument1Value, unionSetRecordNode_, INLINED_UNION_GET_ITERATOR_FROM_METHOD_NODE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                // The rejecting case needs no cached nodes, so only its bit is recorded.
                this.state_0_ = state_0 = state_0 | 0b10;
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when neither the Set case nor the non-Set case applies.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the union node; the annotation asserts a non-null result.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetUnionNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetUnionNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for intersection. The Set case uses a cached record child plus three inlined helpers: a
     * boolean conversion, an iterator getter and a branch profile.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetIntersectionNode.class)
    public static final class JSSetIntersectionNodeGen extends SetPrototypeBuiltins.JSSetIntersectionNode {

        /**
         * Gives the three inlined helpers access to disjoint bit ranges of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Boolean-conversion helper using bits 2 to 16 (offset 2, width 15) and one reference
         * field. With the ranges below, the state int is laid out as bits 0-1 for cases, 2-16,
         * 17-21 and 22, 23 bits in all.
         */
        private static final JSToBooleanNode INLINED_INTERSECTION_TO_BOOLEAN_NODE = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, STATE_UPDATER.subUpdater(2, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "intersection_toBooleanNode__field1_", Node.class)));
        /**
         * Iterator helper at offset 17 with width 5 (bits 17 to 21), directly after the conversion
         * helper's range, plus four reference fields.
         */
        private static final GetIteratorFromMethodNode INLINED_INTERSECTION_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(17, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "intersection_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "intersection_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "intersection_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "intersection_getIteratorFromMethodNode__field4_", Node.class)));
        /**
         * A one-bit branch profile at bit 22, with no reference field.
         */
        private static final InlinedBranchProfile INLINED_INTERSECTION_THIS_SET_SMALLER_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(22, 1)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand, forwarded unchecked.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bits 0 and 1 are this node's cases; bits 2 to 22 hold the three helpers' state.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Null until the Set case is first specialized.
         */
        @Child private GetSetRecordNode intersectionSetRecordNode;
        /**
         * Storage for the conversion helper's single reference.
         */
        @Child @UnsafeAccessedField private Node intersection_toBooleanNode__field1_;
        /**
         * This field and the next three belong to the iterator helper.
         */
        @Child @UnsafeAccessedField private Node intersection_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node intersection_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node intersection_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node intersection_getIteratorFromMethodNode__field4_;

        private JSSetIntersectionNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The snapshot includes the helpers' bits, which the case tests mask away.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Only the two case bits decide whether a fast path exists.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Local copy so that the null test and the call use the same node.
                    GetSetRecordNode intersectionSetRecordNode_ = this.intersectionSetRecordNode;
                    if (intersectionSetRecordNode_ != null) {
                        // Passes the record child and all three static helpers; each helper
                        // reaches its own slice of this node's state.
                        return intersection(arg0Value_, argument1Value_, intersectionSetRecordNode_, INLINED_INTERSECTION_TO_BOOLEAN_NODE, INLINED_INTERSECTION_GET_ITERATOR_FROM_METHOD_NODE, INLINED_INTERSECTION_THIS_SET_SMALLER_PROFILE);
                    }
                }
                // Non-Set receivers that were seen before go straight to notSet.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Invalidate before changing the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Builds and publishes the record node, sets 0b1 and calls intersection; for a non-Set
         * receiver it sets 0b10 and calls notSet.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode intersectionSetRecordNode_;
                // The new record node is adopted into the tree by insert.
                intersectionSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // A null from the initializer stops here instead of leaving a null cached child.
                intersectionSetRecordNode_ = Objects.requireNonNull(intersectionSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Publishes the node's construction before the field store that follows.
                VarHandle.storeStoreFence();
                this.intersectionSetRecordNode = intersectionSetRecordNode_;
                // The case bit follows the child store, so a reader that sees the bit finds the
                // child.
                this.state_0_ = state_0 = state_0 | 0b1;
                return intersection(arg0Value_, argument1Value, intersectionSetRecordNode_, INLINED_INTERSECTION_TO_BOOLEAN_NODE, INLINED_INTERSECTION_GET_ITERATOR_FROM_METHOD_NODE, INLINED_INTERSECTION_THIS_SET_SMALLER_PROFILE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // The rejecting case caches nothing.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when no case guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the intersection node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetIntersectionNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetIntersectionNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for difference. Its state layout and cached helpers match intersection: the record
     * child, conversion bits 2-16, iterator bits 17-21 and profile bit 22.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetDifferenceNode.class)
    public static final class JSSetDifferenceNodeGen extends SetPrototypeBuiltins.JSSetDifferenceNode {

        /**
         * Gives the inlined helpers access to bit ranges of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Conversion helper at bits 2 to 16 with one reference field.
         */
        private static final JSToBooleanNode INLINED_DIFFERENCE_TO_BOOLEAN_NODE = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, STATE_UPDATER.subUpdater(2, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "difference_toBooleanNode__field1_", Node.class)));
        /**
         * Iterator helper at bits 17 to 21 with four reference fields.
         */
        private static final GetIteratorFromMethodNode INLINED_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(17, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "difference_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "difference_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "difference_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "difference_getIteratorFromMethodNode__field4_", Node.class)));
        /**
         * Single-bit profile at bit 22.
         */
        private static final InlinedBranchProfile INLINED_DIFFERENCE_THIS_SET_SMALLER_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(22, 1)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bits 0 and 1 are this node's cases; the higher bits belong to the helpers.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Null until the first Set receiver is specialized.
         */
        @Child private GetSetRecordNode differenceSetRecordNode;
        /**
         * Reference storage for the conversion helper.
         */
        @Child @UnsafeAccessedField private Node difference_toBooleanNode__field1_;
        /**
         * This field and the next three belong to the iterator helper.
         */
        @Child @UnsafeAccessedField private Node difference_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node difference_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node difference_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node difference_getIteratorFromMethodNode__field4_;

        private JSSetDifferenceNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the full state int.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Masks to the case bits so that helper state alone does not count as specialization.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Read once, then null-checked, before use.
                    GetSetRecordNode differenceSetRecordNode_ = this.differenceSetRecordNode;
                    if (differenceSetRecordNode_ != null) {
                        // Calls difference with the cached record child and the three static
                        // helpers.
                        return difference(arg0Value_, argument1Value_, differenceSetRecordNode_, INLINED_DIFFERENCE_TO_BOOLEAN_NODE, INLINED_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE, INLINED_DIFFERENCE_THIS_SET_SMALLER_PROFILE);
                    }
                }
                // Non-Set receiver fast path.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Slow path entry: invalidate, then specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Creates the record node, publishes it, sets 0b1 and calls difference, or records 0b10
         * for a non-Set receiver.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode differenceSetRecordNode_;
                // insert adopts the new record node.
                differenceSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Fails fast if the initializer returns null.
                differenceSetRecordNode_ = Objects.requireNonNull(differenceSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Makes the node's construction visible before it is published.
                VarHandle.storeStoreFence();
                this.differenceSetRecordNode = differenceSetRecordNode_;
                // The bit follows the field store, which keeps bit and child consistent for
                // readers.
                this.state_0_ = state_0 = state_0 | 0b1;
                return difference(arg0Value_, argument1Value, differenceSetRecordNode_, INLINED_DIFFERENCE_TO_BOOLEAN_NODE, INLINED_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE, INLINED_DIFFERENCE_THIS_SET_SMALLER_PROFILE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // Rejecting case with no cached state.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when no guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the difference node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetDifferenceNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetDifferenceNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for symmetricDifference, laid out like union: cases in bits 0 and 1, and the iterator
     * helper in bits 2 to 6 with four reference fields.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetSymmetricDifferenceNode.class)
    public static final class JSSetSymmetricDifferenceNodeGen extends SetPrototypeBuiltins.JSSetSymmetricDifferenceNode {

        /**
         * Gives the inlined iterator helper access to its bit range of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Static iterator helper at offset 2, width 5, shared by all instances; its per-node state
         * lives in this node's fields.
         */
        private static final GetIteratorFromMethodNode INLINED_SYMMETRIC_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(2, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "symmetricDifference_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "symmetricDifference_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "symmetricDifference_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "symmetricDifference_getIteratorFromMethodNode__field4_", Node.class)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * 0b1 records the symmetricDifference case and 0b10 the notSet case; bits 2 to 6 belong to
         * the helper.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Created on first Set specialization, null before.
         */
        @Child private GetSetRecordNode symmetricDifferenceSetRecordNode;
        /**
         * This field and the next three are storage for the iterator helper.
         */
        @Child @UnsafeAccessedField private Node symmetricDifference_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node symmetricDifference_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node symmetricDifference_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node symmetricDifference_getIteratorFromMethodNode__field4_;

        private JSSetSymmetricDifferenceNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The whole state is read once.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Tests the case bits only.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Local copy, then a null check, before the record node is used.
                    GetSetRecordNode symmetricDifferenceSetRecordNode_ = this.symmetricDifferenceSetRecordNode;
                    if (symmetricDifferenceSetRecordNode_ != null) {
                        // Calls the handler with the record child and the static helper.
                        return symmetricDifference(arg0Value_, argument1Value_, symmetricDifferenceSetRecordNode_, INLINED_SYMMETRIC_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE);
                    }
                }
                // Non-Set receiver fast path.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Invalidate before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Builds and publishes the record node, records 0b1 and runs the operation, or records
         * 0b10 and calls notSet.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode symmetricDifferenceSetRecordNode_;
                // insert adopts the record node into the tree.
                symmetricDifferenceSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Rejects a null initializer result before anything is published.
                symmetricDifferenceSetRecordNode_ = Objects.requireNonNull(symmetricDifferenceSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders construction before publication.
                VarHandle.storeStoreFence();
                this.symmetricDifferenceSetRecordNode = symmetricDifferenceSetRecordNode_;
                // The bit is set after the child, matching the order the fast path relies on.
                this.state_0_ = state_0 = state_0 | 0b1;
                return symmetricDifference(arg0Value_, argument1Value, symmetricDifferenceSetRecordNode_, INLINED_SYMMETRIC_DIFFERENCE_GET_ITERATOR_FROM_METHOD_NODE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // Rejecting case.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when no guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the symmetricDifference node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetSymmetricDifferenceNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetSymmetricDifferenceNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for isSubsetOf. Its Set case uses a record child and only the inlined
     * boolean-conversion helper, and it returns a boolean.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetIsSubsetOfNode.class)
    public static final class JSSetIsSubsetOfNodeGen extends SetPrototypeBuiltins.JSSetIsSubsetOfNode {

        /**
         * Gives the conversion helper access to its bits of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Conversion helper at bits 2 to 16 (width 15) plus one reference field. No iterator
         * helper is needed here, so nothing above bit 16 is used.
         */
        private static final JSToBooleanNode INLINED_IS_SUBSET_OF_TO_BOOLEAN_NODE = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, STATE_UPDATER.subUpdater(2, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isSubsetOf_toBooleanNode__field1_", Node.class)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bits 0 and 1 are cases; bits 2 to 16 belong to the conversion helper.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Null until the Set case is first taken.
         */
        @Child private GetSetRecordNode isSubsetOfSetRecordNode;
        /**
         * Reference storage for the conversion helper.
         */
        @Child @UnsafeAccessedField private Node isSubsetOf_toBooleanNode__field1_;

        private JSSetIsSubsetOfNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot including the helper's bits.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Masks to 0b11 so that the helper's bits are ignored.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Local copy of the record child for the null check.
                    GetSetRecordNode isSubsetOfSetRecordNode_ = this.isSubsetOfSetRecordNode;
                    if (isSubsetOfSetRecordNode_ != null) {
                        // Calls isSubsetOf with the record child and the static conversion helper.
                        return isSubsetOf(arg0Value_, argument1Value_, isSubsetOfSetRecordNode_, INLINED_IS_SUBSET_OF_TO_BOOLEAN_NODE);
                    }
                }
                // Non-Set receivers go to notSet, which here yields a boolean.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Invalidate before changing state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Returns a boolean, boxed by execute. It builds and publishes the record child before
         * setting 0b1.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode isSubsetOfSetRecordNode_;
                // insert adopts the new child.
                isSubsetOfSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Fails fast on a null initializer result.
                isSubsetOfSetRecordNode_ = Objects.requireNonNull(isSubsetOfSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Publishes construction before the field store.
                VarHandle.storeStoreFence();
                this.isSubsetOfSetRecordNode = isSubsetOfSetRecordNode_;
                // The bit is written after the child is stored.
                this.state_0_ = state_0 = state_0 | 0b1;
                return isSubsetOf(arg0Value_, argument1Value, isSubsetOfSetRecordNode_, INLINED_IS_SUBSET_OF_TO_BOOLEAN_NODE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // Rejecting case, with no cache.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only if no guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the isSubsetOf node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetIsSubsetOfNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetIsSubsetOfNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for isSupersetOf. Its Set case uses a record child and the inlined iterator helper, but
     * no conversion helper, and it returns a boolean.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetIsSupersetOfNode.class)
    public static final class JSSetIsSupersetOfNodeGen extends SetPrototypeBuiltins.JSSetIsSupersetOfNode {

        /**
         * Gives the iterator helper access to its bits of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Iterator helper at bits 2 to 6 with four reference fields, the same layout as in union.
         */
        private static final GetIteratorFromMethodNode INLINED_IS_SUPERSET_OF_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(2, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isSupersetOf_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isSupersetOf_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isSupersetOf_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isSupersetOf_getIteratorFromMethodNode__field4_", Node.class)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Bits 0 and 1 are cases; bits 2 to 6 belong to the iterator helper.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Null until the first Set receiver.
         */
        @Child private GetSetRecordNode isSupersetOfSetRecordNode;
        /**
         * This field and the next three are storage for the iterator helper.
         */
        @Child @UnsafeAccessedField private Node isSupersetOf_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node isSupersetOf_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node isSupersetOf_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node isSupersetOf_getIteratorFromMethodNode__field4_;

        private JSSetIsSupersetOfNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One read of the full state.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Only the case bits count here.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Local copy of the record child.
                    GetSetRecordNode isSupersetOfSetRecordNode_ = this.isSupersetOfSetRecordNode;
                    if (isSupersetOfSetRecordNode_ != null) {
                        // Calls isSupersetOf with the record child and the static helper.
                        return isSupersetOf(arg0Value_, argument1Value_, isSupersetOfSetRecordNode_, INLINED_IS_SUPERSET_OF_GET_ITERATOR_FROM_METHOD_NODE);
                    }
                }
                // Non-Set receivers go to notSet.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Invalidate, then specialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Boolean result. It publishes the record child before setting 0b1, or records 0b10 for
         * non-Sets.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode isSupersetOfSetRecordNode_;
                // insert adopts the new child.
                isSupersetOfSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Null check on the initializer result.
                isSupersetOfSetRecordNode_ = Objects.requireNonNull(isSupersetOfSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders construction before publication.
                VarHandle.storeStoreFence();
                this.isSupersetOfSetRecordNode = isSupersetOfSetRecordNode_;
                // The bit follows the child store.
                this.state_0_ = state_0 = state_0 | 0b1;
                return isSupersetOf(arg0Value_, argument1Value, isSupersetOfSetRecordNode_, INLINED_IS_SUPERSET_OF_GET_ITERATOR_FROM_METHOD_NODE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // Rejecting case.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when no guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the isSupersetOf node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetIsSupersetOfNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetIsSupersetOfNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for isDisjointFrom, with the same state layout as intersection and a boolean result:
     * conversion bits 2-16, iterator bits 17-21 and profile bit 22.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetIsDisjointFromNode.class)
    public static final class JSSetIsDisjointFromNodeGen extends SetPrototypeBuiltins.JSSetIsDisjointFromNode {

        /**
         * Gives the three helpers access to their ranges of state_0_.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Conversion helper at bits 2 to 16 with one reference field.
         */
        private static final JSToBooleanNode INLINED_IS_DISJOINT_FROM_TO_BOOLEAN_NODE = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, STATE_UPDATER.subUpdater(2, 15), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isDisjointFrom_toBooleanNode__field1_", Node.class)));
        /**
         * Iterator helper at bits 17 to 21 with four reference fields.
         */
        private static final GetIteratorFromMethodNode INLINED_IS_DISJOINT_FROM_GET_ITERATOR_FROM_METHOD_NODE = GetIteratorFromMethodNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(17, 5), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isDisjointFrom_getIteratorFromMethodNode__field1_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isDisjointFrom_getIteratorFromMethodNode__field2_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isDisjointFrom_getIteratorFromMethodNode__field3_", Node.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "isDisjointFrom_getIteratorFromMethodNode__field4_", Node.class)));
        /**
         * One-bit profile at bit 22.
         */
        private static final InlinedBranchProfile INLINED_IS_DISJOINT_FROM_THIS_SET_SMALLER_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(22, 1)));

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the other operand.
         */
        @Child private JavaScriptNode argument1Node;

        /**
         * Case bits 0 and 1, then helper state up to bit 22.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Null until the Set case is first specialized.
         */
        @Child private GetSetRecordNode isDisjointFromSetRecordNode;
        /**
         * Reference storage for the conversion helper.
         */
        @Child @UnsafeAccessedField private Node isDisjointFrom_toBooleanNode__field1_;
        /**
         * This field and the next three belong to the iterator helper.
         */
        @Child @UnsafeAccessedField private Node isDisjointFrom_getIteratorFromMethodNode__field1_;
        @Child @UnsafeAccessedField private Node isDisjointFrom_getIteratorFromMethodNode__field2_;
        @Child @UnsafeAccessedField private Node isDisjointFrom_getIteratorFromMethodNode__field3_;
        @Child @UnsafeAccessedField private Node isDisjointFrom_getIteratorFromMethodNode__field4_;

        private JSSetIsDisjointFromNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the whole state.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // Only the case bits decide the fast path.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // Local copy of the record child, checked for null next.
                    GetSetRecordNode isDisjointFromSetRecordNode_ = this.isDisjointFromSetRecordNode;
                    if (isDisjointFromSetRecordNode_ != null) {
                        // Calls isDisjointFrom with the record child and the three static helpers.
                        return isDisjointFrom(arg0Value_, argument1Value_, isDisjointFromSetRecordNode_, INLINED_IS_DISJOINT_FROM_TO_BOOLEAN_NODE, INLINED_IS_DISJOINT_FROM_GET_ITERATOR_FROM_METHOD_NODE, INLINED_IS_DISJOINT_FROM_THIS_SET_SMALLER_PROFILE);
                    }
                }
                // Non-Set receivers go to notSet.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_, argument1Value_);
                }
            }
            // Invalidate before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Boolean result. It builds and publishes the record child and sets 0b1, or sets 0b10 for
         * non-Sets.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                GetSetRecordNode isDisjointFromSetRecordNode_;
                // insert adopts the new child.
                isDisjointFromSetRecordNode_ = this.insert(GetSetRecordNode.create(getContext()));
                // Rejects a null initializer result.
                isDisjointFromSetRecordNode_ = Objects.requireNonNull(isDisjointFromSetRecordNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders construction before the field store.
                VarHandle.storeStoreFence();
                this.isDisjointFromSetRecordNode = isDisjointFromSetRecordNode_;
                // The bit follows the child store.
                this.state_0_ = state_0 = state_0 | 0b1;
                return isDisjointFrom(arg0Value_, argument1Value, isDisjointFromSetRecordNode_, INLINED_IS_DISJOINT_FROM_TO_BOOLEAN_NODE, INLINED_IS_DISJOINT_FROM_GET_ITERATOR_FROM_METHOD_NODE, INLINED_IS_DISJOINT_FROM_THIS_SET_SMALLER_PROFILE);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                // Rejecting case.
                return notSet(argument0Value, argument1Value);
            }
            // Reached only when no guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
        }

        /**
         * Builds the isDisjointFrom node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetIsDisjointFromNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetIsDisjointFromNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for forEach with three cases: a Set with a callable object callback, a Set with a
     * non-callable callback, and a non-Set receiver. The first two cases share one cached
     * IsCallableNode.
     */
    @GeneratedBy(SetPrototypeBuiltins.JSSetForEachNode.class)
    public static final class JSSetForEachNodeGen extends SetPrototypeBuiltins.JSSetForEachNode {

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;
        /**
         * Child for the callback candidate, checked for callability.
         */
        @Child private JavaScriptNode argument1Node;
        /**
         * Child for the third value, forwarded unchecked to every handler.
         */
        @Child private JavaScriptNode argument2Node;

        /**
         * Bit 0b1 records the callable case, 0b10 the non-callable case and 0b100 the non-Set
         * case.
         */
        @CompilationFinal private int state_0_;
        /**
         * Shared by both Set cases. Whichever case is specialized first stores it, and the other
         * reuses it.
         */
        @Child private IsCallableNode isCallable;
        /**
         * Call node used only by the callable case; it is null until that case is specialized.
         */
        @Child private JSFunctionCallNode forEachFunctionCallNode;

        private JSSetForEachNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1Node = arguments != null && arguments.length > 1 ? arguments[1] : null;
            // Each child is taken only if the array is long enough; otherwise it stays null.
            this.argument2Node = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node, argument1Node, argument2Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One snapshot of the state for all guards.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            Object argument1Value_ = this.argument1Node.execute(frameValue);
            // All three children are evaluated in order before any guard.
            Object argument2Value_ = this.argument2Node.execute(frameValue);
            if (state_0 != 0) {
                // 0b11 groups both Set cases under one instanceof test, so a non-Set receiver
                // skips straight to the 0b100 test.
                if ((state_0 & 0b11) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    // The callable case also requires the callback to be a JSDynamicObject.
                    if ((state_0 & 0b1) != 0 && argument1Value_ instanceof JSDynamicObject) {
                        JSDynamicObject arg1Value_ = (JSDynamicObject) argument1Value_;
                        IsCallableNode isCallable_ = this.isCallable;
                        if (isCallable_ != null) {
                            JSFunctionCallNode forEachFunctionCallNode_ = this.forEachFunctionCallNode;
                            // Both the call node and callability must hold. A callable callback
                            // reaching a node that has only 0b10 fails here and also fails the
                            // negated guard below, so it specializes and adds 0b1.
                            if (forEachFunctionCallNode_ != null && isCallable_.executeBoolean(arg1Value_)) {
                                return forEachFunction(arg0Value_, arg1Value_, argument2Value_, isCallable_, forEachFunctionCallNode_);
                            }
                        }
                    }
                    // The non-callable case uses the raw value, so primitives such as numbers or
                    // undefined can reach it.
                    if ((state_0 & 0b10) != 0) {
                        IsCallableNode isCallable2_ = this.isCallable;
                        // Negated guard: the same shared node must report the value as not
                        // callable.
                        if (isCallable2_ != null && !isCallable2_.executeBoolean(argument1Value_)) {
                            return forEachFunctionNoFunction(arg0Value_, argument1Value_, argument2Value_, isCallable2_);
                        }
                    }
                }
                // Non-Set receiver case, reached when the receiver test above fails or neither Set
                // case applies.
                if ((state_0 & 0b100) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return forEachFunctionNoSet(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            // Invalidate before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Tries the callable case, then the non-callable case, then the non-Set case. The shared
         * IsCallableNode is created at most once and stored only when one of its guards passes.
         * Example: a first call with a Set and a function sets 0b1; a later call with the number 5
         * reuses the node and adds 0b10.
         */
        private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                if (argument1Value instanceof JSDynamicObject) {
                    JSDynamicObject arg1Value_ = (JSDynamicObject) argument1Value;
                    IsCallableNode isCallable_;
                    // Reuses the shared node if either Set case stored it earlier.
                    if (this.isCallable != null) {
                        isCallable_ = this.isCallable;
                    } else {
                        // A new node is adopted but not yet stored in the field; it is stored only
                        // if its guard passes below.
                        isCallable_ = this.insert(IsCallableNode.create());
                        if (isCallable_ == null) {
                            // The shared field uses null to mean uninitialized, so a null result
                            // cannot be cached.
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // The guard runs on the new node before it is published.
                    if (isCallable_.executeBoolean(arg1Value_)) {
                        // Stores the shared node only if no earlier case stored one; the fence
                        // orders its construction before the store.
                        if (this.isCallable == null) {
                            VarHandle.storeStoreFence();
                            this.isCallable = isCallable_;
                        }
                        // A new call node is created and adopted each time this case is
                        // specialized.
                        JSFunctionCallNode forEachFunctionCallNode_ = this.insert(JSFunctionCallNode.createCall());
                        // Null check, because the callable case tests this field for null.
                        forEachFunctionCallNode_ = Objects.requireNonNull(forEachFunctionCallNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        // The fence orders construction before the call node is published.
                        VarHandle.storeStoreFence();
                        this.forEachFunctionCallNode = forEachFunctionCallNode_;
                        // The bit is set after both cached nodes are stored.
                        this.state_0_ = state_0 = state_0 | 0b1;
                        return forEachFunction(arg0Value_, arg1Value_, argument2Value, isCallable_, forEachFunctionCallNode_);
                    }
                }
                // Reached when the callback is not a JSDynamicObject or is not callable; the
                // shared node is fetched or created again in the same way.
                IsCallableNode isCallable_1;
                if (this.isCallable != null) {
                    isCallable_1 = this.isCallable;
                } else {
                    isCallable_1 = this.insert(IsCallableNode.create());
                    if (isCallable_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // Negated callability guard for the non-callable case.
                if (!isCallable_1.executeBoolean(argument1Value)) {
                    // Publishes the shared node only if it is still absent.
                    if (this.isCallable == null) {
                        VarHandle.storeStoreFence();
                        this.isCallable = isCallable_1;
                    }
                    // The bit is set after the shared node is visible.
                    this.state_0_ = state_0 = state_0 | 0b10;
                    return forEachFunctionNoFunction(arg0Value_, argument1Value, argument2Value, isCallable_1);
                }
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                // The non-Set case caches nothing.
                this.state_0_ = state_0 = state_0 | 0b100;
                return forEachFunctionNoSet(argument0Value, argument1Value, argument2Value);
            }
            // Reached only when no guard holds, for example when a Set receiver's callback is
            // neither a callable JSDynamicObject nor reported as not callable.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node, this.argument1Node, this.argument2Node}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * Builds the forEach node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.JSSetForEachNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.JSSetForEachNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for the size getter. A JSSetObject receiver goes to doSet and anything isJSSet rejects
     * goes to notSet, both returning an int.
     */
    @GeneratedBy(SetPrototypeBuiltins.SetGetSizeNode.class)
    public static final class SetGetSizeNodeGen extends SetPrototypeBuiltins.SetGetSizeNode {

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;

        /**
         * 0b1 records the doSet case and 0b10 the notSet case.
         */
        @CompilationFinal private int state_0_;

        private SetGetSizeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One snapshot for both guards.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            if (state_0 != 0) {
                // A Set receiver whose case is recorded is handled by doSet.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return doSet(arg0Value_);
                }
                // Receivers that isJSSet rejects go to notSet.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return notSet(argument0Value_);
                }
            }
            // Invalidate before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Returns the primitive int from either handler, and execute boxes it. The bit is recorded
         * before the handler runs.
         */
        private int executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                this.state_0_ = state_0 = state_0 | 0b1;
                return doSet(arg0Value_);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return notSet(argument0Value);
            }
            // Reached when the value passes isJSSet but is not a JSSetObject.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
        }

        /**
         * Builds the size node.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.SetGetSizeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.SetGetSizeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node that creates an iterator over a Set. The iteration kind is fixed at construction and
     * handed to the parent class; incompatible receivers go to doIncompatibleReceiver.
     */
    @GeneratedBy(SetPrototypeBuiltins.CreateSetIteratorNode.class)
    public static final class CreateSetIteratorNodeGen extends SetPrototypeBuiltins.CreateSetIteratorNode {

        /**
         * Child checked against JSSetObject.
         */
        @Child private JavaScriptNode argument0Node;

        /**
         * 0b1 records the doSet case and 0b10 the incompatible-receiver case.
         */
        @CompilationFinal private int state_0_;

        /**
         * Unlike the other nodes, this constructor takes an extra int iterationKind, which is
         * passed unchanged to the parent constructor.
         */
        private CreateSetIteratorNodeGen(JSContext context, JSBuiltin builtin, int iterationKind, JavaScriptNode[] arguments) {
            super(context, builtin, iterationKind);
            this.argument0Node = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0Node};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One snapshot for both guards.
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node.execute(frameValue);
            if (state_0 != 0) {
                // A Set receiver whose case is recorded goes to doSet.
                if ((state_0 & 0b1) != 0 && argument0Value_ instanceof JSSetObject) {
                    JSSetObject arg0Value_ = (JSSetObject) argument0Value_;
                    return doSet(arg0Value_);
                }
                // Receivers that isJSSet rejects go to doIncompatibleReceiver.
                if ((state_0 & 0b10) != 0 && !JSGuards.isJSSet(argument0Value_)) {
                    return doIncompatibleReceiver(argument0Value_);
                }
            }
            // Invalidate before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Records the matching bit, then returns the JSObject built by the chosen handler.
         */
        private JSObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSSetObject) {
                JSSetObject arg0Value_ = (JSSetObject) argument0Value;
                this.state_0_ = state_0 = state_0 | 0b1;
                return doSet(arg0Value_);
            }
            if (!JSGuards.isJSSet(argument0Value)) {
                this.state_0_ = state_0 = state_0 | 0b10;
                return doIncompatibleReceiver(argument0Value);
            }
            // Reached only when neither guard holds.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0Node}, argument0Value);
        }

        /**
         * The only create method here that takes the iteration kind, which it passes through to
         * the constructor.
         */
        @NeverDefault
        public static SetPrototypeBuiltins.CreateSetIteratorNode create(JSContext context, JSBuiltin builtin, int iterationKind, JavaScriptNode[] arguments) {
            return new SetPrototypeBuiltinsFactory.CreateSetIteratorNodeGen(context, builtin, iterationKind, arguments);
        }

    }

}
