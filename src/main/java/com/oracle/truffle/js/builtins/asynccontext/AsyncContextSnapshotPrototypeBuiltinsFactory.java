/*
 * Supplies the node for the snapshot prototype's run builtin, which takes a receiver, one further
 * value and an Object[] of remaining values. After executing all three children, it dispatches on
 * a compilation-final state. Bit 0b1 selects doCallable when the receiver is a
 * JSAsyncContextSnapshotObject and the call node is cached. Bit 0b10 selects invalidReceiver when
 * JSAsyncContextSnapshot.isJSAsyncContextSnapshot rejects the receiver. Any other case deoptimizes
 * into executeAndSpecialize, which adds the matching bit, so both bits can end up set.
 */
package com.oracle.truffle.js.builtins.asynccontext;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.asynccontext.JSAsyncContextSnapshot;
import com.oracle.truffle.js.runtime.builtins.asynccontext.JSAsyncContextSnapshotObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(AsyncContextSnapshotPrototypeBuiltins.class)
public final class AsyncContextSnapshotPrototypeBuiltinsFactory {

    @GeneratedBy(AsyncContextSnapshotPrototypeBuiltins.RunNode.class)
    public static final class RunNodeGen extends AsyncContextSnapshotPrototypeBuiltins.RunNode {

        @Node.Child
        private JavaScriptNode argument0Node;
        @Node.Child
        private JavaScriptNode argument1Node;
        @Node.Child
        private JavaScriptNode argument2Node;
        /**
         * 0 means no specialization yet; 0b1 is doCallable, 0b10 is invalidReceiver, and 0b11
         * means both have been seen, for example a snapshot receiver followed by an undefined one.
         */
        @CompilerDirectives.CompilationFinal
        private int state;
        /**
         * Call node handed to doCallable; null until the first snapshot receiver arrives.
         */
        @Node.Child
        private JSFunctionCallNode callFuncNode;

        /**
         * Expects at least three argument nodes; fewer leave children null, and execute would
         * dereference them.
         */
        private RunNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            this.argument2Node = arguments != null && 2 < arguments.length ? arguments[2] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            Object argument0Value_ = argument0Node.execute(frameValue);
            Object argument1Value_ = argument1Node.execute(frameValue);
            Object argument2Value_ = argument2Node.execute(frameValue);
            // Both specializations need the third value to be an Object[]; if it is not, neither
            // can apply, and the call goes to the slow path, which throws.
            if (stateValue != 0 /* is-active doCallable(JSAsyncContextSnapshotObject, Object, Object[], JSFunctionCallNode) || invalidReceiver(Object, Object, Object[]) */
                            && argument2Value_ instanceof Object[]) {
                Object[] argument2Value_2 = (Object[]) argument2Value_;
                // doCallable is tried before invalidReceiver, the same order executeAndSpecialize
                // uses.
                if ((stateValue & 0b1) != 0 /* is-active doCallable(JSAsyncContextSnapshotObject, Object, Object[], JSFunctionCallNode) */
                                && argument0Value_ instanceof JSAsyncContextSnapshotObject) {
                    JSAsyncContextSnapshotObject argument0Value_1 = (JSAsyncContextSnapshotObject) argument0Value_;
                    Object argument1Value = argument1Value_;
                    Object[] argument2Value_1 = (Object[]) argument2Value_2;
                    JSFunctionCallNode callFuncNodeUncasted = this.callFuncNode;
                    if (callFuncNodeUncasted != null) {
                        return doCallable(argument0Value_1, argument1Value, argument2Value_1, (JSFunctionCallNode) callFuncNodeUncasted);
                    }
                }
                // Taken for any receiver the static check does not count as a snapshot; no cached
                // node is involved.
                if ((stateValue & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object[]) */
                                && !(JSAsyncContextSnapshot.isJSAsyncContextSnapshot(argument0Value_))) {
                    Object arg0Value = argument0Value_;
                    Object arg1Value = argument1Value_;
                    Object[] arg2Value = (Object[]) argument2Value_2;
                    return invalidReceiver(arg0Value, arg1Value, arg2Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Works through the cases in the fast path's order. A receiver that is not a
         * JSAsyncContextSnapshotObject but still passes isJSAsyncContextSnapshot matches neither
         * branch and falls through to the exception, as does a third value that is not an array.
         */
        private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int stateValue = state;
            if (argument2Value instanceof Object[]) {
                Object[] argument2Value_ = (Object[]) argument2Value;
                if (argument0Value instanceof JSAsyncContextSnapshotObject) {
                    JSAsyncContextSnapshotObject argument0Value_ = (JSAsyncContextSnapshotObject) argument0Value;
                    // The call node is adopted, null-checked and fenced before its field is
                    // stored, and bit 0b1 is set only after that, so a concurrent reader that sees
                    // the field non-null sees it fully built.
                    JSFunctionCallNode callFuncNode__ = this.insert(JSFunctionCallNode.createCall());
                    callFuncNode__ = Objects.requireNonNull(callFuncNode__,
                                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.callFuncNode = callFuncNode__;
                    stateValue = state = stateValue | 0b1 /* add doCallable(JSAsyncContextSnapshotObject, Object, Object[], JSFunctionCallNode) */;
                    return doCallable(argument0Value_, argument1Value, argument2Value_, callFuncNode__);
                }
                if (!(JSAsyncContextSnapshot.isJSAsyncContextSnapshot(argument0Value))) {
                    Object arg0Value = argument0Value;
                    Object arg1Value = argument1Value;
                    Object[] arg2Value = (Object[]) argument2Value_;
                    stateValue = state = stateValue | 0b10 /* add invalidReceiver(Object, Object, Object[]) */;
                    return invalidReceiver(arg0Value, arg1Value, arg2Value);
                }
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node, this.argument2Node}, argument0Value, argument1Value, argument2Value);
        }

        @NeverDefault
        public static AsyncContextSnapshotPrototypeBuiltins.RunNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new RunNodeGen(context, builtin, arguments);
        }

        /**
         * Returns a fresh array of the three children in argument order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0Node, argument1Node, argument2Node};
        }

    }
}
