/*
 * Builds the nodes for the next and return builtins of the wrapper prototype for valid sync
 * iterators. Each node evaluates a receiver child and dispatches on it with a two-bit state. A
 * JSWrapForValidIteratorObject goes to next or doReturn, and a value rejected by isWrapForIterator
 * goes to incompatible. Cases not yet recorded drop out of compiled code into
 * executeAndSpecialize, which sets the bit and dispatches. The return node also owns three helper
 * children: a GetMethodNode created with Strings.RETURN, a call node and a
 * CreateIterResultObjectNode. It creates and adopts them the first time it meets a wrapper
 * receiver, then hands them to doReturn on every later call.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.CreateIterResultObjectNode;
import com.oracle.truffle.js.nodes.access.GetMethodNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.Strings;
import com.oracle.truffle.js.runtime.builtins.JSWrapForValidIterator;
import com.oracle.truffle.js.runtime.builtins.JSWrapForValidIteratorObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(WrapForValidIteratorPrototypeBuiltins.class)
public final class WrapForValidIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(WrapForValidIteratorPrototypeBuiltins.WrapForIteratorNextNode.class)
    public static final class WrapForIteratorNextNodeGen extends WrapForValidIteratorPrototypeBuiltins.WrapForIteratorNextNode {

        /**
         * Bit 0b1 means a wrapper object has been seen, and bit 0b10 means a rejected value has
         * been seen. Read once per execute into a local so both tests see one value.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;

        private WrapForIteratorNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // A missing receiver slot leaves the child null, and execute calls it unchecked, so
            // one argument node is required.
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
                // The wrapper case is tried first; with state 0b11 a wrapper object never reaches
                // the incompatible test.
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWrapForValidIteratorObject) {
                    JSWrapForValidIteratorObject argument0Value_T = (JSWrapForValidIteratorObject) argument0Value_;
                    return next(argument0Value_T);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWrapForValidIterator */ {
                    if (!(JSWrapForValidIterator.isWrapForIterator(argument0Value_))) {
                        return incompatible(argument0Value_);
                    }
                }
            }
            // Compiled code assumes state does not change, so it is left here before the state
            // write in executeAndSpecialize.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private Object executeAndSpecialize(Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWrapForValidIteratorObject) {
                JSWrapForValidIteratorObject argument0Value_ = (JSWrapForValidIteratorObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWrapForValidIterator */;
                state = state_;
                return next(argument0Value_);
            }
            if (!(JSWrapForValidIterator.isWrapForIterator(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWrapForValidIterator */;
                state = state_;
                return incompatible(argument0Value);
            }
            // Only a value that isWrapForIterator accepts but that is not a
            // JSWrapForValidIteratorObject gets here.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WrapForValidIteratorPrototypeBuiltins.WrapForIteratorNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WrapForIteratorNextNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Adds three cached helper nodes to the usual dispatch; all are null until the first wrapper
     * receiver is specialized.
     */
    @GeneratedBy(WrapForValidIteratorPrototypeBuiltins.WrapForIteratorReturnNode.class)
    public static final class WrapForIteratorReturnNodeGen extends WrapForValidIteratorPrototypeBuiltins.WrapForIteratorReturnNode {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;
        /**
         * Created with the key Strings.RETURN; set, like the two fields below, only in
         * executeAndSpecialize.
         */
        @Child private GetMethodNode returnGetReturnNode;
        @Child private JSFunctionCallNode returnMethodCallNode;
        @Child private CreateIterResultObjectNode returnCreateIterResultObjectNode;

        private WrapForIteratorReturnNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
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
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWrapForValidIteratorObject) {
                    JSWrapForValidIteratorObject argument0Value_T = (JSWrapForValidIteratorObject) argument0Value_;
                    GetMethodNode returnGetReturnNode_ = this.returnGetReturnNode;
                    JSFunctionCallNode returnMethodCallNode_ = this.returnMethodCallNode;
                    // The fast path also requires every cached helper to be present; if any is
                    // still null, the call falls through to executeAndSpecialize, which creates
                    // them.
                    if (returnGetReturnNode_ != null && returnMethodCallNode_ != null) {
                        CreateIterResultObjectNode returnCreateIterResultObjectNode_ = this.returnCreateIterResultObjectNode;
                        if (returnCreateIterResultObjectNode_ != null) {
                            return doReturn(frameValue, argument0Value_T, returnGetReturnNode_, returnMethodCallNode_, returnCreateIterResultObjectNode_);
                        }
                    }
                }
                if ((state_ & 0b10) != 0) /* is-not JSWrapForValidIterator */ {
                    if (!(JSWrapForValidIterator.isWrapForIterator(argument0Value_))) {
                        return incompatible(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The frame is passed on because doReturn needs it.
            return executeAndSpecialize(frameValue, argument0Value_);
        }

        private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWrapForValidIteratorObject) {
                JSWrapForValidIteratorObject argument0Value_ = (JSWrapForValidIteratorObject) argument0Value;
                // Each helper is adopted with insert so it becomes a child of this node, then
                // checked against null. It is published only after a store-store fence, so a
                // thread that sees the field also sees the node's earlier initializing stores.
                GetMethodNode returnGetReturnNode_ = super.insert(GetMethodNode.create(getContext(), Strings.RETURN));
                Objects.requireNonNull(returnGetReturnNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.returnGetReturnNode = returnGetReturnNode_;
                JSFunctionCallNode returnMethodCallNode_ = super.insert(JSFunctionCallNode.createCall());
                Objects.requireNonNull(returnMethodCallNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.returnMethodCallNode = returnMethodCallNode_;
                CreateIterResultObjectNode returnCreateIterResultObjectNode_ = super.insert(CreateIterResultObjectNode.create(getContext()));
                Objects.requireNonNull(returnCreateIterResultObjectNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.returnCreateIterResultObjectNode = returnCreateIterResultObjectNode_;
                // The bit is set after all three fields are written; the fast path still checks
                // each field before use.
                state_ = state | 0b1 /* add-active JSWrapForValidIterator */;
                state = state_;
                // Example: on a first call with a wrapper object, state goes from 0 to 0b01, the
                // three helpers are created and doReturn runs with them; later wrapper receivers
                // take the fast path with the same helpers.
                return doReturn(frameValue, argument0Value_, returnGetReturnNode_, returnMethodCallNode_, returnCreateIterResultObjectNode_);
            }
            // A rejected receiver needs no helpers, so this case leaves the three fields as they
            // are.
            if (!(JSWrapForValidIterator.isWrapForIterator(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWrapForValidIterator */;
                state = state_;
                return incompatible(argument0Value);
            }
            // Neither case matches: the wrapper check accepted the value, but it is not a
            // JSWrapForValidIteratorObject.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WrapForValidIteratorPrototypeBuiltins.WrapForIteratorReturnNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WrapForIteratorReturnNodeGen(context, builtin, arguments);
        }

    }
}
