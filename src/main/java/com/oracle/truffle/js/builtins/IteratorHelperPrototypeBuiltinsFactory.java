/*
 * Implements the return and next methods of iterator helper objects as nodes that evaluate one
 * child for the receiver and then choose a handler by the receiver's type and, for return, by its
 * generator state. Each node keeps a bit set in its state field recording which handlers it has
 * seen, and execute tries only those. Any new case drops to the interpreter, sets the matching bit
 * in executeAndSpecialize and calls the handler. The return node also caches IteratorCloseNode
 * children and passes them into its handlers; one of them is shared by the suspended-start and
 * suspended-yield paths.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.IteratorCloseNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSFunction;
import com.oracle.truffle.js.runtime.builtins.JSIteratorHelperObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(IteratorHelperPrototypeBuiltins.class)
public final class IteratorHelperPrototypeBuiltinsFactory {

    /**
     * Node for return, with four handlers for the helper's generator states (Executing,
     * SuspendedStart, SuspendedYield, Completed) and a fifth for receivers that are not iterator
     * helpers.
     */
    @GeneratedBy(IteratorHelperPrototypeBuiltins.IteratorHelperReturnNode.class)
    public static final class IteratorHelperReturnNodeGen extends IteratorHelperPrototypeBuiltins.IteratorHelperReturnNode {

        @Node.Child private JavaScriptNode argument0;
        /**
         * Handler bits: 0b1 executing, 0b10 suspended start, 0b100 suspended yield, 0b1000
         * completed, 0b10000 non-helper receiver. The field is compilation-final, so compiled code
         * folds these checks, and every change to it comes after invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state;
        /**
         * Shared by the suspended-start and suspended-yield handlers; whichever of them is seen
         * first creates it, and the other reuses it, because it is written only while still null.
         */
        @Node.Child private IteratorCloseNode outerIteratorCloseNode;
        /**
         * Used only by the suspended-yield handler and stored before bit 0b100 is set.
         */
        @Node.Child private IteratorCloseNode suspendedYieldInnerIteratorCloseNode;

        private IteratorHelperReturnNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read into a local once, so every check in this call sees the same bits.
            int stateLocal = state;
            Object argument0Value = argument0.execute(frameValue);
            if (stateLocal != 0) {
                // A handler runs only when its bit is set and the receiver's current generator
                // state matches. A helper whose state has no active bit falls through to the
                // deoptimizing path.
                if ((stateLocal & 0b1111) != 0 && argument0Value instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iterator = (JSIteratorHelperObject) argument0Value;
                    if ((stateLocal & 0b1) != 0 && iterator.getGeneratorState() == JSFunction.GeneratorState.Executing) {
                        return executing(iterator);
                    }
                    if ((stateLocal & 0b10) != 0) {
                        IteratorCloseNode suspendedStartOuterIterClose = this.outerIteratorCloseNode;
                        // The cached node is also checked for null, so the handler never receives
                        // a missing close node.
                        if (suspendedStartOuterIterClose != null && iterator.getGeneratorState() == JSFunction.GeneratorState.SuspendedStart) {
                            return suspendedStart(frameValue, iterator, suspendedStartOuterIterClose);
                        }
                    }
                    if ((stateLocal & 0b100) != 0) {
                        IteratorCloseNode suspendedYieldOuterIterClose = this.outerIteratorCloseNode;
                        if (suspendedYieldOuterIterClose != null) {
                            IteratorCloseNode suspendedYieldInnerIterClose = this.suspendedYieldInnerIteratorCloseNode;
                            if (suspendedYieldInnerIterClose != null && iterator.getGeneratorState() == JSFunction.GeneratorState.SuspendedYield) {
                                return suspendedYield(frameValue, iterator, suspendedYieldOuterIterClose, suspendedYieldInnerIterClose);
                            }
                        }
                    }
                    if ((stateLocal & 0b1000) != 0 && iterator.getGeneratorState() == JSFunction.GeneratorState.Completed) {
                        return completed(frameValue, iterator);
                    }
                }
                if ((stateLocal & 0b10000) != 0 && !IteratorHelperPrototypeBuiltins.isJSIteratorHelper(argument0Value)) {
                    return unsupported(argument0Value);
                }
            }
            // Example: a first call on a suspended-start helper leaves state at 0b10. A later call
            // on a suspended-yield helper fails every check above, invalidates compiled code, and
            // executeAndSpecialize raises state to 0b110.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, argument0Value);
        }

        /**
         * Runs in the interpreter. It tests the handlers in the same order as execute, ORs the bit
         * of the first match into the state, and calls that handler.
         */
        private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int stateLocal = state;
            if (argument0Value instanceof JSIteratorHelperObject) {
                JSIteratorHelperObject iterator = (JSIteratorHelperObject) argument0Value;
                if (iterator.getGeneratorState() == JSFunction.GeneratorState.Executing) {
                    this.state = stateLocal = stateLocal | 0b1;
                    return executing(iterator);
                }
                if (iterator.getGeneratorState() == JSFunction.GeneratorState.SuspendedStart) {
                    IteratorCloseNode suspendedStartOuterIteratorCloseNode = this.outerIteratorCloseNode;
                    IteratorCloseNode outerIterClose;
                    // Reuses the outer close node if the other suspended path already created it;
                    // otherwise insert adopts a new one as a child of this node.
                    if (suspendedStartOuterIteratorCloseNode != null) {
                        outerIterClose = suspendedStartOuterIteratorCloseNode;
                    } else {
                        outerIterClose = this.insert((IteratorCloseNode.create(getContext())));
                        if (outerIterClose == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // The store-store fence makes the node's construction visible before the field
                    // that publishes it, so a reader that sees a non-null field sees a complete
                    // node.
                    if (this.outerIteratorCloseNode == null) {
                        VarHandle.storeStoreFence();
                        this.outerIteratorCloseNode = outerIterClose;
                    }

                    this.state = stateLocal = stateLocal | 0b10;
                    return suspendedStart(frameValue, iterator, outerIterClose);
                }
                if (iterator.getGeneratorState() == JSFunction.GeneratorState.SuspendedYield) {
                    IteratorCloseNode suspendedYieldOuterIteratorCloseNode = this.outerIteratorCloseNode;
                    IteratorCloseNode outerIterClose;
                    if (suspendedYieldOuterIteratorCloseNode != null) {
                        outerIterClose = suspendedYieldOuterIteratorCloseNode;
                    } else {
                        outerIterClose = this.insert((IteratorCloseNode.create(getContext())));
                        if (outerIterClose == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.outerIteratorCloseNode == null) {
                        VarHandle.storeStoreFence();
                        this.outerIteratorCloseNode = outerIterClose;
                    }
                    // A new inner close node is made on every entry to this branch, and it
                    // replaces any earlier one in the field.
                    IteratorCloseNode innerIterClose = this.insert((IteratorCloseNode.create(getContext())));
                    Objects.requireNonNull(innerIterClose, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.suspendedYieldInnerIteratorCloseNode = innerIterClose;
                    this.state = stateLocal = stateLocal | 0b100;
                    return suspendedYield(frameValue, iterator, outerIterClose, innerIterClose);
                }
                if (iterator.getGeneratorState() == JSFunction.GeneratorState.Completed) {
                    this.state = stateLocal = stateLocal | 0b1000;
                    return completed(frameValue, iterator);
                }
            }
            // Every non-helper receiver goes to the unsupported handler.
            if (!IteratorHelperPrototypeBuiltins.isJSIteratorHelper(argument0Value)) {
                this.state = stateLocal = stateLocal | 0b10000;
                return unsupported(argument0Value);
            }
            // Reached by a helper object whose generator state is none of the four handled here.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0}, argument0Value);
        }

        @NeverDefault
        public static IteratorHelperPrototypeBuiltins.IteratorHelperReturnNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorHelperReturnNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for next, with one handler for helper objects, which also receives two branch profiles,
     * and one handler for any other receiver.
     */
    @GeneratedBy(IteratorHelperPrototypeBuiltins.IteratorHelperNextNode.class)
    public static final class IteratorHelperNextNodeGen extends IteratorHelperPrototypeBuiltins.IteratorHelperNextNode {

        @Node.Child private JavaScriptNode argument0;
        /**
         * Bits 0 and 1 mark the helper and non-helper handlers. Bits 2 and 3 belong to the two
         * inlined branch profiles, which write them through the updater, hence the unsafe-access
         * marking.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state;
        private static final InlineSupport.StateField STATE_IteratorHelperNextNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
        /**
         * The executing profile takes bit 2 of the state and the completed profile takes bit 3,
         * one bit each.
         */
        private static final InlinedBranchProfile INLINED_NEXT_EXECUTING_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class,
                        STATE_IteratorHelperNextNode_UPDATER.subUpdater(2, 1)));
        private static final InlinedBranchProfile INLINED_NEXT_COMPLETED_PROFILE_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class,
                        STATE_IteratorHelperNextNode_UPDATER.subUpdater(3, 1)));

        private IteratorHelperNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateLocal = state;
            Object argument0Value = argument0.execute(frameValue);
            // Only bits 0 and 1 decide the fast path, so a state holding only profile bits, such
            // as 0b100, still leads to specialization.
            if ((stateLocal & 0b11) != 0) {
                if ((stateLocal & 0b1) != 0 && argument0Value instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iterator = (JSIteratorHelperObject) argument0Value;
                    return next(frameValue, iterator, INLINED_NEXT_EXECUTING_PROFILE_, INLINED_NEXT_COMPLETED_PROFILE_);
                }
                if ((stateLocal & 0b10) != 0 && !IteratorHelperPrototypeBuiltins.isJSIteratorHelper(argument0Value)) {
                    return unsupported(argument0Value);
                }
            }
            // Example: with only 0b1 set, a non-helper receiver fails both tests, so the node
            // deoptimizes and executeAndSpecialize adds 0b10, giving 0b11.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, argument0Value);
        }

        private Object executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int stateLocal = state;
            if (argument0Value instanceof JSIteratorHelperObject) {
                JSIteratorHelperObject iterator = (JSIteratorHelperObject) argument0Value;
                this.state = stateLocal = stateLocal | 0b1;
                return next(frameValue, iterator, INLINED_NEXT_EXECUTING_PROFILE_, INLINED_NEXT_COMPLETED_PROFILE_);
            }
            if (!IteratorHelperPrototypeBuiltins.isJSIteratorHelper(argument0Value)) {
                this.state = stateLocal = stateLocal | 0b10;
                return unsupported(argument0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0}, argument0Value);
        }

        @NeverDefault
        public static IteratorHelperPrototypeBuiltins.IteratorHelperNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorHelperNextNodeGen(context, builtin, arguments);
        }

    }
}
