/*
 * Supplies the nodes for three AsyncContextVariable prototype builtins. The run node takes a
 * receiver, two values and an Object[] of remaining values, while the get and name nodes take only
 * the receiver. Each node executes all its children, then consults a compilation-final state. Bit
 * 0b1 selects the main specialization for a JSAsyncContextVariableObject receiver, and bit 0b10
 * selects invalidReceiver when JSAsyncContextVariable.isJSAsyncContextVariable rejects the
 * receiver. A miss deoptimizes into executeAndSpecialize, which adds the matching bit and runs
 * that case. Only the run node caches a helper, a JSFunctionCallNode.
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
import com.oracle.truffle.js.runtime.builtins.asynccontext.JSAsyncContextVariable;
import com.oracle.truffle.js.runtime.builtins.asynccontext.JSAsyncContextVariableObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(AsyncContextVariablePrototypeBuiltins.class)
public final class AsyncContextVariablePrototypeBuiltinsFactory {

    /**
     * Besides the receiver type, both of this node's specializations require the fourth value to
     * be an Object[].
     */
    @GeneratedBy(AsyncContextVariablePrototypeBuiltins.AsyncContextRunNode.class)
    public static final class AsyncContextRunNodeGen extends AsyncContextVariablePrototypeBuiltins.AsyncContextRunNode {

        @Node.Child
        private JavaScriptNode argument0Node;
        @Node.Child
        private JavaScriptNode argument1Node;
        @Node.Child
        private JavaScriptNode argument2Node;
        @Node.Child
        private JavaScriptNode argument3Node;
        /**
         * 0 until specialized; 0b1 is run, 0b10 is invalidReceiver, and both may be set at once.
         */
        @CompilerDirectives.CompilationFinal
        private int state;
        /**
         * Call node passed to run; null until the first call with a JSAsyncContextVariableObject
         * receiver.
         */
        @Node.Child
        private JSFunctionCallNode runCallNode;

        /**
         * Four argument nodes are expected; a shorter or null array leaves the later children
         * null, and execute calls every one of them.
         */
        private AsyncContextRunNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            this.argument2Node = arguments != null && 2 < arguments.length ? arguments[2] : null;
            this.argument3Node = arguments != null && 3 < arguments.length ? arguments[3] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            // All four children run left to right before any test, so the slow path receives these
            // values and no child runs twice.
            Object argument0Value_ = argument0Node.execute(frameValue);
            Object argument1Value_ = argument1Node.execute(frameValue);
            Object argument2Value_ = argument2Node.execute(frameValue);
            Object argument3Value_ = argument3Node.execute(frameValue);
            // A fourth value that is not an Object[] rules out both specializations and leads to
            // an exception in the slow path.
            if (stateValue != 0 /* is-active run(JSAsyncContextVariableObject, Object, Object, Object[], JSFunctionCallNode) || invalidReceiver(Object, Object, Object, Object[]) */
                            && argument3Value_ instanceof Object[]) {
                Object[] argument3Value_2 = (Object[]) argument3Value_;
                // run is checked first; it also needs runCallNode to be published, otherwise
                // control drops to the next test.
                if ((stateValue & 0b1) != 0 /* is-active run(JSAsyncContextVariableObject, Object, Object, Object[], JSFunctionCallNode) */
                                && argument0Value_ instanceof JSAsyncContextVariableObject) {
                    JSAsyncContextVariableObject argument0Value_1 = (JSAsyncContextVariableObject) argument0Value_;
                    Object argument1Value = argument1Value_;
                    Object argument2Value = argument2Value_;
                    Object[] argument3Value_1 = (Object[]) argument3Value_2;
                    JSFunctionCallNode runCallNodeUncasted = this.runCallNode;
                    if (runCallNodeUncasted != null) {
                        return run(argument0Value_1, argument1Value, argument2Value, argument3Value_1, (JSFunctionCallNode) runCallNodeUncasted);
                    }
                }
                // Matches any receiver the static check rejects; no helper is needed for this
                // case.
                if ((stateValue & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object, Object[]) */
                                && !(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value_))) {
                    Object arg0Value = argument0Value_;
                    Object arg1Value = argument1Value_;
                    Object arg2Value = argument2Value_;
                    Object[] arg3Value = (Object[]) argument3Value_2;
                    return invalidReceiver(arg0Value, arg1Value, arg2Value, arg3Value);
                }
            }
            // Compiled code assumed the old state, so it is discarded before executeAndSpecialize
            // changes that state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_, argument3Value_);
        }

        /**
         * Mirrors the fast path's order. Example: a JSAsyncContextVariableObject receiver with an
         * empty Object[] creates the call node, moves state from 0 to 0b1 and calls run; a later
         * receiver rejected by the static check adds 0b10, giving 0b11. A receiver the check
         * accepts without being a JSAsyncContextVariableObject throws.
         */
        private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value, Object argument3Value) {
            int stateValue = state;
            if (argument3Value instanceof Object[]) {
                Object[] argument3Value_ = (Object[]) argument3Value;
                if (argument0Value instanceof JSAsyncContextVariableObject) {
                    JSAsyncContextVariableObject argument0Value_ = (JSAsyncContextVariableObject) argument0Value;
                    // The call node is adopted, null-checked and fenced before its field is set,
                    // so another thread that sees the field non-null sees a complete node.
                    JSFunctionCallNode runCallNode__ = this.insert(JSFunctionCallNode.createCall());
                    runCallNode__ = Objects.requireNonNull(runCallNode__,
                                    "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.runCallNode = runCallNode__;
                    // The bit is set only after the call node field is published.
                    stateValue = state = stateValue | 0b1 /* add run(JSAsyncContextVariableObject, Object, Object, Object[], JSFunctionCallNode) */;
                    return run(argument0Value_, argument1Value, argument2Value, argument3Value_, runCallNode__);
                }
                if (!(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value))) {
                    Object arg0Value = argument0Value;
                    Object arg1Value = argument1Value;
                    Object arg2Value = argument2Value;
                    Object[] arg3Value = (Object[]) argument3Value_;
                    stateValue = state = stateValue | 0b10 /* add invalidReceiver(Object, Object, Object, Object[]) */;
                    return invalidReceiver(arg0Value, arg1Value, arg2Value, arg3Value);
                }
            }
            // All four children and values are reported, whichever one caused the mismatch.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node, this.argument1Node, this.argument2Node, this.argument3Node}, argument0Value, argument1Value, argument2Value, argument3Value);
        }

        @NeverDefault
        public static AsyncContextVariablePrototypeBuiltins.AsyncContextRunNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new AsyncContextRunNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // New array of the four children in argument order.
            return new JavaScriptNode[] {argument0Node, argument1Node, argument2Node, argument3Node};
        }

    }
    /**
     * Node for get: one receiver child and no cached helpers, so the state bits alone decide the
     * path.
     */
    @GeneratedBy(AsyncContextVariablePrototypeBuiltins.AsyncContextGetNode.class)
    public static final class AsyncContextGetNodeGen extends AsyncContextVariablePrototypeBuiltins.AsyncContextGetNode {

        @Node.Child
        private JavaScriptNode argument0Node;
        @CompilerDirectives.CompilationFinal
        private int state;

        private AsyncContextGetNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            Object argument0Value_ = argument0Node.execute(frameValue);
            // Unlike the run node, there is no argument-shape test; any receiver that fits an
            // active bit is handled without deoptimizing.
            if (stateValue != 0 /* is-active get(JSAsyncContextVariableObject) || invalidReceiver(Object) */) {
                if ((stateValue & 0b1) != 0 /* is-active get(JSAsyncContextVariableObject) */
                                && argument0Value_ instanceof JSAsyncContextVariableObject) {
                    JSAsyncContextVariableObject argument0Value_1 = (JSAsyncContextVariableObject) argument0Value_;
                    return get(argument0Value_1);
                }
                if ((stateValue & 0b10) != 0 /* is-active invalidReceiver(Object) */
                                && !(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value_))) {
                    Object arg0Value = argument0Value_;
                    return invalidReceiver(arg0Value);
                }
            }
            // Reached when no bit fits the receiver, including the very first call.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * A first call with a JSAsyncContextVariableObject sets 0b1 and calls get. Otherwise, a
         * receiver rejected by isJSAsyncContextVariable sets 0b10 and calls invalidReceiver.
         * Anything else throws and leaves state as it was.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int stateValue = state;
            if (argument0Value instanceof JSAsyncContextVariableObject) {
                JSAsyncContextVariableObject argument0Value_ = (JSAsyncContextVariableObject) argument0Value;
                stateValue = state = stateValue | 0b1 /* add get(JSAsyncContextVariableObject) */;
                return get(argument0Value_);
            }
            if (!(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value))) {
                Object arg0Value = argument0Value;
                stateValue = state = stateValue | 0b10 /* add invalidReceiver(Object) */;
                return invalidReceiver(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
        }

        @NeverDefault
        public static AsyncContextVariablePrototypeBuiltins.AsyncContextGetNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new AsyncContextGetNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0Node};
        }

    }
    /**
     * Node for name: same dispatch and state layout as the get node, with name called in place of
     * get.
     */
    @GeneratedBy(AsyncContextVariablePrototypeBuiltins.AsyncContextNameNode.class)
    public static final class AsyncContextNameNodeGen extends AsyncContextVariablePrototypeBuiltins.AsyncContextNameNode {

        @Node.Child
        private JavaScriptNode argument0Node;
        @CompilerDirectives.CompilationFinal
        private int state;

        private AsyncContextNameNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = state;
            Object argument0Value_ = argument0Node.execute(frameValue);
            // The bit test comes first and the receiver type second, so an unspecialized node
            // never takes either branch.
            if (stateValue != 0 /* is-active name(JSAsyncContextVariableObject) || invalidReceiver(Object) */) {
                if ((stateValue & 0b1) != 0 /* is-active name(JSAsyncContextVariableObject) */
                                && argument0Value_ instanceof JSAsyncContextVariableObject) {
                    JSAsyncContextVariableObject argument0Value_1 = (JSAsyncContextVariableObject) argument0Value_;
                    return name(argument0Value_1);
                }
                if ((stateValue & 0b10) != 0 /* is-active invalidReceiver(Object) */
                                && !(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value_))) {
                    Object arg0Value = argument0Value_;
                    return invalidReceiver(arg0Value);
                }
            }
            // Deoptimizes before the state changes, since compiled code treats the old state as
            // constant.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Same order as the get node's slow path: the typed case first, then the rejected-receiver
         * case, then the exception.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int stateValue = state;
            if (argument0Value instanceof JSAsyncContextVariableObject) {
                JSAsyncContextVariableObject argument0Value_ = (JSAsyncContextVariableObject) argument0Value;
                stateValue = state = stateValue | 0b1 /* add name(JSAsyncContextVariableObject) */;
                return name(argument0Value_);
            }
            if (!(JSAsyncContextVariable.isJSAsyncContextVariable(argument0Value))) {
                Object arg0Value = argument0Value;
                stateValue = state = stateValue | 0b10 /* add invalidReceiver(Object) */;
                return invalidReceiver(arg0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node}, argument0Value);
        }

        /**
         * Public factory; the private constructor allows construction only through here.
         */
        @NeverDefault
        public static AsyncContextVariablePrototypeBuiltins.AsyncContextNameNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new AsyncContextNameNodeGen(context, builtin, arguments);
        }

        /**
         * Fresh single-element array over the receiver child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0Node};
        }

    }
}
