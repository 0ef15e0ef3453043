/*
 * Builds the nodes behind three Worker prototype builtins. Each node evaluates its argument child
 * nodes and then dispatches on the first value, the receiver. A receiver that is a JSWorkerObject
 * goes to doWorker, and one that JSWorker.isJSWorker rejects goes to invalidReceiver. Each node
 * keeps a bit set in state recording which of these two cases it has met. execute takes the fast
 * path only for a case whose bit is already set; otherwise it leaves compiled code, and
 * executeAndSpecialize records the new bit and dispatches. Bits are only ever added, so a node's
 * state grows from 0 to 0b01, 0b10 or 0b11 and never shrinks.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSWorker;
import com.oracle.truffle.js.runtime.builtins.JSWorkerObject;

@GeneratedBy(WorkerPrototypeBuiltins.class)
public final class WorkerPrototypeBuiltinsFactory {

    @GeneratedBy(WorkerPrototypeBuiltins.WorkerPostMessageNode.class)
    public static final class WorkerPostMessageNodeGen extends WorkerPrototypeBuiltins.WorkerPostMessageNode {

        /**
         * Bit 0b1 means a JSWorkerObject receiver has been seen, and bit 0b10 means a non-worker
         * receiver has been seen. Compilation treats the value as a constant, so every change must
         * follow an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Child for the receiver; the next two supply the remaining builtin arguments passed
         * through to doWorker or invalidReceiver.
         */
        @Child private JavaScriptNode argument0Node;
        @Child private JavaScriptNode argument1Node;
        @Child private JavaScriptNode argument2Node;

        private WorkerPostMessageNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // A null or short arguments array leaves the matching child null, and execute reads
            // all three children without a null check, so callers must supply three nodes.
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1Node = arguments != null && 1 < arguments.length ? arguments[1] : null;
            this.argument2Node = arguments != null && 2 < arguments.length ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Returns a fresh array in slot order, holding null for any slot the constructor left
            // empty.
            return new JavaScriptNode[] { argument0Node, argument1Node, argument2Node };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_ = state;
            // All three arguments are evaluated before the receiver is examined, so their side
            // effects happen even when the receiver is rejected.
            Object argument0Value_ = argument0Node.execute(frameValue);
            Object argument1Value_ = argument1Node.execute(frameValue);
            Object argument2Value_ = argument2Node.execute(frameValue);
            // State 0 means nothing has been seen yet, so the first call always falls through to
            // executeAndSpecialize.
            if (state_ != 0) {
                // The worker case is tested first; with state 0b11 a JSWorkerObject still reaches
                // doWorker, and only other values reach the second test.
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWorkerObject) {
                    JSWorkerObject argument0Value_T = (JSWorkerObject) argument0Value_;
                    return doWorker(argument0Value_T, argument1Value_, argument2Value_);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWorker */ {
                    if (!(JSWorker.isJSWorker(argument0Value_))) {
                        return invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                    }
                }
            }
            // Reached when no recorded case matches the receiver; compiled code built on the old
            // state is discarded before state is changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Chooses the case for the receiver, records its bit and calls it. Example: a first call
         * with a JSWorkerObject moves state from 0 to 0b01; a later call with a number fails both
         * fast-path tests, lands here, and moves state to 0b11 before invalidReceiver runs.
         */
        private Object executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state_ = state;
            if (argument0Value instanceof JSWorkerObject) {
                JSWorkerObject argument0Value_ = (JSWorkerObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWorker */;
                state = state_;
                return doWorker(argument0Value_, argument1Value, argument2Value);
            }
            if (!(JSWorker.isJSWorker(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWorker */;
                state = state_;
                return invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            // Reached only when isJSWorker accepts a value that is not a JSWorkerObject, since
            // neither case covers it; the exception names all three children and their values.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node, argument1Node, argument2Node}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * Annotated as never returning null; it always returns a new node.
         */
        @NeverDefault
        public static WorkerPrototypeBuiltins.WorkerPostMessageNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WorkerPostMessageNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Follows the same two-bit dispatch as the post-message node, but with only a receiver child,
     * which is the sole value handed to doWorker or invalidReceiver.
     */
    @GeneratedBy(WorkerPrototypeBuiltins.WorkerGetMessageNode.class)
    public static final class WorkerGetMessageNodeGen extends WorkerPrototypeBuiltins.WorkerGetMessageNode {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;

        private WorkerGetMessageNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // As in the post-message node, a missing receiver node stays null, and execute reads
            // it without a null check.
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { argument0Node };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_ = state;
            Object argument0Value_ = argument0Node.execute(frameValue);
            if (state_ != 0) {
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWorkerObject) {
                    JSWorkerObject argument0Value_T = (JSWorkerObject) argument0Value_;
                    return doWorker(argument0Value_T);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWorker */ {
                    if (!(JSWorker.isJSWorker(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private Object executeAndSpecialize(Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWorkerObject) {
                JSWorkerObject argument0Value_ = (JSWorkerObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWorker */;
                state = state_;
                return doWorker(argument0Value_);
            }
            if (!(JSWorker.isJSWorker(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWorker */;
                state = state_;
                return invalidReceiver(argument0Value);
            }
            // Thrown when isJSWorker accepts a value that is not a JSWorkerObject.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WorkerPrototypeBuiltins.WorkerGetMessageNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WorkerGetMessageNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same receiver-only dispatch as the get-message node; doWorker and invalidReceiver receive
     * just the receiver value.
     */
    @GeneratedBy(WorkerPrototypeBuiltins.WorkerTerminateNode.class)
    public static final class WorkerTerminateNodeGen extends WorkerPrototypeBuiltins.WorkerTerminateNode {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;

        private WorkerTerminateNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] { argument0Node };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_ = state;
            Object argument0Value_ = argument0Node.execute(frameValue);
            if (state_ != 0) {
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWorkerObject) {
                    JSWorkerObject argument0Value_T = (JSWorkerObject) argument0Value_;
                    return doWorker(argument0Value_T);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWorker */ {
                    if (!(JSWorker.isJSWorker(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            // Once both bits are set, only a receiver that is neither a JSWorkerObject nor
            // rejected by isJSWorker comes here, and it ends in the exception below.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private Object executeAndSpecialize(Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWorkerObject) {
                JSWorkerObject argument0Value_ = (JSWorkerObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWorker */;
                state = state_;
                return doWorker(argument0Value_);
            }
            if (!(JSWorker.isJSWorker(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWorker */;
                state = state_;
                return invalidReceiver(argument0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WorkerPrototypeBuiltins.WorkerTerminateNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WorkerTerminateNodeGen(context, builtin, arguments);
        }

    }
}
