/*
 * Implements the Temporal.Duration prototype builtins as self-specializing Truffle nodes. Each
 * nested class evaluates its argument child nodes, with the receiver first. It then sends the call
 * to the builtin's main operation when the receiver is a JSTemporalDurationObject, or to the
 * builtin's static invalidReceiver handler when JSGuards.isJSTemporalDuration rejects it. A
 * per-node int, state_0_, records which of these two routes has been taken: bit 0 for the main
 * operation, bit 1 for invalidReceiver, and in several classes higher bits for inlined profiles.
 * The execute fast path relies on those bits. Any case not yet recorded drops to the interpreter,
 * where executeAndSpecialize sets the bit, inserts any cached helper nodes and finishes the call.
 */
package com.oracle.truffle.js.builtins.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationAbs;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationAddSubNode;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationGetterNode;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationNegated;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationRound;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationToLocaleString;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationToString;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationTotal;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.JSTemporalDurationWith;
import com.oracle.truffle.js.builtins.temporal.TemporalDurationPrototypeBuiltins.TemporalDurationPrototype;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.cast.JSNumberToBigIntNode;
import com.oracle.truffle.js.nodes.cast.JSNumberToBigIntNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.temporal.DifferencePlainDateTimeWithRoundingNode;
import com.oracle.truffle.js.nodes.temporal.DifferencePlainDateTimeWithRoundingNodeGen;
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeNodeGen;
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeWithRoundingNode;
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeWithRoundingNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNode;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNode;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateNode;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalAddZonedDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.TemporalAddZonedDateTimeNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalDifferenceDateNode;
import com.oracle.truffle.js.nodes.temporal.TemporalDifferenceDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNode;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNode;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToRelativeTemporalObjectNode;
import com.oracle.truffle.js.nodes.temporal.ToRelativeTemporalObjectNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalPartialDurationRecordNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalPartialDurationRecordNodeGen;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds no state of its own. Each nested class extends one builtin node class from
 * TemporalDurationPrototypeBuiltins and supplies execute, a private slow path, a static create
 * factory and getArguments.
 */
@GeneratedBy(TemporalDurationPrototypeBuiltins.class)
public final class TemporalDurationPrototypeBuiltinsFactory {

    /**
     * Node for the Duration property getters. The TemporalDurationPrototype value passed to the
     * constructor is handed to the superclass, so one class serves every getter. It has two routes
     * and no cached helpers or profiles.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationGetterNode.class)
    public static final class JSTemporalDurationGetterNodeGen extends JSTemporalDurationGetterNode {

        /**
         * Child node that produces the receiver (the this value) on each execution.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Holds only the two route bits, 0b1 for durationGetter and 0b10 for invalidReceiver. Bits
         * are only ever ORed in, so a route stays enabled once seen. It is marked
         * compilation-final, so compiled code treats it as a constant until invalidated.
         */
        @CompilationFinal private int state_0_;

        /**
         * The property selector goes to the superclass. The receiver node is taken from slot 0 of
         * the arguments array.
         */
        private JSTemporalDurationGetterNodeGen(JSContext context, JSBuiltin builtin, TemporalDurationPrototype property, JavaScriptNode[] arguments) {
            super(context, builtin, property);
            // A null or empty arguments array leaves arguments0_ null rather than throwing here.
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Reads the state once into a local, so that both guard tests below see the same
            // snapshot even if the slow path changes the field later.
            int state_0 = state_0_;
            // Evaluates the receiver before any state test, so it runs exactly once per call. The
            // same value is reused on the slow path instead of being evaluated again.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // With only two state bits, any non-zero value means at least one route is enabled. A
            // fresh node (state 0) skips straight to specialization.
            if (state_0 != 0 /* is-active durationGetter(JSTemporalDurationObject) || invalidReceiver(Object) */ ) {
                // The main route applies only if it has been recorded and the receiver passes the
                // instanceof check. For example, state 0b10 with a duration receiver fails here
                // and falls through.
                if ((state_0 & 0b1) != 0 /* is-active durationGetter(JSTemporalDurationObject) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    return durationGetter(arguments0Value_1);
                }
                // The invalid-receiver route is used only for values that JSGuards does not
                // classify as a Temporal duration.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationGetterNode.invalidReceiver(arguments0Value_);
                }
            }
            // Reached when no recorded route matches. The call leaves compiled code and
            // invalidates it, because the compilation-final state is about to change and compiled
            // code built on the old value must not be reused.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The receiver value already computed is passed on, so the slow path does not evaluate
            // the child node again.
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Chooses a route for an unseen receiver kind, records it in state_0_, then performs the
         * call. The guards are tried in the same order as on the fast path.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // Sets bit 0 and stores the state before calling durationGetter. The route
                // therefore stays recorded even if the getter throws.
                state_0 = state_0 | 0b1 /* add-active durationGetter(JSTemporalDurationObject) */;
                state_0_ = state_0;
                return durationGetter(arguments0Value_);
            }
            // Receivers that JSGuards rejects enable bit 1. After both bits are set, the fast path
            // covers both kinds and this method is no longer reached for them.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return JSTemporalDurationGetterNode.invalidReceiver(arguments0Value);
            }
            // Reached only when the receiver is not a JSTemporalDurationObject but JSGuards still
            // classifies it as a Temporal duration, so neither guard holds.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * The only way to build this node, since the constructor is private. A new node starts
         * with state 0, so its first execution always goes through executeAndSpecialize.
         */
        @NeverDefault
        public static JSTemporalDurationGetterNode create(JSContext context, JSBuiltin builtin, TemporalDurationPrototype property, JavaScriptNode[] arguments) {
            return new JSTemporalDurationGetterNodeGen(context, builtin, property, arguments);
        }

        /**
         * Returns a new one-element array holding the receiver node, in the same slot order the
         * constructor read.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_};
        }

    }
    /**
     * Node for Duration.prototype.with, taking the receiver and one argument. The main route needs
     * a cached ToTemporalPartialDurationRecordNode and an inlined branch profile stored in bit 2
     * of state_0_.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationWith.class)
    public static final class JSTemporalDurationWithNodeGen extends JSTemporalDurationWith {

        /**
         * Receiver child node, evaluated first.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Child node for the first call argument, which is passed unchanged to with.
         */
        @Child private JavaScriptNode arguments1_;
        /**
         * Cached helper used by with. It stays null until the main route is first specialized, and
         * the fast path checks for that.
         */
        @Child private ToTemporalPartialDurationRecordNode with_toTemporalPartialDurationRecord_;

        /**
         * Shared bit field: bit 0 is the with route, bit 1 is invalidReceiver and bit 2 is the
         * error branch profile. The StateField updater below accesses this field directly, which
         * is why it carries the unsafe-access marker.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Gives inlined profiles read and write access to state_0_ through a method-handle lookup
         * on this class.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationWith_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The profile owns one bit starting at bit 2 (subUpdater(2, 1), mask 0b100), so it never
         * overlaps the two route bits.
         */
        private static final InlinedBranchProfile INLINED_WITH_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationWith_UPDATER.subUpdater(2, 1)));

        /**
         * Reads slots 0 and 1 of the arguments array. A missing slot leaves its field null.
         */
        private JSTemporalDurationWithNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Takes a single snapshot of the state, so the route tests below are consistent with
            // each other.
            int state_0 = state_0_;
            // Both arguments are evaluated in order, receiver then argument, before any dispatch
            // decision. Each is evaluated exactly once per call.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Masks with 0b11 because bit 2 belongs to the profile, so a bare non-zero test could
            // not tell whether a route is enabled. For example, 0b101 & 0b11 = 0b1 selects the
            // main route.
            if ((state_0 & 0b11) != 0 /* is-active with(JSTemporalDurationObject, Object, ToTemporalPartialDurationRecordNode, InlinedBranchProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active with(JSTemporalDurationObject, Object, ToTemporalPartialDurationRecordNode, InlinedBranchProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // Reads the cached helper into a local so the null test and the call use the
                    // same reference.
                    ToTemporalPartialDurationRecordNode with_toTemporalPartialDurationRecord__ = this.with_toTemporalPartialDurationRecord_;
                    // A null helper sends the call to the slow path rather than passing null on to
                    // with.
                    if (with_toTemporalPartialDurationRecord__ != null) {
                        return with(arguments0Value_1, arguments1Value_, with_toTemporalPartialDurationRecord__, INLINED_WITH_ERROR_BRANCH_);
                    }
                }
                // The invalidReceiver route gets both argument values, although only the receiver
                // decides the route.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationWith.invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // No recorded route matched, so compiled code is invalidated before the state and
            // cached fields are changed.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Records the route for this receiver kind. For a duration receiver, it also creates and
         * publishes the helper node before performing the call.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // insert adopts the new node as a child of this node, so it joins the AST. Each
                // run of this branch creates a new helper and replaces the field.
                ToTemporalPartialDurationRecordNode with_toTemporalPartialDurationRecord__ = insert((ToTemporalPartialDurationRecordNodeGen.create()));
                // The cache is declared never-default. A null here would be indistinguishable from
                // the uninitialized field the fast path tests, so null is rejected at once.
                Objects.requireNonNull(with_toTemporalPartialDurationRecord__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders the helper's construction writes before publication of its reference. A
                // thread that reads the field without locking then never sees a partly built node.
                VarHandle.storeStoreFence();
                // The helper field is written before the state bit, so any thread that sees bit 0
                // normally finds the helper non-null as well.
                this.with_toTemporalPartialDurationRecord_ = with_toTemporalPartialDurationRecord__;
                // Only bit 0 is ORed in, which leaves bit 1 and the profile bit as they were.
                state_0 = state_0 | 0b1 /* add-active with(JSTemporalDurationObject, Object, ToTemporalPartialDurationRecordNode, InlinedBranchProfile) */;
                state_0_ = state_0;
                return with(arguments0Value_, arguments1Value, with_toTemporalPartialDurationRecord__, INLINED_WITH_ERROR_BRANCH_);
            }
            // A non-duration receiver enables bit 1 and is handed to the static invalidReceiver
            // handler with both arguments.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return JSTemporalDurationWith.invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only if JSGuards classifies the receiver as a duration while it is not a
            // JSTemporalDurationObject. The exception reports both child nodes and both values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Public factory. The resulting node has no helper and state 0 until its first execution.
         */
        @NeverDefault
        public static JSTemporalDurationWith create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationWithNodeGen(context, builtin, arguments);
        }

        /**
         * Lists the two child nodes in constructor slot order, in a new array on each call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_, this.arguments1_};
        }

    }
    /**
     * Node for Duration.prototype.negated. It takes only the receiver and has two route bits, with
     * no cached helpers or profiles.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationNegated.class)
    public static final class JSTemporalDurationNegatedNodeGen extends JSTemporalDurationNegated {

        /**
         * Receiver child node, the single input to this builtin.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Holds only bit 0 (negated route) and bit 1 (invalidReceiver route), so any non-zero
         * value proves a route is enabled.
         */
        @CompilationFinal private int state_0_;

        /**
         * Copies slot 0 of the arguments array. If the array is null or empty, the field stays
         * null.
         */
        private JSTemporalDurationNegatedNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Single snapshot of the state, used for both route tests.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state means the node has never run, so control goes directly to specialization.
            if (state_0 != 0 /* is-active negated(JSTemporalDurationObject) || invalidReceiver(Object) */ ) {
                // The main route needs both the recorded bit 0 and a JSTemporalDurationObject
                // receiver.
                if ((state_0 & 0b1) != 0 /* is-active negated(JSTemporalDurationObject) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    return negated(arguments0Value_1);
                }
                // The non-duration receiver route. It is active only after an earlier call
                // recorded bit 1.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationNegated.invalidReceiver(arguments0Value_);
                }
            }
            // Leaves compiled code before the compilation-final state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Decides the route for an unseen receiver and records it before performing the call, so
         * the next call with the same kind of receiver stays on the fast path.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // The state is stored before negated runs, so the route remains recorded even if
                // negated throws.
                state_0 = state_0 | 0b1 /* add-active negated(JSTemporalDurationObject) */;
                state_0_ = state_0;
                return negated(arguments0Value_);
            }
            // Receivers outside the Temporal duration type enable bit 1.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return JSTemporalDurationNegated.invalidReceiver(arguments0Value);
            }
            // Reached only when neither guard accepts the receiver. The exception carries the
            // receiver node and its value.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Factory for negated nodes. The private constructor forces all construction through here.
         */
        @NeverDefault
        public static JSTemporalDurationNegated create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationNegatedNodeGen(context, builtin, arguments);
        }

        /**
         * A new single-slot array holding the receiver node.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_};
        }

    }
    /**
     * Node for Duration.prototype.abs. Like negated it takes only the receiver, but its main route
     * also receives an inlined branch profile kept in bit 2 of state_0_.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationAbs.class)
    public static final class JSTemporalDurationAbsNodeGen extends JSTemporalDurationAbs {

        /**
         * Receiver child node.
         */
        @Child private JavaScriptNode arguments0_;

        /**
         * Bits 0 and 1 are the abs and invalidReceiver routes, and bit 2 is the error branch
         * profile. The profile updates the field through the StateField below.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Method-handle based accessor that lets the inlined profile read and write state_0_ on
         * this node.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationAbs_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * One-bit slice at offset 2 (mask 0b100) for the error branch profile, kept clear of the
         * route bits.
         */
        private static final InlinedBranchProfile INLINED_ABS_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationAbs_UPDATER.subUpdater(2, 1)));

        /**
         * The receiver comes from slot 0. A null or empty array leaves it null.
         */
        private JSTemporalDurationAbsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Single read of the state shared by both route tests.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // The profile bit is masked out, so only the two route bits decide whether to try the
            // fast path.
            if ((state_0 & 0b11) != 0 /* is-active abs(JSTemporalDurationObject, InlinedBranchProfile) || invalidReceiver(Object) */) {
                // The recorded abs route with a JSTemporalDurationObject receiver calls abs with
                // the shared static profile.
                if ((state_0 & 0b1) != 0 /* is-active abs(JSTemporalDurationObject, InlinedBranchProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    return abs(arguments0Value_1, INLINED_ABS_ERROR_BRANCH_);
                }
                // A recorded invalid-receiver route applies to any value JSGuards does not
                // classify as a duration.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationAbs.invalidReceiver(arguments0Value_);
                }
            }
            // No recorded route fits this receiver, so compiled code is invalidated and the call
            // continues in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Adds the route bit for this receiver kind and completes the call. No helper nodes are
         * needed, so the main branch only sets state.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // ORing bit 0 keeps bit 1 and the profile bit, for example 0b110 becomes 0b111.
                state_0 = state_0 | 0b1 /* add-active abs(JSTemporalDurationObject, InlinedBranchProfile) */;
                state_0_ = state_0;
                return abs(arguments0Value_, INLINED_ABS_ERROR_BRANCH_);
            }
            // A non-duration receiver enables the invalidReceiver route.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return JSTemporalDurationAbs.invalidReceiver(arguments0Value);
            }
            // Raised when neither guard accepts the receiver. The exception reports the receiver
            // node and its value.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Factory for abs nodes. A new node begins with state 0.
         */
        @NeverDefault
        public static JSTemporalDurationAbs create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationAbsNodeGen(context, builtin, arguments);
        }

        /**
         * Returns the receiver node in a new array.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_};
        }

    }
    /**
     * Shared node for Duration add and subtract. The sign passed to the constructor goes to the
     * superclass and picks the operation. It takes the receiver, an other-duration argument and an
     * options argument, and the main route uses six cached helper nodes plus five inlined
     * profiles.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationAddSubNode.class)
    public static final class JSTemporalDurationAddSubNodeGen extends JSTemporalDurationAddSubNode {

        /**
         * Receiver child node.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Child node for the first call argument.
         */
        @Child private JavaScriptNode arguments1_;
        /**
         * Child node for the second call argument.
         */
        @Child private JavaScriptNode arguments2_;
        /**
         * The first of six cached helper nodes passed to addDurations. All six stay null until the
         * first duration receiver is specialized, and the fast path requires every one of them to
         * be non-null.
         */
        @Child private ToTemporalDurationNode addDurations_toTemporalDurationNode_;
        @Child private ToRelativeTemporalObjectNode addDurations_toRelativeTemporalObjectNode_;
        @Child private TemporalAddDateNode addDurations_addDateNode_;
        @Child private TemporalDifferenceDateNode addDurations_differenceDateNode_;
        @Child private DifferenceZonedDateTimeNode addDurations_differenceZonedDateTimeNode_;
        @Child private TemporalAddZonedDateTimeNode addDurations_addZonedDateTimeNode_;

        /**
         * Shared state: bits 0 and 1 are the routes, and bits 2 to 7 are split among the five
         * inlined profiles declared below.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Lets the inlined profiles update state_0_ on this node by way of a method-handle lookup.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationAddSubNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error branch profile in bit 2 (mask 0b100).
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATIONS_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationAddSubNode_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile named for an undefined option, using two bits at offset 3 (bits 3 and
         * 4, mask 0b11000) so that the true and false outcomes are each recorded.
         */
        private static final InlinedConditionProfile INLINED_ADD_DURATIONS_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationAddSubNode_UPDATER.subUpdater(3, 2)));
        /**
         * Branch profile named for an undefined relativeTo, in bit 5 (mask 0b100000).
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATIONS_RELATIVE_TO_UNDEFINED_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationAddSubNode_UPDATER.subUpdater(5, 1)));
        /**
         * Branch profile named for a PlainDate relativeTo, in bit 6 (mask 0b1000000).
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATIONS_RELATIVE_TO_PLAIN_DATE_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationAddSubNode_UPDATER.subUpdater(6, 1)));
        /**
         * Branch profile named for a ZonedDateTime relativeTo, in bit 7 (mask 0b10000000). The
         * profiles together fill bits 2 to 7, and bits 0 and 1 remain the routes.
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATIONS_RELATIVE_TO_ZONED_DATE_TIME_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationAddSubNode_UPDATER.subUpdater(7, 1)));

        /**
         * The sign goes to the superclass. Slots 0 to 2 of the arguments array become the three
         * child nodes, and any slot beyond the array length leaves its field null.
         */
        private JSTemporalDurationAddSubNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // One snapshot of the state serves both route tests.
            int state_0 = state_0_;
            // All three arguments are evaluated left to right before dispatch, once each, and then
            // reused on either path.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Only the two route bits are tested. Profile bits in positions 2 to 7 may be set, and
            // they must not make this test succeed.
            if ((state_0 & 0b11) != 0 /* is-active addDurations(JSTemporalDurationObject, Object, Object, ToTemporalDurationNode, ToRelativeTemporalObjectNode, TemporalAddDateNode, TemporalDifferenceDateNode, DifferenceZonedDateTimeNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) || invalidReceiver(Object, Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active addDurations(JSTemporalDurationObject, Object, Object, ToTemporalDurationNode, ToRelativeTemporalObjectNode, TemporalAddDateNode, TemporalDifferenceDateNode, DifferenceZonedDateTimeNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // Each helper is read into a local and checked for null in turn. A single null
                    // anywhere in the chain skips the call and falls through to the
                    // invalid-receiver test and then the slow path.
                    ToTemporalDurationNode addDurations_toTemporalDurationNode__ = this.addDurations_toTemporalDurationNode_;
                    if (addDurations_toTemporalDurationNode__ != null) {
                        ToRelativeTemporalObjectNode addDurations_toRelativeTemporalObjectNode__ = this.addDurations_toRelativeTemporalObjectNode_;
                        if (addDurations_toRelativeTemporalObjectNode__ != null) {
                            TemporalAddDateNode addDurations_addDateNode__ = this.addDurations_addDateNode_;
                            if (addDurations_addDateNode__ != null) {
                                TemporalDifferenceDateNode addDurations_differenceDateNode__ = this.addDurations_differenceDateNode_;
                                if (addDurations_differenceDateNode__ != null) {
                                    DifferenceZonedDateTimeNode addDurations_differenceZonedDateTimeNode__ = this.addDurations_differenceZonedDateTimeNode_;
                                    if (addDurations_differenceZonedDateTimeNode__ != null) {
                                        TemporalAddZonedDateTimeNode addDurations_addZonedDateTimeNode__ = this.addDurations_addZonedDateTimeNode_;
                                        if (addDurations_addZonedDateTimeNode__ != null) {
                                            // Passes the receiver, both arguments, all six helpers
                                            // and the five shared profiles. The profiles are
                                            // static, so their state lives in this node's state_0_
                                            // and not in the profile objects.
                                            return addDurations(arguments0Value_1, arguments1Value_, arguments2Value_, addDurations_toTemporalDurationNode__, addDurations_toRelativeTemporalObjectNode__, addDurations_addDateNode__, addDurations_differenceDateNode__, addDurations_differenceZonedDateTimeNode__, addDurations_addZonedDateTimeNode__, INLINED_ADD_DURATIONS_ERROR_BRANCH_, INLINED_ADD_DURATIONS_OPTION_UNDEFINED_, INLINED_ADD_DURATIONS_RELATIVE_TO_UNDEFINED_BRANCH_, INLINED_ADD_DURATIONS_RELATIVE_TO_PLAIN_DATE_BRANCH_, INLINED_ADD_DURATIONS_RELATIVE_TO_ZONED_DATE_TIME_BRANCH_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The invalid-receiver route passes along all three argument values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationAddSubNode.invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            // The compilation-final state is about to change, so compiled code is invalidated
            // first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * For a duration receiver, builds and publishes all six helper nodes in a fixed order,
         * then sets bit 0 and performs the call. For any other receiver, it enables bit 1 instead.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // Each helper follows the same sequence: create and insert it as a child, reject
                // null, fence, then store it in its field. The fence makes the node fully
                // constructed before another thread can read the reference.
                ToTemporalDurationNode addDurations_toTemporalDurationNode__ = insert((ToTemporalDurationNodeGen.create()));
                // A never-default cache must not hold null, because null in the field is what
                // marks the helper as not yet created.
                Objects.requireNonNull(addDurations_toTemporalDurationNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Store-store fence: writes made while building the helper cannot be reordered
                // after the store that publishes it.
                VarHandle.storeStoreFence();
                this.addDurations_toTemporalDurationNode_ = addDurations_toTemporalDurationNode__;
                ToRelativeTemporalObjectNode addDurations_toRelativeTemporalObjectNode__ = insert((ToRelativeTemporalObjectNodeGen.create()));
                Objects.requireNonNull(addDurations_toRelativeTemporalObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurations_toRelativeTemporalObjectNode_ = addDurations_toRelativeTemporalObjectNode__;
                TemporalAddDateNode addDurations_addDateNode__ = insert((TemporalAddDateNodeGen.create()));
                Objects.requireNonNull(addDurations_addDateNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurations_addDateNode_ = addDurations_addDateNode__;
                TemporalDifferenceDateNode addDurations_differenceDateNode__ = insert((TemporalDifferenceDateNodeGen.create()));
                Objects.requireNonNull(addDurations_differenceDateNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurations_differenceDateNode_ = addDurations_differenceDateNode__;
                DifferenceZonedDateTimeNode addDurations_differenceZonedDateTimeNode__ = insert((DifferenceZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(addDurations_differenceZonedDateTimeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurations_differenceZonedDateTimeNode_ = addDurations_differenceZonedDateTimeNode__;
                TemporalAddZonedDateTimeNode addDurations_addZonedDateTimeNode__ = insert((TemporalAddZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(addDurations_addZonedDateTimeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurations_addZonedDateTimeNode_ = addDurations_addZonedDateTimeNode__;
                // The route bit is set only after all six fields are stored, so when bit 0 is
                // visible every helper is normally present.
                state_0 = state_0 | 0b1 /* add-active addDurations(JSTemporalDurationObject, Object, Object, ToTemporalDurationNode, ToRelativeTemporalObjectNode, TemporalAddDateNode, TemporalDifferenceDateNode, DifferenceZonedDateTimeNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) */;
                state_0_ = state_0;
                // The first call runs through the same addDurations method the fast path uses,
                // with the newly created helpers.
                return addDurations(arguments0Value_, arguments1Value, arguments2Value, addDurations_toTemporalDurationNode__, addDurations_toRelativeTemporalObjectNode__, addDurations_addDateNode__, addDurations_differenceDateNode__, addDurations_differenceZonedDateTimeNode__, addDurations_addZonedDateTimeNode__, INLINED_ADD_DURATIONS_ERROR_BRANCH_, INLINED_ADD_DURATIONS_OPTION_UNDEFINED_, INLINED_ADD_DURATIONS_RELATIVE_TO_UNDEFINED_BRANCH_, INLINED_ADD_DURATIONS_RELATIVE_TO_PLAIN_DATE_BRANCH_, INLINED_ADD_DURATIONS_RELATIVE_TO_ZONED_DATE_TIME_BRANCH_);
            }
            // A receiver that JSGuards rejects enables bit 1. This branch does not create any
            // helpers.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                return JSTemporalDurationAddSubNode.invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Reached only if neither guard accepts the receiver. The exception lists all three
            // child nodes and their values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Factory for add and subtract nodes. The sign argument is forwarded to the superclass
         * untouched.
         */
        @NeverDefault
        public static JSTemporalDurationAddSubNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalDurationAddSubNodeGen(context, builtin, sign, arguments);
        }

        /**
         * Returns the three child nodes in a new array, in the order the constructor read them.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_, this.arguments1_, this.arguments2_};
        }

    }
    /**
     * Node for Duration.prototype.round, taking the receiver and one argument. Its main route uses
     * ten cached helper nodes, four inlined profiles and this node itself as the owner the inlined
     * profiles are evaluated against.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationRound.class)
    public static final class JSTemporalDurationRoundNodeGen extends JSTemporalDurationRound {

        /**
         * Receiver child node.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Child node for the first call argument.
         */
        @Child private JavaScriptNode arguments1_;
        /**
         * String equality helper from TruffleString, passed to round along with the other cached
         * helpers.
         */
        @Child private TruffleString.EqualNode round_equalNode_;
        @Child private ToRelativeTemporalObjectNode round_toRelativeTemporalObjectNode_;
        @Child private TemporalGetOptionNode round_getOptionNode_;
        /**
         * Largest unit and smallest unit each get their own GetTemporalUnitNode instance, so each
         * call site keeps its own specialization state.
         */
        @Child private GetTemporalUnitNode round_getLargestUnit_;
        @Child private GetTemporalUnitNode round_getSmallestUnit_;
        @Child private GetRoundingIncrementOptionNode round_getRoundingIncrementOption_;
        @Child private TemporalAddDateNode round_addDate_;
        @Child private DifferencePlainDateTimeWithRoundingNode round_differencePlainDateTimeWithRounding_;
        @Child private DifferenceZonedDateTimeWithRoundingNode round_differenceZonedDateTimeWithRounding_;
        @Child private TemporalAddZonedDateTimeNode round_addZonedDateTimeNode_;

        /**
         * Bits 0 and 1 are the routes. Bits 2 to 8 hold the four inlined profiles declared below,
         * so the layout uses nine bits in all.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Accessor through which the inlined profiles read and write state_0_ on this node.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationRound_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Condition profile named for a string roundTo argument, in bits 2 and 3 (mask 0b1100).
         */
        private static final InlinedConditionProfile INLINED_ROUND_ROUND_TO_IS_TSTRING_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationRound_UPDATER.subUpdater(2, 2)));
        /**
         * Condition profile named for a ZonedDateTime relativeTo, in bits 4 and 5 (mask 0b110000).
         */
        private static final InlinedConditionProfile INLINED_ROUND_RELATIVE_TO_IS_ZONED_DATE_TIME_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationRound_UPDATER.subUpdater(4, 2)));
        /**
         * Error branch profile in bit 6 (mask 0b1000000).
         */
        private static final InlinedBranchProfile INLINED_ROUND_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationRound_UPDATER.subUpdater(6, 1)));
        /**
         * Condition profile named for an undefined option, in bits 7 and 8 (mask 0b110000000). It
         * is the last slice, and no two slices overlap.
         */
        private static final InlinedConditionProfile INLINED_ROUND_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationRound_UPDATER.subUpdater(7, 2)));

        /**
         * Takes the receiver from slot 0 and the argument from slot 1. Slots beyond the array
         * length give null fields.
         */
        private JSTemporalDurationRoundNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the state, read once for the route tests.
            int state_0 = state_0_;
            // The receiver is evaluated, then the argument, each once, before any route test.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The 0b11 mask ignores the seven profile bits, so only recorded routes can enable the
            // fast path.
            if ((state_0 & 0b11) != 0 /* is-active round(JSTemporalDurationObject, Object, Node, EqualNode, InlinedConditionProfile, InlinedConditionProfile, ToRelativeTemporalObjectNode, TemporalGetOptionNode, GetTemporalUnitNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active round(JSTemporalDurationObject, Object, Node, EqualNode, InlinedConditionProfile, InlinedConditionProfile, ToRelativeTemporalObjectNode, TemporalGetOptionNode, GetTemporalUnitNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // The ten cached helpers are checked one after another. If any is null, the
                    // nested ifs exit and control moves to the invalid-receiver test and then the
                    // slow path.
                    TruffleString.EqualNode round_equalNode__ = this.round_equalNode_;
                    if (round_equalNode__ != null) {
                        ToRelativeTemporalObjectNode round_toRelativeTemporalObjectNode__ = this.round_toRelativeTemporalObjectNode_;
                        if (round_toRelativeTemporalObjectNode__ != null) {
                            TemporalGetOptionNode round_getOptionNode__ = this.round_getOptionNode_;
                            if (round_getOptionNode__ != null) {
                                GetTemporalUnitNode round_getLargestUnit__ = this.round_getLargestUnit_;
                                if (round_getLargestUnit__ != null) {
                                    GetTemporalUnitNode round_getSmallestUnit__ = this.round_getSmallestUnit_;
                                    if (round_getSmallestUnit__ != null) {
                                        GetRoundingIncrementOptionNode round_getRoundingIncrementOption__ = this.round_getRoundingIncrementOption_;
                                        if (round_getRoundingIncrementOption__ != null) {
                                            TemporalAddDateNode round_addDate__ = this.round_addDate_;
                                            if (round_addDate__ != null) {
                                                DifferencePlainDateTimeWithRoundingNode round_differencePlainDateTimeWithRounding__ = this.round_differencePlainDateTimeWithRounding_;
                                                if (round_differencePlainDateTimeWithRounding__ != null) {
                                                    DifferenceZonedDateTimeWithRoundingNode round_differenceZonedDateTimeWithRounding__ = this.round_differenceZonedDateTimeWithRounding_;
                                                    if (round_differenceZonedDateTimeWithRounding__ != null) {
                                                        TemporalAddZonedDateTimeNode round_addZonedDateTimeNode__ = this.round_addZonedDateTimeNode_;
                                                        if (round_addZonedDateTimeNode__ != null) {
                                                            // The inlined profiles are evaluated against this
                                                            // node, whose state_0_ holds their bits, so this
                                                            // node is passed as the owner.
                                                            Node node__ = this;
                                                            // Passes the receiver, the argument, the owner node,
                                                            // every cached helper and the four shared profiles,
                                                            // in the order round declares them.
                                                            return round(arguments0Value_1, arguments1Value_, node__, round_equalNode__, INLINED_ROUND_ROUND_TO_IS_TSTRING_, INLINED_ROUND_RELATIVE_TO_IS_ZONED_DATE_TIME_, round_toRelativeTemporalObjectNode__, round_getOptionNode__, round_getLargestUnit__, round_getSmallestUnit__, round_getRoundingIncrementOption__, round_addDate__, round_differencePlainDateTimeWithRounding__, round_differenceZonedDateTimeWithRounding__, round_addZonedDateTimeNode__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A recorded invalid-receiver route receives both argument values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationRound.invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Compiled code is dropped before the state is changed and new helpers are inserted.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * For a duration receiver, inserts and publishes all ten helpers, sets bit 0 and calls
         * round. Non-duration receivers enable bit 1.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            // The owner node starts as null and is set only in the branch that calls round.
            Node node__ = null;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // Same owner as on the fast path, so the profile bits land in this node's
                // state_0_.
                node__ = this;
                // Each helper is created, inserted as a child, checked for null, fenced, then
                // stored. The fence stops another thread from seeing the reference before the
                // node's own fields are written.
                TruffleString.EqualNode round_equalNode__ = insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(round_equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_equalNode_ = round_equalNode__;
                ToRelativeTemporalObjectNode round_toRelativeTemporalObjectNode__ = insert((ToRelativeTemporalObjectNodeGen.create()));
                Objects.requireNonNull(round_toRelativeTemporalObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_toRelativeTemporalObjectNode_ = round_toRelativeTemporalObjectNode__;
                TemporalGetOptionNode round_getOptionNode__ = insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(round_getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getOptionNode_ = round_getOptionNode__;
                GetTemporalUnitNode round_getLargestUnit__ = insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(round_getLargestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getLargestUnit_ = round_getLargestUnit__;
                GetTemporalUnitNode round_getSmallestUnit__ = insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(round_getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getSmallestUnit_ = round_getSmallestUnit__;
                GetRoundingIncrementOptionNode round_getRoundingIncrementOption__ = insert((GetRoundingIncrementOptionNodeGen.create()));
                Objects.requireNonNull(round_getRoundingIncrementOption__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getRoundingIncrementOption_ = round_getRoundingIncrementOption__;
                TemporalAddDateNode round_addDate__ = insert((TemporalAddDateNodeGen.create()));
                Objects.requireNonNull(round_addDate__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_addDate_ = round_addDate__;
                DifferencePlainDateTimeWithRoundingNode round_differencePlainDateTimeWithRounding__ = insert((DifferencePlainDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(round_differencePlainDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_differencePlainDateTimeWithRounding_ = round_differencePlainDateTimeWithRounding__;
                DifferenceZonedDateTimeWithRoundingNode round_differenceZonedDateTimeWithRounding__ = insert((DifferenceZonedDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(round_differenceZonedDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_differenceZonedDateTimeWithRounding_ = round_differenceZonedDateTimeWithRounding__;
                TemporalAddZonedDateTimeNode round_addZonedDateTimeNode__ = insert((TemporalAddZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(round_addZonedDateTimeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_addZonedDateTimeNode_ = round_addZonedDateTimeNode__;
                // Bit 0 is set only after all ten helper fields are stored, keeping the fast
                // path's null checks a backstop rather than the usual case.
                state_0 = state_0 | 0b1 /* add-active round(JSTemporalDurationObject, Object, Node, EqualNode, InlinedConditionProfile, InlinedConditionProfile, ToRelativeTemporalObjectNode, TemporalGetOptionNode, GetTemporalUnitNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                // The first call to round uses the helpers just created, which are the same
                // objects later fast-path calls will load from the fields.
                return round(arguments0Value_, arguments1Value, node__, round_equalNode__, INLINED_ROUND_ROUND_TO_IS_TSTRING_, INLINED_ROUND_RELATIVE_TO_IS_ZONED_DATE_TIME_, round_toRelativeTemporalObjectNode__, round_getOptionNode__, round_getLargestUnit__, round_getSmallestUnit__, round_getRoundingIncrementOption__, round_addDate__, round_differencePlainDateTimeWithRounding__, round_differenceZonedDateTimeWithRounding__, round_addZonedDateTimeNode__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
            }
            // A receiver that JSGuards rejects enables the invalidReceiver route, with no helper
            // creation.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return JSTemporalDurationRound.invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only when neither guard accepts the receiver. The exception reports both
            // child nodes and values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Factory for round nodes. A new node has no helpers and state 0.
         */
        @NeverDefault
        public static JSTemporalDurationRound create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationRoundNodeGen(context, builtin, arguments);
        }

        /**
         * The two child nodes in slot order, in a new array.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_, this.arguments1_};
        }

    }
    /**
     * Node for Duration.prototype.total, taking the receiver and one argument. Its main route uses
     * six cached helpers, two inlined profiles and this node as the profile owner.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationTotal.class)
    public static final class JSTemporalDurationTotalNodeGen extends JSTemporalDurationTotal {

        /**
         * Receiver child node.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Child node for the first call argument.
         */
        @Child private JavaScriptNode arguments1_;
        @Child private ToRelativeTemporalObjectNode total_toRelativeTemporalObjectNode_;
        /**
         * One unit-parsing helper, where round uses two.
         */
        @Child private GetTemporalUnitNode total_getTemporalUnit_;
        @Child private TemporalAddDateNode total_addDate_;
        @Child private DifferencePlainDateTimeWithRoundingNode total_differencePlainDateTimeWithRounding_;
        @Child private DifferenceZonedDateTimeWithRoundingNode total_differenceZonedDateTimeWithRounding_;
        @Child private TemporalAddZonedDateTimeNode total_addZonedDateTimeNode_;

        /**
         * Bits 0 and 1 are the routes. Bit 2 is the error branch profile and bits 3 and 4 are the
         * option-undefined condition profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Accessor through which the inlined profiles update state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationTotal_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error branch profile in bit 2 (mask 0b100).
         */
        private static final InlinedBranchProfile INLINED_TOTAL_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationTotal_UPDATER.subUpdater(2, 1)));
        /**
         * Two-bit condition profile at offset 3 (mask 0b11000), which records the true and false
         * outcomes separately.
         */
        private static final InlinedConditionProfile INLINED_TOTAL_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationTotal_UPDATER.subUpdater(3, 2)));

        /**
         * Slots 0 and 1 of the arguments array become the receiver and argument nodes. A missing
         * slot leaves its field null.
         */
        private JSTemporalDurationTotalNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Single read of the state for both route tests.
            int state_0 = state_0_;
            // Both inputs are evaluated in order before dispatch, and the values are reused if the
            // slow path runs.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Masking to 0b11 keeps the profile bits 2 to 4 from being taken as an enabled route.
            if ((state_0 & 0b11) != 0 /* is-active total(JSTemporalDurationObject, Object, Node, ToRelativeTemporalObjectNode, GetTemporalUnitNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active total(JSTemporalDurationObject, Object, Node, ToRelativeTemporalObjectNode, GetTemporalUnitNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // The six helpers must all be non-null. A null one falls through to the
                    // invalid-receiver test and then to specialization.
                    ToRelativeTemporalObjectNode total_toRelativeTemporalObjectNode__ = this.total_toRelativeTemporalObjectNode_;
                    if (total_toRelativeTemporalObjectNode__ != null) {
                        GetTemporalUnitNode total_getTemporalUnit__ = this.total_getTemporalUnit_;
                        if (total_getTemporalUnit__ != null) {
                            TemporalAddDateNode total_addDate__ = this.total_addDate_;
                            if (total_addDate__ != null) {
                                DifferencePlainDateTimeWithRoundingNode total_differencePlainDateTimeWithRounding__ = this.total_differencePlainDateTimeWithRounding_;
                                if (total_differencePlainDateTimeWithRounding__ != null) {
                                    DifferenceZonedDateTimeWithRoundingNode total_differenceZonedDateTimeWithRounding__ = this.total_differenceZonedDateTimeWithRounding_;
                                    if (total_differenceZonedDateTimeWithRounding__ != null) {
                                        TemporalAddZonedDateTimeNode total_addZonedDateTimeNode__ = this.total_addZonedDateTimeNode_;
                                        if (total_addZonedDateTimeNode__ != null) {
                                            // This node owns the state bits of the two inlined
                                            // profiles, so it is passed to total as their owner.
                                            Node node__ = this;
                                            return total(arguments0Value_1, arguments1Value_, node__, total_toRelativeTemporalObjectNode__, total_getTemporalUnit__, total_addDate__, total_differencePlainDateTimeWithRounding__, total_differenceZonedDateTimeWithRounding__, total_addZonedDateTimeNode__, INLINED_TOTAL_ERROR_BRANCH_, INLINED_TOTAL_OPTION_UNDEFINED_);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A recorded invalid-receiver route handles values JSGuards does not classify as
                // durations.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationTotal.invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Compiled code is invalidated before any change to the compilation-final state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * For a duration receiver, inserts and publishes six helpers, records bit 0 and calls
         * total. For other receivers, records bit 1.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            // The owner node is only assigned inside the duration branch, just before the helpers
            // are created.
            Node node__ = null;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                node__ = this;
                // Every helper follows the same sequence: insert as a child, reject null,
                // store-store fence, then publish into its field.
                ToRelativeTemporalObjectNode total_toRelativeTemporalObjectNode__ = insert((ToRelativeTemporalObjectNodeGen.create()));
                Objects.requireNonNull(total_toRelativeTemporalObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_toRelativeTemporalObjectNode_ = total_toRelativeTemporalObjectNode__;
                GetTemporalUnitNode total_getTemporalUnit__ = insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(total_getTemporalUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_getTemporalUnit_ = total_getTemporalUnit__;
                TemporalAddDateNode total_addDate__ = insert((TemporalAddDateNodeGen.create()));
                Objects.requireNonNull(total_addDate__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_addDate_ = total_addDate__;
                DifferencePlainDateTimeWithRoundingNode total_differencePlainDateTimeWithRounding__ = insert((DifferencePlainDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(total_differencePlainDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_differencePlainDateTimeWithRounding_ = total_differencePlainDateTimeWithRounding__;
                DifferenceZonedDateTimeWithRoundingNode total_differenceZonedDateTimeWithRounding__ = insert((DifferenceZonedDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(total_differenceZonedDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_differenceZonedDateTimeWithRounding_ = total_differenceZonedDateTimeWithRounding__;
                TemporalAddZonedDateTimeNode total_addZonedDateTimeNode__ = insert((TemporalAddZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(total_addZonedDateTimeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.total_addZonedDateTimeNode_ = total_addZonedDateTimeNode__;
                // The route bit follows all helper stores, so a reader that sees bit 0 also finds
                // the helpers set.
                state_0 = state_0 | 0b1 /* add-active total(JSTemporalDurationObject, Object, Node, ToRelativeTemporalObjectNode, GetTemporalUnitNode, TemporalAddDateNode, DifferencePlainDateTimeWithRoundingNode, DifferenceZonedDateTimeWithRoundingNode, TemporalAddZonedDateTimeNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return total(arguments0Value_, arguments1Value, node__, total_toRelativeTemporalObjectNode__, total_getTemporalUnit__, total_addDate__, total_differencePlainDateTimeWithRounding__, total_differenceZonedDateTimeWithRounding__, total_addZonedDateTimeNode__, INLINED_TOTAL_ERROR_BRANCH_, INLINED_TOTAL_OPTION_UNDEFINED_);
            }
            // Receivers JSGuards rejects enable bit 1 and go to the static handler with both
            // values.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return JSTemporalDurationTotal.invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only if neither guard holds. The exception lists both child nodes and
            // values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Factory for total nodes. A new node starts with state 0.
         */
        @NeverDefault
        public static JSTemporalDurationTotal create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationTotalNodeGen(context, builtin, arguments);
        }

        /**
         * New array with the receiver node and argument node in slot order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_, this.arguments1_};
        }

    }
    /**
     * Node for Duration.prototype.toLocaleString. It takes only the receiver, and its main route
     * calls toString with a cached number-to-BigInt node. There are no profiles, so state_0_ holds
     * just the two route bits.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationToLocaleString.class)
    public static final class JSTemporalDurationToLocaleStringNodeGen extends JSTemporalDurationToLocaleString {

        /**
         * Receiver child node, the only argument read.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Cached BigInt conversion helper. It is null until the first duration receiver is
         * specialized.
         */
        @Child private JSNumberToBigIntNode toString_toBigIntNode_;
        /**
         * Bit 0 enables the toString route and bit 1 the invalidReceiver route. No profile shares
         * this field.
         */
        @CompilationFinal private int state_0_;

        /**
         * Only slot 0 of the arguments array is used. Other slots are ignored.
         */
        private JSTemporalDurationToLocaleStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // Snapshot of the state for the route tests below.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Any non-zero state means a route exists, because no profile bits are kept here.
            if (state_0 != 0 /* is-active toString(JSTemporalDurationObject, JSNumberToBigIntNode) || invalidReceiver(Object) */ ) {
                if ((state_0 & 0b1) != 0 /* is-active toString(JSTemporalDurationObject, JSNumberToBigIntNode) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // Loads the helper once. A null value skips the call and continues to the
                    // invalid-receiver test.
                    JSNumberToBigIntNode toString_toBigIntNode__ = this.toString_toBigIntNode_;
                    if (toString_toBigIntNode__ != null) {
                        // Calls the single-argument toString overload with the receiver and the
                        // cached helper.
                        return toString(arguments0Value_1, toString_toBigIntNode__);
                    }
                }
                // A recorded invalid-receiver route receives only the receiver value.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationToLocaleString.invalidReceiver(arguments0Value_);
                }
            }
            // Invalidates compiled code before the slow path changes state and fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * For a duration receiver, creates and publishes the BigInt helper, records bit 0 and
         * calls toString. Otherwise records bit 1 for non-duration receivers.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // insert adopts the new helper as a child. A later run of this branch would
                // replace it with a fresh one.
                JSNumberToBigIntNode toString_toBigIntNode__ = insert((JSNumberToBigIntNodeGen.create()));
                // Null is rejected because a null field is how the fast path recognizes a missing
                // helper.
                Objects.requireNonNull(toString_toBigIntNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence keeps the helper's construction ahead of its publication to other
                // threads.
                VarHandle.storeStoreFence();
                this.toString_toBigIntNode_ = toString_toBigIntNode__;
                // Bit 0 is set after the helper field is stored, so a reader that sees the bit
                // finds the helper.
                state_0 = state_0 | 0b1 /* add-active toString(JSTemporalDurationObject, JSNumberToBigIntNode) */;
                state_0_ = state_0;
                return toString(arguments0Value_, toString_toBigIntNode__);
            }
            // Receivers outside the duration type enable bit 1.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return JSTemporalDurationToLocaleString.invalidReceiver(arguments0Value);
            }
            // Reached only when neither guard accepts the receiver.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Factory for toLocaleString nodes, with state 0 and no helper on creation.
         */
        @NeverDefault
        public static JSTemporalDurationToLocaleString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationToLocaleStringNodeGen(context, builtin, arguments);
        }

        /**
         * Single-slot array holding the receiver node.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_};
        }

    }
    /**
     * Node for Duration.prototype.toString, taking the receiver and an options argument. Its main
     * route uses five cached helpers and two inlined profiles stored in bits 2 to 4 of state_0_.
     */
    @GeneratedBy(TemporalDurationPrototypeBuiltins.JSTemporalDurationToString.class)
    public static final class JSTemporalDurationToStringNodeGen extends JSTemporalDurationToString {

        /**
         * Receiver child node.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Child node for the first call argument.
         */
        @Child private JavaScriptNode arguments1_;
        /**
         * The first of five cached helpers passed to toString. All stay null until a duration
         * receiver is first specialized.
         */
        @Child private ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode_;
        @Child private JSNumberToBigIntNode toString_toBigIntNode_;
        @Child private TruffleString.EqualNode toString_equalNode_;
        @Child private TemporalGetOptionNode toString_getOptionNode_;
        @Child private GetTemporalUnitNode toString_getSmallestUnit_;

        /**
         * Bits 0 and 1 are the routes. Bit 2 is the error branch profile and bits 3 and 4 are the
         * option-undefined condition profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Accessor through which the inlined profiles read and write this node's state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalDurationToString_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error branch profile occupying bit 2 (mask 0b100).
         */
        private static final InlinedBranchProfile INLINED_TO_STRING_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalDurationToString_UPDATER.subUpdater(2, 1)));
        /**
         * Two-bit condition profile at offset 3 (mask 0b11000), which ends the bit layout at bit
         * 4.
         */
        private static final InlinedConditionProfile INLINED_TO_STRING_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalDurationToString_UPDATER.subUpdater(3, 2)));

        /**
         * Slots 0 and 1 of the arguments array become the two child nodes. A missing slot gives a
         * null field.
         */
        private JSTemporalDurationToStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // A single read of the state serves both route tests.
            int state_0 = state_0_;
            // The receiver and argument are evaluated in order, once each, before dispatch.
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The 0b11 mask excludes the profile bits, so only a recorded route can open the fast
            // path. For example, state 0b11101 masks to 0b1.
            if ((state_0 & 0b11) != 0 /* is-active toString(JSTemporalDurationObject, Object, ToFractionalSecondDigitsNode, JSNumberToBigIntNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active toString(JSTemporalDurationObject, Object, ToFractionalSecondDigitsNode, JSNumberToBigIntNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */  && arguments0Value_ instanceof JSTemporalDurationObject) {
                    JSTemporalDurationObject arguments0Value_1 = (JSTemporalDurationObject) arguments0Value_;
                    // The five helpers are checked in turn. Any null exits the nested ifs and
                    // leads to the invalid-receiver test and then the slow path.
                    ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode__ = this.toString_toFractionalSecondDigitsNode_;
                    if (toString_toFractionalSecondDigitsNode__ != null) {
                        JSNumberToBigIntNode toString_toBigIntNode__ = this.toString_toBigIntNode_;
                        if (toString_toBigIntNode__ != null) {
                            TruffleString.EqualNode toString_equalNode__ = this.toString_equalNode_;
                            if (toString_equalNode__ != null) {
                                TemporalGetOptionNode toString_getOptionNode__ = this.toString_getOptionNode_;
                                if (toString_getOptionNode__ != null) {
                                    GetTemporalUnitNode toString_getSmallestUnit__ = this.toString_getSmallestUnit_;
                                    if (toString_getSmallestUnit__ != null) {
                                        // Passes the receiver, the argument, the five helpers and
                                        // the two shared profiles, whose bits live in this node's
                                        // state_0_.
                                        return toString(arguments0Value_1, arguments1Value_, toString_toFractionalSecondDigitsNode__, toString_toBigIntNode__, toString_equalNode__, toString_getOptionNode__, toString_getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
                                    }
                                }
                            }
                        }
                    }
                }
                // A recorded invalid-receiver route handles both argument values for non-duration
                // receivers.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */  && (!(JSGuards.isJSTemporalDuration(arguments0Value_)))) {
                    return JSTemporalDurationToString.invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // The fast path failed, so compiled code is invalidated before specialization changes
            // the compilation-final state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * For a duration receiver, inserts and publishes five helpers in a fixed order, records
         * bit 0 and calls toString. Non-duration receivers record bit 1.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalDurationObject) {
                JSTemporalDurationObject arguments0Value_ = (JSTemporalDurationObject) arguments0Value;
                // For each helper: create, insert as a child, reject null, fence, then store. The
                // fence orders the node's construction before its reference becomes visible.
                ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode__ = insert((ToFractionalSecondDigitsNodeGen.create()));
                Objects.requireNonNull(toString_toFractionalSecondDigitsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_toFractionalSecondDigitsNode_ = toString_toFractionalSecondDigitsNode__;
                JSNumberToBigIntNode toString_toBigIntNode__ = insert((JSNumberToBigIntNodeGen.create()));
                Objects.requireNonNull(toString_toBigIntNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_toBigIntNode_ = toString_toBigIntNode__;
                TruffleString.EqualNode toString_equalNode__ = insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(toString_equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_equalNode_ = toString_equalNode__;
                TemporalGetOptionNode toString_getOptionNode__ = insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(toString_getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getOptionNode_ = toString_getOptionNode__;
                GetTemporalUnitNode toString_getSmallestUnit__ = insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(toString_getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getSmallestUnit_ = toString_getSmallestUnit__;
                // Setting bit 0 after all five helper stores keeps the fast path's null checks
                // from failing in normal use.
                state_0 = state_0 | 0b1 /* add-active toString(JSTemporalDurationObject, Object, ToFractionalSecondDigitsNode, JSNumberToBigIntNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return toString(arguments0Value_, arguments1Value, toString_toFractionalSecondDigitsNode__, toString_toBigIntNode__, toString_equalNode__, toString_getOptionNode__, toString_getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
            }
            // A receiver that JSGuards rejects enables the invalidReceiver route. No helpers are
            // created.
            if ((!(JSGuards.isJSTemporalDuration(arguments0Value)))) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return JSTemporalDurationToString.invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only when neither guard accepts the receiver. The exception reports both
            // child nodes and their values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Factory for toString nodes. Each new node starts with state 0 and null helper fields.
         */
        @NeverDefault
        public static JSTemporalDurationToString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalDurationToStringNodeGen(context, builtin, arguments);
        }

        /**
         * The receiver node and the argument node, in a new array in constructor slot order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.arguments0_, this.arguments1_};
        }

    }
}
