/*
 * Implements the specializing nodes behind the PlainDateTime prototype builtins. Each node
 * evaluates its argument nodes and tests whether the receiver (argument 0) is a
 * JSTemporalPlainDateTimeObject. If it is, the node forwards to the matching operation method of
 * its superclass, together with whatever helper nodes that operation needs. Every node keeps an
 * int state_0_ whose low bits record which cases have been entered. execute runs only cases that
 * are already active; otherwise it drops to the interpreter and calls executeAndSpecialize, which
 * creates and adopts the helpers, publishes them behind a store-store fence, sets the case bit and
 * runs the case. A receiver that fails the PlainDateTime guard activates a separate case that
 * calls invalidReceiver, and the private constructors are reached through the static create
 * methods.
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
import com.oracle.truffle.js.nodes.access.CreateDataPropertyNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.temporal.DifferencePlainDateTimeWithRoundingNode;
import com.oracle.truffle.js.nodes.temporal.DifferencePlainDateTimeWithRoundingNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNode;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNode;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNode;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNodeGen;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNode;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.TemporalAddDateTimeNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalCalendarDateFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalCalendarDateFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNode;
import com.oracle.truffle.js.nodes.temporal.TemporalGetOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalMonthDayFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalMonthDayFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalYearMonthFromFieldsNode;
import com.oracle.truffle.js.nodes.temporal.TemporalYearMonthFromFieldsNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNode;
import com.oracle.truffle.js.nodes.temporal.ToFractionalSecondDigitsNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalCalendarIdentifierNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalCalendarSlotValueNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDateTimeNodeGen;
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
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainTimeObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainYearMonthObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalZonedDateTimeObject;
import com.oracle.truffle.js.runtime.objects.JSObject;
import com.oracle.truffle.js.runtime.util.TemporalConstants;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Groups one nested node class per builtin; the outer class carries no fields or methods of its
 * own beyond these nested types.
 */
@GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.class)
public final class TemporalPlainDateTimePrototypeBuiltinsFactory {

    /**
     * Node for the calendar getter. For a PlainDateTime receiver it returns the TruffleString from
     * calendarId, passing a calendar identifier conversion node that is built on the first such
     * call and reused on every later one.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeCalendarGetterNode.class)
    public static final class JSTemporalPlainDateTimeCalendarGetterNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeCalendarGetterNode {

        /**
         * Child that evaluates the receiver; it is the only argument this getter reads.
         */
        @Child private JavaScriptNode argument0Node_;
        /**
         * Specialization bits: 0x1 means the PlainDateTime case has run and its cache is set, 0x2
         * means an invalid receiver has been seen. CompilationFinal lets compiled code fold the
         * value as a constant, so every change to it goes through
         * transferToInterpreterAndInvalidate first.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Stays null until the first PlainDateTime receiver arrives; the fast path needs both this
         * field non-null and bit 0x1 set before it calls calendarId.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode toCalendarIdentifierCache;

        /**
         * Takes the receiver node from slot 0 of arguments; a null or empty array leaves
         * argument0Node_ null rather than failing during construction.
         */
        private JSTemporalPlainDateTimeCalendarGetterNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Builds a fresh one-element array on each call, so writing into the returned array
            // does not change which child this node holds.
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read once into a local, so both guards below test the same bits even if
            // another thread specializes this node during the call.
            int state_0 = state_0_;
            // The receiver is evaluated before any guard, so its side effects happen exactly once
            // per call on both the fast and the slow path, which receives the already computed
            // value.
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // A zero state means nothing has been specialized yet; this node has no inlined
            // profiles, so any nonzero value must come from a case bit and a plain nonzero test
            // suffices.
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (this.toCalendarIdentifierCache);
                        // If the bit is visible but the cache field is not, the call falls through
                        // to the slow path instead of passing a null node into calendarId.
                        if (toCalendarIdentifier__ != null) {
                            return calendarId(argument0Value, toCalendarIdentifier__);
                        }
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    // This fast-path branch works only after an earlier call set 0x2; the first
                    // invalid receiver always goes through executeAndSpecialize.
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            // Reached when no active case matched. Compiled code built on the current state is
            // discarded before executeAndSpecialize changes that state, because compiled code
            // treats the field as a constant.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Slow path that checks the cases in a fixed order, activates the first that matches by
         * setting its bit, and runs it on the receiver value execute already computed.
         */
        private TruffleString executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // insert adopts the new conversion node as a child of this node, so it is part of
                // the tree before calendarId uses it.
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) super.insert((ToTemporalCalendarIdentifierNode.create()));
                // The factory must not yield null, because a null field is how the fast path
                // recognizes an unset cache.
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the child's construction before its publication in the field,
                // so a thread that reads a non-null field also sees a fully built node.
                VarHandle.storeStoreFence();
                this.toCalendarIdentifierCache = toCalendarIdentifier__;
                // The bit is set only after the cache field is written; a reader that sees 0x1
                // then normally finds the node already in place.
                state_0_ = state_0 = state_0 | 0x1;
                return calendarId(argument0Value_, toCalendarIdentifier__);
            }
            // A receiver rejected by the JSGuards test turns on the error case. Both bits can be
            // set together: one valid call followed by one invalid call leaves state 0x3, and both
            // are then served without re-specializing.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            // Reached only by a value that is not a JSTemporalPlainDateTimeObject yet is accepted
            // by isJSTemporalPlainDateTime, since that combination passes neither branch above.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeCalendarGetterNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeCalendarGetterNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node shared by the PlainDateTime field getters. It needs no helper nodes, so its
     * PlainDateTime case consists only of a call to dateTimeGetter on the receiver.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetterNode.class)
    public static final class JSTemporalPlainDateTimeGetterNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetterNode {

        @Child private JavaScriptNode argument0Node_;
        /**
         * Bit 0x1 enables the dateTimeGetter path and bit 0x2 enables the invalidReceiver path;
         * with no cached children, these two bits are all the state this node records.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * propertyName is handed to the superclass, so one node class can serve every value of
         * that enum; nothing in this class reads it.
         */
        private JSTemporalPlainDateTimeGetterNodeGen(JSContext context, JSBuiltin builtin,
            TemporalPlainDateTimePrototypeBuiltins.TemporalPlainDateTimePrototype propertyName,
            JavaScriptNode[] arguments) {
            super(context, builtin, propertyName);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    // With no cache involved, a set bit and a matching receiver type are all the
                    // fast path checks before calling dateTimeGetter.
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        return dateTimeGetter(argument0Value);
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Sets 0x1 and calls dateTimeGetter at once; unlike the calendar getter, there is no child
         * to create and publish first.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                state_0_ = state_0 = state_0 | 0x1;
                return dateTimeGetter(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            // Reached only when the receiver is not a JSTemporalPlainDateTimeObject yet still
            // passes isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetterNode create(JSContext context,
            JSBuiltin builtin, TemporalPlainDateTimePrototypeBuiltins.TemporalPlainDateTimePrototype propertyName,
            JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeGetterNodeGen(context, builtin, propertyName, arguments);
        }

    }
    /**
     * Node behind add and subtract, with sign handed to the superclass at construction. The
     * PlainDateTime case calls addDurationToOrSubtractDurationFromPlainDateTime with the receiver,
     * the duration value, the options value, three cached helpers and two inlined profiles, and
     * returns a JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeAddSubNode.class)
    public static final class JSTemporalPlainDateTimeAddSubNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeAddSubNode {

        /**
         * Looks up state_0_ by name, which lets the inlined profiles keep their bits in the same
         * int as the case bits; renaming the field would break this lookup.
         */
        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The error-branch profile takes one bit at offset 2, just above the two case bits.
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * The undefined-options condition profile takes two bits at offsets 3 and 4. The full
         * layout is: bit 0 for the main case, bit 1 for an invalid receiver, bit 2 for the error
         * branch, and bits 3-4 for this profile.
         */
        private static final InlinedConditionProfile INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @Child private JavaScriptNode argument2Node_;
        /**
         * UnsafeAccessedField marks that the profiles write this field through the state updater
         * as well as through the direct assignments below, so both writers share its bits.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * This cache and the two below are filled together on the first PlainDateTime call, and
         * the fast path uses them only as a complete set.
         */
        @Node.Child private ToTemporalDurationNode toTemporalDurationNodeCache;
        @Node.Child private TemporalGetOptionNode getOptionNodeCache;
        @Node.Child private TemporalAddDateTimeNode addDateTimeCache;

        /**
         * Each of the three slots falls back to null when arguments is missing or too short; a
         * two-element array, for example, leaves argument2Node_ null.
         */
        private JSTemporalPlainDateTimeAddSubNodeGen(JSContext context, JSBuiltin builtin, int sign,
            JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            this.argument2Node_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_, this.argument2Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            // All three arguments are evaluated left to right before any guard, so the duration
            // and options expressions run even when the receiver turns out to be invalid.
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            Object argument2Value_ = this.argument2Node_.execute(frameValue);
            // Masking with 0b11 ignores the profile bits. For example, state 0b11001 has the main
            // case active with both condition-profile bits set, and only bit 0 matters here.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalDurationNode toTemporalDurationNode_ = this.toTemporalDurationNodeCache;
                    // Each helper is read and null-checked in turn; any null one sends the call to
                    // the slow path, which builds all three again.
                    if (toTemporalDurationNode_ != null) {
                        TemporalGetOptionNode getOptionNode_ = this.getOptionNodeCache;
                        if (getOptionNode_ != null) {
                            TemporalAddDateTimeNode addDateTime__ = this.addDateTimeCache;
                            if (addDateTime__ != null) {
                                // The profile constants are static because the state they record
                                // lives in this node's state_0_, not in the constant objects.
                                return addDurationToOrSubtractDurationFromPlainDateTime(argument0Value, argument1Value_, argument2Value_, toTemporalDurationNode_, getOptionNode_, addDateTime__, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_ERROR_BRANCH_, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_OPTION_UNDEFINED_);
                            }
                        }
                    }
                }
                // The receiver test uses the same JSGuards predicate as the slow path, so only
                // receivers that path would route to invalidReceiver are handled here.
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            // Discards compiled code for this node before the slow path changes state_0_.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Creates the duration converter, the option reader and the date-time adder in that order,
         * publishing each behind its own fence before setting bit 0b1.
         */
        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value,
            Object argument2Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                ToTemporalDurationNode toTemporalDurationNode_ = (ToTemporalDurationNode) super.insert((ToTemporalDurationNodeGen.create()));
                Objects.requireNonNull(toTemporalDurationNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDurationNodeCache = toTemporalDurationNode_;
                TemporalGetOptionNode getOptionNode_ = (TemporalGetOptionNode) super.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNodeCache = getOptionNode_;
                TemporalAddDateTimeNode addDateTime__ = (TemporalAddDateTimeNode) super.insert((TemporalAddDateTimeNodeGen.create()));
                Objects.requireNonNull(addDateTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDateTimeCache = addDateTime__;
                // The OR keeps profile bits already recorded in bits 2-4, so a re-specialization
                // does not reset them.
                state_0_ = state_0 = state_0 | 0b1;
                return addDurationToOrSubtractDurationFromPlainDateTime(argument0Value_, argument1Value, argument2Value, toTemporalDurationNode_, getOptionNode_, addDateTime__, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_ERROR_BRANCH_, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_PLAIN_DATE_TIME_OPTION_UNDEFINED_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // Sets only bit 0b10 and leaves the main-case and profile bits as they were.
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            // Reports all three child nodes and values, so the exception names the full call that
            // matched no case.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value, argument1Value, argument2Value);
        }

        /**
         * Public factory; the sign passed here fixes for the node's lifetime which of the two
         * operations it performs.
         */
        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeAddSubNode create(JSContext context,
            JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeAddSubNodeGen(context, builtin, sign, arguments);
        }

    }
    /**
     * Node behind until and since, with sign fixed at construction. The PlainDateTime case returns
     * the JSTemporalDurationObject produced by differenceTemporalPlainDateTime, which receives
     * this node, four cached helpers and two inlined profiles.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeUntilSinceNode.class)
    public static final class JSTemporalPlainDateTimeUntilSinceNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeUntilSinceNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile at bit 2, the same layout as the other nodes here that carry
         * profiles.
         */
        private static final InlinedBranchProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * Undefined-options condition profile in bits 3 and 4, above the error-branch bit.
         */
        private static final InlinedConditionProfile INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @Child private JavaScriptNode argument2Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Converts the other operand; it is created together with the calendar, difference and
         * settings nodes below and used only with them.
         */
        @Node.Child private ToTemporalDateTimeNode toTemporalDateTimeCache;
        @Node.Child private ToTemporalCalendarIdentifierNode toCalendarIdentifierCache;
        /**
         * Computes the rounded difference; like its three sibling caches, it is null until the
         * first PlainDateTime receiver.
         */
        @Node.Child private DifferencePlainDateTimeWithRoundingNode differencePlainDateTimeWithRoundingCache;
        @Node.Child private GetDifferenceSettingsNode getDifferenceSettingsCache;

        private JSTemporalPlainDateTimeUntilSinceNodeGen(JSContext context, JSBuiltin builtin, int sign,
            JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            this.argument2Node_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_, this.argument2Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            Object argument2Value_ = this.argument2Node_.execute(frameValue);
            // Only bits 0 and 1 are case bits; the profiles' bits 2-4 are excluded by the mask so
            // that they are never read as an active case.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalDateTimeNode toTemporalDateTime__ = this.toTemporalDateTimeCache;
                    if (toTemporalDateTime__ != null) {
                        ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.toCalendarIdentifierCache;
                        if (toCalendarIdentifier__ != null) {
                            DifferencePlainDateTimeWithRoundingNode differencePlainDateTimeWithRounding__ = this.differencePlainDateTimeWithRoundingCache;
                            if (differencePlainDateTimeWithRounding__ != null) {
                                GetDifferenceSettingsNode getDifferenceSettings__ = this.getDifferenceSettingsCache;
                                if (getDifferenceSettings__ != null) {
                                    // Passes this as the node argument, which the inlined profiles
                                    // use to reach the state field they share with this node.
                                    return differenceTemporalPlainDateTime(argument0Value, argument1Value_, argument2Value_, this, toTemporalDateTime__, toCalendarIdentifier__, differencePlainDateTimeWithRounding__, getDifferenceSettings__, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_ERROR_BRANCH_, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_OPTION_UNDEFINED_);
                                }
                            }
                        }
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Carries the three values already evaluated, so no argument expression runs twice.
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        private JSTemporalDurationObject executeAndSpecialize(Object argument0Value, Object argument1Value,
            Object argument2Value) {
            int state_0 = state_0_;
            // node__ stays null unless the PlainDateTime case matches, where it becomes this, the
            // same value execute passes directly.
            Node node__ = null;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                node__ = this;
                // The four helpers are created in a fixed order. If one factory throws, the ones
                // already stored stay set but bit 0b1 does not, so the next call runs this path
                // again.
                ToTemporalDateTimeNode toTemporalDateTime__ = (ToTemporalDateTimeNode) super.insert((ToTemporalDateTimeNodeGen.create()));
                Objects.requireNonNull(toTemporalDateTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDateTimeCache = toTemporalDateTime__;
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) super.insert((ToTemporalCalendarIdentifierNode.create()));
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarIdentifierCache = toCalendarIdentifier__;
                DifferencePlainDateTimeWithRoundingNode differencePlainDateTimeWithRounding__ = (DifferencePlainDateTimeWithRoundingNode) super.insert((DifferencePlainDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(differencePlainDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differencePlainDateTimeWithRoundingCache = differencePlainDateTimeWithRounding__;
                GetDifferenceSettingsNode getDifferenceSettings__ = (GetDifferenceSettingsNode) super.insert((GetDifferenceSettingsNodeGen.create()));
                Objects.requireNonNull(getDifferenceSettings__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getDifferenceSettingsCache = getDifferenceSettings__;
                // Bit 0b1 is set only after all four cache fields are written, so a reader that
                // sees the bit normally finds every helper present.
                state_0_ = state_0 = state_0 | 0b1;
                return differenceTemporalPlainDateTime(argument0Value_, argument1Value, argument2Value, node__, toTemporalDateTime__, toCalendarIdentifier__, differencePlainDateTimeWithRounding__, getDifferenceSettings__, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_ERROR_BRANCH_, INLINED_DIFFERENCE_TEMPORAL_PLAIN_DATE_TIME_OPTION_UNDEFINED_);
            }
            // An invalid receiver sets bit 0b10; the three argument values still go to
            // invalidReceiver even though only the receiver was tested.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value, argument1Value, argument2Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeUntilSinceNode create(JSContext context,
            JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeUntilSinceNodeGen(context, builtin, sign, arguments);
        }

    }
    /**
     * Node that builds a JSObject through getISOFields for a PlainDateTime receiver. It caches no
     * children, so specializing only flips a state bit.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetISOFields.class)
    public static final class JSTemporalPlainDateTimeGetISOFieldsNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetISOFields {

        @Child private JavaScriptNode argument0Node_;
        /**
         * Holds only case bits, 0x1 for a PlainDateTime and 0x2 for an invalid receiver; this node
         * has no inlined profiles that would share the int.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        private JSTemporalPlainDateTimeGetISOFieldsNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // The nonzero test suffices here because no profile bits live in this field.
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        return getISOFields(argument0Value);
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * Returns JSObject, the declared result of getISOFields; execute widens it to Object.
         */
        private JSObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                state_0_ = state_0 = state_0 | 0x1;
                return getISOFields(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            // Reached only when the receiver is not a JSTemporalPlainDateTimeObject yet is
            // accepted by isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeGetISOFields create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeGetISOFieldsNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind toString. For a PlainDateTime receiver it calls toString with the options value,
     * a string equality node, the option reader, a fractional-second-digits converter and a unit
     * reader, and returns a TruffleString.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToString.class)
    public static final class JSTemporalPlainDateTimeToStringNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToString {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile stored at bit 2 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_TO_STRING_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * Undefined-options condition profile stored at bits 3 and 4 of state_0_.
         */
        private static final InlinedConditionProfile INLINED_TO_STRING_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * This cache and the three below are set together; the fast path null-checks each one
         * before using any of them.
         */
        @Node.Child private TruffleString.EqualNode equalNodeCache;
        @Node.Child private TemporalGetOptionNode getOptionNodeCache;
        @Node.Child private ToFractionalSecondDigitsNode toFractionalSecondDigitsNodeCache;
        @Node.Child private GetTemporalUnitNode getSmallestUnitCache;

        private JSTemporalPlainDateTimeToStringNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // The options argument is evaluated before the receiver guard, so its side effects
            // happen even for an invalid receiver.
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // The mask skips bits 2-4, which belong to the inlined profiles rather than to any
            // case.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    TruffleString.EqualNode equalNode_ = this.equalNodeCache;
                    if (equalNode_ != null) {
                        TemporalGetOptionNode getOptionNode_ = this.getOptionNodeCache;
                        if (getOptionNode_ != null) {
                            ToFractionalSecondDigitsNode toFractionalSecondDigitsNode_ = this.toFractionalSecondDigitsNodeCache;
                            if (toFractionalSecondDigitsNode_ != null) {
                                GetTemporalUnitNode getSmallestUnit__ = this.getSmallestUnitCache;
                                if (getSmallestUnit__ != null) {
                                    // All four helpers and both profiles are passed on every call,
                                    // so toString itself never has to look up or create a node.
                                    return toString(argument0Value, argument1Value_, equalNode_, getOptionNode_, toFractionalSecondDigitsNode_, getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
                                }
                            }
                        }
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Builds the four helpers in a fixed order. If one factory throws, the earlier ones stay
         * stored but bit 0b1 stays clear, so the next call reruns this path and replaces them.
         */
        private TruffleString executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                TruffleString.EqualNode equalNode_ = (TruffleString.EqualNode) super.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equalNodeCache = equalNode_;
                TemporalGetOptionNode getOptionNode_ = (TemporalGetOptionNode) super.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNodeCache = getOptionNode_;
                ToFractionalSecondDigitsNode toFractionalSecondDigitsNode_ = (ToFractionalSecondDigitsNode) super.insert((ToFractionalSecondDigitsNodeGen.create()));
                Objects.requireNonNull(toFractionalSecondDigitsNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toFractionalSecondDigitsNodeCache = toFractionalSecondDigitsNode_;
                GetTemporalUnitNode getSmallestUnit__ = (GetTemporalUnitNode) super.insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getSmallestUnitCache = getSmallestUnit__;
                // Setting the bit last keeps the invariant that bit 0b1 implies all four caches
                // were written.
                state_0_ = state_0 = state_0 | 0b1;
                return toString(argument0Value_, argument1Value, equalNode_, getOptionNode_, toFractionalSecondDigitsNode_, getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
            }
            // Sets only 0b10; any profile bits recorded by earlier toString calls remain intact.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToString create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToStringNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind toLocaleString. It reads only the receiver and, like the field getters, needs no
     * cached helper nodes.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToLocaleString.class)
    public static final class JSTemporalPlainDateTimeToLocaleStringNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToLocaleString {

        @Child private JavaScriptNode argument0Node_;
        /**
         * Two case bits only: 0x1 for a PlainDateTime receiver and 0x2 for an invalid one.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        private JSTemporalPlainDateTimeToLocaleStringNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // With no profiles in this node, any nonzero state comes from a case bit.
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        return toLocaleString(argument0Value);
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        /**
         * No cache to create, so activating the PlainDateTime case is a single bit update followed
         * by the call.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                state_0_ = state_0 = state_0 | 0x1;
                return toLocaleString(argument0Value_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            // Reached only by a receiver that is not a JSTemporalPlainDateTimeObject but passes
            // isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToLocaleString create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToLocaleStringNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind with. The PlainDateTime case passes the receiver, the fields value and the
     * options value to with, together with this node, a partial-object check, the option reader,
     * six property creators and a date-from-fields node, and returns a
     * JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWith.class)
    public static final class JSTemporalPlainDateTimeWithNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWith {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile kept at bit 2 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_WITH_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * Undefined-options condition profile kept at bits 3 and 4 of state_0_.
         */
        private static final InlinedConditionProfile INLINED_WITH_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @Child private JavaScriptNode argument2Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Nine caches follow, all filled in one slow-path run and used only together on the fast
         * path.
         */
        @Node.Child private IsPartialTemporalObjectNode isPartialTemporalObjectNodeCache;
        @Node.Child private TemporalGetOptionNode getOptionNodeCache;
        /**
         * Each CreateDataPropertyNode is bound to one property key when it is created (hour here,
         * then minute, second, millisecond, microsecond and nanosecond), so a separate node is
         * kept per key.
         */
        @Node.Child private CreateDataPropertyNode createHourDataPropertyNodeCache;
        @Node.Child private CreateDataPropertyNode createMinuteDataPropertyNodeCache;
        @Node.Child private CreateDataPropertyNode createSecondDataPropertyNodeCache;
        @Node.Child private CreateDataPropertyNode createMillisecondDataPropertyNodeCache;
        @Node.Child private CreateDataPropertyNode createMicrosecondDataPropertyNodeCache;
        @Node.Child private CreateDataPropertyNode createNanosecondDataPropertyNodeCache;
        /**
         * Turns the assembled fields into a date; it is the last of the nine caches to be created.
         */
        @Node.Child private TemporalCalendarDateFromFieldsNode dateFromFieldsNodeCache;

        private JSTemporalPlainDateTimeWithNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            this.argument2Node_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_, this.argument2Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // All three arguments are evaluated before the receiver check, so the fields and
            // options expressions run even for an invalid receiver.
            Object argument2Value_ = this.argument2Node_.execute(frameValue);
            // The mask limits the test to case bits 0 and 1, excluding the profile bits above
            // them.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    // The nine caches are checked one after another; any null one sends the call
                    // to the slow path, which rebuilds all nine.
                    IsPartialTemporalObjectNode isPartialTemporalObjectNode_ = this.isPartialTemporalObjectNodeCache;
                    if (isPartialTemporalObjectNode_ != null) {
                        TemporalGetOptionNode getOptionNode_ = this.getOptionNodeCache;
                        if (getOptionNode_ != null) {
                            CreateDataPropertyNode createHourDataPropertyNode_ = this.createHourDataPropertyNodeCache;
                            if (createHourDataPropertyNode_ != null) {
                                CreateDataPropertyNode createMinuteDataPropertyNode_ = this.createMinuteDataPropertyNodeCache;
                                if (createMinuteDataPropertyNode_ != null) {
                                    CreateDataPropertyNode createSecondDataPropertyNode_ = this.createSecondDataPropertyNodeCache;
                                    if (createSecondDataPropertyNode_ != null) {
                                        CreateDataPropertyNode createMillisecondDataPropertyNode_ = this.createMillisecondDataPropertyNodeCache;
                                        if (createMillisecondDataPropertyNode_ != null) {
                                            CreateDataPropertyNode createMicrosecondDataPropertyNode_ = this.createMicrosecondDataPropertyNodeCache;
                                            if (createMicrosecondDataPropertyNode_ != null) {
                                                CreateDataPropertyNode createNanosecondDataPropertyNode_ = this.createNanosecondDataPropertyNodeCache;
                                                if (createNanosecondDataPropertyNode_ != null) {
                                                    TemporalCalendarDateFromFieldsNode dateFromFields__ = this.dateFromFieldsNodeCache;
                                                    if (dateFromFields__ != null) {
                                                        // Passes this as the node argument that the inlined
                                                        // profiles need in order to reach this node's state
                                                        // field.
                                                        return with(argument0Value, argument1Value_, argument2Value_, this, isPartialTemporalObjectNode_, getOptionNode_, createHourDataPropertyNode_, createMinuteDataPropertyNode_, createSecondDataPropertyNode_, createMillisecondDataPropertyNode_, createMicrosecondDataPropertyNode_, createNanosecondDataPropertyNode_, dateFromFields__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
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
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        /**
         * Creates the partial-object check, the option reader, the six property creators and the
         * date-from-fields node in that order, each behind its own fence, and only then sets 0b1.
         */
        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value,
            Object argument2Value) {
            int state_0 = state_0_;
            // Becomes this once the PlainDateTime case matches; it is passed to with where execute
            // passes this directly.
            Node node__ = null;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                node__ = this;
                IsPartialTemporalObjectNode isPartialTemporalObjectNode_ = (IsPartialTemporalObjectNode) super.insert((IsPartialTemporalObjectNodeGen.create()));
                Objects.requireNonNull(isPartialTemporalObjectNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.isPartialTemporalObjectNodeCache = isPartialTemporalObjectNode_;
                TemporalGetOptionNode getOptionNode_ = (TemporalGetOptionNode) super.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNodeCache = getOptionNode_;
                // getContext() supplies the context the property node is created for, and
                // TemporalConstants.HOUR fixes the key it writes.
                CreateDataPropertyNode createHourDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.HOUR)));
                Objects.requireNonNull(createHourDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createHourDataPropertyNodeCache = createHourDataPropertyNode_;
                CreateDataPropertyNode createMinuteDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.MINUTE)));
                Objects.requireNonNull(createMinuteDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createMinuteDataPropertyNodeCache = createMinuteDataPropertyNode_;
                CreateDataPropertyNode createSecondDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.SECOND)));
                Objects.requireNonNull(createSecondDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createSecondDataPropertyNodeCache = createSecondDataPropertyNode_;
                CreateDataPropertyNode createMillisecondDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.MILLISECOND)));
                Objects.requireNonNull(createMillisecondDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createMillisecondDataPropertyNodeCache = createMillisecondDataPropertyNode_;
                CreateDataPropertyNode createMicrosecondDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.MICROSECOND)));
                Objects.requireNonNull(createMicrosecondDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createMicrosecondDataPropertyNodeCache = createMicrosecondDataPropertyNode_;
                CreateDataPropertyNode createNanosecondDataPropertyNode_ = (CreateDataPropertyNode) super.insert((CreateDataPropertyNode.create(getContext(), TemporalConstants.NANOSECOND)));
                Objects.requireNonNull(createNanosecondDataPropertyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.createNanosecondDataPropertyNodeCache = createNanosecondDataPropertyNode_;
                // If this last factory throws, the eight caches already stored remain set while
                // bit 0b1 stays clear, so the next call runs this path again.
                TemporalCalendarDateFromFieldsNode dateFromFields__ = (TemporalCalendarDateFromFieldsNode) super.insert((TemporalCalendarDateFromFieldsNodeGen.create()));
                Objects.requireNonNull(dateFromFields__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.dateFromFieldsNodeCache = dateFromFields__;
                // Setting the bit only after all nine stores keeps the rule that bit 0b1 implies
                // every cache was written.
                state_0_ = state_0 = state_0 | 0b1;
                return with(argument0Value_, argument1Value, argument2Value, node__, isPartialTemporalObjectNode_, getOptionNode_, createHourDataPropertyNode_, createMinuteDataPropertyNode_, createSecondDataPropertyNode_, createMillisecondDataPropertyNode_, createMicrosecondDataPropertyNode_, createNanosecondDataPropertyNode_, dateFromFields__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
            }
            // Sets 0b10 and leaves any profile bits recorded by earlier calls to with unchanged.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value, argument1Value, argument2Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWith create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeWithNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind equals, with two PlainDateTime cases. equalsOtherObj handles an argument that is
     * already a JSTemporalPlainDateTimeObject; equalsGeneric handles one that fails the
     * PlainDateTime guard and is passed on with a ToTemporalDateTimeNode. Both return a boolean.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeEquals.class)
    public static final class JSTemporalPlainDateTimeEqualsNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeEquals {

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        /**
         * Three case bits: 0b1 for equalsOtherObj, 0b10 for equalsGeneric and 0b100 for an invalid
         * receiver. There are no inlined profiles, so the whole int is case state.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * One instance serves both cases; whichever case specializes first creates it, and the
         * other case reuses it.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode toCalendarIdentifierCache;
        /**
         * Used only by equalsGeneric, so it stays null until an argument that fails the
         * PlainDateTime guard has been seen.
         */
        @Node.Child private ToTemporalDateTimeNode equalsGenericToTemporalDateTimeCache;

        private JSTemporalPlainDateTimeEqualsNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // No profile bits share this field, so a plain nonzero test is enough to enter the
            // fast path.
            if ((state_0 != 0)) {
                // Either of the two receiver cases admits the receiver type test once; after that,
                // the argument's type picks the case.
                if ((state_0 & 0b11) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        if ((state_0 & 0b1) != 0) {
                            // equalsOtherObj needs only the shared calendar node, because no
                            // conversion of the argument is required.
                            if (argument1Value_ instanceof JSTemporalPlainDateTimeObject) {
                                JSTemporalPlainDateTimeObject argument1Value = ((JSTemporalPlainDateTimeObject) argument1Value_);
                                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (this.toCalendarIdentifierCache);
                                if (toCalendarIdentifier__ != null) {
                                    return equalsOtherObj(argument0Value, argument1Value, toCalendarIdentifier__);
                                }
                            }
                        }
                        if ((state_0 & 0b10) != 0) {
                            ToTemporalDateTimeNode toTemporalDateTime__ = (this.equalsGenericToTemporalDateTimeCache);
                            if (toTemporalDateTime__ != null) {
                                ToTemporalCalendarIdentifierNode toCalendarIdentifier1__ = (this.toCalendarIdentifierCache);
                                if (toCalendarIdentifier1__ != null) {
                                    // The generic case accepts only arguments that fail the
                                    // PlainDateTime guard, leaving PlainDateTime arguments to the
                                    // other case.
                                    if (!(JSGuards.isJSTemporalPlainDateTime(argument1Value_))) {
                                        return equalsGeneric(argument0Value, argument1Value_, toTemporalDateTime__, toCalendarIdentifier1__);
                                    }
                                }
                            }
                        }
                    }
                }
                // Bit 0b100 handles a receiver that fails the guard, whatever the argument is.
                if ((state_0 & 0b100) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_, argument1Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Returns a primitive boolean; execute boxes it when it returns the value as Object.
         */
        private boolean executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                if (argument1Value instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument1Value_ = (JSTemporalPlainDateTimeObject) argument1Value;
                    // the calendar identifier node is shared by both specializations
                    ToTemporalCalendarIdentifierNode toCalendarIdentifierShared__ = this.toCalendarIdentifierCache;
                    ToTemporalCalendarIdentifierNode toCalendarIdentifier__;
                    // Reuses the shared node if the other case already made one, so equals never
                    // holds two calendar identifier nodes.
                    if (toCalendarIdentifierShared__ != null) {
                        toCalendarIdentifier__ = toCalendarIdentifierShared__;
                    } else {
                        toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) super.insert((ToTemporalCalendarIdentifierNode.create()));
                        // A null factory result throws IllegalStateException here rather than
                        // going through Objects.requireNonNull, because a null would leave the
                        // shared field looking uninitialized.
                        if (toCalendarIdentifier__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Writes the shared field only while it is still empty, so an instance already
                    // in use by the other case is never replaced.
                    if (this.toCalendarIdentifierCache == null) {
                        VarHandle.storeStoreFence();
                        this.toCalendarIdentifierCache = toCalendarIdentifier__;
                    }
                    // After this call, a later PlainDateTime argument is served by the fast path
                    // without touching the generic case.
                    state_0_ = state_0 = state_0 | 0b1;
                    return equalsOtherObj(argument0Value_, argument1Value_, toCalendarIdentifier__);
                }
                // Example: a PlainDateTime receiver compared with a string argument. The string
                // fails the guard, so this case sets 0b10 and the string goes to equalsGeneric
                // together with the conversion node.
                if (!(JSGuards.isJSTemporalPlainDateTime(argument1Value))) {
                    // The conversion node belongs to this case alone and is created again whenever
                    // this branch runs.
                    ToTemporalDateTimeNode toTemporalDateTime__ = (ToTemporalDateTimeNode) super.insert((ToTemporalDateTimeNodeGen.create()));
                    Objects.requireNonNull(toTemporalDateTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.equalsGenericToTemporalDateTimeCache = toTemporalDateTime__;
                    ToTemporalCalendarIdentifierNode toCalendarIdentifier1Shared__ = this.toCalendarIdentifierCache;
                    ToTemporalCalendarIdentifierNode toCalendarIdentifier1__;
                    if (toCalendarIdentifier1Shared__ != null) {
                        toCalendarIdentifier1__ = toCalendarIdentifier1Shared__;
                    } else {
                        toCalendarIdentifier1__ = (ToTemporalCalendarIdentifierNode) super.insert((ToTemporalCalendarIdentifierNode.create()));
                        if (toCalendarIdentifier1__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Same publish-once rule as in the first case: only an empty shared field is
                    // written.
                    if (this.toCalendarIdentifierCache == null) {
                        VarHandle.storeStoreFence();
                        this.toCalendarIdentifierCache = toCalendarIdentifier1__;
                    }
                    // Once both cases have run, the state is 0b11, and execute chooses between
                    // them by the argument's type alone.
                    state_0_ = state_0 = state_0 | 0b10;
                    return equalsGeneric(argument0Value_, argument1Value, toTemporalDateTime__, toCalendarIdentifier1__);
                }
            }
            // Reached for a receiver that fails the guard; the argument is passed along to
            // invalidReceiver unexamined.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b100;
                return invalidReceiver(argument0Value, argument1Value);
            }
            // Reached when the receiver is a JSTemporalPlainDateTimeObject but the argument
            // matches neither case, or when the receiver passes neither receiver test.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeEquals create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeEqualsNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind round. The PlainDateTime case calls round with the options value, a string
     * equality node, the option reader, the smallest-unit reader and the rounding-increment
     * reader, and returns a JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeRoundNode.class)
    public static final class JSTemporalPlainDateTimeRoundNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeRoundNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile at bit 2 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_ROUND_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * Undefined-options condition profile at bits 3 and 4 of state_0_.
         */
        private static final InlinedConditionProfile INLINED_ROUND_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        @Node.Child private TruffleString.EqualNode equalNodeCache;
        @Node.Child private TemporalGetOptionNode getOptionNodeCache;
        @Node.Child private GetTemporalUnitNode getSmallestUnitCache;
        /**
         * The last of four caches that are filled together; the fast path requires all of them to
         * be non-null.
         */
        @Node.Child private GetRoundingIncrementOptionNode getRoundingIncrementOptionCache;

        private JSTemporalPlainDateTimeRoundNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // Only bits 0 and 1 select cases; the mask hides the profile bits stored above them.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    TruffleString.EqualNode equalNode_ = this.equalNodeCache;
                    if (equalNode_ != null) {
                        TemporalGetOptionNode getOptionNode_ = this.getOptionNodeCache;
                        if (getOptionNode_ != null) {
                            GetTemporalUnitNode getSmallestUnit__ = this.getSmallestUnitCache;
                            if (getSmallestUnit__ != null) {
                                GetRoundingIncrementOptionNode getRoundingIncrementOption__ = this.getRoundingIncrementOptionCache;
                                if (getRoundingIncrementOption__ != null) {
                                    // Each helper is passed explicitly, so round itself does not
                                    // need to create or look up nodes.
                                    return round(argument0Value, argument1Value_, equalNode_, getOptionNode_, getSmallestUnit__, getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
                                }
                            }
                        }
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        /**
         * Creates the equality node, the option reader, the unit reader and the increment reader
         * in that order, then sets 0b1 and runs round on the values already evaluated.
         */
        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                TruffleString.EqualNode equalNode_ = (TruffleString.EqualNode) super.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equalNodeCache = equalNode_;
                TemporalGetOptionNode getOptionNode_ = (TemporalGetOptionNode) super.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNodeCache = getOptionNode_;
                GetTemporalUnitNode getSmallestUnit__ = (GetTemporalUnitNode) super.insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getSmallestUnitCache = getSmallestUnit__;
                GetRoundingIncrementOptionNode getRoundingIncrementOption__ = (GetRoundingIncrementOptionNode) super.insert((GetRoundingIncrementOptionNodeGen.create()));
                Objects.requireNonNull(getRoundingIncrementOption__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getRoundingIncrementOptionCache = getRoundingIncrementOption__;
                // The bit goes on only after all four caches are stored, so a reader that sees it
                // normally finds the whole set.
                state_0_ = state_0 = state_0 | 0b1;
                return round(argument0Value_, argument1Value, equalNode_, getOptionNode_, getSmallestUnit__, getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
            }
            // An invalid receiver sets 0b10; the options value still goes to invalidReceiver.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeRoundNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeRoundNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node converting a PlainDateTime receiver into a JSTemporalPlainTimeObject through
     * toPlainTime. It carries an error-branch profile but no condition profile and no cached
     * children.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainTimeNode.class)
    public static final class JSTemporalPlainDateTimeToPlainTimeNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainTimeNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * The only profile here, stored at bit 2; no other member of this node claims any bit
         * above it.
         */
        private static final InlinedBranchProfile INLINED_TO_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));

        @Child private JavaScriptNode argument0Node_;
        /**
         * Holds case bits 0-1 plus the branch-profile bit written through the state updater.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        private JSTemporalPlainDateTimeToPlainTimeNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // Masking with 0b11 keeps the profile bit at position 2 from being taken as an active
            // case.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    // The profile constant is passed on every call; the state it records is read
                    // from this node's state_0_.
                    return toPlainTime(argument0Value, INLINED_TO_PLAIN_TIME_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private JSTemporalPlainTimeObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // Activating the case is a single bit update, since there is no helper to create
                // first.
                state_0_ = state_0 = state_0 | 0b1;
                return toPlainTime(argument0Value_, INLINED_TO_PLAIN_TIME_ERROR_BRANCH_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value);
            }
            // Reached only when the receiver is not a JSTemporalPlainDateTimeObject yet passes
            // isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainTimeNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToPlainTimeNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node converting a PlainDateTime receiver into a JSTemporalPlainDateObject through
     * toPlainDate, with an error-branch profile and no cached children.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainDateNode.class)
    public static final class JSTemporalPlainDateTimeToPlainDateNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainDateNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile at bit 2; bits 0 and 1 stay reserved for the two cases.
         */
        private static final InlinedBranchProfile INLINED_TO_PLAIN_DATE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));

        @Child private JavaScriptNode argument0Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        private JSTemporalPlainDateTimeToPlainDateNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // The mask excludes bit 2, which the profile can set once toPlainDate has run.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    return toPlainDate(argument0Value, INLINED_TO_PLAIN_DATE_ERROR_BRANCH_);
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private JSTemporalPlainDateObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // The OR preserves a profile bit recorded earlier, so re-specializing never clears
                // it.
                state_0_ = state_0 = state_0 | 0b1;
                return toPlainDate(argument0Value_, INLINED_TO_PLAIN_DATE_ERROR_BRANCH_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value);
            }
            // Reached only by a value that fails the instanceof test but passes the JSGuards test.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainDateNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToPlainDateNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind toZonedDateTime. For a PlainDateTime receiver it calls toZonedDateTime with two
     * further argument values, a time-zone identifier converter, a string equality node and the
     * option reader, and returns a JSTemporalZonedDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToZonedDateTimeNode.class)
    public static final class JSTemporalPlainDateTimeToZonedDateTimeNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToZonedDateTimeNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile at bit 2 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));
        /**
         * Undefined-options condition profile at bits 3 and 4 of state_0_.
         */
        private static final InlinedConditionProfile INLINED_TO_ZONED_DATE_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER_.subUpdater(3, 2)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @Child private JavaScriptNode argument2Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Filled together with the equality node and the option reader below, and used only as
         * that set of three.
         */
        @Node.Child private ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifierCache;
        @Node.Child private TruffleString.EqualNode equalNodeCache;
        @Node.Child private TemporalGetOptionNode getOptionNodeCache;

        private JSTemporalPlainDateTimeToZonedDateTimeNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
            this.argument2Node_ = arguments == null || 2 >= arguments.length ? null : arguments[2];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_, this.argument2Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // Both extra arguments are evaluated before the receiver test, even when the receiver
            // later proves invalid.
            Object argument2Value_ = this.argument2Node_.execute(frameValue);
            // The mask keeps the profile bits in positions 2-4 out of the case test.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = this.toTimeZoneIdentifierCache;
                    if (toTimeZoneIdentifier__ != null) {
                        TruffleString.EqualNode equalNode_ = this.equalNodeCache;
                        if (equalNode_ != null) {
                            TemporalGetOptionNode getOptionNode_ = this.getOptionNodeCache;
                            if (getOptionNode_ != null) {
                                // The profiles receive no node argument here; this call passes
                                // only the helpers and the profile constants.
                                return toZonedDateTime(argument0Value, argument1Value_, argument2Value_, toTimeZoneIdentifier__, equalNode_, getOptionNode_, INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH_, INLINED_TO_ZONED_DATE_TIME_OPTION_UNDEFINED_);
                            }
                        }
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_, argument2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_, argument2Value_);
        }

        private JSTemporalZonedDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value,
            Object argument2Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // The three helpers are built in a fixed order, each behind its own fence; bit 0b1
                // is set only after the last one is stored.
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = (ToTemporalTimeZoneIdentifierNode) super.insert((ToTemporalTimeZoneIdentifierNodeGen.create()));
                Objects.requireNonNull(toTimeZoneIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTimeZoneIdentifierCache = toTimeZoneIdentifier__;
                TruffleString.EqualNode equalNode_ = (TruffleString.EqualNode) super.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equalNodeCache = equalNode_;
                TemporalGetOptionNode getOptionNode_ = (TemporalGetOptionNode) super.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getOptionNodeCache = getOptionNode_;
                state_0_ = state_0 = state_0 | 0b1;
                return toZonedDateTime(argument0Value_, argument1Value, argument2Value, toTimeZoneIdentifier__, equalNode_, getOptionNode_, INLINED_TO_ZONED_DATE_TIME_ERROR_BRANCH_, INLINED_TO_ZONED_DATE_TIME_OPTION_UNDEFINED_);
            }
            // Sets 0b10 and forwards all three values to invalidReceiver.
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value, argument2Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_, this.argument2Node_}, argument0Value, argument1Value, argument2Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToZonedDateTimeNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToZonedDateTimeNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node converting a PlainDateTime receiver into a JSTemporalPlainYearMonthObject through
     * toPlainYearMonth, using one cached year-month-from-fields node.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainYearMonthNode.class)
    public static final class JSTemporalPlainDateTimeToPlainYearMonthNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainYearMonthNode {

        @Child private JavaScriptNode argument0Node_;
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until the first PlainDateTime receiver; bit 0x1 is set only after this field is
         * written.
         */
        @Node.Child private TemporalYearMonthFromFieldsNode yearMonthFromFieldsNodeCache;

        private JSTemporalPlainDateTimeToPlainYearMonthNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // This node has no inlined profiles, so a plain nonzero test is enough, unlike the
            // masked test used by nodes that share state_0_ with profiles.
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        TemporalYearMonthFromFieldsNode yearMonthFromFields__ = (this.yearMonthFromFieldsNodeCache);
                        // A null cache despite a set bit sends the call to the slow path, which
                        // creates the node again.
                        if (yearMonthFromFields__ != null) {
                            return toPlainYearMonth(argument0Value, yearMonthFromFields__);
                        }
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private JSTemporalPlainYearMonthObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // insert adopts the node as this node's child before the fence publishes it in the
                // field.
                TemporalYearMonthFromFieldsNode yearMonthFromFields__ = (TemporalYearMonthFromFieldsNode) super.insert((TemporalYearMonthFromFieldsNodeGen.create()));
                Objects.requireNonNull(yearMonthFromFields__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.yearMonthFromFieldsNodeCache = yearMonthFromFields__;
                state_0_ = state_0 = state_0 | 0x1;
                return toPlainYearMonth(argument0Value_, yearMonthFromFields__);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // Sets 0x2 so later invalid receivers are handled on the fast path.
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainYearMonthNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToPlainYearMonthNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node converting a PlainDateTime receiver into a JSTemporalPlainMonthDayObject through
     * toPlainMonthDay, using one cached month-day-from-fields node.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainMonthDayNode.class)
    public static final class JSTemporalPlainDateTimeToPlainMonthDayNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainMonthDayNode {

        @Child private JavaScriptNode argument0Node_;
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Stays null until the first PlainDateTime receiver and is reused for every later one.
         */
        @Node.Child private TemporalMonthDayFromFieldsNode monthDayFromFieldsNodeCache;

        private JSTemporalPlainDateTimeToPlainMonthDayNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // No profile bits share this field, so any nonzero value means at least one case bit
            // is set.
            if ((state_0 != 0)) {
                if ((state_0 & 0x1) != 0) {
                    if (argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                        JSTemporalPlainDateTimeObject argument0Value = ((JSTemporalPlainDateTimeObject) argument0Value_);
                        TemporalMonthDayFromFieldsNode monthDayFromFields__ = (this.monthDayFromFieldsNodeCache);
                        // Falls through to the slow path if the cache is not yet visible, instead
                        // of passing null to toPlainMonthDay.
                        if (monthDayFromFields__ != null) {
                            return toPlainMonthDay(argument0Value, monthDayFromFields__);
                        }
                    }
                }
                if ((state_0 & 0x2) != 0) {
                    if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                        return invalidReceiver(argument0Value_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_);
        }

        private JSTemporalPlainMonthDayObject executeAndSpecialize(Object argument0Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // Creates, adopts and publishes the month-day node before bit 0x1 turns on, so the
                // fast path normally finds it set.
                TemporalMonthDayFromFieldsNode monthDayFromFields__ = (TemporalMonthDayFromFieldsNode) super.insert((TemporalMonthDayFromFieldsNodeGen.create()));
                Objects.requireNonNull(monthDayFromFields__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.monthDayFromFieldsNodeCache = monthDayFromFields__;
                state_0_ = state_0 = state_0 | 0x1;
                return toPlainMonthDay(argument0Value_, monthDayFromFields__);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // State 0x3 after one valid and one invalid receiver lets both kinds run without
                // returning here.
                state_0_ = state_0 = state_0 | 0x2;
                return invalidReceiver(argument0Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_}, argument0Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeToPlainMonthDayNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeToPlainMonthDayNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind withPlainTime. For a PlainDateTime receiver it calls withPlainTime with the
     * second argument, a cached time converter and an error-branch profile, and returns a
     * JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainTimeNode.class)
    public static final class JSTemporalPlainDateTimeWithPlainTimeNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainTimeNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile at bit 2, directly above the two case bits.
         */
        private static final InlinedBranchProfile INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * The only cached helper; bit 0b1 implies it has been written.
         */
        @Node.Child private ToTemporalTimeNode toTemporalTimeCache;

        private JSTemporalPlainDateTimeWithPlainTimeNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // The time argument is evaluated before the receiver guard, so it runs even for an
            // invalid receiver.
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // Masking with 0b11 keeps the profile bit from counting as an active case.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalTimeNode toTemporalTime__ = this.toTemporalTimeCache;
                    if (toTemporalTime__ != null) {
                        return withPlainTime(argument0Value, argument1Value_, toTemporalTime__, INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_);
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // Builds and adopts the time converter, publishes it behind the fence, then sets
                // 0b1 and runs withPlainTime.
                ToTemporalTimeNode toTemporalTime__ = (ToTemporalTimeNode) super.insert((ToTemporalTimeNodeGen.create()));
                Objects.requireNonNull(toTemporalTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalTimeCache = toTemporalTime__;
                state_0_ = state_0 = state_0 | 0b1;
                return withPlainTime(argument0Value_, argument1Value, toTemporalTime__, INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // Only the invalid-receiver bit is added; the profile bit keeps its value.
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value);
            }
            // Reached only when the receiver fails the instanceof test but passes
            // isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainTimeNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeWithPlainTimeNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind withPlainDate. For a PlainDateTime receiver it calls withPlainDate with the
     * second argument, a date converter, a calendar identifier node and an error-branch profile,
     * and returns a JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainDateNode.class)
    public static final class JSTemporalPlainDateTimeWithPlainDateNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainDateNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile stored at bit 2 of state_0_.
         */
        private static final InlinedBranchProfile INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * This cache and the calendar identifier node below are created together in the slow path
         * and used only as a pair.
         */
        @Node.Child private ToTemporalDateNode toTemporalDateCache;
        @Node.Child private ToTemporalCalendarIdentifierNode toCalendarIdentifierCache;

        private JSTemporalPlainDateTimeWithPlainDateNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // The mask leaves out the profile bit so that only the two case bits decide the path.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalDateNode toTemporalDate__ = this.toTemporalDateCache;
                    if (toTemporalDate__ != null) {
                        ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.toCalendarIdentifierCache;
                        if (toCalendarIdentifier__ != null) {
                            // Both helpers must be non-null; otherwise the call goes to the slow
                            // path, which replaces both.
                            return withPlainDate(argument0Value, argument1Value_, toTemporalDate__, toCalendarIdentifier__, INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_);
                        }
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // The date converter is built and published first, then the calendar identifier
                // node, and the case bit is set last.
                ToTemporalDateNode toTemporalDate__ = (ToTemporalDateNode) super.insert((ToTemporalDateNodeGen.create()));
                Objects.requireNonNull(toTemporalDate__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toTemporalDateCache = toTemporalDate__;
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) super.insert((ToTemporalCalendarIdentifierNode.create()));
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarIdentifierCache = toCalendarIdentifier__;
                state_0_ = state_0 = state_0 | 0b1;
                return withPlainDate(argument0Value_, argument1Value, toTemporalDate__, toCalendarIdentifier__, INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // Sets 0b10 and passes both values on to invalidReceiver.
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithPlainDateNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeWithPlainDateNodeGen(context, builtin, arguments);
        }

    }
    /**
     * Node behind withCalendar. For a PlainDateTime receiver it calls withCalendar with the second
     * argument, a calendar slot value converter and an error-branch profile, and returns a
     * JSTemporalPlainDateTimeObject.
     */
    @GeneratedBy(TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithCalendarNode.class)
    public static final class JSTemporalPlainDateTimeWithCalendarNodeGen extends TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithCalendarNode {

        private static final InlineSupport.StateField STATE_UPDATER_ = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Error-branch profile at bit 2; case bits 0 and 1 sit below it.
         */
        private static final InlinedBranchProfile INLINED_WITH_CALENDAR_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER_.subUpdater(2, 1)));

        @Child private JavaScriptNode argument0Node_;
        @Child private JavaScriptNode argument1Node_;
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * The only helper this node caches; it is set once on the first PlainDateTime receiver.
         */
        @Node.Child private ToTemporalCalendarSlotValueNode toCalendarSlotValueCache;

        private JSTemporalPlainDateTimeWithCalendarNodeGen(JSContext context, JSBuiltin builtin,
            JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0Node_ = arguments == null || 0 >= arguments.length ? null : arguments[0];
            this.argument1Node_ = arguments == null || 1 >= arguments.length ? null : arguments[1];
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {this.argument0Node_, this.argument1Node_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object argument0Value_ = this.argument0Node_.execute(frameValue);
            // The calendar argument is evaluated before any guard, so its side effects occur once
            // per call on every path.
            Object argument1Value_ = this.argument1Node_.execute(frameValue);
            // Only case bits are tested; the profile bit at position 2 is masked out.
            if ((state_0 & 0b11) != 0) {
                if ((state_0 & 0b1) != 0
                    && argument0Value_ instanceof JSTemporalPlainDateTimeObject) {
                    JSTemporalPlainDateTimeObject argument0Value = (JSTemporalPlainDateTimeObject) argument0Value_;
                    ToTemporalCalendarSlotValueNode toCalendarSlotValue__ = this.toCalendarSlotValueCache;
                    // A missing cache sends the call to the slow path instead of passing null into
                    // withCalendar.
                    if (toCalendarSlotValue__ != null) {
                        return withCalendar(argument0Value, argument1Value_, toCalendarSlotValue__, INLINED_WITH_CALENDAR_ERROR_BRANCH_);
                    }
                }
                if ((state_0 & 0b10) != 0
                    && !(JSGuards.isJSTemporalPlainDateTime(argument0Value_))) {
                    return invalidReceiver(argument0Value_, argument1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value_, argument1Value_);
        }

        private JSTemporalPlainDateTimeObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int state_0 = state_0_;
            if (argument0Value instanceof JSTemporalPlainDateTimeObject) {
                JSTemporalPlainDateTimeObject argument0Value_ = (JSTemporalPlainDateTimeObject) argument0Value;
                // insert adopts the converter as this node's child, and the fence then orders its
                // construction before it becomes visible in the field.
                ToTemporalCalendarSlotValueNode toCalendarSlotValue__ = (ToTemporalCalendarSlotValueNode) super.insert((ToTemporalCalendarSlotValueNode.create()));
                Objects.requireNonNull(toCalendarSlotValue__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toCalendarSlotValueCache = toCalendarSlotValue__;
                state_0_ = state_0 = state_0 | 0b1;
                return withCalendar(argument0Value_, argument1Value, toCalendarSlotValue__, INLINED_WITH_CALENDAR_ERROR_BRANCH_);
            }
            if (!(JSGuards.isJSTemporalPlainDateTime(argument0Value))) {
                // Marks the invalid-receiver case active; later invalid receivers skip the slow
                // path.
                state_0_ = state_0 = state_0 | 0b10;
                return invalidReceiver(argument0Value, argument1Value);
            }
            // Reached only when the receiver is not a JSTemporalPlainDateTimeObject yet passes
            // isJSTemporalPlainDateTime.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0Node_, this.argument1Node_}, argument0Value, argument1Value);
        }

        @NeverDefault
        public static TemporalPlainDateTimePrototypeBuiltins.JSTemporalPlainDateTimeWithCalendarNode create(JSContext context,
            JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalPlainDateTimeWithCalendarNodeGen(context, builtin, arguments);
        }

    }
}
