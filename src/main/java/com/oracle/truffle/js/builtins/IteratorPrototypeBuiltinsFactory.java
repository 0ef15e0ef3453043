/*
 * Creates the nodes that run the iterator prototype builtins. Each node evaluates its argument
 * child nodes, reads an int bitmask of cases already seen, and calls the matching operation
 * inherited from its superclass. When no recorded case fits, the node drops out of compiled code
 * and calls executeAndSpecialize. That method first sets the bit for the case the current values
 * fall into, creating any cached child nodes, and then runs that case. Builtins that return a
 * helper object nest a next node; it receives the receiver directly and sends
 * JSIteratorHelperObject receivers to next and all others to incompatibleReceiver. Cached children
 * are stored after a store-store fence and before their state bit.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorConsumerWithCallableNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorDropNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorEveryNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorFilterNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorFindNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorFlatMapNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorForEachNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorGetConstructorNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorGetSymbolToStringTagNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorMapNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorReduceNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorSetConstructorNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorSetSymbolToStringTagNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorSomeNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorTakeNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorToArrayNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.IteratorToAsyncNode;
import com.oracle.truffle.js.builtins.IteratorPrototypeBuiltins.SetterThatIgnoresPrototypePropertiesNode;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.CreateDataPropertyNode;
import com.oracle.truffle.js.nodes.access.HasPropertyCacheNode;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.nodes.access.PropertySetNode;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNode;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.Symbol;
import com.oracle.truffle.js.runtime.builtins.JSIteratorHelperObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

/**
 * Groups one node subclass per builtin. Each subclass has a private constructor, so its static
 * create method is the only way to build it, and create never returns null.
 */
@GeneratedBy(IteratorPrototypeBuiltins.class)
public final class IteratorPrototypeBuiltinsFactory {

    /**
     * Runs the inherited setValue with four cached child nodes and two inlined profiles. All four
     * children are created together on the first call, and later calls reuse them from the fast
     * path in executeWithHomeAndValue.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.SetterThatIgnoresPrototypePropertiesNode.class)
    public static final class SetterThatIgnoresPrototypePropertiesNodeGen extends SetterThatIgnoresPrototypePropertiesNode {

        /**
         * Gives the inlined profiles access to state_0_, so their bits live in the same int as the
         * specialization flag instead of in fields of their own.
         */
        private static final StateField STATE_0_SetterThatIgnoresPrototypePropertiesNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The error profile owns bit 1 of state_0_ (offset 1, width 1). Bit 0 is the flag for
         * installed children, so the two ranges must never overlap.
         */
        private static final InlinedBranchProfile INLINED_ERROR_PROFILE_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_SetterThatIgnoresPrototypePropertiesNode_UPDATER.subUpdater(1, 1)));
        /**
         * The has-own-property condition profile owns bits 2 and 3 (offset 2, width 2). It needs
         * two bits because it records the true and the false outcome separately. Any new state bit
         * would have to start at bit 4.
         */
        private static final InlinedConditionProfile INLINED_HAS_OWN_PROPERTY_PROFILE_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_SetterThatIgnoresPrototypePropertiesNode_UPDATER.subUpdater(2, 2)));

        /**
         * Bit 0 set means all four child fields were installed by executeAndSpecialize. Bits 1 to
         * 3 belong to the profiles. Compiled code treats this value as a constant, so a change is
         * only made after transferToInterpreterAndInvalidate has run.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Cached children stay null until the first call. The fast path tests each of them for
         * null as well as bit 0, so a field that is not yet visible sends the call to
         * specialization rather than to setValue.
         */
        @Child private IsObjectNode isObjectNode_;
        @Child private HasPropertyCacheNode hasOwnConstructorPropertyNode_;
        @Child private CreateDataPropertyNode createConstructorPropertyNode_;
        @Child private PropertySetNode setConstructorNode_;

        private SetterThatIgnoresPrototypePropertiesNodeGen(JSContext context, Object propertyKey) {
            super(context, propertyKey);
        }

        @Override
        public void executeWithHomeAndValue(Object homeValue, Object value, Object receiver) {
            // Reads the state into a local once, so every check below sees the same value even if
            // another thread specializes meanwhile.
            int state_0 = this.state_0_;
            // The fast path needs bit 0 and all four children non-null. Only then is setValue
            // called with the cached nodes and the shared profile constants.
            if ((state_0 & 0b1) != 0) {
                IsObjectNode isObjectNode__ = this.isObjectNode_;
                if (isObjectNode__ != null) {
                    HasPropertyCacheNode hasOwnConstructorPropertyNode__ = this.hasOwnConstructorPropertyNode_;
                    if (hasOwnConstructorPropertyNode__ != null) {
                        CreateDataPropertyNode createConstructorPropertyNode__ = this.createConstructorPropertyNode_;
                        if (createConstructorPropertyNode__ != null) {
                            PropertySetNode setConstructorNode__ = this.setConstructorNode_;
                            if (setConstructorNode__ != null) {
                                setValue(homeValue, value, receiver, isObjectNode__, hasOwnConstructorPropertyNode__, createConstructorPropertyNode__, setConstructorNode__, INLINED_ERROR_PROFILE_, INLINED_HAS_OWN_PROPERTY_PROFILE_);
                                return;
                            }
                        }
                    }
                }
            }
            // A miss on any check (the first call, or a child field not yet seen) invalidates
            // compiled code and continues in the interpreter, where the children are built.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(homeValue, value, receiver);
        }

        /**
         * Builds the children in a fixed order: create, adopt with insert, require non-null,
         * fence, then store the field. The fence keeps another thread from reading a field that
         * points at a partly built child. The state bit is written last, after all four stores.
         */
        private void executeAndSpecialize(Object homeValue, Object value, Object receiver) {
            int state_0 = this.state_0_;
            IsObjectNode isObjectNode__ = insert(IsObjectNode.create());
            // insert returns the node it adopted. If that is null, requireNonNull throws
            // NullPointerException with this message instead of caching a default value.
            java.util.Objects.requireNonNull(isObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.isObjectNode_ = isObjectNode__;
            // Every child is keyed by the propertyKey and context the node was constructed with,
            // so one node instance serves one property key only.
            HasPropertyCacheNode hasOwnConstructorPropertyNode__ = insert(HasPropertyCacheNode.create(this.propertyKey, this.context, true));
            java.util.Objects.requireNonNull(hasOwnConstructorPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.hasOwnConstructorPropertyNode_ = hasOwnConstructorPropertyNode__;
            // Uses the inherited context field directly, while the has-property child above reads
            // this.context; both refer to the same field.
            CreateDataPropertyNode createConstructorPropertyNode__ = insert(CreateDataPropertyNode.create(context, this.propertyKey));
            java.util.Objects.requireNonNull(createConstructorPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.createConstructorPropertyNode_ = createConstructorPropertyNode__;
            PropertySetNode setConstructorNode__ = insert(PropertySetNode.create(this.propertyKey, false, context, true));
            java.util.Objects.requireNonNull(setConstructorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.setConstructorNode_ = setConstructorNode__;
            // Bit 0 is set only after the four fields are stored. From this point every call whose
            // checks pass takes the fast path.
            state_0 = state_0 | 0b1;
            this.state_0_ = state_0;
            // The first write goes through the locals just created rather than re-reading the
            // fields, so it does not depend on the stores above being visible.
            setValue(homeValue, value, receiver, isObjectNode__, hasOwnConstructorPropertyNode__, createConstructorPropertyNode__, setConstructorNode__, INLINED_ERROR_PROFILE_, INLINED_HAS_OWN_PROPERTY_PROFILE_);
        }

        /**
         * Factory for the setter node. Callers in this class pass either the constructor key or
         * the toStringTag symbol as propertyKey.
         */
        @NeverDefault
        public static SetterThatIgnoresPrototypePropertiesNode create(JSContext context, Object propertyKey) {
            return new SetterThatIgnoresPrototypePropertiesNodeGen(context, propertyKey);
        }

    }

    /**
     * Has no argument children. getArguments returns an empty array, and execute returns getValue
     * without evaluating anything from the frame. The arguments passed to create are not stored.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorGetConstructorNode.class)
    public static final class IteratorGetConstructorNodeGen extends IteratorGetConstructorNode {

        private IteratorGetConstructorNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Returns a new empty array on each call, because no children were kept.
            return new JavaScriptNode[] {  };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return getValue();
        }

        @NeverDefault
        public static IteratorGetConstructorNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorGetConstructorNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Evaluates two argument children and hands them to setValue together with a setter node keyed
     * by JSObject.CONSTRUCTOR. That setter node is created on the first call and cached.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorSetConstructorNode.class)
    public static final class IteratorSetConstructorNodeGen extends IteratorSetConstructorNode {

        /**
         * Children for arguments 0 and 1. execute runs both before any state check, so both are
         * evaluated on every path, including the specializing one.
         */
        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 set once setterNode_ is installed. No profile shares this int, so any nonzero
         * value means the cached path may be tried.
         */
        @CompilationFinal private int state_0_;
        @Child private SetterThatIgnoresPrototypePropertiesNode setterNode_;

        private IteratorSetConstructorNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // A null arguments array, or one shorter than the index, leaves the matching child
            // field null.
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Lists the children in argument order in a new array on each call.
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            // Both values are computed before a path is chosen, so specialization receives them
            // and never evaluates an argument expression twice.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Besides the state, the fast path also needs the setter child. A null child falls
            // through to specialization.
            if (state_0 != 0)  {
                SetterThatIgnoresPrototypePropertiesNode setterNode__ = this.setterNode_;
                if (setterNode__ != null) {
                    return setValue(arguments0Value_, arguments1Value_, setterNode__);
                }
            }
            // On a miss, compiled code is invalidated before the setter child is created in the
            // interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates the setter for the constructor key using getContext, stores it behind a fence
         * and then sets bit 0. For example, the first call finds state 0, lands here and leaves
         * state 1 with setterNode_ set. Later calls return from the fast path.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            SetterThatIgnoresPrototypePropertiesNode setterNode__ = this.insert(SetterThatIgnoresPrototypePropertiesNode.create(this.getContext(), JSObject.CONSTRUCTOR));
            java.util.Objects.requireNonNull(setterNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.setterNode_ = setterNode__;
            state_0 = state_0 | 0b1;
            this.state_0_ = state_0;
            return setValue(arguments0Value, arguments1Value, setterNode__);
        }

        /**
         * Factory for the constructor setter. The arguments array supplies the two children.
         */
        @NeverDefault
        public static IteratorSetConstructorNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorSetConstructorNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same shape as the constructor getter: there are no children, and execute returns getValue on
     * every call.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorGetSymbolToStringTagNode.class)
    public static final class IteratorGetSymbolToStringTagNodeGen extends IteratorGetSymbolToStringTagNode {

        private IteratorGetSymbolToStringTagNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Empty, because this node keeps no argument children.
            return new JavaScriptNode[] {  };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            return getValue();
        }

        @NeverDefault
        public static IteratorGetSymbolToStringTagNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorGetSymbolToStringTagNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Mirrors the constructor setter node, but keys its setter child by
     * Symbol.SYMBOL_TO_STRING_TAG. Each instance builds its own setter child on its first call.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorSetSymbolToStringTagNode.class)
    public static final class IteratorSetSymbolToStringTagNodeGen extends IteratorSetSymbolToStringTagNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means setterNode_ has been installed. Any nonzero value lets execute try the
         * cached child.
         */
        @CompilationFinal private int state_0_;
        @Child private SetterThatIgnoresPrototypePropertiesNode setterNode_;

        private IteratorSetSymbolToStringTagNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // Missing entries in the arguments array leave the child null, as in the other
            // builtins here.
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            // Both values are evaluated in argument order before the state is consulted.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Uses the cached setter only if the child field is also visible. Otherwise execution
            // continues below.
            if (state_0 != 0)  {
                SetterThatIgnoresPrototypePropertiesNode setterNode__ = this.setterNode_;
                if (setterNode__ != null) {
                    return setValue(arguments0Value_, arguments1Value_, setterNode__);
                }
            }
            // The first call, or a miss, leaves compiled code before the child is created.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates the setter for the toStringTag symbol, fences, stores it, sets bit 0 and
         * performs the write with the new child.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            // The key is a Symbol, not a string. The setter child builds its own four cached nodes
            // for this key on its first setValue.
            SetterThatIgnoresPrototypePropertiesNode setterNode__ = this.insert(SetterThatIgnoresPrototypePropertiesNode.create(this.getContext(), Symbol.SYMBOL_TO_STRING_TAG));
            java.util.Objects.requireNonNull(setterNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.setterNode_ = setterNode__;
            state_0 = state_0 | 0b1;
            this.state_0_ = state_0;
            return setValue(arguments0Value, arguments1Value, setterNode__);
        }

        /**
         * Factory for the toStringTag setter.
         */
        @NeverDefault
        public static IteratorSetSymbolToStringTagNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorSetSymbolToStringTagNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Chooses between map and unsupported by whether argument 1 is callable. Each choice is
     * recorded in its own bit, so both may be active at once.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorMapNode.class)
    protected static final class IteratorMapNodeGen extends IteratorMapNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means the callable case has been seen, and bit 1 means the non-callable case has
         * been seen. For example, a first call with a function sets 0b01. A later call with
         * undefined misses both checks, specializes and leaves 0b11.
         */
        @CompilationFinal private int state_0_;

        private IteratorMapNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            // Argument 0 is evaluated before argument 1. Both results are reused by whichever
            // branch runs.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Callable is tested first. With both bits set, each call picks its branch from the
            // current value, not from earlier calls.
            if (state_0 != 0)  {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return map(arguments0Value_, arguments1Value_);
                }
                // This guard is the exact negation of the one above, so with state 0b11 one of the
                // two branches always matches and the node never specializes again.
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    return unsupported(arguments0Value_, arguments1Value_);
                }
            }
            // Reached when the case needed for the current value has no bit yet.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Tests the guards in the same order as execute. It sets the bit for the case that applies
         * and runs that case at once, so the first call and later calls give the same result.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return map(arguments0Value, arguments1Value);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return unsupported(arguments0Value, arguments1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorMapNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorMapNodeGen(context, builtin, arguments);
        }

        /**
         * Runs the next step of the helper that map returns. A JSIteratorHelperObject receiver
         * goes to next, and anything else goes to the shared incompatibleReceiver. The receiver
         * arrives as a parameter rather than from a child node.
         */
        @GeneratedBy(IteratorMapNode.IteratorMapNextNode.class)
        protected static final class IteratorMapNextNodeGen extends IteratorMapNextNode {

            /**
             * Bit 0 means the helper-receiver case is active, and bit 1 means the fallback for
             * other receivers is active.
             */
            @CompilationFinal private int state_0_;

            private IteratorMapNextNodeGen(JSContext context) {
                super(context);
            }

            /**
             * Returns false only when the helper case is not yet active and the receiver is a
             * helper. In that situation the call falls through to specialization instead of being
             * rejected. For example, with state 0b10 a helper receiver makes this false,
             * specialization sets bit 0, the state becomes 0b11, and next runs.
             */
            private boolean fallbackGuard_(int state_0, Object thisObject) {
                if (((state_0 & 0b1) == 0)
                        && (thisObject instanceof JSIteratorHelperObject)) {
                    return false;
                }
                return true;
            }

            @Override
            protected Object execute(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (state_0 != 0)  {
                    // The helper check comes first. Once bit 0 is set, a helper receiver always
                    // returns here and never reaches the fallback.
                    if ((state_0 & 0b1) != 0 && thisObject instanceof JSIteratorHelperObject) {
                        JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                        return next(frameValue, iteratorHelper);
                    }
                    // With bit 1 set, a non-helper receiver goes straight to incompatibleReceiver
                    // without specializing again.
                    if ((state_0 & 0b10) != 0 && (fallbackGuard_(state_0, thisObject))) {
                        return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, thisObject);
            }

            /**
             * Every receiver that is not a JSIteratorHelperObject takes the fallback, so exactly
             * one of the two cases is chosen and its bit set.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (thisObject instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return next(frameValue, iteratorHelper);
                }
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
            }

            /**
             * Factory for the map helper's next node. It takes only the context because the
             * receiver is passed to execute.
             */
            @NeverDefault
            public static IteratorMapNextNode create(JSContext context) {
                return new IteratorMapNextNodeGen(context);
            }

        }

    }

    /**
     * Same callable split as the map node, dispatching to filter or unsupported. Its nested next
     * node serves the helper that filter returns.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorFilterNode.class)
    protected static final class IteratorFilterNodeGen extends IteratorFilterNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means the callable case, and bit 1 means the non-callable case. No profile shares
         * this int, which is why execute tests state_0 != 0 without a mask.
         */
        @CompilationFinal private int state_0_;

        private IteratorFilterNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // A zero state skips both checks and goes straight to specialization.
            if (state_0 != 0)  {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return filter(arguments0Value_, arguments1Value_);
                }
                // Reached when argument 1 is not callable and that case was recorded earlier.
                // unsupported receives both values unchanged.
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    return unsupported(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Records the case the current argument 1 falls into before running it. A node that has
         * seen both callable and non-callable values ends with state 0b11.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return filter(arguments0Value, arguments1Value);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return unsupported(arguments0Value, arguments1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorFilterNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorFilterNodeGen(context, builtin, arguments);
        }

        /**
         * Next step for the filter helper. A JSIteratorHelperObject receiver runs next with the
         * frame, and other receivers get incompatibleReceiver.
         */
        @GeneratedBy(IteratorFilterNode.IteratorFilterNextNode.class)
        protected static final class IteratorFilterNextNodeGen extends IteratorFilterNextNode {

            @CompilationFinal private int state_0_;

            private IteratorFilterNextNodeGen(JSContext context) {
                super(context);
            }

            /**
             * False only while the helper case is inactive and the receiver is a helper. That
             * keeps a helper from being rejected just because the fallback was activated first.
             */
            private boolean fallbackGuard_(int state_0, Object thisObject) {
                if (((state_0 & 0b1) == 0)
                        && (thisObject instanceof JSIteratorHelperObject)) {
                    return false;
                }
                return true;
            }

            @Override
            protected Object execute(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (state_0 != 0)  {
                    // Casting is done only after the instanceof check, so next always receives a
                    // JSIteratorHelperObject.
                    if ((state_0 & 0b1) != 0 && thisObject instanceof JSIteratorHelperObject) {
                        JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                        return next(frameValue, iteratorHelper);
                    }
                    if ((state_0 & 0b10) != 0 && (fallbackGuard_(state_0, thisObject))) {
                        return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, thisObject);
            }

            /**
             * Sets bit 0 for a helper receiver and bit 1 for any other receiver, then runs that
             * case.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (thisObject instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return next(frameValue, iteratorHelper);
                }
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
            }

            @NeverDefault
            public static IteratorFilterNextNode create(JSContext context) {
                return new IteratorFilterNextNodeGen(context);
            }

        }

    }

    /**
     * Has one case only: the first call creates an IsObjectNode, and every later call passes it
     * and the inlined error profile to take. The argument values are not tested here; both go to
     * take unchanged.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorTakeNode.class)
    protected static final class IteratorTakeNodeGen extends IteratorTakeNode {

        /**
         * Lets the error profile keep its state inside state_0_.
         */
        private static final StateField STATE_0_IteratorTakeNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The error profile owns bit 1 (offset 1, width 1). Bit 0 marks isObjectNode_ as
         * installed.
         */
        private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorTakeNode_UPDATER.subUpdater(1, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means isObjectNode_ was installed, and bit 1 belongs to the error profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Stays null until the first call. The fast path checks it for null as well as bit 0.
         */
        @Child private IsObjectNode isObjectNode_;

        private IteratorTakeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Tests only bit 0 and the cached child. A set profile bit on its own does not enable
            // the fast path.
            if ((state_0 & 0b1) != 0) {
                IsObjectNode isObjectNode__ = this.isObjectNode_;
                if (isObjectNode__ != null) {
                    return take(arguments0Value_, arguments1Value_, isObjectNode__, INLINED_ERROR_BRANCH_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Returns JSDynamicObject, the result type of take. It stores isObjectNode_ behind a fence
         * before setting bit 0, so a reader that sees the bit and a non-null field sees a fully
         * built node.
         */
        private JSDynamicObject executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            IsObjectNode isObjectNode__ = insert(IsObjectNode.create());
            // Rejects a null IsObjectNode with NullPointerException before it can be cached.
            java.util.Objects.requireNonNull(isObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.isObjectNode_ = isObjectNode__;
            state_0 = state_0 | 0b1;
            this.state_0_ = state_0;
            return take(arguments0Value, arguments1Value, isObjectNode__, INLINED_ERROR_BRANCH_);
        }

        @NeverDefault
        public static IteratorTakeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorTakeNodeGen(context, builtin, arguments);
        }

        /**
         * Next step for the take helper, with the same receiver split as the other helper next
         * nodes: helpers go to next, everything else to incompatibleReceiver.
         */
        @GeneratedBy(IteratorTakeNode.IteratorTakeNextNode.class)
        protected static final class IteratorTakeNextNodeGen extends IteratorTakeNextNode {

            @CompilationFinal private int state_0_;

            private IteratorTakeNextNodeGen(JSContext context) {
                super(context);
            }

            /**
             * Lets a helper receiver reach specialization while bit 0 is still clear, even if the
             * fallback bit is set.
             */
            private boolean fallbackGuard_(int state_0, Object thisObject) {
                if (((state_0 & 0b1) == 0)
                        && (thisObject instanceof JSIteratorHelperObject)) {
                    return false;
                }
                return true;
            }

            @Override
            protected Object execute(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (state_0 != 0)  {
                    if ((state_0 & 0b1) != 0 && thisObject instanceof JSIteratorHelperObject) {
                        JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                        return next(frameValue, iteratorHelper);
                    }
                    if ((state_0 & 0b10) != 0 && (fallbackGuard_(state_0, thisObject))) {
                        return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, thisObject);
            }

            /**
             * Only the helper or fallback bit changes here. The receiver's state itself is never
             * touched by this node.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (thisObject instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return next(frameValue, iteratorHelper);
                }
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
            }

            @NeverDefault
            public static IteratorTakeNextNode create(JSContext context) {
                return new IteratorTakeNextNodeGen(context);
            }

        }

    }

    /**
     * Single-case node like the take node. It caches one IsObjectNode and passes it with the error
     * profile to drop on every call.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorDropNode.class)
    protected static final class IteratorDropNodeGen extends IteratorDropNode {

        /**
         * Gives the error branch profile its bit inside state_0_.
         */
        private static final StateField STATE_0_IteratorDropNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bit 1 (offset 1, width 1) is the error profile. Moving it to bit 0 would clash with the
         * installed-child flag.
         */
        private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorDropNode_UPDATER.subUpdater(1, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means isObjectNode_ was installed, and bit 1 belongs to the error profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @Child private IsObjectNode isObjectNode_;

        private IteratorDropNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The fast path needs bit 0 and a visible isObjectNode_. Both argument values are
            // passed on without any guard.
            if ((state_0 & 0b1) != 0) {
                IsObjectNode isObjectNode__ = this.isObjectNode_;
                if (isObjectNode__ != null) {
                    return drop(arguments0Value_, arguments1Value_, isObjectNode__, INLINED_ERROR_BRANCH_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates, fences and stores the IsObjectNode, sets bit 0 and calls drop. The declared
         * result type is JSDynamicObject.
         */
        private JSDynamicObject executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            IsObjectNode isObjectNode__ = insert(IsObjectNode.create());
            java.util.Objects.requireNonNull(isObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.isObjectNode_ = isObjectNode__;
            state_0 = state_0 | 0b1;
            this.state_0_ = state_0;
            return drop(arguments0Value, arguments1Value, isObjectNode__, INLINED_ERROR_BRANCH_);
        }

        @NeverDefault
        public static IteratorDropNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorDropNodeGen(context, builtin, arguments);
        }

        /**
         * Next step for the drop helper. A JSIteratorHelperObject receiver runs next, and other
         * receivers run incompatibleReceiver.
         */
        @GeneratedBy(IteratorDropNode.IteratorDropNextNode.class)
        protected static final class IteratorDropNextNodeGen extends IteratorDropNextNode {

            @CompilationFinal private int state_0_;

            private IteratorDropNextNodeGen(JSContext context) {
                super(context);
            }

            /**
             * Returns true except when bit 0 is clear and the receiver is a helper. In that case
             * the helper still gets its own specialization.
             */
            private boolean fallbackGuard_(int state_0, Object thisObject) {
                if (((state_0 & 0b1) == 0)
                        && (thisObject instanceof JSIteratorHelperObject)) {
                    return false;
                }
                return true;
            }

            @Override
            protected Object execute(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (state_0 != 0)  {
                    if ((state_0 & 0b1) != 0 && thisObject instanceof JSIteratorHelperObject) {
                        JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                        return next(frameValue, iteratorHelper);
                    }
                    if ((state_0 & 0b10) != 0 && (fallbackGuard_(state_0, thisObject))) {
                        return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, thisObject);
            }

            /**
             * For example, a first call with a plain object sets 0b10 and rejects the receiver. A
             * later helper call then fails the guard and reaches this method, which sets bit 0.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (thisObject instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return next(frameValue, iteratorHelper);
                }
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
            }

            @NeverDefault
            public static IteratorDropNextNode create(JSContext context) {
                return new IteratorDropNextNodeGen(context);
            }

        }

    }

    /**
     * Splits on argument 1's callability like the map and filter nodes, calling flatMap or
     * unsupported. The nested node supplies next for the flatMap helper.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorFlatMapNode.class)
    protected static final class IteratorFlatMapNodeGen extends IteratorFlatMapNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means the callable case and bit 1 the non-callable case. Both may be set, and then
         * execute never specializes again.
         */
        @CompilationFinal private int state_0_;

        private IteratorFlatMapNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // A nonzero state only means some case was seen. Each branch still checks its own bit
            // and the current value.
            if (state_0 != 0)  {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return flatMap(arguments0Value_, arguments1Value_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    return unsupported(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Runs the case chosen by argument 1 right after recording its bit, so the result does not
         * depend on whether the bit was already set.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return flatMap(arguments0Value, arguments1Value);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return unsupported(arguments0Value, arguments1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorFlatMapNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorFlatMapNodeGen(context, builtin, arguments);
        }

        /**
         * Next step for the flatMap helper: helper receivers go to next, and every other receiver
         * goes to incompatibleReceiver.
         */
        @GeneratedBy(IteratorFlatMapNode.IteratorFlatMapNextNode.class)
        protected static final class IteratorFlatMapNextNodeGen extends IteratorFlatMapNextNode {

            @CompilationFinal private int state_0_;

            private IteratorFlatMapNextNodeGen(JSContext context) {
                super(context);
            }

            /**
             * Keeps the fallback from catching a helper receiver while the helper case is still
             * unspecialized.
             */
            private boolean fallbackGuard_(int state_0, Object thisObject) {
                if (((state_0 & 0b1) == 0)
                        && (thisObject instanceof JSIteratorHelperObject)) {
                    return false;
                }
                return true;
            }

            @Override
            protected Object execute(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (state_0 != 0)  {
                    if ((state_0 & 0b1) != 0 && thisObject instanceof JSIteratorHelperObject) {
                        JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                        return next(frameValue, iteratorHelper);
                    }
                    if ((state_0 & 0b10) != 0 && (fallbackGuard_(state_0, thisObject))) {
                        return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(frameValue, thisObject);
            }

            /**
             * For example, with state 0 and a helper receiver, bit 0 is set and next runs. With
             * state 0 and a number, bit 1 is set and the receiver is rejected.
             */
            private Object executeAndSpecialize(VirtualFrame frameValue, Object thisObject) {
                int state_0 = this.state_0_;
                if (thisObject instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorHelper = (JSIteratorHelperObject) thisObject;
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return next(frameValue, iteratorHelper);
                }
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(thisObject);
            }

            @NeverDefault
            public static IteratorFlatMapNextNode create(JSContext context) {
                return new IteratorFlatMapNextNodeGen(context);
            }

        }

    }

    /**
     * Splits on whether argument 1 is callable, like the helper builders. The callable case also
     * receives an error profile stored in bit 2. The non-callable case calls incompatible and
     * yields null when that returns.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorConsumerWithCallableNode.class)
    protected static final class IteratorConsumerWithCallableNodeGen extends IteratorConsumerWithCallableNode {

        private static final StateField STATE_0_IteratorConsumerWithCallableNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Offset 2, width 1, because bits 0 and 1 are taken by the two cases.
         */
        private static final InlinedBranchProfile INLINED_COMPATIBLE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorConsumerWithCallableNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 means the callable case, bit 1 the non-callable case, and bit 2 the error profile
         * used by compatible.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorConsumerWithCallableNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Masks with 0b11 so that the profile bit on its own never counts as an active case.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return compatible(arguments0Value_, arguments1Value_, INLINED_COMPATIBLE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    // incompatible returns nothing. This path yields null to the caller only if
                    // incompatible completes normally.
                    incompatible(arguments0Value_, arguments1Value_);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Chooses the case from argument 1, sets its bit and runs it. Bit 2 is left to the profile
         * inside compatible.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return compatible(arguments0Value, arguments1Value, INLINED_COMPATIBLE_ERROR_BRANCH_);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                incompatible(arguments0Value, arguments1Value);
                return null;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorConsumerWithCallableNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorConsumerWithCallableNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Keeps no state. On every call, argument 0 is evaluated and passed with the frame to toArray.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorToArrayNode.class)
    protected static final class IteratorToArrayNodeGen extends IteratorToArrayNode {

        @Child private JavaScriptNode arguments0_;

        private IteratorToArrayNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // A missing or empty arguments array leaves the child null.
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // toArray receives the frame as well as the evaluated receiver value.
            return toArray(frameValue, arguments0Value_);
        }

        @NeverDefault
        public static IteratorToArrayNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorToArrayNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Keeps no state. Argument 0 is evaluated and passed to toAsync on every call, with no frame
     * and no specialization.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorToAsyncNode.class)
    public static final class IteratorToAsyncNodeGen extends IteratorToAsyncNode {

        @Child private JavaScriptNode arguments0_;

        private IteratorToAsyncNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // The evaluated value goes to toAsync unchanged.
            return toAsync(arguments0Value_);
        }

        @NeverDefault
        public static IteratorToAsyncNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorToAsyncNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Has the same structure as the generic consumer node. compatible runs when argument 1 is
     * callable, and incompatible with a null result runs when it is not.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorForEachNode.class)
    public static final class IteratorForEachNodeGen extends IteratorForEachNode {

        private static final StateField STATE_0_IteratorForEachNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The error profile sits at bit 2 (width 1), after the two case bits.
         */
        private static final InlinedBranchProfile INLINED_COMPATIBLE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorForEachNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 is the callable case, bit 1 the non-callable case and bit 2 the profile. Only the
         * low two bits decide whether a fast path is tried.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorForEachNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // A state holding only bit 2 counts as no case seen and goes to specialization.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return compatible(arguments0Value_, arguments1Value_, INLINED_COMPATIBLE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    // Null is returned after incompatible completes, because that operation has no
                    // result.
                    incompatible(arguments0Value_, arguments1Value_);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * For example, a first call with a function sets bit 0 and runs compatible. A later call
         * with a non-function reaches here, sets bit 1 and runs incompatible.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return compatible(arguments0Value, arguments1Value, INLINED_COMPATIBLE_ERROR_BRANCH_);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                incompatible(arguments0Value, arguments1Value);
                return null;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorForEachNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorForEachNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same callable split and error profile layout as the forEach node, dispatching to this
     * class's compatible and incompatible.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorSomeNode.class)
    public static final class IteratorSomeNodeGen extends IteratorSomeNode {

        private static final StateField STATE_0_IteratorSomeNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Shares state_0_ at bit 2. The two case bits stay at 0 and 1.
         */
        private static final InlinedBranchProfile INLINED_COMPATIBLE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorSomeNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bits 0 and 1 are the cases and bit 2 is the profile, so the fast path masks with 0b11.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorSomeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Both values are already evaluated when this test runs, so the call that follows
            // never re-evaluates arguments.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return compatible(arguments0Value_, arguments1Value_, INLINED_COMPATIBLE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    // incompatible gets both values. Null is returned only if it completes
                    // normally.
                    incompatible(arguments0Value_, arguments1Value_);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * The guards are tested in the same order as in execute, callable first, so both paths
         * choose the same case for the same value.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return compatible(arguments0Value, arguments1Value, INLINED_COMPATIBLE_ERROR_BRANCH_);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                incompatible(arguments0Value, arguments1Value);
                return null;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorSomeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorSomeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same callable split as the other consumer nodes. compatible takes the error profile, and the
     * non-callable path returns null after incompatible.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorEveryNode.class)
    public static final class IteratorEveryNodeGen extends IteratorEveryNode {

        private static final StateField STATE_0_IteratorEveryNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The profile occupies bit 2 of state_0_ with width 1.
         */
        private static final InlinedBranchProfile INLINED_COMPATIBLE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorEveryNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * The low two bits record which cases have been seen, and bit 2 is owned by the profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorEveryNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The 0b11 mask keeps a profile-only state from being treated as specialized.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return compatible(arguments0Value_, arguments1Value_, INLINED_COMPATIBLE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    incompatible(arguments0Value_, arguments1Value_);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Sets exactly one case bit per call to this method. Repeated misses with new kinds of
         * value can raise the state to 0b11.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return compatible(arguments0Value, arguments1Value, INLINED_COMPATIBLE_ERROR_BRANCH_);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                incompatible(arguments0Value, arguments1Value);
                return null;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorEveryNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorEveryNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same structure as the other consumer nodes, calling compatible with the error profile or
     * incompatible with a null result.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorFindNode.class)
    public static final class IteratorFindNodeGen extends IteratorFindNode {

        private static final StateField STATE_0_IteratorFindNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error profile at bit 2, width 1, beside the two case bits.
         */
        private static final InlinedBranchProfile INLINED_COMPATIBLE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_IteratorFindNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;

        /**
         * Bit 0 is the callable case, bit 1 the non-callable case, and bit 2 the profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorFindNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Enters the checks only when a case bit is set. Each branch then re-tests the current
            // value of argument 1.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return compatible(arguments0Value_, arguments1Value_, INLINED_COMPATIBLE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    incompatible(arguments0Value_, arguments1Value_);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * For example, state 0b01 with a non-callable argument misses both fast checks. Here bit 1
         * is added, giving 0b11, and incompatible runs.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = this.state_0_;
            if (isCallable(arguments1Value)) {
                state_0 = state_0 | 0b1;
                this.state_0_ = state_0;
                return compatible(arguments0Value, arguments1Value, INLINED_COMPATIBLE_ERROR_BRANCH_);
            }
            if (!isCallable(arguments1Value)) {
                state_0 = state_0 | 0b10;
                this.state_0_ = state_0;
                incompatible(arguments0Value, arguments1Value);
                return null;
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static IteratorFindNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorFindNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Takes three argument children. The third value must be an Object[] for either case to apply,
     * and argument 1's callability picks reduce or incompatible.
     */
    @GeneratedBy(IteratorPrototypeBuiltins.IteratorReduceNode.class)
    public static final class IteratorReduceNodeGen extends IteratorReduceNode {

        private static final StateField STATE_0_IteratorReduceNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The inlined conversion node keeps its state in bit 2 of state_0_ (width 1), after the
         * two case bits. reduce receives it on every callable call.
         */
        private static final LongToIntOrDoubleNode INLINED_REDUCE_COUNTER_TO_JS_NUMBER_ = LongToIntOrDoubleNodeGen.inline(InlineTarget.create(LongToIntOrDoubleNode.class, STATE_0_IteratorReduceNode_UPDATER.subUpdater(2, 1)));

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;
        @Child private JavaScriptNode arguments2_;

        /**
         * Bits 0 and 1 are the callable and non-callable cases, and bit 2 belongs to the inlined
         * conversion node.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private IteratorReduceNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            // The third child is filled only if the array has at least three entries.
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { arguments0_, arguments1_, arguments2_ };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = this.state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // All three children are evaluated in order before any check, on every path.
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // The fast path also requires the third value to be an Object[]. Any other value
            // always goes to specialization.
            if ((state_0 & 0b11) != 0 && arguments2Value_ instanceof Object[]) {
                Object[] arguments2Value__ = (Object[]) arguments2Value_;
                if ((state_0 & 0b1) != 0 && isCallable(arguments1Value_)) {
                    return reduce(arguments0Value_, arguments1Value_, arguments2Value__, INLINED_REDUCE_COUNTER_TO_JS_NUMBER_);
                }
                if ((state_0 & 0b10) != 0 && !isCallable(arguments1Value_)) {
                    // incompatible receives the cast array. Null is returned only if it completes
                    // normally.
                    incompatible(arguments0Value_, arguments1Value_, arguments2Value__);
                    return null;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Tests the array type before callability. If the third value is not an Object[], neither
         * case applies and UnsupportedSpecializationException is thrown with all three children
         * and values, leaving the state unchanged.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = this.state_0_;
            if (arguments2Value instanceof Object[]) {
                Object[] arguments2Value_ = (Object[]) arguments2Value;
                if (isCallable(arguments1Value)) {
                    state_0 = state_0 | 0b1;
                    this.state_0_ = state_0;
                    return reduce(arguments0Value, arguments1Value, arguments2Value_, INLINED_REDUCE_COUNTER_TO_JS_NUMBER_);
                }
                if (!isCallable(arguments1Value)) {
                    state_0 = state_0 | 0b10;
                    this.state_0_ = state_0;
                    incompatible(arguments0Value, arguments1Value, arguments2Value_);
                    return null;
                }
            }
            // For example, with state 0b01 and a non-array third value, the fast check fails, this
            // line throws, and no bit is set, so the next such call fails the same way.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        @NeverDefault
        public static IteratorReduceNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorReduceNodeGen(context, builtin, arguments);
        }

    }
}
