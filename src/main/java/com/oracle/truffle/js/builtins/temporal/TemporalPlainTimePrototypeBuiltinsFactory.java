/*
 * Supplies specializing Truffle nodes for the operations declared in
 * TemporalPlainTimePrototypeBuiltins, one final subclass per operation, each built through its own
 * static create method. Every node evaluates its argument child nodes in index order, then routes
 * a first argument that is a JSTemporalPlainTimeObject to a work method inherited from the
 * superclass, and any first argument that JSGuards.isJSTemporalPlainTime rejects to
 * invalidReceiver. Which routes have been taken is kept as bits in a per-node int, state_0_, that
 * the fast path in execute tests. On a miss, execute leaves compiled code and calls
 * executeAndSpecialize, which creates any helper nodes the route needs, sets the route's bit and
 * runs it.
 */
package com.oracle.truffle.js.builtins.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.cast.JSToIntegerAsIntNode;
import com.oracle.truffle.js.nodes.cast.JSToIntegerThrowOnInfinityNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNode;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNode;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNode;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNodeGen;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNode;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNode;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNode;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNodeGen;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainTimeObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Groups the node classes as static nested types and has no members of its own. Callers reach each
 * node only through that node's create method, never through a constructor, because every
 * constructor is private.
 */
@GeneratedBy(TemporalPlainTimePrototypeBuiltins.class)
public final class TemporalPlainTimePrototypeBuiltinsFactory {

    /**
     * Node with one argument child, the receiver, and two routes: bit 0b1 of state_0_ sends a
     * JSTemporalPlainTimeObject to timeGetter, and bit 0b10 sends anything
     * JSGuards.isJSTemporalPlainTime rejects to invalidReceiver. The TemporalPlainTimePrototype
     * value given at construction goes to the superclass unchanged; this class never reads it
     * itself.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeGetterNode.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeGetterNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeGetterNode {

        /**
         * Receiver expression. It is the only child, so execute evaluates it exactly once per call
         * and passes the resulting value to whichever route applies.
         */
        @Node.Child private JavaScriptNode arguments0_;

        /**
         * Route bits: 0 means nothing has run yet, 0b1 marks timeGetter, 0b10 marks
         * invalidReceiver, and both can be set at once. CompilationFinal lets compiled code treat
         * the value as a constant, which is why execute calls transferToInterpreterAndInvalidate
         * before any path that may change it.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Takes only the first entry of arguments. A null or empty array leaves the child null,
         * and any further entries are ignored.
         */
        private JSTemporalPlainTimeGetterNodeGen(JSContext context, JSBuiltin builtin, TemporalPlainTimePrototypeBuiltins.TemporalPlainTimePrototype property, JavaScriptNode[] arguments) {
            super(context, builtin, property);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * Builds a new one-element array on each call, so a caller that changes the array does not
         * change this node's child field.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // State is read once into a local before the child runs, so every test below in this
            // call works on the same snapshot.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // A state of zero means no route has been recorded, so the whole block is skipped and
            // the call goes straight to the fallback. This shortcut is sound here because no
            // profile shares state_0_ with the route bits.
            if (state_0 != 0) /* Skip bounds check for whole method. Condition: state_0 != 0 */ {
                if ((state_0 & 0b11) != 0 /* is-active timeGetter(JSTemporalPlainTimeObject) || invalidReceiver(Object) */) {
                    // A JSTemporalPlainTimeObject receiver can only use timeGetter. Example: with
                    // state 0b10 alone, a PlainTime receiver skips the timeGetter return here;
                    // once executeAndSpecialize takes its instanceof branch the state becomes
                    // 0b11, and later PlainTime calls return from timeGetter directly.
                    if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                        JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                        if ((state_0 & 0b1) != 0 /* is-active timeGetter(JSTemporalPlainTimeObject) */) {
                            return timeGetter(arguments0Value__);
                        }
                    }
                    // The negated guard keeps this route disjoint from timeGetter: invalidReceiver
                    // runs only for values JSGuards.isJSTemporalPlainTime does not accept, even
                    // when bit 0b10 is set.
                    if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                        return invalidReceiver(arguments0Value_);
                    }
                }
            }
            // Reaching this point means no recorded route matched. The transfer drops to the
            // interpreter and invalidates compiled code for this node, because specialization is
            // about to change the CompilationFinal state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Tries the routes in a fixed order, instanceof test first, records the chosen one by
         * OR-ing its bit into the state read at entry, and runs it. Bits are only ever added, so a
         * node that has seen both kinds of receiver keeps both routes active.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                state_0 = state_0 | 0b1 /* add-active timeGetter(JSTemporalPlainTimeObject) */;
                state_0_ = state_0;
                return timeGetter(arguments0Value_);
            }
            // A value that is not a JSTemporalPlainTimeObject instance reaches this test; only one
            // the guard rejects is routed to invalidReceiver.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when the receiver is not a JSTemporalPlainTimeObject instance yet
            // JSGuards.isJSTemporalPlainTime accepts it. The exception names this node, its child
            // and the value that matched no route, and no state bit is set.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
        }

        /**
         * NeverDefault tells callers this factory never returns null. Each call builds a fresh
         * node, so each call site keeps its own route bits.
         */
        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeGetterNode create(JSContext context, JSBuiltin builtin, TemporalPlainTimePrototypeBuiltins.TemporalPlainTimePrototype property, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeGetterNodeGen(context, builtin, property, arguments);
        }

    }

    /**
     * Two-argument node: the receiver and one operand. The main route, bit 0b1, hands both to
     * addDurationToOrSubtractDurationFromPlainTime together with a ToTemporalDurationNode created
     * on first use and an inlined branch profile; bit 0b10 sends rejected receivers to
     * invalidReceiver. The sign from the constructor goes to the superclass unchanged.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeAddSubNode.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeAddSubNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeAddSubNode {

        /**
         * Handle onto this node's state_0_ field, found by its name through a method lookup, so
         * the string must match the field's name. Inlined profiles take their own bit ranges out
         * of that same int through this handle.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainTimeAddSubNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * One static profile object shared by every instance; its state lives in each node's
         * state_0_ at subUpdater(2, 1), that is offset 2 and width 1, mask 0b100, clear of the two
         * route bits. Because the profile may write that bit, the fast path tests state_0 & 0b11
         * instead of state_0 != 0.
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile
                        .inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainTimeAddSubNode_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, evaluated before the operand on every call.
         */
        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;

        /**
         * Holds route bits 0b1 and 0b10 plus the branch profile bit 0b100. UnsafeAccessedField
         * marks it as written through the StateField handle as well as by plain stores.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Created when the main route is first taken and then reused; it stays null until
         * executeAndSpecialize publishes it, which the fast path checks before use.
         */
        @Node.Child private ToTemporalDurationNode addDurationToOrSubtractDurationFromPlainTime_toTemporalDurationNode_;

        /**
         * Missing trailing entries in arguments leave the matching child null; entries beyond the
         * second are ignored.
         */
        private JSTemporalPlainTimeAddSubNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // State is read before the children run, and the children run in index order, receiver
            // first, before any route is chosen.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Tests only the two route bits; the profile bit 0b100 says nothing about which routes
            // exist.
            if ((state_0 & 0b11) != 0 /* is-active addDurationToOrSubtractDurationFromPlainTime(JSTemporalPlainTimeObject, Object, ToTemporalDurationNode, InlinedBranchProfile) || invalidReceiver(Object, Object) */) {
                if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active addDurationToOrSubtractDurationFromPlainTime(JSTemporalPlainTimeObject, Object, ToTemporalDurationNode, InlinedBranchProfile) */) {
                        ToTemporalDurationNode addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_ = this.addDurationToOrSubtractDurationFromPlainTime_toTemporalDurationNode_;
                        // The cached child is stored before the state bit but with no fence
                        // between those two stores, so a reader could see the bit first; this null
                        // test sends such a call to specialization instead of passing null on.
                        if (addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_ != null) {
                            return addDurationToOrSubtractDurationFromPlainTime(arguments0Value__, arguments1Value_, addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_TIME_ERROR_BRANCH_);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Declared to return JSTemporalPlainTimeObject, so invalidReceiver with this signature
         * must yield that type as well. Each entry down the main route builds and installs a new
         * ToTemporalDurationNode, replacing any earlier one.
         */
        private JSTemporalPlainTimeObject executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // insert adopts the new node as a child of this node, so it joins the tree before
                // it is executed.
                ToTemporalDurationNode addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_ = this.insert((ToTemporalDurationNodeGen.create()));
                // The cache must never hold null, because null is how the fast path recognises an
                // unset cache; a null from create fails here with a NullPointerException carrying
                // this message.
                addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_ = Objects.requireNonNull(addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the stores that set up the new node before the store that
                // publishes it, so another thread that reads the field sees a fully built node.
                VarHandle.storeStoreFence();
                this.addDurationToOrSubtractDurationFromPlainTime_toTemporalDurationNode_ = addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_;
                // Bit 0b1 is OR-ed into the snapshot taken at entry and written back once; bits
                // already present in that snapshot are kept.
                state_0 = state_0 | 0b1 /* add-active addDurationToOrSubtractDurationFromPlainTime(JSTemporalPlainTimeObject, Object, ToTemporalDurationNode, InlinedBranchProfile) */;
                state_0_ = state_0;
                return addDurationToOrSubtractDurationFromPlainTime(arguments0Value_, arguments1Value, addDurationToOrSubtractDurationFromPlainTimeToTemporalDurationNodeValue_, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_TIME_ERROR_BRANCH_);
            }
            // Only a value the guard rejects takes this route; other values that are not
            // JSTemporalPlainTimeObject instances fall to the exception below.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Each call builds a fresh node with its own state and cache.
         */
        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeAddSubNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeAddSubNodeGen(context, builtin, sign, arguments);
        }

    }

    /**
     * Three-argument node: the receiver and two further values. The main route, bit 0b1, needs
     * four cached helpers (IsPartialTemporalObjectNode, JSToIntegerThrowOnInfinityNode,
     * JSToIntegerAsIntNode and TemporalGetOptionNode) plus a branch profile and a condition
     * profile, all passed to the inherited with method; bit 0b10 sends rejected receivers to
     * invalidReceiver.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeWith.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeWithNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeWith {

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainTimeWith_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile state sits at offset 2 with width 1 of state_0_, mask 0b100.
         */
        private static final InlinedBranchProfile INLINED_WITH_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainTimeWith_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile state takes two bits from offset 3, mask 0b11000, so route bits,
         * branch bit and condition bits never overlap; all of them set gives 0b11111, which is 31.
         */
        private static final InlinedConditionProfile INLINED_WITH_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainTimeWith_UPDATER.subUpdater(3, 2)));

        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;
        @Node.Child private JavaScriptNode arguments2_;

        /**
         * Up to five bits are in use: 0b1 and 0b10 for routes, 0b100 for the branch profile and
         * 0b11000 for the condition profile.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * The four helper fields are filled one after another in executeAndSpecialize and read
         * back in the same order on the fast path.
         */
        @Node.Child private IsPartialTemporalObjectNode with_isPartialTemporalObjectNode_;
        @Node.Child private JSToIntegerThrowOnInfinityNode with_toIntThrows_;
        @Node.Child private JSToIntegerAsIntNode with_toInt_;
        @Node.Child private TemporalGetOptionNode with_getOptionNode_;

        /**
         * Takes the first three entries of arguments; a shorter or null array leaves the remaining
         * children null.
         */
        private JSTemporalPlainTimeWithNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_, arguments2_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // All three children run, in index order, before any route test, so each argument
            // expression is evaluated once per call whatever route follows.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Masks out the profile bits and tests only the route bits before looking at the
            // receiver.
            if ((state_0 & 0b11) != 0 /* is-active with(JSTemporalPlainTimeObject, Object, Object, IsPartialTemporalObjectNode, JSToIntegerThrowOnInfinityNode, JSToIntegerAsIntNode, TemporalGetOptionNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object, Object) */) {
                if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active with(JSTemporalPlainTimeObject, Object, Object, IsPartialTemporalObjectNode, JSToIntegerThrowOnInfinityNode, JSToIntegerAsIntNode, TemporalGetOptionNode, InlinedBranchProfile, InlinedConditionProfile) */) {
                        // Each helper is loaded into a local and null-tested in turn; any null
                        // sends the call to specialization, so with runs only when all four
                        // helpers are present.
                        IsPartialTemporalObjectNode with_isPartialTemporalObjectNode__ = this.with_isPartialTemporalObjectNode_;
                        if (with_isPartialTemporalObjectNode__ != null) {
                            JSToIntegerThrowOnInfinityNode with_toIntThrows__ = this.with_toIntThrows_;
                            if (with_toIntThrows__ != null) {
                                JSToIntegerAsIntNode with_toInt__ = this.with_toInt_;
                                if (with_toInt__ != null) {
                                    TemporalGetOptionNode with_getOptionNode__ = this.with_getOptionNode_;
                                    if (with_getOptionNode__ != null) {
                                        return with(arguments0Value__, arguments1Value_, arguments2Value_, with_isPartialTemporalObjectNode__, with_toIntThrows__, with_toInt__, with_getOptionNode__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
                                    }
                                }
                            }
                        }
                    }
                }
                // Taken only for receivers the guard rejects; a JSTemporalPlainTimeObject that
                // missed the main route goes to the fallback instead.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                    return invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Declared to return JSTemporalPlainTimeObject. On the main route it builds all four
         * helpers on every entry, even ones set by an earlier call, then sets bit 0b1 and runs
         * with on the fresh nodes.
         */
        private JSTemporalPlainTimeObject executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // Each helper goes through the same steps: adopt it with insert, reject null,
                // fence, then publish it to its field, so a published reference always points to a
                // fully set up child.
                IsPartialTemporalObjectNode with_isPartialTemporalObjectNode__ = this.insert((IsPartialTemporalObjectNodeGen.create()));
                with_isPartialTemporalObjectNode__ = Objects.requireNonNull(with_isPartialTemporalObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_isPartialTemporalObjectNode_ = with_isPartialTemporalObjectNode__;
                JSToIntegerThrowOnInfinityNode with_toIntThrows__ = this.insert((JSToIntegerThrowOnInfinityNode.create()));
                with_toIntThrows__ = Objects.requireNonNull(with_toIntThrows__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_toIntThrows_ = with_toIntThrows__;
                JSToIntegerAsIntNode with_toInt__ = this.insert((JSToIntegerAsIntNode.create()));
                with_toInt__ = Objects.requireNonNull(with_toInt__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_toInt_ = with_toInt__;
                TemporalGetOptionNode with_getOptionNode__ = this.insert((TemporalGetOptionNodeGen.create()));
                with_getOptionNode__ = Objects.requireNonNull(with_getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_getOptionNode_ = with_getOptionNode__;
                // The route bit is set only after all four helpers are published, so a reader that
                // sees the bit will usually also see every helper, and the fast path's null tests
                // cover the rest.
                state_0 = state_0 | 0b1 /* add-active with(JSTemporalPlainTimeObject, Object, Object, IsPartialTemporalObjectNode, JSToIntegerThrowOnInfinityNode, JSToIntegerAsIntNode, TemporalGetOptionNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return with(arguments0Value_, arguments1Value, arguments2Value, with_isPartialTemporalObjectNode__, with_toIntThrows__, with_toInt__, with_getOptionNode__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
            }
            // Receivers the guard rejects need no helpers, so this route only records bit 0b10 and
            // calls invalidReceiver.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Thrown when the receiver is not a JSTemporalPlainTimeObject instance yet the guard
            // accepts it; the exception lists all three children and values.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Each call builds a fresh node with its own helpers.
         */
        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeWith create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeWithNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Three-argument node whose main route, bit 0b1, passes the receiver and the two other values
     * to differenceTemporalPlainTime, together with a ToTemporalTimeNode and a
     * GetDifferenceSettingsNode created on first use and two inlined profiles, yielding a
     * JSTemporalDurationObject. The sign goes to the superclass unchanged.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeUntilSinceNode.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeUntilSinceNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeUntilSinceNode {

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainTimeUntilSinceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile state at offset 2, width 1 of state_0_, mask 0b100.
         */
        private static final InlinedBranchProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile
                        .inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainTimeUntilSinceNode_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile state at offset 3, width 2, mask 0b11000, disjoint from the route bits
         * and the branch bit.
         */
        private static final InlinedConditionProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile
                        .inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainTimeUntilSinceNode_UPDATER.subUpdater(3, 2)));

        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;
        @Node.Child private JavaScriptNode arguments2_;

        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Both caches start null and are published in this order by executeAndSpecialize; the fast
         * path uses them only when both are non-null.
         */
        @Node.Child private ToTemporalTimeNode differenceTemporalPlainTime_toTemporalTime_;
        @Node.Child private GetDifferenceSettingsNode differenceTemporalPlainTime_getDifferenceSettings_;

        private JSTemporalPlainTimeUntilSinceNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_, arguments2_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Only route bits are tested; profile bits in state_0_ are ignored here.
            if ((state_0 & 0b11) != 0 /* is-active differenceTemporalPlainTime(JSTemporalPlainTimeObject, Object, Object, ToTemporalTimeNode, GetDifferenceSettingsNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object, Object) */) {
                if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active differenceTemporalPlainTime(JSTemporalPlainTimeObject, Object, Object, ToTemporalTimeNode, GetDifferenceSettingsNode, InlinedBranchProfile, InlinedConditionProfile) */) {
                        // A null in either cache means specialization has not finished publishing,
                        // so the call falls through to the fallback instead of using an absent
                        // helper.
                        ToTemporalTimeNode differenceTemporalPlainTimeToTemporalTimeNodeValue_ = this.differenceTemporalPlainTime_toTemporalTime_;
                        if (differenceTemporalPlainTimeToTemporalTimeNodeValue_ != null) {
                            GetDifferenceSettingsNode differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_ = this.differenceTemporalPlainTime_getDifferenceSettings_;
                            if (differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_ != null) {
                                return differenceTemporalPlainTime(arguments0Value__, arguments1Value_, arguments2Value_, differenceTemporalPlainTimeToTemporalTimeNodeValue_, differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_, INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_ERROR_BRANCH_,
                                                INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_OPTION_UNDEFINED_);
                            }
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                    return invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Declared to return JSTemporalDurationObject, matching the main route's result type. Each
         * entry down the main route replaces both helpers with new ones before setting bit 0b1.
         */
        private JSTemporalDurationObject executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // Adopted, checked for null and fenced before being published, in the same order
                // the fast path reads them.
                ToTemporalTimeNode differenceTemporalPlainTimeToTemporalTimeNodeValue_ = this.insert((ToTemporalTimeNodeGen.create()));
                differenceTemporalPlainTimeToTemporalTimeNodeValue_ = Objects.requireNonNull(differenceTemporalPlainTimeToTemporalTimeNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalPlainTime_toTemporalTime_ = differenceTemporalPlainTimeToTemporalTimeNodeValue_;
                GetDifferenceSettingsNode differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_ = this.insert((GetDifferenceSettingsNodeGen.create()));
                differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_ = Objects.requireNonNull(differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalPlainTime_getDifferenceSettings_ = differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_;
                // The route bit is added only after both helpers are in place.
                state_0 = state_0 | 0b1 /* add-active differenceTemporalPlainTime(JSTemporalPlainTimeObject, Object, Object, ToTemporalTimeNode, GetDifferenceSettingsNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return differenceTemporalPlainTime(arguments0Value_, arguments1Value, arguments2Value, differenceTemporalPlainTimeToTemporalTimeNodeValue_, differenceTemporalPlainTimeGetDifferenceSettingsNodeValue_, INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_ERROR_BRANCH_,
                                INLINED_DIFFERENCE_TEMPORAL_PLAIN_TIME_OPTION_UNDEFINED_);
            }
            // Rejected receivers take the invalidReceiver route with all three values and no
            // helpers.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Thrown when the receiver is neither a JSTemporalPlainTimeObject instance nor
            // rejected by the guard; no state bit is set.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_, arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeUntilSinceNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeUntilSinceNodeGen(context, builtin, sign, arguments);
        }

    }

    /**
     * Two-argument node: the receiver and one further value. The main route, bit 0b1, passes both
     * to round with four cached helpers (TruffleString.EqualNode, TemporalGetOptionNode,
     * GetTemporalUnitNode and GetRoundingIncrementOptionNode) and two inlined profiles; bit 0b10
     * sends rejected receivers to invalidReceiver.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeRound.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeRoundNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeRound {

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainTimeRound_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile state at mask 0b100 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_ROUND_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainTimeRound_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile state at mask 0b11000 of state_0_, next to the branch bit.
         */
        private static final InlinedConditionProfile INLINED_ROUND_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainTimeRound_UPDATER.subUpdater(3, 2)));

        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;

        /**
         * Route bits 0b1 and 0b10 plus the five profile bits above them, so the whole word is
         * never compared with zero.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * The four helper caches are null until executeAndSpecialize publishes them, in field
         * order, on the first main-route call.
         */
        @Node.Child private TruffleString.EqualNode round_equalNode_;
        @Node.Child private TemporalGetOptionNode round_getOptionNode_;
        @Node.Child private GetTemporalUnitNode round_getSmallestUnit_;
        @Node.Child private GetRoundingIncrementOptionNode round_getRoundingIncrementOption_;

        private JSTemporalPlainTimeRoundNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state snapshot is taken before either child runs; both children run before any
            // route test.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Tests the two route bits only, ignoring profile state.
            if ((state_0 & 0b11) != 0 /* is-active round(JSTemporalPlainTimeObject, Object, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active round(JSTemporalPlainTimeObject, Object, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) */) {
                        // Each helper is loaded and null-tested in declaration order; round runs
                        // only when all four are present, otherwise the call goes to the fallback.
                        TruffleString.EqualNode round_equalNode__ = this.round_equalNode_;
                        if (round_equalNode__ != null) {
                            TemporalGetOptionNode round_getOptionNode__ = this.round_getOptionNode_;
                            if (round_getOptionNode__ != null) {
                                GetTemporalUnitNode round_getSmallestUnit__ = this.round_getSmallestUnit_;
                                if (round_getSmallestUnit__ != null) {
                                    GetRoundingIncrementOptionNode round_getRoundingIncrementOption__ = this.round_getRoundingIncrementOption_;
                                    if (round_getRoundingIncrementOption__ != null) {
                                        return round(arguments0Value__, arguments1Value_, round_equalNode__, round_getOptionNode__, round_getSmallestUnit__, round_getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only receivers the guard rejects return here; others fall through to the
                // fallback.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Declared to return JSTemporalPlainTimeObject. For a PlainTime receiver it creates all
         * four helpers anew, even if earlier ones exist, sets bit 0b1 and runs round.
         */
        private JSTemporalPlainTimeObject executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // Same publication steps as every cache here: insert to adopt, requireNonNull,
                // fence, then field store.
                TruffleString.EqualNode round_equalNode__ = this.insert((TruffleString.EqualNode.create()));
                round_equalNode__ = Objects.requireNonNull(round_equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_equalNode_ = round_equalNode__;
                TemporalGetOptionNode round_getOptionNode__ = this.insert((TemporalGetOptionNodeGen.create()));
                round_getOptionNode__ = Objects.requireNonNull(round_getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getOptionNode_ = round_getOptionNode__;
                GetTemporalUnitNode round_getSmallestUnit__ = this.insert((GetTemporalUnitNodeGen.create()));
                round_getSmallestUnit__ = Objects.requireNonNull(round_getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getSmallestUnit_ = round_getSmallestUnit__;
                GetRoundingIncrementOptionNode round_getRoundingIncrementOption__ = this.insert((GetRoundingIncrementOptionNodeGen.create()));
                round_getRoundingIncrementOption__ = Objects.requireNonNull(round_getRoundingIncrementOption__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getRoundingIncrementOption_ = round_getRoundingIncrementOption__;
                // Bit 0b1 is set only after every helper has been stored.
                state_0 = state_0 | 0b1 /* add-active round(JSTemporalPlainTimeObject, Object, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return round(arguments0Value_, arguments1Value, round_equalNode__, round_getOptionNode__, round_getSmallestUnit__, round_getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
            }
            // Rejected receivers need no helpers, so only bit 0b10 is recorded before
            // invalidReceiver runs.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only by a receiver that is not a JSTemporalPlainTimeObject instance but is
            // accepted by the guard.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeRound create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeRoundNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Two-argument node with three routes: 0b1 equalsOtherObj when both values are
     * JSTemporalPlainTimeObject instances, 0b10 equalsGeneric when the receiver is one and
     * JSGuards.isJSTemporalPlainTime rejects the other value, and 0b100 invalidReceiver. No
     * inlined profile shares its state, so the fast path can skip everything when the state is
     * zero.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeEquals.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeEqualsNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeEquals {

        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;

        /**
         * Route bits only: 0b1, 0b10 and 0b100. For example, a node that has compared a PlainTime
         * with another PlainTime and also with a value the guard rejects holds 0b011.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Needed only by equalsGeneric; equalsOtherObj works without it, so a node that only ever
         * compares two PlainTime objects never creates it.
         */
        @Node.Child private ToTemporalTimeNode equalsGeneric_toTemporalTime_;

        /**
         * Reads the first two entries of arguments; a shorter or null array leaves the missing
         * children null.
         */
        private JSTemporalPlainTimeEqualsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Zero means no route is recorded, so the call goes straight to the fallback without
            // testing any bit.
            if (state_0 != 0) /* Skip bounds check for whole method. Condition: state_0 != 0 */ {
                // The three-bit mask covers every route this node has.
                if ((state_0 & 0b111) != 0 /* is-active equalsGeneric(JSTemporalPlainTimeObject, Object, ToTemporalTimeNode) || equalsOtherObj(JSTemporalPlainTimeObject, JSTemporalPlainTimeObject) || invalidReceiver(Object, Object) */) {
                    if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                        JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                        // Tested before equalsGeneric, so whenever bit 0b1 is set two PlainTime
                        // objects take the direct comparison and never use the conversion helper.
                        if ((state_0 & 0b1) != 0 /* is-active equalsOtherObj(JSTemporalPlainTimeObject, JSTemporalPlainTimeObject) */ && arguments1Value_ instanceof JSTemporalPlainTimeObject) {
                            JSTemporalPlainTimeObject arguments1Value__ = (JSTemporalPlainTimeObject) arguments1Value_;
                            return equalsOtherObj(arguments0Value__, arguments1Value__);
                        }
                        if ((state_0 & 0b10) != 0 /* is-active equalsGeneric(JSTemporalPlainTimeObject, Object, ToTemporalTimeNode) */) {
                            ToTemporalTimeNode equalsGenericToTemporalTimeNodeValue_ = this.equalsGeneric_toTemporalTime_;
                            // The helper must be published and the second value rejected by the
                            // guard; otherwise the call goes on to the receiver test and then the
                            // fallback.
                            if (equalsGenericToTemporalTimeNodeValue_ != null && !JSGuards.isJSTemporalPlainTime(arguments1Value_)) {
                                return equalsGeneric(arguments0Value__, arguments1Value_, equalsGenericToTemporalTimeNodeValue_);
                            }
                        }
                    }
                    // Only a receiver the guard rejects returns here; a PlainTime receiver whose
                    // matching route is not yet recorded reaches specialization.
                    if ((state_0 & 0b100) != 0 /* is-active invalidReceiver(Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                        return invalidReceiver(arguments0Value_, arguments1Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Returns boolean. For a PlainTime receiver it tries the direct route, then the conversion
         * route; a second value that is not a JSTemporalPlainTimeObject instance but is accepted
         * by the guard skips both and goes on to the receiver test below.
         */
        private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // Two PlainTime instances need no helper, so only bit 0b1 is recorded before
                // equalsOtherObj runs.
                if (arguments1Value instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments1Value_ = (JSTemporalPlainTimeObject) arguments1Value;
                    state_0 = state_0 | 0b1 /* add-active equalsOtherObj(JSTemporalPlainTimeObject, JSTemporalPlainTimeObject) */;
                    state_0_ = state_0;
                    return equalsOtherObj(arguments0Value_, arguments1Value_);
                }
                // A new ToTemporalTimeNode is built on each entry to this branch, replacing any
                // earlier one, and is published before bit 0b10 is set.
                if (!JSGuards.isJSTemporalPlainTime(arguments1Value)) {
                    ToTemporalTimeNode equalsGenericToTemporalTimeNodeValue_ = this.insert((ToTemporalTimeNodeGen.create()));
                    equalsGenericToTemporalTimeNodeValue_ = Objects.requireNonNull(equalsGenericToTemporalTimeNodeValue_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.equalsGeneric_toTemporalTime_ = equalsGenericToTemporalTimeNodeValue_;
                    state_0 = state_0 | 0b10 /* add-active equalsGeneric(JSTemporalPlainTimeObject, Object, ToTemporalTimeNode) */;
                    state_0_ = state_0;
                    return equalsGeneric(arguments0Value_, arguments1Value, equalsGenericToTemporalTimeNodeValue_);
                }
            }
            // Only a receiver the guard rejects is routed to invalidReceiver; a PlainTime receiver
            // that reached this point falls through to the exception.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b100 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Names both children and both values that matched no route; no bit is set, so the
            // next call tries specialization again.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Each call builds a fresh node whose state starts at zero.
         */
        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeEquals create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeEqualsNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Two-argument node: the receiver and one further value. The main route, bit 0b1, calls
     * toString with four cached helpers (ToFractionalSecondDigitsNode, TruffleString.EqualNode,
     * TemporalGetOptionNode and GetTemporalUnitNode) and two inlined profiles, returning a
     * TruffleString; bit 0b10 sends rejected receivers to invalidReceiver.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToString.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeToStringNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToString {

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainTimeToString_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile state at offset 2, width 1 of state_0_, mask 0b100.
         */
        private static final InlinedBranchProfile INLINED_TO_STRING_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainTimeToString_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile state at offset 3, width 2, mask 0b11000.
         */
        private static final InlinedConditionProfile INLINED_TO_STRING_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainTimeToString_UPDATER.subUpdater(3, 2)));

        @Node.Child private JavaScriptNode arguments0_;
        @Node.Child private JavaScriptNode arguments1_;

        /**
         * Shares route bits with both profiles' bits, so it is also written through the StateField
         * handle.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * The four caches are published in field order by executeAndSpecialize; the fast path
         * reads them in that order and needs all four non-null.
         */
        @Node.Child private ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode_;
        @Node.Child private TruffleString.EqualNode toString_equalNode_;
        @Node.Child private TemporalGetOptionNode toString_getOptionNode_;
        @Node.Child private GetTemporalUnitNode toString_getSmallestUnit_;

        private JSTemporalPlainTimeToStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Only route bits decide whether the fast path is tried; profile bits are masked out.
            if ((state_0 & 0b11) != 0 /* is-active toString(JSTemporalPlainTimeObject, Object, ToFractionalSecondDigitsNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                    JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active toString(JSTemporalPlainTimeObject, Object, ToFractionalSecondDigitsNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */) {
                        // Any null helper means publication is incomplete, and the call goes to
                        // the fallback instead.
                        ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode__ = this.toString_toFractionalSecondDigitsNode_;
                        if (toString_toFractionalSecondDigitsNode__ != null) {
                            TruffleString.EqualNode toString_equalNode__ = this.toString_equalNode_;
                            if (toString_equalNode__ != null) {
                                TemporalGetOptionNode toString_getOptionNode__ = this.toString_getOptionNode_;
                                if (toString_getOptionNode__ != null) {
                                    GetTemporalUnitNode toString_getSmallestUnit__ = this.toString_getSmallestUnit_;
                                    if (toString_getSmallestUnit__ != null) {
                                        return toString(arguments0Value__, arguments1Value_, toString_toFractionalSecondDigitsNode__, toString_equalNode__, toString_getOptionNode__, toString_getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_,
                                                        INLINED_TO_STRING_OPTION_UNDEFINED_);
                                    }
                                }
                            }
                        }
                    }
                }
                // Only receivers the guard rejects return here; everything else falls through to
                // specialization.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Declared to return TruffleString. For a PlainTime receiver it builds all four helpers
         * anew, sets bit 0b1 and runs toString on them.
         */
        private TruffleString executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // Adopted, checked for null and fenced before being published, the same pattern as
                // every other cache in this class.
                ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode__ = this.insert((ToFractionalSecondDigitsNodeGen.create()));
                toString_toFractionalSecondDigitsNode__ = Objects.requireNonNull(toString_toFractionalSecondDigitsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_toFractionalSecondDigitsNode_ = toString_toFractionalSecondDigitsNode__;
                TruffleString.EqualNode toString_equalNode__ = this.insert((TruffleString.EqualNode.create()));
                toString_equalNode__ = Objects.requireNonNull(toString_equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_equalNode_ = toString_equalNode__;
                TemporalGetOptionNode toString_getOptionNode__ = this.insert((TemporalGetOptionNodeGen.create()));
                toString_getOptionNode__ = Objects.requireNonNull(toString_getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getOptionNode_ = toString_getOptionNode__;
                GetTemporalUnitNode toString_getSmallestUnit__ = this.insert((GetTemporalUnitNodeGen.create()));
                toString_getSmallestUnit__ = Objects.requireNonNull(toString_getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getSmallestUnit_ = toString_getSmallestUnit__;
                // The route bit is added only after all four helpers have been stored.
                state_0 = state_0 | 0b1 /* add-active toString(JSTemporalPlainTimeObject, Object, ToFractionalSecondDigitsNode, EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return toString(arguments0Value_, arguments1Value, toString_toFractionalSecondDigitsNode__, toString_equalNode__, toString_getOptionNode__, toString_getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
            }
            // A rejected receiver needs no helpers, so only bit 0b10 is recorded.
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Thrown for a receiver that is neither a JSTemporalPlainTimeObject instance nor
            // rejected by the guard.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_, arguments1_}, arguments0Value, arguments1Value);
        }

        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeToStringNodeGen(context, builtin, arguments);
        }

    }

    /**
     * One-argument node: a JSTemporalPlainTimeObject receiver goes to toLocaleString under bit
     * 0b1, and a rejected receiver goes to invalidReceiver under bit 0b10. It caches no helpers
     * and has no profiles, so its state holds route bits only.
     */
    @GeneratedBy(TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToLocaleString.class)
    @SuppressWarnings("unused")
    public static final class JSTemporalPlainTimeToLocaleStringNodeGen extends TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToLocaleString {

        @Node.Child private JavaScriptNode arguments0_;

        /**
         * Holds at most 0b11; since no profile shares it, zero means no route has run.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Reads only the first entry of arguments; a null or empty array leaves the child null.
         */
        private JSTemporalPlainTimeToLocaleStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // With no route recorded, every test is skipped and the call goes straight to
            // specialization.
            if (state_0 != 0) /* Skip bounds check for whole method. Condition: state_0 != 0 */ {
                if ((state_0 & 0b11) != 0 /* is-active toLocaleString(JSTemporalPlainTimeObject) || invalidReceiver(Object) */) {
                    if (arguments0Value_ instanceof JSTemporalPlainTimeObject) {
                        JSTemporalPlainTimeObject arguments0Value__ = (JSTemporalPlainTimeObject) arguments0Value_;
                        // A PlainTime receiver with bit 0b1 clear skips this return and, after the
                        // receiver test below, reaches the fallback, which then sets the bit.
                        if ((state_0 & 0b1) != 0 /* is-active toLocaleString(JSTemporalPlainTimeObject) */) {
                            return toLocaleString(arguments0Value__);
                        }
                    }
                    if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !JSGuards.isJSTemporalPlainTime(arguments0Value_)) {
                        return invalidReceiver(arguments0Value_);
                    }
                }
            }
            // Invalidates compiled code before specialization changes the CompilationFinal state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Declared to return TruffleString, so both toLocaleString and this class's
         * invalidReceiver yield a string value.
         */
        private TruffleString executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalPlainTimeObject) {
                JSTemporalPlainTimeObject arguments0Value_ = (JSTemporalPlainTimeObject) arguments0Value;
                // No helper is needed, so recording bit 0b1 is the only change before the call.
                state_0 = state_0 | 0b1 /* add-active toLocaleString(JSTemporalPlainTimeObject) */;
                state_0_ = state_0;
                return toLocaleString(arguments0Value_);
            }
            if (!JSGuards.isJSTemporalPlainTime(arguments0Value)) {
                state_0 = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                state_0_ = state_0;
                return invalidReceiver(arguments0Value);
            }
            // Thrown only for a receiver that is not a JSTemporalPlainTimeObject instance yet is
            // accepted by the guard; the state stays unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
        }

        /**
         * Each call returns a new node with its own state.
         */
        @NeverDefault
        public static TemporalPlainTimePrototypeBuiltins.JSTemporalPlainTimeToLocaleString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainTimeToLocaleStringNodeGen(context, builtin, arguments);
        }

    }
}
