/*
 * Supplies the nodes for two constructor builtins: ConstructAsyncContextSnapshotNode with one
 * argument and ConstructAsyncContextVariableNode with two. Each node executes its argument
 * children once per call, then reads a compilation-final state bitfield. While bit 0b1 is set and
 * the first argument is a JSDynamicObject, it calls construct straight away. Otherwise it
 * deoptimizes and hands the already computed values to executeAndSpecialize. That method first
 * creates and publishes any cached helper nodes construct needs, then sets the bit. It throws
 * UnsupportedSpecializationException when the first argument is not a JSDynamicObject.
 */
package com.oracle.truffle.js.builtins.asynccontext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.HasPropertyCacheNode;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.nodes.access.PropertyGetNode;
import com.oracle.truffle.js.nodes.cast.JSToStringNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.Strings;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds no state of its own; it only serves as the namespace for the two node classes below.
 */
@GeneratedBy(AsyncContextBuiltins.class)
public final class AsyncContextBuiltinsFactory {

    /**
     * Node for the snapshot constructor; its only specialization needs the first argument to be a
     * JSDynamicObject and has no cached helpers, so bit 0b1 alone decides the fast path.
     */
    @GeneratedBy(AsyncContextBuiltins.ConstructAsyncContextSnapshotNode.class)
    public static final class ConstructAsyncContextSnapshotNodeGen extends AsyncContextBuiltins.ConstructAsyncContextSnapshotNode {

        /**
         * Child that yields the first argument, the only value passed on to construct.
         */
        @Node.Child
        private JavaScriptNode argument0Node;
        /**
         * Zero until the first successful call, after which bit 0b1 marks
         * construct(JSDynamicObject) as active; being compilation-final, compiled code treats it
         * as a constant, which is why execute deoptimizes before executeAndSpecialize can change
         * it.
         */
        @CompilerDirectives.CompilationFinal
        private int state;

        /**
         * A null or empty array leaves argument0Node null, and execute dereferences it without a
         * check, so callers must pass at least one argument node.
         */
        private ConstructAsyncContextSnapshotNodeGen(JSContext context, JSBuiltin builtin, boolean construct, JavaScriptNode[] arguments) {
            super(context, builtin, construct);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            // The argument runs before the state test so it is evaluated exactly once per call;
            // the slow path reuses this value instead of executing the child again, so its side
            // effects never repeat.
            Object argument0Value_ = argument0Node.execute(frameValue);
            // Both the active bit and the runtime type must match; on the first call state is 0,
            // so control always falls through to specialization.
            if (stateValue != 0 /* is-active construct(JSDynamicObject) */
                            && argument0Value_ instanceof JSDynamicObject) {
                JSDynamicObject argument0Value_1 = (JSDynamicObject) argument0Value_;
                return construct(argument0Value_1);
            }
            // In compiled code this returns to the interpreter and discards the compiled code,
            // since that code was built on the old constant state; in the interpreter it does
            // nothing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Records the specialization and runs it. Example: a first call with a JSDynamicObject
         * turns state 0 into 0b1 and returns construct's result; a later call with a number misses
         * the fast path and throws here, leaving state at 0b1.
         */
        private JSObject executeAndSpecialize(Object argument0Value) {
            int stateValue = state;
            if (argument0Value instanceof JSDynamicObject) {
                JSDynamicObject argument0Value_ = (JSDynamicObject) argument0Value;
                stateValue = state = stateValue | 0b1 /* add construct(JSDynamicObject) */;
                return construct(argument0Value_);
            } else {
                // No state bit is set on this path, so if this is the first call the node stays
                // unspecialized.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
            }
        }

        /**
         * The only way to build the node, since the constructor is private; the never-default
         * marking means the result is never null.
         */
        @NeverDefault
        public static AsyncContextBuiltins.ConstructAsyncContextSnapshotNode create(JSContext context, JSBuiltin builtin, boolean construct, JavaScriptNode[] arguments) {
            return new ConstructAsyncContextSnapshotNodeGen(context, builtin, construct, arguments);
        }

        /**
         * Returns a fresh array over the current child on every call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0Node};
        }

    }
    /**
     * Node for the variable constructor. Its one specialization needs a JSDynamicObject first
     * argument and five cached helpers: an object test, a string conversion, a has-property check
     * and a getter for the NAME key, and a getter for the DEFAULT_VALUE key.
     */
    @GeneratedBy(AsyncContextBuiltins.ConstructAsyncContextVariableNode.class)
    public static final class ConstructAsyncContextVariableNodeGen extends AsyncContextBuiltins.ConstructAsyncContextVariableNode {

        @Node.Child
        private JavaScriptNode argument0Node;
        @Node.Child
        private JavaScriptNode argument1Node;
        /**
         * Bit 0b1 marks construct as active; it is written only after all five helper fields are
         * filled.
         */
        @CompilerDirectives.CompilationFinal
        private int state;
        /**
         * The five helper fields start null and are filled together by executeAndSpecialize; the
         * fast path requires each of them to be non-null before using any.
         */
        @Node.Child
        private IsObjectNode isObjectNode;
        @Node.Child
        private JSToStringNode toStringNode;
        @Node.Child
        private HasPropertyCacheNode hasNameNode;
        @Node.Child
        private PropertyGetNode getNameNode;
        @Node.Child
        private PropertyGetNode getDefaultValueNode;

        /**
         * Entries missing from a null or short array leave the matching child null; execute calls
         * both children unconditionally, so at least two argument nodes are expected.
         */
        private ConstructAsyncContextVariableNodeGen(JSContext context, JSBuiltin builtin, boolean construct, JavaScriptNode[] arguments) {
            super(context, builtin, construct);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            // Both children run left to right before any check, and their values go on to the slow
            // path unchanged, so each child executes once per call.
            Object argument0Value_ = argument0Node.execute(frameValue);
            Object argument1Value_ = argument1Node.execute(frameValue);
            if (stateValue != 0 /* is-active construct(JSDynamicObject, Object, IsObjectNode, JSToStringNode, HasPropertyCacheNode, PropertyGetNode, PropertyGetNode) */
                            && argument0Value_ instanceof JSDynamicObject) {
                JSDynamicObject argument0Value_1 = (JSDynamicObject) argument0Value_;
                Object argument1Value = argument1Value_;
                // Each helper is read once into a local and tested for null; a null field, as
                // before the first specialization, sends the call to the slow path.
                IsObjectNode isObjectNodeUncasted = this.isObjectNode;
                if (isObjectNodeUncasted != null) {
                    IsObjectNode isObjectNodeCasted = (IsObjectNode) isObjectNodeUncasted;
                    JSToStringNode toStringNodeUncasted = this.toStringNode;
                    if (toStringNodeUncasted != null) {
                        JSToStringNode toStringNodeCasted = (JSToStringNode) toStringNodeUncasted;
                        HasPropertyCacheNode hasNameNodeUncasted = this.hasNameNode;
                        if (hasNameNodeUncasted != null) {
                            HasPropertyCacheNode hasNameNodeCasted = (HasPropertyCacheNode) hasNameNodeUncasted;
                            PropertyGetNode getNameNodeUncasted = this.getNameNode;
                            if (getNameNodeUncasted != null) {
                                PropertyGetNode getNameNodeCasted = (PropertyGetNode) getNameNodeUncasted;
                                PropertyGetNode getDefaultValueNodeUncasted = this.getDefaultValueNode;
                                if (getDefaultValueNodeUncasted != null) {
                                    PropertyGetNode getDefaultValueNodeCasted = (PropertyGetNode) getDefaultValueNodeUncasted;
                                    return construct(argument0Value_1, argument1Value, isObjectNodeCasted, toStringNodeCasted, hasNameNodeCasted, getNameNodeCasted, getDefaultValueNodeCasted);
                                }
                            }
                        }
                    }
                }
            }
            // Reached on the first call, when the first argument is not a JSDynamicObject, or when
            // a helper field is still null.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Creates the helpers in a fixed order, inserting each as an adopted child and publishing
         * it to its field. Only then does it set bit 0b1 and call construct with the fresh locals.
         * Each call here replaces all five helpers with new ones.
         */
        private JSObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int stateValue = state;
            if (argument0Value instanceof JSDynamicObject) {
                JSDynamicObject argument0Value_ = (JSDynamicObject) argument0Value;
                IsObjectNode isObjectNode__ = this.insert(IsObjectNode.create());
                // A null result would leave the field null, and the fast path would then miss on
                // every call, so a null from the factory is turned into an immediate exception
                // instead.
                isObjectNode__ = Objects.requireNonNull(isObjectNode__,
                                "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders the node's initializing writes before the field store, so another thread
                // that sees the field non-null also sees a fully built node.
                VarHandle.storeStoreFence();
                this.isObjectNode = isObjectNode__;
                JSToStringNode toStringNode__ = this.insert(JSToStringNode.create());
                toStringNode__ = Objects.requireNonNull(toStringNode__,
                                "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toStringNode = toStringNode__;
                // The has-property helper and the following getter are keyed to Strings.NAME and
                // bound to this node's context.
                HasPropertyCacheNode hasNameNode__ = this.insert(HasPropertyCacheNode.create(Strings.NAME, getContext()));
                hasNameNode__ = Objects.requireNonNull(hasNameNode__,
                                "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.hasNameNode = hasNameNode__;
                PropertyGetNode getNameNode__ = this.insert(PropertyGetNode.create(Strings.NAME, getContext()));
                getNameNode__ = Objects.requireNonNull(getNameNode__,
                                "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getNameNode = getNameNode__;
                // Created last, so when this field is set every other helper is already published.
                PropertyGetNode getDefaultValueNode__ = this.insert(PropertyGetNode.create(Strings.DEFAULT_VALUE, getContext()));
                getDefaultValueNode__ = Objects.requireNonNull(getDefaultValueNode__,
                                "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getDefaultValueNode = getDefaultValueNode__;
                // Setting the bit after all helpers are stored means a fast path that sees the bit
                // also finds every field in place.
                stateValue = state = stateValue | 0b1 /* add construct(JSDynamicObject, Object, IsObjectNode, JSToStringNode, HasPropertyCacheNode, PropertyGetNode, PropertyGetNode) */;
                return construct(argument0Value_, argument1Value, isObjectNode__, toStringNode__, hasNameNode__, getNameNode__, getDefaultValueNode__);
            } else {
                // Both children and both values are reported, though only the first argument's
                // type decides the failure.
                throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node}, argument0Value, argument1Value);
            }
        }

        /**
         * Public factory; the argument array carries the same expectations as the constructor.
         */
        @NeverDefault
        public static AsyncContextBuiltins.ConstructAsyncContextVariableNode create(JSContext context, JSBuiltin builtin, boolean construct, JavaScriptNode[] arguments) {
            return new ConstructAsyncContextVariableNodeGen(context, builtin, construct, arguments);
        }

        /**
         * The array holds both children in argument order and is built anew on every call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0Node, argument1Node};
        }

    }
}
