/*
 * Builds the executable nodes behind the Temporal PlainDate prototype methods and accessors. Each
 * nested node class first evaluates its argument child nodes, receiver first, and then dispatches
 * on a small bitfield that records which paths have already run. A receiver that is a
 * JSTemporalPlainDateObject goes to the inherited operation, together with any helper nodes cached
 * on first use. A receiver for which JSGuards.isJSTemporalPlainDate fails goes to the inherited
 * invalidReceiver. When no recorded path fits, execution leaves compiled code and
 * executeAndSpecialize records the new path in state_0_ before running it. Several classes also
 * keep inline branch and condition profiles in the upper bits of that same int.
 */
package com.oracle.truffle.js.builtins.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNode;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNodeGen;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNode;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNodeGen;
import com.oracle.truffle.js.nodes.temporal.RoundRelativeDurationNode;
import com.oracle.truffle.js.nodes.temporal.RoundRelativeDurationNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateNode;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalCalendarDateFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalCalendarDateFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalDifferenceDateNode;
import com.oracle.truffle.js.nodes.temporal.TemporalDifferenceDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNode;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalMonthDayFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalMonthDayFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalYearMonthFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalYearMonthFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalCalendarIdentifierNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalCalendarSlotValueNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeZoneIdentifierNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeZoneIdentifierNodeGen;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateTimeObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainMonthDayObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainYearMonthObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalZonedDateTimeObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holder with no state of its own. Its only members are the nested node classes, and each of them
 * is built through its static create method because every constructor is private.
 */
@GeneratedBy(TemporalPlainDatePrototypeBuiltins.class)
public final class TemporalPlainDatePrototypeBuiltinsFactory {

    /**
     * Node for the calendar accessor. For a PlainDate receiver it returns the TruffleString that
     * calendarId derives through a ToTemporalCalendarIdentifierNode. That helper is created on the
     * first PlainDate receiver and reused on later calls.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode.class)
    public static final class JSTemporalPlainDateCalendarGetterNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode {

        /**
         * Child expression that produces the receiver. It is the only argument this accessor
         * evaluates, so the constructor ignores any further entries of the arguments array.
         */
        @Child private JavaScriptNode argument0;
        /**
         * Bit 0b1 marks that calendarId has run and bit 0b10 that invalidReceiver has run. No
         * profiles share this int, so execute can test the whole value against zero. As a
         * compilation-final field it is treated as a constant by compiled code, which must be
         * invalidated whenever the field changes.
         */
        @CompilationFinal private int state_0_;
        /**
         * Null until the first PlainDate receiver is seen. After that it holds the adopted helper
         * node that is passed to every calendarId call.
         */
        @Child private ToTemporalCalendarIdentifierNode toCalendarIdentifier;

        /**
         * A null or empty arguments array leaves argument0 null. Because execute calls this child
         * unconditionally, the node must be built with at least one argument expression.
         */
        private JSTemporalPlainDateCalendarGetterNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read once, so every guard below tests the same snapshot even if
            // specialization changes the field in the meantime.
            int state_0 = state_0_;
            // The receiver expression is evaluated before any dispatch. Its side effects therefore
            // happen on every path, including the invalid-receiver path and the respecializing
            // one.
            Object argument0Value_ = this.argument0.execute(frameValue);
            if (state_0 != 0 /* is-active */) {
                // A set bit only says this path ran before, so the receiver's type is still
                // checked on every call. If a PlainDate receiver arrives while only 0b10 is set,
                // it falls through to respecialization, which then adds 0b1 alongside the existing
                // bit.
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateCalendarGetterNode.calendarId(JSTemporalPlainDateObject, ToTemporalCalendarIdentifierNode) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.toCalendarIdentifier;
                    // The cached node is read into a local and tested for null before use. A null
                    // value sends execution on to executeAndSpecialize instead of handing null to
                    // calendarId.
                    if (toCalendarIdentifierNodeValue != null) {
                        return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode.calendarId(argument0Value, toCalendarIdentifierNodeValue);
                    }
                }
                // This guard negates JSGuards.isJSTemporalPlainDate rather than the instanceof
                // test. A value for which that guard holds but which is not a
                // JSTemporalPlainDateObject therefore matches neither path.
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateCalendarGetterNode.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode.invalidReceiver(argument0Value_);
                }
            }
            // Reached on the first call and whenever the receiver fits no recorded path. Control
            // moves to the interpreter and this node's compiled code is invalidated, so the next
            // compilation sees the widened state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Slow path that tries the specializations in order, calendarId first, against the already
         * evaluated receiver. It records the first one whose guard holds in state_0_ and runs it.
         * The TruffleString result is returned as Object by execute.
         */
        private TruffleString executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // insert adopts the new helper as a child of this node, which gives it a parent
                // and places it in the tree. A fresh helper is created each time this branch runs,
                // and the field then points to the newest one.
                ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.insert(ToTemporalCalendarIdentifierNode.create());
                // The cache is declared never-default, so a null from the factory fails here with
                // a NullPointerException carrying this message. In that case no state bit is set.
                Objects.requireNonNull(toCalendarIdentifierNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The store-store fence keeps the writes that built the helper from moving after
                // the store that publishes it. Any code that reads the field therefore sees a
                // fully initialized node.
                VarHandle.storeStoreFence();
                this.toCalendarIdentifier = toCalendarIdentifierNodeValue;
                // The bit is ORed in after the cache field is written. Bits already present, such
                // as 0b10, are kept, so both paths can be active at once.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateCalendarGetterNode.calendarId(JSTemporalPlainDateObject, ToTemporalCalendarIdentifierNode) */;
                state_0_ = state_0;
                // The first call uses the local reference directly instead of rereading the field.
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode.calendarId(argument0Value_, toCalendarIdentifierNodeValue);
            }
            // Reached only when the receiver is not a JSTemporalPlainDateObject.
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateCalendarGetterNode.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode.invalidReceiver(argument0Value);
            }
            // Reached only for a receiver that is not a JSTemporalPlainDateObject but for which
            // JSGuards.isJSTemporalPlainDate still holds. The exception carries the argument node
            // and the value that fit no specialization.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        /**
         * Entry point for building this node. As the annotation states, it never returns null.
         */
        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateCalendarGetterNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateCalendarGetterNodeGen(context, builtin, arguments);
        }

        /**
         * Builds a new array on each call holding the single receiver child. Changing the array
         * does not change the node, although its element is the live child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node shared by the simple date accessors. For a PlainDate receiver the inherited dateGetter
     * produces the value, and no helper node is cached. The property passed at construction goes
     * to the superclass, which holds any per-accessor choice.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetterNode.class)
    public static final class JSTemporalPlainDateGetterNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetterNode {

        @Child private JavaScriptNode argument0;
        /**
         * Two specialization bits and nothing else: 0b1 for dateGetter and 0b10 for
         * invalidReceiver. With no profiles sharing the int, the fast path compares the whole
         * value with zero.
         */
        @CompilationFinal private int state_0_;

        /**
         * property is handed straight to the superclass constructor, and this class never reads it
         * itself.
         */
        private JSTemporalPlainDateGetterNodeGen(JSContext context, JSBuiltin builtin, TemporalPlainDatePrototypeBuiltins.TemporalPlainDatePrototype property, JavaScriptNode[] arguments) {
            super(context, builtin, property);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            if (state_0 != 0 /* is-active */) {
                // With nothing cached, the fast path needs only the state bit and the instanceof
                // test. No null checks on helper fields are required.
                if ((state_0 & 0b1) != 0 /* is-active dateGetter(JSTemporalPlainDateObject) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    return dateGetter(argument0Value);
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateGetterNode.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetterNode.invalidReceiver(argument0Value_);
                }
            }
            // The first call, or a receiver no recorded path accepts, leaves compiled code here
            // before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Declared to return Object because dateGetter's result is passed through unchanged.
         * Recording bit 0b1 needs no cache, so the first PlainDate receiver only sets the bit and
         * calls dateGetter.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                JSTemporalPlainDateObject argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                state_0 = state_0 | 0b1 /* add dateGetter(JSTemporalPlainDateObject) */;
                state_0_ = state_0;
                return dateGetter(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateGetterNode.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetterNode.invalidReceiver(argument0Value);
            }
            // Only a receiver that is not a JSTemporalPlainDateObject, yet passes
            // JSGuards.isJSTemporalPlainDate, ends here. The exception reports the receiver node
            // and its value.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        /**
         * The caller supplies property along with the context and builtin, and each node keeps the
         * property it was created with.
         */
        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetterNode create(JSContext context, JSBuiltin builtin, TemporalPlainDatePrototypeBuiltins.TemporalPlainDatePrototype property, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateGetterNodeGen(context, builtin, property, arguments);
        }

        /**
         * A fresh one-element array holding the receiver child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node for date arithmetic. The receiver, a duration-like argument and an options argument are
     * evaluated, and addDate combines them using three cached helpers for duration conversion,
     * option reading and date addition, plus two inlined profiles. The int sign given at creation
     * goes to the superclass, so nodes that differ only in sign share this class.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateAddSubNode.class)
    public static final class JSTemporalPlainDateAddSubNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateAddSubNode {

        /**
         * The receiver, the duration argument and the options argument are all evaluated on every
         * call, in this order, before any guard is tested.
         */
        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        @Child private JavaScriptNode argument2;
        /**
         * Bits 0 and 1 select the specializations. Bit 2 holds the error branch profile and bits 3
         * and 4 hold the option-undefined condition profile. UnsafeAccessedField marks that those
         * profiles change the int through the state field updater rather than by plain writes in
         * this class.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * These three caches are filled together on the first PlainDate receiver, each behind its
         * own fence. The fast path passes them on only when none of them reads as null.
         */
        @Child private ToTemporalDurationNode toTemporalDurationNode;
        @Child private TemporalGetOptionNode getOptionNode;
        @Child private TemporalAddDateNode addDateNode;

        /**
         * Updater over state_0_, located by the field name string. That string must keep matching
         * the declared field for the profiles below to reach the right bits.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateAddSubNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * subUpdater(2, 1) gives the branch profile the single bit 2. The profile object is static
         * and holds no state itself, so what it records lives in the state_0_ of the node it is
         * used with.
         */
        private static final InlinedBranchProfile INLINED_ADD_DATE_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateAddSubNode_UPDATER.subUpdater(2, 1)));
        /**
         * subUpdater(3, 2) gives the condition profile bits 3 and 4, one for each outcome it has
         * seen. These ranges must not overlap each other or the specialization bits 0 and 1.
         */
        private static final InlinedConditionProfile INLINED_ADD_DATE_OPTION_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateAddSubNode_UPDATER.subUpdater(3, 2)));

        /**
         * A missing trailing argument leaves its child null. execute evaluates all three children,
         * so the node must be built with three argument expressions.
         */
        private JSTemporalPlainDateAddSubNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.argument2 = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            Object argument2Value_ = this.argument2.execute(frameValue);
            // Masking with 0b11 ignores the profile bits. For example, a state of 0b01101 (addDate
            // active, error branch entered, one option outcome seen) masks to 0b01 and takes the
            // fast path.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateAddSubNode.addDate(JSTemporalPlainDateObject, Object, Object, ToTemporalDurationNode, TemporalGetOptionNode, TemporalAddDateNode, InlinedBranchProfile, InlinedConditionProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalDurationNode toTemporalDurationNodeValue = this.toTemporalDurationNode;
                    if (toTemporalDurationNodeValue != null) {
                        TemporalGetOptionNode getOptionNodeValue = this.getOptionNode;
                        if (getOptionNodeValue != null) {
                            TemporalAddDateNode addDateNodeValue = this.addDateNode;
                            if (addDateNodeValue != null) {
                                // The static profile instances are passed along with the helpers.
                                // Whatever addDate records through them lands in the profile bits
                                // of this node's state_0_.
                                return addDate(argument0Value, argument1Value_, argument2Value_, toTemporalDurationNodeValue, getOptionNodeValue, addDateNodeValue, INLINED_ADD_DATE_ERROR_BRANCH, INLINED_ADD_DATE_OPTION_UNDEFINED);
                            }
                        }
                    }
                }
                // Any receiver failing JSGuards.isJSTemporalPlainDate is sent here with both other
                // argument values. The duration and options arguments have already been evaluated
                // at this point.
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateAddSubNode.invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateAddSubNode.invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            // If no recorded path fits, the three already evaluated values are passed on, so the
            // argument expressions are not run a second time.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * The results of both addDate and invalidReceiver must fit JSTemporalPlainDateObject here.
         * state_0_ is reread on entry, so profile bits set since execute read the field are kept
         * when the new bit is ORed in.
         */
        private JSTemporalPlainDateObject executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // Helpers are created in this order: duration conversion, option reading, date
                // addition. If a factory returns null, the fields stored before it stay set, no
                // bit is added, and the next call retries specialization.
                ToTemporalDurationNode toTemporalDurationNodeValue = this.insert(ToTemporalDurationNodeGen.create());
                Objects.requireNonNull(toTemporalDurationNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDurationNode = toTemporalDurationNodeValue;
                TemporalGetOptionNode getOptionNodeValue = this.insert(TemporalGetOptionNodeGen.create());
                Objects.requireNonNull(getOptionNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNode = getOptionNodeValue;
                TemporalAddDateNode addDateNodeValue = this.insert(TemporalAddDateNodeGen.create());
                Objects.requireNonNull(addDateNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDateNode = addDateNodeValue;
                // state_0 still holds the profile bits read on entry, so this write stores them
                // back together with 0b1.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateAddSubNode.addDate(JSTemporalPlainDateObject, Object, Object, ToTemporalDurationNode, TemporalGetOptionNode, TemporalAddDateNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return addDate(argument0Value_, argument1Value, argument2Value, toTemporalDurationNodeValue, getOptionNodeValue, addDateNodeValue, INLINED_ADD_DATE_ERROR_BRANCH, INLINED_ADD_DATE_OPTION_UNDEFINED);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateAddSubNode.invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                // Bit 0b10 is stored before the call, so the invalid-receiver path counts as
                // active even if invalidReceiver does not return normally.
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateAddSubNode.invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            // Reached for a receiver that is not a JSTemporalPlainDateObject but passes
            // JSGuards.isJSTemporalPlainDate. All three argument nodes and their values are
            // reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1, this.argument2}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * The sign given here is fixed for the life of the node and is forwarded through the
         * private constructor.
         */
        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateAddSubNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateAddSubNodeGen(context, builtin, sign, arguments);
        }

        /**
         * Returns the three children in evaluation order, in a fresh array.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1, argument2};
        }

    }
    /**
     * Node for building a changed copy of a date. The receiver, a fields argument and an options
     * argument go to with, together with cached nodes for the partial-object check, option reading
     * and date construction from fields. An error branch profile and an option-undefined profile
     * are passed as well.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWith.class)
    public static final class JSTemporalPlainDateWithNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWith {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        @Child private JavaScriptNode argument2;
        /**
         * Same layout as the arithmetic node: bits 0 and 1 for specializations, bit 2 for the
         * error branch and bits 3 and 4 for the option-undefined profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * All three helpers are created together on the first PlainDate receiver and are only
         * passed on when none is null.
         */
        @Child private IsPartialTemporalObjectNode isPartialTemporalObjectNode;
        @Child private TemporalGetOptionNode getOptionNode;
        @Child private TemporalCalendarDateFromFieldsNode dateFromFieldsNode;

        /**
         * Updater looked up by the field name string "state_0_". Both profiles below are carved
         * out of it.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateWith_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * The branch profile takes bit 2 and the condition profile takes bits 3 and 4. Neither
         * touches the specialization bits 0 and 1, so the fast-path mask 0b11 sees only
         * specializations.
         */
        private static final InlinedBranchProfile INLINED_WITH_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateWith_UPDATER.subUpdater(2, 1)));
        private static final InlinedConditionProfile INLINED_WITH_OPTION_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateWith_UPDATER.subUpdater(3, 2)));

        /**
         * The node needs three argument expressions. Shorter arrays leave trailing children null,
         * and execute calls every child.
         */
        private JSTemporalPlainDateWithNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.argument2 = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            Object argument2Value_ = this.argument2.execute(frameValue);
            // Profile bits are masked out, so a state of 0b00101 (with active, error branch seen)
            // still enters the fast path through 0b01.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateWith.with(JSTemporalPlainDateObject, Object, Object, IsPartialTemporalObjectNode, TemporalGetOptionNode, TemporalCalendarDateFromFieldsNode, InlinedBranchProfile, InlinedConditionProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    IsPartialTemporalObjectNode isPartialTemporalObjectNodeValue = this.isPartialTemporalObjectNode;
                    if (isPartialTemporalObjectNodeValue != null) {
                        TemporalGetOptionNode getOptionNodeValue = this.getOptionNode;
                        if (getOptionNodeValue != null) {
                            TemporalCalendarDateFromFieldsNode dateFromFieldsNodeValue = this.dateFromFieldsNode;
                            if (dateFromFieldsNodeValue != null) {
                                // All three helpers and both static profiles reach with. The
                                // profiles record into this node's state bits 2 through 4.
                                return with(argument0Value, argument1Value_, argument2Value_, isPartialTemporalObjectNodeValue, getOptionNodeValue, dateFromFieldsNodeValue, INLINED_WITH_ERROR_BRANCH, INLINED_WITH_OPTION_UNDEFINED);
                            }
                        }
                    }
                }
                // Any receiver rejected by JSGuards.isJSTemporalPlainDate reaches invalidReceiver,
                // after the fields and options arguments have been evaluated.
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateWith.invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWith.invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            // No recorded path fits, so the node leaves compiled code. The argument values are
            // reused rather than evaluated again.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Returns what with or invalidReceiver produced as a JSTemporalPlainDateObject. The state
         * is reread so profile bits written since execute began are preserved.
         */
        private JSTemporalPlainDateObject executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // Creation order is the partial-object check, then option reading, then date
                // construction from fields. A null from any factory aborts before the bit is set,
                // leaving earlier fields in place.
                IsPartialTemporalObjectNode isPartialTemporalObjectNodeValue = this.insert(IsPartialTemporalObjectNodeGen.create());
                Objects.requireNonNull(isPartialTemporalObjectNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.isPartialTemporalObjectNode = isPartialTemporalObjectNodeValue;
                TemporalGetOptionNode getOptionNodeValue = this.insert(TemporalGetOptionNodeGen.create());
                Objects.requireNonNull(getOptionNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNode = getOptionNodeValue;
                TemporalCalendarDateFromFieldsNode dateFromFieldsNodeValue = this.insert(TemporalCalendarDateFromFieldsNodeGen.create());
                Objects.requireNonNull(dateFromFieldsNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.dateFromFieldsNode = dateFromFieldsNodeValue;
                // ORing keeps bit 0b10 and the profile bits, so a node that has seen both receiver
                // kinds keeps both fast paths.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateWith.with(JSTemporalPlainDateObject, Object, Object, IsPartialTemporalObjectNode, TemporalGetOptionNode, TemporalCalendarDateFromFieldsNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return with(argument0Value_, argument1Value, argument2Value, isPartialTemporalObjectNodeValue, getOptionNodeValue, dateFromFieldsNodeValue, INLINED_WITH_ERROR_BRANCH, INLINED_WITH_OPTION_UNDEFINED);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateWith.invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWith.invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            // A receiver that is neither a JSTemporalPlainDateObject nor rejected by
            // JSGuards.isJSTemporalPlainDate ends here. The exception reports all three nodes and
            // values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1, this.argument2}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * Entry point for building this node, and it never returns null.
         */
        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWith create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateWithNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1, argument2};
        }

    }
    /**
     * Node for replacing the calendar of a date. The receiver and one calendar argument go to
     * withCalendar along with a cached ToTemporalCalendarSlotValueNode and an error branch
     * profile. There is no condition profile.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWithCalendar.class)
    public static final class JSTemporalPlainDateWithCalendarNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWithCalendar {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        /**
         * Bits 0 and 1 are the specializations and bit 2 is the error branch profile. Nothing in
         * this class assigns bits above 2.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @Child private ToTemporalCalendarSlotValueNode toCalendarSlotValue;

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateWithCalendar_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * subUpdater(2, 1) reserves bit 2 for the branch profile, directly above the two
         * specialization bits.
         */
        private static final InlinedBranchProfile INLINED_WITH_CALENDAR_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateWithCalendar_UPDATER.subUpdater(2, 1)));

        /**
         * Two argument expressions are expected, the receiver and the calendar value.
         */
        private JSTemporalPlainDateWithCalendarNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            // The mask is still needed because bit 2 can be set. For example, 0b101 (withCalendar
            // active, error branch entered) masks to 0b01.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateWithCalendar.withCalendar(JSTemporalPlainDateObject, Object, ToTemporalCalendarSlotValueNode, InlinedBranchProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalCalendarSlotValueNode toCalendarSlotValueNodeValue = this.toCalendarSlotValue;
                    if (toCalendarSlotValueNodeValue != null) {
                        // Only the single cached helper and the branch profile reach withCalendar;
                        // the calendar argument is passed as evaluated.
                        return withCalendar(argument0Value, argument1Value_, toCalendarSlotValueNodeValue, INLINED_WITH_CALENDAR_ERROR_BRANCH);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateWithCalendar.invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWithCalendar.invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            // Reached on the first call or when the receiver fits no recorded path. Both argument
            // values are handed on without being evaluated again.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * The results of both withCalendar and invalidReceiver must fit JSTemporalPlainDateObject.
         * The state is reread first so the branch profile bit is not lost.
         */
        private JSTemporalPlainDateObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // This helper comes from ToTemporalCalendarSlotValueNode.create itself, and insert
                // adopts it under this node.
                ToTemporalCalendarSlotValueNode toCalendarSlotValueNodeValue = this.insert(ToTemporalCalendarSlotValueNode.create());
                Objects.requireNonNull(toCalendarSlotValueNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarSlotValue = toCalendarSlotValueNodeValue;
                // The bit is set only after the helper is published, and existing bits, including
                // the profile bit, are kept.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateWithCalendar.withCalendar(JSTemporalPlainDateObject, Object, ToTemporalCalendarSlotValueNode, InlinedBranchProfile) */;
                state_0_ = state_0;
                return withCalendar(argument0Value_, argument1Value, toCalendarSlotValueNodeValue, INLINED_WITH_CALENDAR_ERROR_BRANCH);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateWithCalendar.invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWithCalendar.invalidReceiver(argument0Value, argument1Value);
            }
            // A receiver that fits neither guard leads here, and the exception reports both nodes
            // and values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateWithCalendar create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateWithCalendarNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1};
        }

    }
    /**
     * Node for the difference between two dates. The receiver, a second date-like argument and
     * options go to differenceTemporalPlainDate, which uses five cached helpers: date difference,
     * date conversion, calendar identifier, relative rounding and difference settings. The result
     * is a JSTemporalDurationObject, and the sign given at creation goes to the superclass.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateUntilSinceNode.class)
    public static final class JSTemporalPlainDateUntilSinceNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateUntilSinceNode {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        @Child private JavaScriptNode argument2;
        /**
         * Layout as in the arithmetic node: bits 0 and 1 for specializations, bit 2 for the error
         * branch and bits 3 and 4 for the option-undefined profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * The five caches below are filled in one pass on the first PlainDate receiver. The fast
         * path checks each for null in declaration order before calling.
         */
        @Child private TemporalDifferenceDateNode differenceDate;
        @Child private ToTemporalDateNode toTemporalDate;
        @Child private ToTemporalCalendarIdentifierNode toCalendarIdentifier;
        @Child private RoundRelativeDurationNode roundRelativeDuration;
        @Child private GetDifferenceSettingsNode getDifferenceSettings;

        /**
         * Updater bound by the field name string, shared by both profiles of this node.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateUntilSinceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * The branch profile takes bit 2 and the condition profile takes bits 3 and 4. A state
         * such as 0b11001 has the specialization at bit 0 and profile bits that the 0b11 mask
         * hides.
         */
        private static final InlinedBranchProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateUntilSinceNode_UPDATER.subUpdater(2, 1)));
        private static final InlinedConditionProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_OPTION_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateUntilSinceNode_UPDATER.subUpdater(3, 2)));

        /**
         * sign is forwarded to the superclass, and the three argument expressions are the
         * receiver, the other date and the options.
         */
        private JSTemporalPlainDateUntilSinceNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.argument2 = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            Object argument2Value_ = this.argument2.execute(frameValue);
            // Masking leaves only bits 0 and 1, so profile bits set during earlier calls never
            // make the node look specialized on their own.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateUntilSinceNode.differenceTemporalPlainDate(JSTemporalPlainDateObject, Object, Object, Node, TemporalDifferenceDateNode, ToTemporalDateNode, ToTemporalCalendarIdentifierNode, RoundRelativeDurationNode, GetDifferenceSettingsNode, InlinedBranchProfile, InlinedConditionProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    TemporalDifferenceDateNode differenceDateNodeValue = this.differenceDate;
                    if (differenceDateNodeValue != null) {
                        ToTemporalDateNode toTemporalDateNodeValue = this.toTemporalDate;
                        if (toTemporalDateNodeValue != null) {
                            ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.toCalendarIdentifier;
                            if (toCalendarIdentifierNodeValue != null) {
                                RoundRelativeDurationNode roundRelativeDurationNodeValue = this.roundRelativeDuration;
                                if (roundRelativeDurationNodeValue != null) {
                                    GetDifferenceSettingsNode getDifferenceSettingsNodeValue = this.getDifferenceSettings;
                                    if (getDifferenceSettingsNodeValue != null) {
                                        // differenceTemporalPlainDate takes a Node parameter, and
                                        // on both paths this node itself is passed in that slot.
                                        Node thisValue = this;
                                        // All five helpers, this node and both static profiles are
                                        // passed. The profiles record into this node's bits 2
                                        // through 4.
                                        return differenceTemporalPlainDate(argument0Value, argument1Value_, argument2Value_, thisValue, differenceDateNodeValue, toTemporalDateNodeValue, toCalendarIdentifierNodeValue, roundRelativeDurationNodeValue, getDifferenceSettingsNodeValue, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_ERROR_BRANCH, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_OPTION_UNDEFINED);
                                    }
                                }
                            }
                        }
                    }
                }
                // A receiver rejected by JSGuards.isJSTemporalPlainDate takes this path with all
                // three evaluated values.
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateUntilSinceNode.invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateUntilSinceNode.invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * The results of both differenceTemporalPlainDate and invalidReceiver must fit
         * JSTemporalDurationObject. The state is reread on entry to keep profile bits.
         */
        private JSTemporalDurationObject executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state_0 = state_0_;
            // thisValue stays null unless the PlainDate branch is taken, and that branch is the
            // only place it is used.
            Node thisValue = null;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                thisValue = this;
                // Helpers are created in this order: difference, date conversion, calendar
                // identifier, rounding, settings. If any factory returns null, the earlier fields
                // stay filled, no bit is set, and specialization runs again on the next call.
                TemporalDifferenceDateNode differenceDateNodeValue = this.insert(TemporalDifferenceDateNodeGen.create());
                Objects.requireNonNull(differenceDateNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceDate = differenceDateNodeValue;
                ToTemporalDateNode toTemporalDateNodeValue = this.insert(ToTemporalDateNodeGen.create());
                Objects.requireNonNull(toTemporalDateNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDate = toTemporalDateNodeValue;
                ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.insert(ToTemporalCalendarIdentifierNode.create());
                Objects.requireNonNull(toCalendarIdentifierNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarIdentifier = toCalendarIdentifierNodeValue;
                RoundRelativeDurationNode roundRelativeDurationNodeValue = this.insert(RoundRelativeDurationNodeGen.create());
                Objects.requireNonNull(roundRelativeDurationNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.roundRelativeDuration = roundRelativeDurationNodeValue;
                GetDifferenceSettingsNode getDifferenceSettingsNodeValue = this.insert(GetDifferenceSettingsNodeGen.create());
                Objects.requireNonNull(getDifferenceSettingsNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getDifferenceSettings = getDifferenceSettingsNodeValue;
                // The new bit joins whatever profile and specialization bits were already present.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateUntilSinceNode.differenceTemporalPlainDate(JSTemporalPlainDateObject, Object, Object, Node, TemporalDifferenceDateNode, ToTemporalDateNode, ToTemporalCalendarIdentifierNode, RoundRelativeDurationNode, GetDifferenceSettingsNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return differenceTemporalPlainDate(argument0Value_, argument1Value, argument2Value, thisValue, differenceDateNodeValue, toTemporalDateNodeValue, toCalendarIdentifierNodeValue, roundRelativeDurationNodeValue, getDifferenceSettingsNodeValue, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_ERROR_BRANCH, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_OPTION_UNDEFINED);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateUntilSinceNode.invalidReceiver(Object, Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateUntilSinceNode.invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            // Reached for a receiver that fits no guard, and the three nodes and values are
            // reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1, this.argument2}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * The sign passed here is forwarded unchanged to the private constructor.
         */
        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateUntilSinceNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateUntilSinceNodeGen(context, builtin, sign, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1, argument2};
        }

    }
    /**
     * Node returning a JSObject for a PlainDate receiver through the inherited getISOFields. No
     * helper is cached and no profile is used, so only the two specialization bits exist.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetISOFields.class)
    public static final class JSTemporalPlainDateGetISOFieldsNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetISOFields {

        @Child private JavaScriptNode argument0;
        /**
         * 0b1 marks getISOFields and 0b10 marks invalidReceiver. Since nothing else uses the int,
         * the fast path tests it against zero.
         */
        @CompilationFinal private int state_0_;

        /**
         * Only the receiver argument is kept, and any other entries of the arguments array are
         * ignored.
         */
        private JSTemporalPlainDateGetISOFieldsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            if (state_0 != 0 /* is-active */) {
                // With nothing cached, the fast path only needs the bit and the instanceof test
                // before calling getISOFields.
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateGetISOFields.getISOFields(JSTemporalPlainDateObject) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    return getISOFields(argument0Value);
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateGetISOFields.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetISOFields.invalidReceiver(argument0Value_);
                }
            }
            // The receiver value is passed on, so the receiver expression runs once per call.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Recording the path needs no cache, so the first PlainDate receiver sets 0b1 and returns
         * getISOFields' JSObject directly.
         */
        private JSObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                JSTemporalPlainDateObject argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateGetISOFields.getISOFields(JSTemporalPlainDateObject) */;
                state_0_ = state_0;
                return getISOFields(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateGetISOFields.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetISOFields.invalidReceiver(argument0Value);
            }
            // A receiver accepted by JSGuards.isJSTemporalPlainDate that is not a
            // JSTemporalPlainDateObject fits no path and is reported here.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateGetISOFields create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateGetISOFieldsNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node for the string form of a date. The receiver and an options argument go to toString
     * together with a cached TruffleString.EqualNode, a cached option reader, an error branch
     * profile and an option-undefined profile. The result is a TruffleString.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToString.class)
    public static final class JSTemporalPlainDateToStringNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToString {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        /**
         * Bits 0 and 1 are specializations, bit 2 is the error branch and bits 3 and 4 are the
         * option-undefined profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * String equality node from the TruffleString library, created on the first PlainDate
         * receiver and passed to every toString call.
         */
        @Child private TruffleString.EqualNode equalNode;
        @Child private TemporalGetOptionNode getOptionNode;

        /**
         * Updater located by the field name string, used to place both profiles inside state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateToString_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * Bit 2 goes to the branch profile and bits 3 and 4 go to the condition profile, clear of
         * the two specialization bits.
         */
        private static final InlinedBranchProfile INLINED_TO_STRING_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateToString_UPDATER.subUpdater(2, 1)));
        private static final InlinedConditionProfile INLINED_TO_STRING_OPTION_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateToString_UPDATER.subUpdater(3, 2)));

        private JSTemporalPlainDateToStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            // The 0b11 mask hides profile bits. For example, 0b01001 (toString active, one option
            // outcome recorded) still selects the fast path.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToString.toString(JSTemporalPlainDateObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, InlinedBranchProfile, InlinedConditionProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    TruffleString.EqualNode equalNodeValue = this.equalNode;
                    if (equalNodeValue != null) {
                        TemporalGetOptionNode getOptionNodeValue = this.getOptionNode;
                        if (getOptionNodeValue != null) {
                            // Both cached helpers and both static profiles are passed. The
                            // profiles write their outcomes into this node's state.
                            return toString(argument0Value, argument1Value_, equalNodeValue, getOptionNodeValue, INLINED_TO_STRING_ERROR_BRANCH, INLINED_TO_STRING_OPTION_UNDEFINED);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToString.invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToString.invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            // Both evaluated arguments are handed to the slow path, so neither expression is
            // evaluated twice.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Returns the TruffleString from toString or invalidReceiver. The state is reread so
         * profile bits are carried into the new value.
         */
        private TruffleString executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // The equality node is created before the option reader. A null from either
                // factory stops specialization before bit 0b1 is written.
                TruffleString.EqualNode equalNodeValue = this.insert(TruffleString.EqualNode.create());
                Objects.requireNonNull(equalNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equalNode = equalNodeValue;
                TemporalGetOptionNode getOptionNodeValue = this.insert(TemporalGetOptionNodeGen.create());
                Objects.requireNonNull(getOptionNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNode = getOptionNodeValue;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToString.toString(JSTemporalPlainDateObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, InlinedBranchProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return toString(argument0Value_, argument1Value, equalNodeValue, getOptionNodeValue, INLINED_TO_STRING_ERROR_BRANCH, INLINED_TO_STRING_OPTION_UNDEFINED);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToString.invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToString.invalidReceiver(argument0Value, argument1Value);
            }
            // Reached when the receiver fits neither guard, and the exception reports both nodes
            // and values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToStringNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1};
        }

    }
    /**
     * Node for the locale string form. It evaluates only the receiver and passes it to
     * toLocaleString with no helpers or profiles, returning a TruffleString.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToLocaleString.class)
    public static final class JSTemporalPlainDateToLocaleStringNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToLocaleString {

        @Child private JavaScriptNode argument0;
        /**
         * Only bits 0b1 (toLocaleString) and 0b10 (invalidReceiver) exist, so the fast path
         * compares the whole int with zero.
         */
        @CompilationFinal private int state_0_;

        /**
         * Only arguments[0] is kept, so any locale or options expressions in the array are never
         * evaluated by this node.
         */
        private JSTemporalPlainDateToLocaleStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            if (state_0 != 0 /* is-active */) {
                // No cached helper exists, so the state bit and the instanceof test alone decide
                // this path.
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToLocaleString.toLocaleString(JSTemporalPlainDateObject) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    return toLocaleString(argument0Value);
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToLocaleString.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToLocaleString.invalidReceiver(argument0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * The first PlainDate receiver records 0b1 and calls toLocaleString at once, with nothing
         * to create or publish.
         */
        private TruffleString executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                JSTemporalPlainDateObject argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToLocaleString.toLocaleString(JSTemporalPlainDateObject) */;
                state_0_ = state_0;
                return toLocaleString(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToLocaleString.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToLocaleString.invalidReceiver(argument0Value);
            }
            // A receiver that is not a JSTemporalPlainDateObject but passes
            // JSGuards.isJSTemporalPlainDate ends here.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToLocaleString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToLocaleStringNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node combining a date with a time. The receiver and a time argument go to toPlainDateTime
     * with a cached ToTemporalTimeNode and an error branch profile, producing a
     * JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainDateTime.class)
    public static final class JSTemporalPlainDateToPlainDateTimeNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainDateTime {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        /**
         * Bits 0 and 1 are specializations and bit 2 is the error branch. There is no condition
         * profile here.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @Child private ToTemporalTimeNode toTemporalTime;

        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateToPlainDateTime_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * subUpdater(2, 1) assigns bit 2 to the branch profile.
         */
        private static final InlinedBranchProfile INLINED_TO_PLAIN_DATE_TIME_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateToPlainDateTime_UPDATER.subUpdater(2, 1)));

        private JSTemporalPlainDateToPlainDateTimeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            // For example, 0b101 (toPlainDateTime active, error branch entered) masks to 0b01 and
            // stays on the fast path.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToPlainDateTime.toPlainDateTime(JSTemporalPlainDateObject, Object, ToTemporalTimeNode, InlinedBranchProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalTimeNode toTemporalTimeNodeValue = this.toTemporalTime;
                    if (toTemporalTimeNodeValue != null) {
                        // The time argument is passed exactly as evaluated, and converting it is
                        // left to toPlainDateTime with the cached ToTemporalTimeNode.
                        return toPlainDateTime(argument0Value, argument1Value_, toTemporalTimeNodeValue, INLINED_TO_PLAIN_DATE_TIME_ERROR_BRANCH);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToPlainDateTime.invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainDateTime.invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * The results of both toPlainDateTime and invalidReceiver must fit
         * JSTemporalPlainDateTimeObject. The state is reread so the profile bit survives.
         */
        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // The single helper is created, checked for null, fenced and published before bit
                // 0b1 is set.
                ToTemporalTimeNode toTemporalTimeNodeValue = this.insert(ToTemporalTimeNodeGen.create());
                Objects.requireNonNull(toTemporalTimeNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalTime = toTemporalTimeNodeValue;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToPlainDateTime.toPlainDateTime(JSTemporalPlainDateObject, Object, ToTemporalTimeNode, InlinedBranchProfile) */;
                state_0_ = state_0;
                return toPlainDateTime(argument0Value_, argument1Value, toTemporalTimeNodeValue, INLINED_TO_PLAIN_DATE_TIME_ERROR_BRANCH);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToPlainDateTime.invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainDateTime.invalidReceiver(argument0Value, argument1Value);
            }
            // A receiver fitting no guard is reported together with the time argument.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainDateTime create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToPlainDateTimeNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1};
        }

    }
    /**
     * Node converting a date to a year-month value. Only the receiver is evaluated, and
     * toPlainYearMonth uses a cached TemporalYearMonthFromFieldsNode to produce a
     * JSTemporalPlainYearMonthObject.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainYearMonth.class)
    public static final class JSTemporalPlainDateToPlainYearMonthNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainYearMonth {

        @Child private JavaScriptNode argument0;
        /**
         * No profiles share this int. Its only bits are 0b1 for toPlainYearMonth and 0b10 for
         * invalidReceiver.
         */
        @CompilationFinal private int state_0_;
        /**
         * Null until the first PlainDate receiver. The fast path checks it for null and
         * respecializes if it reads as null.
         */
        @Child private TemporalYearMonthFromFieldsNode yearMonthFromFieldsNode;

        private JSTemporalPlainDateToPlainYearMonthNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            // Since nothing but the two specialization bits lives here, comparing with zero is
            // enough.
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToPlainYearMonth.toPlainYearMonth(JSTemporalPlainDateObject, TemporalYearMonthFromFieldsNode) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    TemporalYearMonthFromFieldsNode yearMonthFromFieldsNodeValue = this.yearMonthFromFieldsNode;
                    if (yearMonthFromFieldsNodeValue != null) {
                        return toPlainYearMonth(argument0Value, yearMonthFromFieldsNodeValue);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToPlainYearMonth.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainYearMonth.invalidReceiver(argument0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * The result must fit JSTemporalPlainYearMonthObject, the declared return type. The helper
         * is published before the bit is set.
         */
        private JSTemporalPlainYearMonthObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                JSTemporalPlainDateObject argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                TemporalYearMonthFromFieldsNode yearMonthFromFieldsNodeValue = this.insert(TemporalYearMonthFromFieldsNodeGen.create());
                Objects.requireNonNull(yearMonthFromFieldsNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.yearMonthFromFieldsNode = yearMonthFromFieldsNodeValue;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToPlainYearMonth.toPlainYearMonth(JSTemporalPlainDateObject, TemporalYearMonthFromFieldsNode) */;
                state_0_ = state_0;
                return toPlainYearMonth(argument0Value_, yearMonthFromFieldsNodeValue);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToPlainYearMonth.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainYearMonth.invalidReceiver(argument0Value);
            }
            // A receiver that is not a JSTemporalPlainDateObject but passes
            // JSGuards.isJSTemporalPlainDate is reported here.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainYearMonth create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToPlainYearMonthNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node converting a date to a month-day value. Only the receiver is evaluated, and
     * toPlainMonthDay uses a cached TemporalMonthDayFromFieldsNode to produce a
     * JSTemporalPlainMonthDayObject.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainMonthDay.class)
    public static final class JSTemporalPlainDateToPlainMonthDayNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainMonthDay {

        @Child private JavaScriptNode argument0;
        /**
         * Only the two specialization bits are used, 0b1 for toPlainMonthDay and 0b10 for
         * invalidReceiver.
         */
        @CompilationFinal private int state_0_;
        /**
         * Created on the first PlainDate receiver and reused afterwards. A null read sends the
         * call back to executeAndSpecialize.
         */
        @Child private TemporalMonthDayFromFieldsNode monthDayFromFieldsNode;

        private JSTemporalPlainDateToPlainMonthDayNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            // With no profile bits, any nonzero value means some specialization is recorded.
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToPlainMonthDay.toPlainMonthDay(JSTemporalPlainDateObject, TemporalMonthDayFromFieldsNode) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    TemporalMonthDayFromFieldsNode monthDayFromFieldsNodeValue = this.monthDayFromFieldsNode;
                    if (monthDayFromFieldsNodeValue != null) {
                        return toPlainMonthDay(argument0Value, monthDayFromFieldsNodeValue);
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToPlainMonthDay.invalidReceiver(Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainMonthDay.invalidReceiver(argument0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Returns a JSTemporalPlainMonthDayObject from either path. The helper is created,
         * checked, fenced and stored before 0b1 is ORed in.
         */
        private JSTemporalPlainMonthDayObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                JSTemporalPlainDateObject argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                TemporalMonthDayFromFieldsNode monthDayFromFieldsNodeValue = this.insert(TemporalMonthDayFromFieldsNodeGen.create());
                Objects.requireNonNull(monthDayFromFieldsNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.monthDayFromFieldsNode = monthDayFromFieldsNodeValue;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToPlainMonthDay.toPlainMonthDay(JSTemporalPlainDateObject, TemporalMonthDayFromFieldsNode) */;
                state_0_ = state_0;
                return toPlainMonthDay(argument0Value_, monthDayFromFieldsNodeValue);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToPlainMonthDay.invalidReceiver(Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainMonthDay.invalidReceiver(argument0Value);
            }
            // A receiver matching neither guard is reported with its node.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToPlainMonthDay create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToPlainMonthDayNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0};
        }

    }
    /**
     * Node comparing a date with another value. The receiver and the other argument go to the
     * static equals along with a cached ToTemporalDateNode and ToTemporalCalendarIdentifierNode.
     * The result is a boolean that execute returns boxed as Object.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals.class)
    public static final class JSTemporalPlainDateEqualsNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        /**
         * No profiles live here, only 0b1 for equals and 0b10 for invalidReceiver, so the fast
         * path tests the whole int.
         */
        @CompilationFinal private int state_0_;
        /**
         * Both caches are filled together on the first PlainDate receiver. The fast path calls
         * equals only when neither reads as null.
         */
        @Child private ToTemporalDateNode toTemporalDate;
        @Child private ToTemporalCalendarIdentifierNode toCalendarIdentifier;

        private JSTemporalPlainDateEqualsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            // A nonzero state means at least one specialization has run before.
            if (state_0 != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateEquals.equals(JSTemporalPlainDateObject, Object, ToTemporalDateNode, ToTemporalCalendarIdentifierNode) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalDateNode toTemporalDateNodeValue = this.toTemporalDate;
                    if (toTemporalDateNodeValue != null) {
                        ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.toCalendarIdentifier;
                        if (toCalendarIdentifierNodeValue != null) {
                            // equals is static and receives the other argument as evaluated,
                            // leaving any conversion of it to the cached ToTemporalDateNode.
                            return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals.equals(argument0Value, argument1Value_, toTemporalDateNodeValue, toCalendarIdentifierNodeValue);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateEquals.invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals.invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Declared boolean, so invalidReceiver's result must also be a boolean here. The date
         * conversion helper is created before the calendar identifier helper.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                ToTemporalDateNode toTemporalDateNodeValue = this.insert(ToTemporalDateNodeGen.create());
                Objects.requireNonNull(toTemporalDateNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDate = toTemporalDateNodeValue;
                // If this factory returns null, the date conversion field stays set, but no bit is
                // recorded and the next call specializes again.
                ToTemporalCalendarIdentifierNode toCalendarIdentifierNodeValue = this.insert(ToTemporalCalendarIdentifierNode.create());
                Objects.requireNonNull(toCalendarIdentifierNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarIdentifier = toCalendarIdentifierNodeValue;
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateEquals.equals(JSTemporalPlainDateObject, Object, ToTemporalDateNode, ToTemporalCalendarIdentifierNode) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals.equals(argument0Value_, argument1Value, toTemporalDateNodeValue, toCalendarIdentifierNodeValue);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateEquals.invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals.invalidReceiver(argument0Value, argument1Value);
            }
            // Reached when the receiver fits no guard, and the exception reports both nodes and
            // values.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateEquals create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateEqualsNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1};
        }

    }
    /**
     * Node placing a date in a time zone. The receiver and one argument go to toZonedDateTime with
     * a cached ToTemporalTimeNode, a cached ToTemporalTimeZoneIdentifierNode, two condition
     * profiles and an error branch profile. The result is a JSTemporalZonedDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToZonedDateTimeNode.class)
    public static final class JSTemporalPlainDateToZonedDateTimeNodeGen extends TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToZonedDateTimeNode {

        @Child private JavaScriptNode argument0;
        @Child private JavaScriptNode argument1;
        /**
         * Layout: bits 0 and 1 are specializations, bits 2 and 3 the time-zone-undefined profile,
         * bits 4 and 5 the time-undefined profile, and bit 6 the error branch profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Both helpers are created on the first PlainDate receiver. The fast path passes them on
         * only when neither reads as null.
         */
        @Child private ToTemporalTimeNode toTemporalTime;
        @Child private ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifierNode;

        /**
         * Updater bound by the field name string, from which all three profiles take their bit
         * ranges.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalPlainDateToZonedDateTimeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * subUpdater(2, 2) gives this condition profile bits 2 and 3.
         */
        private static final InlinedConditionProfile INLINED_TO_ZONED_DATE_TIME_TIME_ZONE_IS_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateToZonedDateTimeNode_UPDATER.subUpdater(2, 2)));
        /**
         * subUpdater(4, 2) gives this condition profile bits 4 and 5, directly after the previous
         * one.
         */
        private static final InlinedConditionProfile INLINED_TO_ZONED_DATE_TIME_TIME_IS_UNDEFINED = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalPlainDateToZonedDateTimeNode_UPDATER.subUpdater(4, 2)));
        /**
         * subUpdater(6, 1) gives the branch profile bit 6, the highest bit any profile here uses.
         */
        private static final InlinedBranchProfile INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalPlainDateToZonedDateTimeNode_UPDATER.subUpdater(6, 1)));

        private JSTemporalPlainDateToZonedDateTimeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0.execute(frameValue);
            Object argument1Value_ = this.argument1.execute(frameValue);
            // The mask removes the profile bits. For example, 0b1000001 (decimal 65:
            // toZonedDateTime active, error branch entered) masks to 0b01 and takes the fast path.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active JSTemporalPlainDateToZonedDateTimeNode.toZonedDateTime(JSTemporalPlainDateObject, Object, InlinedConditionProfile, InlinedConditionProfile, ToTemporalTimeNode, ToTemporalTimeZoneIdentifierNode, InlinedBranchProfile) */ && argument0Value_ instanceof JSTemporalPlainDateObject) {
                    JSTemporalPlainDateObject argument0Value = (JSTemporalPlainDateObject) argument0Value_;
                    ToTemporalTimeNode toTemporalTimeNodeValue = this.toTemporalTime;
                    if (toTemporalTimeNodeValue != null) {
                        ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifierNodeValue = this.toTimeZoneIdentifierNode;
                        if (toTimeZoneIdentifierNodeValue != null) {
                            // The profiles are passed in the order toZonedDateTime declares them:
                            // the two condition profiles first, then the helpers, then the branch
                            // profile.
                            return toZonedDateTime(argument0Value, argument1Value_, INLINED_TO_ZONED_DATE_TIME_TIME_ZONE_IS_UNDEFINED, INLINED_TO_ZONED_DATE_TIME_TIME_IS_UNDEFINED, toTemporalTimeNodeValue, toTimeZoneIdentifierNodeValue, INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH);
                        }
                    }
                }
                // A receiver rejected by JSGuards.isJSTemporalPlainDate goes here with the already
                // evaluated second argument.
                if ((state_0 & 0b10) != 0 /* is-active JSTemporalPlainDateToZonedDateTimeNode.invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalPlainDate(argument0Value_))) {
                    return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToZonedDateTimeNode.invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * The results of both toZonedDateTime and invalidReceiver must fit
         * JSTemporalZonedDateTimeObject. Rereading the state keeps whatever bits 2 to 6 the
         * profiles have set.
         */
        private JSTemporalZonedDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            JSTemporalPlainDateObject argument0Value_;
            if (argument0Value instanceof JSTemporalPlainDateObject) {
                argument0Value_ = (JSTemporalPlainDateObject) argument0Value;
                // The time helper is created before the time zone identifier helper. A null from
                // either stops specialization before bit 0b1 is written.
                ToTemporalTimeNode toTemporalTimeNodeValue = this.insert(ToTemporalTimeNodeGen.create());
                Objects.requireNonNull(toTemporalTimeNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalTime = toTemporalTimeNodeValue;
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifierNodeValue = this.insert(ToTemporalTimeZoneIdentifierNodeGen.create());
                Objects.requireNonNull(toTimeZoneIdentifierNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTimeZoneIdentifierNode = toTimeZoneIdentifierNodeValue;
                // ORing 0b1 into the reread state keeps all profile bits and any 0b10 already
                // present.
                state_0 = state_0 | 0b1 /* add JSTemporalPlainDateToZonedDateTimeNode.toZonedDateTime(JSTemporalPlainDateObject, Object, InlinedConditionProfile, InlinedConditionProfile, ToTemporalTimeNode, ToTemporalTimeZoneIdentifierNode, InlinedBranchProfile) */;
                state_0_ = state_0;
                return toZonedDateTime(argument0Value_, argument1Value, INLINED_TO_ZONED_DATE_TIME_TIME_ZONE_IS_UNDEFINED, INLINED_TO_ZONED_DATE_TIME_TIME_IS_UNDEFINED, toTemporalTimeNodeValue, toTimeZoneIdentifierNodeValue, INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH);
            }
            if (!(JSGuards.isJSTemporalPlainDate(argument0Value))) {
                state_0 = state_0 | 0b10 /* add JSTemporalPlainDateToZonedDateTimeNode.invalidReceiver(Object, Object) */;
                state_0_ = state_0;
                return TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToZonedDateTimeNode.invalidReceiver(argument0Value, argument1Value);
            }
            // A receiver that fits neither guard is reported here together with the second
            // argument.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0, this.argument1}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDatePrototypeBuiltins.JSTemporalPlainDateToZonedDateTimeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateToZonedDateTimeNodeGen(context, builtin, arguments);
        }

        /**
         * Returns the receiver and argument children in evaluation order, in a new array on each
         * call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0, argument1};
        }

    }
}
