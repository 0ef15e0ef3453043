/*
 * Builds the nodes for the next and return builtins of the wrapper prototype for valid async
 * iterators. Each node evaluates one receiver child. It sends a JSWrapForValidAsyncIteratorObject
 * to next or performReturn, and any value that isWrapForAsyncIterator rejects to incompatible. A
 * two-bit state records which of these cases the node has met. execute uses only recorded cases;
 * otherwise it invalidates compiled code and lets executeAndSpecialize add the bit and dispatch.
 * Every path returns a JSDynamicObject, as the specialize methods' return type shows.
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
import com.oracle.truffle.js.runtime.builtins.JSWrapForValidAsyncIterator;
import com.oracle.truffle.js.runtime.builtins.JSWrapForValidAsyncIteratorObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

@GeneratedBy(WrapForValidAsyncIteratorPrototypeBuiltins.class)
public final class WrapForValidAsyncIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorNextNode.class)
    public static final class WrapForAsyncIteratorNextNodeGen extends WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorNextNode {

        /**
         * Bit 0b1 means a wrapper object has been seen, and bit 0b10 means a value the wrapper
         * check rejects has been seen. Bits are only added, never cleared.
         */
        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;

        private WrapForAsyncIteratorNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // With a null or empty arguments array the receiver child stays null, and execute
            // calls it without a check.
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
                // Tested before the rejection case, so with both bits set a wrapper object still
                // goes to next.
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWrapForValidAsyncIteratorObject) {
                    JSWrapForValidAsyncIteratorObject argument0Value_T = (JSWrapForValidAsyncIteratorObject) argument0Value_;
                    return next(argument0Value_T);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWrapForValidAsyncIterator */ {
                    if (!(JSWrapForValidAsyncIterator.isWrapForAsyncIterator(argument0Value_))) {
                        return incompatible(argument0Value_);
                    }
                }
            }
            // The state field is compilation-final, so compiled code is invalidated before
            // executeAndSpecialize may change it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Example: the first call with a wrapper object finds state 0, sets it to 0b01 and calls
         * next. A later call with a value the check rejects fails the fast path, sets state to
         * 0b11 and calls incompatible.
         */
        private JSDynamicObject executeAndSpecialize(Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWrapForValidAsyncIteratorObject) {
                JSWrapForValidAsyncIteratorObject argument0Value_ = (JSWrapForValidAsyncIteratorObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWrapForValidAsyncIterator */;
                state = state_;
                return next(argument0Value_);
            }
            if (!(JSWrapForValidAsyncIterator.isWrapForAsyncIterator(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWrapForValidAsyncIterator */;
                state = state_;
                return incompatible(argument0Value);
            }
            // Reached only if isWrapForAsyncIterator accepts a value that is not a
            // JSWrapForValidAsyncIteratorObject.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WrapForAsyncIteratorNextNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Same dispatch as the next node, except that the valid case also receives the frame, which
     * performReturn is given along with the receiver.
     */
    @GeneratedBy(WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorReturnNode.class)
    public static final class WrapForAsyncIteratorReturnNodeGen extends WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorReturnNode {

        @CompilerDirectives.CompilationFinal private int state;
        @Child private JavaScriptNode argument0Node;

        private WrapForAsyncIteratorReturnNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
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
            // Evaluated on every call, whatever the state, before any test.
            Object argument0Value_ = argument0Node.execute(frameValue);
            if (state_ != 0) {
                if ((state_ & 0b1) != 0 && argument0Value_ instanceof JSWrapForValidAsyncIteratorObject) {
                    JSWrapForValidAsyncIteratorObject argument0Value_T = (JSWrapForValidAsyncIteratorObject) argument0Value_;
                    return performReturn(frameValue, argument0Value_T);
                }
                if ((state_ & 0b10) != 0) /* is-not JSWrapForValidAsyncIterator */ {
                    if (!(JSWrapForValidAsyncIterator.isWrapForAsyncIterator(argument0Value_))) {
                        return incompatible(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The frame is forwarded so that a first-time wrapper receiver can still reach
            // performReturn from the slow path.
            return executeAndSpecialize(frameValue, argument0Value_);
        }

        private JSDynamicObject executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int state_ = state;
            if (argument0Value instanceof JSWrapForValidAsyncIteratorObject) {
                JSWrapForValidAsyncIteratorObject argument0Value_ = (JSWrapForValidAsyncIteratorObject) argument0Value;
                state_ = state | 0b1 /* add-active JSWrapForValidAsyncIterator */;
                state = state_;
                return performReturn(frameValue, argument0Value_);
            }
            if (!(JSWrapForValidAsyncIterator.isWrapForAsyncIterator(argument0Value))) {
                state_ = state | 0b10 /* add-inactive JSWrapForValidAsyncIterator */;
                state = state_;
                return incompatible(argument0Value);
            }
            // Raised when the wrapper check accepts a value that is not a
            // JSWrapForValidAsyncIteratorObject; it names the receiver child and its value.
            throw new UnsupportedSpecializationException(this, new Node[] {argument0Node}, argument0Value);
        }

        @NeverDefault
        public static WrapForValidAsyncIteratorPrototypeBuiltins.WrapForAsyncIteratorReturnNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new WrapForAsyncIteratorReturnNodeGen(context, builtin, arguments);
        }

    }
}
