/*
 * Supplies the node classes that run the ZonedDateTime prototype builtins. Each nested final class
 * extends one builtin node from TemporalZonedDateTimePrototypeBuiltins, keeps its argument
 * expressions as child nodes and offers a static create method. At run time execute evaluates
 * every argument, then picks a path from the first value: a JSTemporalZonedDateTimeObject goes to
 * the operation method of the superclass, and any value rejected by
 * JSGuards.isJSTemporalZonedDateTime goes to invalidReceiver. A per-node int state_0_ records
 * which paths have been seen. The first call on a path drops to executeAndSpecialize, which
 * creates and adopts helper nodes, sets the path's bit and answers; later calls whose bit is set
 * skip that work.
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
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeWithRoundingNode;
import com.oracle.truffle.js.nodes.temporal.DifferenceZonedDateTimeWithRoundingNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNode;
import com.oracle.truffle.js.nodes.temporal.GetDifferenceSettingsNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNode;
import com.oracle.truffle.js.nodes.temporal.GetRoundingIncrementOptionNodeGen;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNode;
import com.oracle.truffle.js.nodes.temporal.GetTemporalUnitNodeGen;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNode;
import com.oracle.truffle.js.nodes.temporal.IsPartialTemporalObjectNodeGen;
import com.oracle.truffle.js.nodes.temporal.TemporalAddZonedDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.TemporalAddZonedDateTimeNodeGen;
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
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalDurationNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeZoneIdentifierNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalTimeZoneIdentifierNodeGen;
import com.oracle.truffle.js.nodes.temporal.ToTemporalZonedDateTimeNode;
import com.oracle.truffle.js.nodes.temporal.ToTemporalZonedDateTimeNodeGen;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalZonedDateTimeObject;
import com.oracle.truffle.js.runtime.objects.JSObject;
import com.oracle.truffle.js.runtime.util.TemporalConstants;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds no state of its own. It only groups the node classes, each paired with the create method
 * that builds it.
 */
@GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.class)
public final class TemporalZonedDateTimePrototypeBuiltinsFactory {

    /**
     * Calendar getter node with one argument. For a ZonedDateTime receiver it passes the object
     * and a cached ToTemporalCalendarIdentifierNode to calendarId and returns that TruffleString
     * result.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeCalendarGetterNode.class)
    public static final class JSTemporalZonedDateTimeCalendarGetterNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeCalendarGetterNode {

        /**
         * Expression whose value every specialization tests as the receiver, taken from index 0 of
         * the constructor's arguments array.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Specialization bits: 0b1 once calendarId has been chosen, 0b10 once invalidReceiver has
         * been chosen. Bits are only OR-ed in and never cleared, so after both kinds of receiver
         * it reads 0b11. Because it is compilation-final, compiled code folds it to a constant,
         * which is why every change is preceded by an invalidation.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Null until the first call with a ZonedDateTime receiver; from then on the same node
         * serves every call on the calendarId path.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode calendarId_toCalendarIdentifier_;

        /**
         * Only index 0 is read. A null or empty array leaves arguments0_ null, and entries past
         * index 0 are ignored.
         */
        private JSTemporalZonedDateTimeCalendarGetterNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * Builds a new one-element array on each call, so writing into the returned array doesn't
         * replace the node's child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Copies state_0_ to a local so both guards test one value. The argument is evaluated
         * before any guard, so its side effects happen whichever path is then taken.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero means neither path has run yet, so control goes straight to specialization
            // without testing guards.
            if (state_0 != 0) {
                // Needs both the calendarId bit and an exact JSTemporalZonedDateTimeObject. A
                // ZonedDateTime arriving when only 0b10 is set fails here, falls through and gets
                // the calendarId path added.
                if ((state_0 & 0b1) != 0 /* is-active calendarId(JSTemporalZonedDateTimeObject, ToTemporalCalendarIdentifierNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.calendarId_toCalendarIdentifier_;
                    // The cached node is checked for null even with the bit set, so a caller that
                    // sees the bit before the node takes the slow path instead of passing null to
                    // calendarId.
                    if (toCalendarIdentifier__ != null) {
                        return calendarId(arguments0Value__, toCalendarIdentifier__);
                    }
                }
                // This guard negates JSGuards.isJSTemporalZonedDateTime, not the instanceof test
                // above, so the two paths use separate checks.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // No active path matched. Compiled code assumed the current state_0_, and
            // executeAndSpecialize is about to change it, so execution returns to the interpreter
            // and the compiled code is discarded.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Slow path, typed TruffleString because both branches return one. It tries calendarId
         * first, then invalidReceiver, and throws if neither guard holds. Example: the first call
         * with a ZonedDateTime moves state from 0 to 0b1; a later call with a number adds 0b10,
         * giving 0b11, and from then on both kinds of value take the fast path.
         */
        private TruffleString executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // insert adopts the fresh node as a child of this node before its first use, so it
                // has a parent in the tree like any other child.
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) this.insert((ToTemporalCalendarIdentifierNode.create()));
                // Keeps the rule that this cache never holds null, which the fast path depends on
                // when it reads null as not yet created.
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Makes every write that built the child visible before the write that publishes
                // it, so a thread reading the field never meets a half-built node.
                VarHandle.storeStoreFence();
                this.calendarId_toCalendarIdentifier_ = toCalendarIdentifier__;
                // The bit is set only after the field is stored. A thread that sees the bit
                // therefore usually finds the node, and the null check in execute covers the rest.
                state_0 = state_0_ = state_0 | 0b1 /* add-active calendarId(JSTemporalZonedDateTimeObject, ToTemporalCalendarIdentifierNode) */;
                return calendarId(arguments0Value_, toCalendarIdentifier__);
            }
            // Reached for any value that is not a JSTemporalZonedDateTimeObject and that the guard
            // rejects; this path caches nothing, so only the bit is recorded.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when the value is not a JSTemporalZonedDateTimeObject instance yet
            // JSGuards.isJSTemporalZonedDateTime accepts it. state_0_ is left unchanged, and the
            // exception carries the child node and the value that matched no path.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Public way to build this node. The NeverDefault annotation promises a non-null result,
         * which the direct constructor call bears out.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeCalendarGetterNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeCalendarGetterNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Time zone getter node, laid out like the calendar getter. The cached helper is a
     * ToTemporalTimeZoneIdentifierNode, and the result comes from timeZoneId.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeTimeZoneIdGetterNode.class)
    public static final class JSTemporalZonedDateTimeTimeZoneIdGetterNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeTimeZoneIdGetterNode {

        /**
         * Receiver expression. It stays null when no arguments array or an empty one is given.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * 0b1 marks the timeZoneId path and 0b10 the invalidReceiver path. No other bits are used,
         * so the fast path can test for non-zero.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Helper passed to timeZoneId on every call after the first with a ZonedDateTime receiver.
         */
        @Node.Child private ToTemporalTimeZoneIdentifierNode timeZoneId_toTimeZoneIdentifier_;

        /**
         * context and builtin go unchanged to the superclass; only the receiver child is kept
         * here.
         */
        private JSTemporalZonedDateTimeTimeZoneIdGetterNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * Lists the single child in the order the constructor read it from the arguments array.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Same order of steps as the calendar getter: snapshot state, evaluate the receiver, then
         * test the active paths before falling back.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // With state zero there is nothing to test, so the value is handed straight to
            // executeAndSpecialize.
            if (state_0 != 0) {
                // Only the exact JSTemporalZonedDateTimeObject type passes. Subclass checks are
                // left to the JSGuards test in the second branch.
                if ((state_0 & 0b1) != 0 /* is-active timeZoneId(JSTemporalZonedDateTimeObject, ToTemporalTimeZoneIdentifierNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = this.timeZoneId_toTimeZoneIdentifier_;
                    // Null here means the node has not been published yet, even if the bit is
                    // already visible; the call then specializes instead of using a missing
                    // helper.
                    if (toTimeZoneIdentifier__ != null) {
                        return timeZoneId(arguments0Value__, toTimeZoneIdentifier__);
                    }
                }
                // Negated guard for any value that JSGuards does not treat as a ZonedDateTime.
                // Such a value goes to invalidReceiver without touching the cached helper.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Invalidate before changing state_0_, because compiled code folded the old value into
            // its guards.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Returns TruffleString, the type both timeZoneId and invalidReceiver give back here.
         * Guards are tried in the same order as in execute.
         */
        private TruffleString executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Built with ToTemporalTimeZoneIdentifierNodeGen.create, then adopted with insert
                // so the helper sits under this node.
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = (ToTemporalTimeZoneIdentifierNode) this.insert((ToTemporalTimeZoneIdentifierNodeGen.create()));
                // A null helper would be indistinguishable from not yet created, so it is rejected
                // here.
                Objects.requireNonNull(toTimeZoneIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Publishes the helper's construction before the field write below.
                VarHandle.storeStoreFence();
                this.timeZoneId_toTimeZoneIdentifier_ = toTimeZoneIdentifier__;
                // Adds 0b1 to whatever is set. A node that already saw a non-ZonedDateTime value
                // goes from 0b10 to 0b11.
                state_0 = state_0_ = state_0 | 0b1 /* add-active timeZoneId(JSTemporalZonedDateTimeObject, ToTemporalTimeZoneIdentifierNode) */;
                return timeZoneId(arguments0Value_, toTimeZoneIdentifier__);
            }
            // Values outside the ZonedDateTime type need no helper; only the 0b10 bit is added.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Neither guard held; the state is not touched and the failure names the receiver
            // child.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds this node from the context, builtin and argument expressions; only index 0 of the
         * array is used.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeTimeZoneIdGetterNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeTimeZoneIdGetterNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Getter node shared by every property passed to its constructor. A ZonedDateTime receiver
     * goes to zonedDateTimeGetter together with an inlined branch profile; other values go to
     * invalidReceiver.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetterNode.class)
    public static final class JSTemporalZonedDateTimeGetterNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetterNode {

        /**
         * Gives the inlined profile below access to the state_0_ field of a node instance, so the
         * profile keeps its bit in that int rather than in a field of its own.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeGetterNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * subUpdater(2, 1) gives the branch profile one bit at position 2 (value 0b100). Bits 0
         * and 1 stay free for the two specializations, so profile and specialization bits never
         * overlap.
         */
        private static final InlinedBranchProfile INLINED_ZONED_DATE_TIME_GETTER_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeGetterNode_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression from index 0 of the arguments array.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Holds the two specialization bits plus the profile bit. UnsafeAccessedField marks it as
         * also written through the updater above, not only by the OR assignments in
         * executeAndSpecialize.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        /**
         * property is passed unchanged to the superclass; it is the only thing that differs
         * between getters built from this class.
         */
        private JSTemporalZonedDateTimeGetterNodeGen(JSContext context, JSBuiltin builtin, TemporalZonedDateTimePrototypeBuiltins.TemporalZonedDateTimePrototype property, JavaScriptNode[] arguments) {
            super(context, builtin, property);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One-child array, built fresh per call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * The receiver is evaluated once per call and the same value goes to whichever method is
         * chosen.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Masks with 0b11 rather than testing for non-zero, because bit 2 belongs to the
            // profile. For example, state 0b101 still counts as only the zonedDateTimeGetter path
            // being active.
            if ((state_0 & 0b11) != 0 /* is-active zonedDateTimeGetter(JSTemporalZonedDateTimeObject, InlinedBranchProfile) || invalidReceiver(Object) */) {
                // No cached child exists on this path, so the bit and the type test are enough to
                // call straight through.
                if ((state_0 & 0b1) != 0 /* is-active zonedDateTimeGetter(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    // The static profile is passed along; the bit it records sits in state_0_ of
                    // this node.
                    return zonedDateTimeGetter(arguments0Value__, INLINED_ZONED_DATE_TIME_GETTER_ERROR_BRANCH_);
                }
                // The negated JSGuards test routes values that are not ZonedDateTimes to
                // invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Leaves compiled code before specializing, because the guards above were compiled
            // against the old state_0_.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Typed Object because zonedDateTimeGetter and invalidReceiver may return different types
         * here.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Nothing is created on this path, so the bit is set at once with no fence or null
                // check.
                state_0 = state_0_ = state_0 | 0b1 /* add-active zonedDateTimeGetter(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */;
                return zonedDateTimeGetter(arguments0Value_, INLINED_ZONED_DATE_TIME_GETTER_ERROR_BRANCH_);
            }
            // Adds 0b10; bit 2 and any bit already set are preserved by the OR.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Only a value that isn't a JSTemporalZonedDateTimeObject instance yet passes
            // JSGuards.isJSTemporalZonedDateTime reaches this line.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Unlike the other create methods this one takes the property, which it forwards to the
         * constructor.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetterNode create(JSContext context, JSBuiltin builtin, TemporalZonedDateTimePrototypeBuiltins.TemporalZonedDateTimePrototype property, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeGetterNodeGen(context, builtin, property, arguments);
        }

    }

    /**
     * toString node with two arguments: the receiver and a second value passed unchanged to
     * toString. Four helper nodes are created together on the first ZonedDateTime call, and two
     * inlined profiles keep their bits in state_0_.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToString.class)
    public static final class JSTemporalZonedDateTimeToStringNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToString {

        /**
         * Updater that lets both inlined profiles below read and write bits of state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeToString_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on one bit at position 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_TO_STRING_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeToString_UPDATER.subUpdater(2, 1)));
        /**
         * subUpdater(3, 2) gives the condition profile two bits, positions 3 and 4 (0b11000), one
         * per outcome it has seen. A node that took the toString path and saw both outcomes but no
         * invalid receiver reads 0b11001.
         */
        private static final InlinedConditionProfile INLINED_TO_STRING_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalZonedDateTimeToString_UPDATER.subUpdater(3, 2)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second expression, index 1. Its value is handed to toString or invalidReceiver
         * untouched.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Bits 0 and 1 select the paths, bit 2 belongs to the branch profile and bits 3 to 4
         * belong to the condition profile.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * String comparison node used by toString; created first among the four helpers.
         */
        @Node.Child private TruffleString.EqualNode toString_equalNode_;
        /**
         * Option reader handed to toString; created second.
         */
        @Node.Child private TemporalGetOptionNode toString_getOptionNode_;
        /**
         * Helper handed to toString; created third.
         */
        @Node.Child private ToFractionalSecondDigitsNode toString_toFractionalSecondDigitsNode_;
        /**
         * GetTemporalUnitNode held under the name getSmallestUnit and handed to toString; created
         * last, just before the path bit is set.
         */
        @Node.Child private GetTemporalUnitNode toString_getSmallestUnit_;

        /**
         * Each child is taken only if the array is long enough, so an array of length 1 leaves
         * arguments1_ null.
         */
        private JSTemporalZonedDateTimeToStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Children in index order: receiver first, then the second argument.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Both expressions run before any guard, always in index order, so their side effects
         * happen even when the call then specializes or throws.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Masks off the profile bits (2 and up) so that only the specialization bits decide
            // whether the fast path is tried.
            if ((state_0 & 0b11) != 0 /* is-active toString(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, ToFractionalSecondDigitsNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                // Requires the toString bit and the exact receiver type; only then are the four
                // cached helpers loaded.
                if ((state_0 & 0b1) != 0 /* is-active toString(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, ToFractionalSecondDigitsNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    TruffleString.EqualNode equalNode__ = this.toString_equalNode_;
                    // Each helper is checked for null in creation order. If any is still
                    // unpublished, control falls through to the slow path, which creates the whole
                    // set again.
                    if (equalNode__ != null) {
                        TemporalGetOptionNode getOptionNode__ = this.toString_getOptionNode_;
                        if (getOptionNode__ != null) {
                            ToFractionalSecondDigitsNode toFractionalSecondDigitsNode__ = this.toString_toFractionalSecondDigitsNode_;
                            if (toFractionalSecondDigitsNode__ != null) {
                                GetTemporalUnitNode getSmallestUnit__ = this.toString_getSmallestUnit_;
                                if (getSmallestUnit__ != null) {
                                    // Passes the receiver, the raw second value, the four helpers
                                    // and both static profiles; the profiles write into this
                                    // node's state_0_.
                                    return toString(arguments0Value__, arguments1Value_, equalNode__, getOptionNode__, toFractionalSecondDigitsNode__, getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
                                }
                            }
                        }
                    }
                }
                // A receiver that fails JSGuards.isJSTemporalZonedDateTime goes to invalidReceiver
                // with both values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Reached when no set bit matches; compiled code is discarded before state_0_ changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Typed Object since both paths may return different types. The toString branch creates
         * all four helpers and only then sets bit 0b1.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Each helper is created, adopted with insert, checked for null, fenced and
                // stored. The same four steps repeat for the next three helpers.
                TruffleString.EqualNode equalNode__ = (TruffleString.EqualNode) this.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                // Stored before the next helper is built. A thread that reads this field but not
                // the later ones is sent to the slow path by the nested null checks in execute.
                this.toString_equalNode_ = equalNode__;
                TemporalGetOptionNode getOptionNode__ = (TemporalGetOptionNode) this.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getOptionNode_ = getOptionNode__;
                ToFractionalSecondDigitsNode toFractionalSecondDigitsNode__ = (ToFractionalSecondDigitsNode) this.insert((ToFractionalSecondDigitsNodeGen.create()));
                Objects.requireNonNull(toFractionalSecondDigitsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_toFractionalSecondDigitsNode_ = toFractionalSecondDigitsNode__;
                GetTemporalUnitNode getSmallestUnit__ = (GetTemporalUnitNode) this.insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toString_getSmallestUnit_ = getSmallestUnit__;
                // Sets 0b1 only after all four helpers are stored, and keeps profile bits already
                // present.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toString(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, ToFractionalSecondDigitsNode, GetTemporalUnitNode, InlinedBranchProfile, InlinedConditionProfile) */;
                // The first call answers with the same arguments the fast path would use.
                return toString(arguments0Value_, arguments1Value, equalNode__, getOptionNode__, toFractionalSecondDigitsNode__, getSmallestUnit__, INLINED_TO_STRING_ERROR_BRANCH_, INLINED_TO_STRING_OPTION_UNDEFINED_);
            }
            // Non-ZonedDateTime receivers add 0b10 and create no helpers.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Neither path applied; the exception lists both child nodes and both values in index
            // order.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the two-argument toString node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToStringNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toLocaleString node with one argument. No helpers or profiles are involved, so specializing
     * only sets a bit.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToLocaleString.class)
    public static final class JSTemporalZonedDateTimeToLocaleStringNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToLocaleString {

        /**
         * Receiver expression; it is the only child.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Only bits 0 and 1 are ever set, which is why execute can test for non-zero instead of
         * masking.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Reads only index 0; the other array entries are ignored.
         */
        private JSTemporalZonedDateTimeToLocaleStringNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * Single-child array, rebuilt on each call.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver, then tries the two paths in the order toLocaleString first,
         * invalidReceiver second.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state means no path has been chosen; go straight to specialization.
            if (state_0 != 0) {
                // The bit and the exact-type test are all that is needed, since there is no cache
                // to load.
                if ((state_0 & 0b1) != 0 /* is-active toLocaleString(JSTemporalZonedDateTimeObject) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return toLocaleString(arguments0Value__);
                }
                // Values that JSGuards does not accept as ZonedDateTimes go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Drop out of compiled code before changing the compilation-final state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets the matching bit and calls straight through; there is nothing to build first.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // First ZonedDateTime call: state goes from 0 to 0b1, or from 0b10 to 0b11.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toLocaleString(JSTemporalZonedDateTimeObject) */;
                return toLocaleString(arguments0Value_);
            }
            // Adds the invalidReceiver bit for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when both guards fail for the same value; state_0_ stays unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toLocaleString node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToLocaleString create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToLocaleStringNodeGen(context, builtin, arguments);
        }

    }

    /**
     * with node with three arguments. A ZonedDateTime receiver goes to with together with this
     * node, ten cached helpers and two profiles: an IsPartialTemporalObjectNode, an option reader,
     * a string comparison node, seven CreateDataPropertyNodes bound to fixed keys, and a
     * date-from-fields node.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWith.class)
    public static final class JSTemporalZonedDateTimeWithNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWith {

        /**
         * Lets the two profiles below keep their bits in state_0_ of the node.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeWith_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_WITH_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeWith_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile on bits 3 and 4 (0b11000); together with the specialization bits, the
         * highest value state_0_ can reach is 0b11111.
         */
        private static final InlinedConditionProfile INLINED_WITH_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalZonedDateTimeWith_UPDATER.subUpdater(3, 2)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1, passed to with unchanged.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Third argument expression, index 2, passed to with unchanged.
         */
        @Node.Child private JavaScriptNode arguments2_;
        /**
         * Specialization bits 0 and 1 plus the profile bits from 2 to 4, written both here and
         * through the updater.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Created first on the with path; handed to with as isPartialTemporalObjectNode.
         */
        @Node.Child private IsPartialTemporalObjectNode with_isPartialTemporalObjectNode_;
        /**
         * Option reader, second in creation order.
         */
        @Node.Child private TemporalGetOptionNode with_getOptionNode_;
        /**
         * String comparison node, third in creation order.
         */
        @Node.Child private TruffleString.EqualNode with_equalNode_;
        /**
         * Data property creator bound to the key TemporalConstants.HOUR when built; each key below
         * has a node of its own.
         */
        @Node.Child private CreateDataPropertyNode with_createHourDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.MINUTE.
         */
        @Node.Child private CreateDataPropertyNode with_createMinuteDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.SECOND.
         */
        @Node.Child private CreateDataPropertyNode with_createSecondDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.MILLISECOND.
         */
        @Node.Child private CreateDataPropertyNode with_createMillisecondDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.MICROSECOND.
         */
        @Node.Child private CreateDataPropertyNode with_createMicrosecondDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.NANOSECOND.
         */
        @Node.Child private CreateDataPropertyNode with_createNanosecondDataPropertyNode_;
        /**
         * Creator bound to TemporalConstants.OFFSET.
         */
        @Node.Child private CreateDataPropertyNode with_createOffsetDataPropertyNode_;
        /**
         * Last helper created; once it is stored, the with bit may be set.
         */
        @Node.Child private TemporalCalendarDateFromFieldsNode with_dateFromFieldsNode_;

        /**
         * Takes up to three entries; a shorter array leaves the later children null.
         */
        private JSTemporalZonedDateTimeWithNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        /**
         * Three children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_, arguments2_};
        }

        /**
         * Evaluates all three expressions in index order before any guard, so each runs exactly
         * once per call whatever path follows.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Masks with 0b11 so the profile bits in positions 2 to 4 are not taken for an active
            // path.
            if ((state_0 & 0b11) != 0 /* is-active with(JSTemporalZonedDateTimeObject, Object, Object, Node, IsPartialTemporalObjectNode, TemporalGetOptionNode, TruffleString.EqualNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, TemporalCalendarDateFromFieldsNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object, Object) */) {
                // With the bit set and an exact ZonedDateTime, the ten helpers are loaded one by
                // one below.
                if ((state_0 & 0b1) != 0 /* is-active with(JSTemporalZonedDateTimeObject, Object, Object, Node, IsPartialTemporalObjectNode, TemporalGetOptionNode, TruffleString.EqualNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, TemporalCalendarDateFromFieldsNode, InlinedBranchProfile, InlinedConditionProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    IsPartialTemporalObjectNode isPartialTemporalObjectNode__ = this.with_isPartialTemporalObjectNode_;
                    // The nested null checks follow creation order. Any missing helper drops
                    // through to the invalidReceiver test and then to specialization, which
                    // rebuilds the full set.
                    if (isPartialTemporalObjectNode__ != null) {
                        TemporalGetOptionNode getOptionNode__ = this.with_getOptionNode_;
                        if (getOptionNode__ != null) {
                            TruffleString.EqualNode equalNode__ = this.with_equalNode_;
                            if (equalNode__ != null) {
                                CreateDataPropertyNode createHourDataPropertyNode__ = this.with_createHourDataPropertyNode_;
                                if (createHourDataPropertyNode__ != null) {
                                    CreateDataPropertyNode createMinuteDataPropertyNode__ = this.with_createMinuteDataPropertyNode_;
                                    if (createMinuteDataPropertyNode__ != null) {
                                        CreateDataPropertyNode createSecondDataPropertyNode__ = this.with_createSecondDataPropertyNode_;
                                        if (createSecondDataPropertyNode__ != null) {
                                            CreateDataPropertyNode createMillisecondDataPropertyNode__ = this.with_createMillisecondDataPropertyNode_;
                                            if (createMillisecondDataPropertyNode__ != null) {
                                                CreateDataPropertyNode createMicrosecondDataPropertyNode__ = this.with_createMicrosecondDataPropertyNode_;
                                                if (createMicrosecondDataPropertyNode__ != null) {
                                                    CreateDataPropertyNode createNanosecondDataPropertyNode__ = this.with_createNanosecondDataPropertyNode_;
                                                    if (createNanosecondDataPropertyNode__ != null) {
                                                        CreateDataPropertyNode createOffsetDataPropertyNode__ = this.with_createOffsetDataPropertyNode_;
                                                        if (createOffsetDataPropertyNode__ != null) {
                                                            TemporalCalendarDateFromFieldsNode dateFromFieldsNode__ = this.with_dateFromFieldsNode_;
                                                            if (dateFromFieldsNode__ != null) {
                                                                // with takes a Node as its fourth parameter, and
                                                                // this node is passed as that value.
                                                                Node node__ = this;
                                                                // Three argument values, this node, ten helpers in
                                                                // field order, then the branch and condition
                                                                // profiles.
                                                                return with(arguments0Value__, arguments1Value_, arguments2Value_, node__, isPartialTemporalObjectNode__, getOptionNode__, equalNode__, createHourDataPropertyNode__, createMinuteDataPropertyNode__, createSecondDataPropertyNode__, createMillisecondDataPropertyNode__, createMicrosecondDataPropertyNode__, createNanosecondDataPropertyNode__, createOffsetDataPropertyNode__, dateFromFieldsNode__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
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
                }
                // Receivers that JSGuards doesn't recognise as ZonedDateTimes go to
                // invalidReceiver with all three values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            // Invalidate compiled code, which relied on the old state_0_, before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Creates all ten helpers in field order, sets 0b1 and calls with. On the invalidReceiver
         * path nothing is created.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            // Starts null and is set to this only on the with path; the other path never uses it.
            Node node__ = null;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                node__ = this;
                // IsPartialTemporalObjectNode built with its Gen factory and adopted under this
                // node.
                IsPartialTemporalObjectNode isPartialTemporalObjectNode__ = (IsPartialTemporalObjectNode) this.insert((IsPartialTemporalObjectNodeGen.create()));
                Objects.requireNonNull(isPartialTemporalObjectNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_isPartialTemporalObjectNode_ = isPartialTemporalObjectNode__;
                TemporalGetOptionNode getOptionNode__ = (TemporalGetOptionNode) this.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_getOptionNode_ = getOptionNode__;
                // The string comparison node comes from TruffleString.EqualNode.create, not from a
                // Gen class.
                TruffleString.EqualNode equalNode__ = (TruffleString.EqualNode) this.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_equalNode_ = equalNode__;
                // Each CreateDataPropertyNode is built from this node's context and one constant
                // key, so seven keys need seven separate nodes.
                CreateDataPropertyNode createHourDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.HOUR)));
                Objects.requireNonNull(createHourDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createHourDataPropertyNode_ = createHourDataPropertyNode__;
                CreateDataPropertyNode createMinuteDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.MINUTE)));
                Objects.requireNonNull(createMinuteDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createMinuteDataPropertyNode_ = createMinuteDataPropertyNode__;
                CreateDataPropertyNode createSecondDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.SECOND)));
                Objects.requireNonNull(createSecondDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createSecondDataPropertyNode_ = createSecondDataPropertyNode__;
                CreateDataPropertyNode createMillisecondDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.MILLISECOND)));
                Objects.requireNonNull(createMillisecondDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createMillisecondDataPropertyNode_ = createMillisecondDataPropertyNode__;
                CreateDataPropertyNode createMicrosecondDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.MICROSECOND)));
                Objects.requireNonNull(createMicrosecondDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createMicrosecondDataPropertyNode_ = createMicrosecondDataPropertyNode__;
                CreateDataPropertyNode createNanosecondDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.NANOSECOND)));
                Objects.requireNonNull(createNanosecondDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createNanosecondDataPropertyNode_ = createNanosecondDataPropertyNode__;
                // The offset creator is the last of the seven property creators built.
                CreateDataPropertyNode createOffsetDataPropertyNode__ = (CreateDataPropertyNode) this.insert((CreateDataPropertyNode.create(this.getContext(), TemporalConstants.OFFSET)));
                Objects.requireNonNull(createOffsetDataPropertyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_createOffsetDataPropertyNode_ = createOffsetDataPropertyNode__;
                // Date-from-fields node, the last helper. Its fence and store finish the set
                // before the state bit is written.
                TemporalCalendarDateFromFieldsNode dateFromFieldsNode__ = (TemporalCalendarDateFromFieldsNode) this.insert((TemporalCalendarDateFromFieldsNodeGen.create()));
                Objects.requireNonNull(dateFromFieldsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.with_dateFromFieldsNode_ = dateFromFieldsNode__;
                // Sets 0b1 after every helper is stored, keeping any profile or invalidReceiver
                // bits already present.
                state_0 = state_0_ = state_0 | 0b1 /* add-active with(JSTemporalZonedDateTimeObject, Object, Object, Node, IsPartialTemporalObjectNode, TemporalGetOptionNode, TruffleString.EqualNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, CreateDataPropertyNode, TemporalCalendarDateFromFieldsNode, InlinedBranchProfile, InlinedConditionProfile) */;
                return with(arguments0Value_, arguments1Value, arguments2Value, node__, isPartialTemporalObjectNode__, getOptionNode__, equalNode__, createHourDataPropertyNode__, createMinuteDataPropertyNode__, createSecondDataPropertyNode__, createMillisecondDataPropertyNode__, createMicrosecondDataPropertyNode__, createNanosecondDataPropertyNode__, createOffsetDataPropertyNode__, dateFromFieldsNode__, INLINED_WITH_ERROR_BRANCH_, INLINED_WITH_OPTION_UNDEFINED_);
            }
            // Non-ZonedDateTime receivers add 0b10; none of the ten helpers are built for them.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Neither guard held; all three children and values are reported and no bit is set.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Builds the three-argument with node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWith create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeWithNodeGen(context, builtin, arguments);
        }

    }

    /**
     * withPlainTime node with two arguments. It caches a ToTemporalTimeNode and passes it, with a
     * branch profile, to withPlainTime.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainTime.class)
    public static final class JSTemporalZonedDateTimeWithPlainTimeNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainTime {

        /**
         * Updater through which the branch profile keeps its bit in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeWithPlainTime_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * One profile bit at position 2 (0b100); there is no condition profile in this class.
         */
        private static final InlinedBranchProfile INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeWithPlainTime_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second expression, index 1, passed to withPlainTime as is.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Bits 0 and 1 for the paths, bit 2 for the profile.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * ToTemporalTimeNode, created on the first ZonedDateTime call.
         */
        @Node.Child private ToTemporalTimeNode withPlainTime_toTemporalTime_;

        /**
         * Reads up to two entries from the arguments array.
         */
        private JSTemporalZonedDateTimeWithPlainTimeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Both children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Both values are computed before the state is examined.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The mask keeps bit 2 from counting as an active path.
            if ((state_0 & 0b11) != 0 /* is-active withPlainTime(JSTemporalZonedDateTimeObject, Object, ToTemporalTimeNode, InlinedBranchProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active withPlainTime(JSTemporalZonedDateTimeObject, Object, ToTemporalTimeNode, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalTimeNode toTemporalTime__ = this.withPlainTime_toTemporalTime_;
                    // A helper that is not yet visible sends the call to the slow path instead of
                    // passing null.
                    if (toTemporalTime__ != null) {
                        return withPlainTime(arguments0Value__, arguments1Value_, toTemporalTime__, INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_);
                    }
                }
                // Values JSGuards rejects go to invalidReceiver with both arguments.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Compiled code relied on the old state bits, so it is discarded first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates and publishes the ToTemporalTimeNode, then sets 0b1; the other path only sets
         * 0b10.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Built with ToTemporalTimeNodeGen.create and adopted by insert.
                ToTemporalTimeNode toTemporalTime__ = (ToTemporalTimeNode) this.insert((ToTemporalTimeNodeGen.create()));
                Objects.requireNonNull(toTemporalTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.withPlainTime_toTemporalTime_ = toTemporalTime__;
                // The bit goes in after the helper's fenced store.
                state_0 = state_0_ = state_0 | 0b1 /* add-active withPlainTime(JSTemporalZonedDateTimeObject, Object, ToTemporalTimeNode, InlinedBranchProfile) */;
                return withPlainTime(arguments0Value_, arguments1Value, toTemporalTime__, INLINED_WITH_PLAIN_TIME_ERROR_BRANCH_);
            }
            // No helper is needed to reject a receiver; only the bit is added.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Both guards failed for one value, so the child nodes and values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the withPlainTime node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainTime create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeWithPlainTimeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * withPlainDate node with two arguments. It caches a ToTemporalDateNode and a
     * ToTemporalCalendarIdentifierNode and passes both, with a branch profile, to withPlainDate.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainDate.class)
    public static final class JSTemporalZonedDateTimeWithPlainDateNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainDate {

        /**
         * Updater for the profile bit in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeWithPlainDate_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeWithPlainDate_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Bits 0 and 1 for the two paths, bit 2 for the profile.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Date helper, created first on the withPlainDate path.
         */
        @Node.Child private ToTemporalDateNode withPlainDate_toTemporalDate_;
        /**
         * Calendar identifier helper, created second.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode withPlainDate_toCalendarIdentifier_;

        /**
         * Reads up to two entries; missing ones leave the child null.
         */
        private JSTemporalZonedDateTimeWithPlainDateNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Evaluates the receiver, then the second value, before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Masked test over the two specialization bits only.
            if ((state_0 & 0b11) != 0 /* is-active withPlainDate(JSTemporalZonedDateTimeObject, Object, ToTemporalDateNode, ToTemporalCalendarIdentifierNode, InlinedBranchProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active withPlainDate(JSTemporalZonedDateTimeObject, Object, ToTemporalDateNode, ToTemporalCalendarIdentifierNode, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalDateNode toTemporalDate__ = this.withPlainDate_toTemporalDate_;
                    // Both helpers are checked in creation order; a missing one falls through to
                    // specialization.
                    if (toTemporalDate__ != null) {
                        ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.withPlainDate_toCalendarIdentifier_;
                        if (toCalendarIdentifier__ != null) {
                            return withPlainDate(arguments0Value__, arguments1Value_, toTemporalDate__, toCalendarIdentifier__, INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_);
                        }
                    }
                }
                // A receiver JSGuards rejects goes to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Invalidate compiled code before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Builds the date helper, then the calendar helper, publishing each behind a fence, and
         * sets 0b1 last.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // ToTemporalDateNode from its Gen factory, adopted under this node.
                ToTemporalDateNode toTemporalDate__ = (ToTemporalDateNode) this.insert((ToTemporalDateNodeGen.create()));
                Objects.requireNonNull(toTemporalDate__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.withPlainDate_toTemporalDate_ = toTemporalDate__;
                // The calendar helper uses ToTemporalCalendarIdentifierNode.create, not a Gen
                // class.
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) this.insert((ToTemporalCalendarIdentifierNode.create()));
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.withPlainDate_toCalendarIdentifier_ = toCalendarIdentifier__;
                // The bit goes in only after both helpers are stored.
                state_0 = state_0_ = state_0 | 0b1 /* add-active withPlainDate(JSTemporalZonedDateTimeObject, Object, ToTemporalDateNode, ToTemporalCalendarIdentifierNode, InlinedBranchProfile) */;
                return withPlainDate(arguments0Value_, arguments1Value, toTemporalDate__, toCalendarIdentifier__, INLINED_WITH_PLAIN_DATE_ERROR_BRANCH_);
            }
            // Adds 0b10; no helpers are built for this path.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Neither guard held for this value; the state is left as it was.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the withPlainDate node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithPlainDate create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeWithPlainDateNodeGen(context, builtin, arguments);
        }

    }

    /**
     * withTimeZone node with two arguments. It caches a ToTemporalTimeZoneIdentifierNode for
     * withTimeZone and uses no profiles, so state_0_ holds only the two path bits.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithTimeZone.class)
    public static final class JSTemporalZonedDateTimeWithTimeZoneNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithTimeZone {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Only bits 0 and 1 are used, so a non-zero test in execute is enough.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Time zone identifier helper for withTimeZone.
         */
        @Node.Child private ToTemporalTimeZoneIdentifierNode withTimeZone_toTimeZoneIdentifier_;

        /**
         * Reads up to two entries from the array.
         */
        private JSTemporalZonedDateTimeWithTimeZoneNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Two children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Both values are evaluated first, then the state is checked.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Zero state goes straight to specialization.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active withTimeZone(JSTemporalZonedDateTimeObject, Object, ToTemporalTimeZoneIdentifierNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = this.withTimeZone_toTimeZoneIdentifier_;
                    // A missing helper means publication isn't visible yet; fall back rather than
                    // pass null.
                    if (toTimeZoneIdentifier__ != null) {
                        return withTimeZone(arguments0Value__, arguments1Value_, toTimeZoneIdentifier__);
                    }
                }
                // Values that are not ZonedDateTimes per JSGuards go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Compiled code used the old state, so it is discarded.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates the helper, publishes it, sets 0b1 and calls withTimeZone; non-ZonedDateTime
         * values only add 0b10.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Built with the Gen factory and adopted by insert.
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = (ToTemporalTimeZoneIdentifierNode) this.insert((ToTemporalTimeZoneIdentifierNodeGen.create()));
                Objects.requireNonNull(toTimeZoneIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.withTimeZone_toTimeZoneIdentifier_ = toTimeZoneIdentifier__;
                // Set after the fenced store of the helper.
                state_0 = state_0_ = state_0 | 0b1 /* add-active withTimeZone(JSTemporalZonedDateTimeObject, Object, ToTemporalTimeZoneIdentifierNode) */;
                return withTimeZone(arguments0Value_, arguments1Value, toTimeZoneIdentifier__);
            }
            // Invalid receivers need no helper.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Reached only when both guards fail; state_0_ is not changed.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the withTimeZone node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithTimeZone create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeWithTimeZoneNodeGen(context, builtin, arguments);
        }

    }

    /**
     * withCalendar node with two arguments. It caches a ToTemporalCalendarSlotValueNode for
     * withCalendar and has no profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithCalendar.class)
    public static final class JSTemporalZonedDateTimeWithCalendarNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithCalendar {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1, passed to withCalendar as is.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Only the two path bits, 0b1 and 0b10.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Calendar slot helper, created on the first ZonedDateTime call.
         */
        @Node.Child private ToTemporalCalendarSlotValueNode withCalendar_toCalendarSlotValue_;

        /**
         * Reads up to two entries from the array.
         */
        private JSTemporalZonedDateTimeWithCalendarNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Two children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Evaluates both arguments before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Skip the guards while no path has been recorded.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active withCalendar(JSTemporalZonedDateTimeObject, Object, ToTemporalCalendarSlotValueNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalCalendarSlotValueNode toCalendarSlotValue__ = this.withCalendar_toCalendarSlotValue_;
                    // Use the helper only once it is visible; otherwise specialize.
                    if (toCalendarSlotValue__ != null) {
                        return withCalendar(arguments0Value__, arguments1Value_, toCalendarSlotValue__);
                    }
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Invalidate compiled code before specialization changes the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates the slot helper and sets 0b1, or adds 0b10 for a value that is not a
         * ZonedDateTime, and throws if neither applies.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // The helper comes from ToTemporalCalendarSlotValueNode.create and is adopted
                // under this node.
                ToTemporalCalendarSlotValueNode toCalendarSlotValue__ = (ToTemporalCalendarSlotValueNode) this.insert((ToTemporalCalendarSlotValueNode.create()));
                Objects.requireNonNull(toCalendarSlotValue__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.withCalendar_toCalendarSlotValue_ = toCalendarSlotValue__;
                // The bit is set after the helper's fenced store.
                state_0 = state_0_ = state_0 | 0b1 /* add-active withCalendar(JSTemporalZonedDateTimeObject, Object, ToTemporalCalendarSlotValueNode) */;
                return withCalendar(arguments0Value_, arguments1Value, toCalendarSlotValue__);
            }
            // Invalid receivers create nothing.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Both guards failed; the children and values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the withCalendar node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeWithCalendar create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeWithCalendarNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node shared by the add and subtract builtins; the sign given at construction is kept by the
     * superclass. A ZonedDateTime receiver goes to
     * addDurationToOrSubtractDurationFromZonedDateTime with a duration converter, an add helper
     * and two profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeAddSubNode.class)
    public static final class JSTemporalZonedDateTimeAddSubNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeAddSubNode {

        /**
         * Updater through which the two profiles keep their bits in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeAddSubNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeAddSubNode_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile on bits 3 and 4 (0b11000).
         */
        private static final InlinedConditionProfile INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalZonedDateTimeAddSubNode_UPDATER.subUpdater(3, 2)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Third argument expression, index 2.
         */
        @Node.Child private JavaScriptNode arguments2_;
        /**
         * Two path bits plus three profile bits, written both here and through the updater.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Duration converter, created first on the add/subtract path.
         */
        @Node.Child private ToTemporalDurationNode addDurationToOrSubtractDurationFromZonedDateTime_toTemporalDurationNode_;
        /**
         * Add helper, created second; its store comes right before the path bit.
         */
        @Node.Child private TemporalAddZonedDateTimeNode addDurationToOrSubtractDurationFromZonedDateTime_addZonedDateTimeNode_;

        /**
         * sign goes to the superclass unchanged; the one node class serves both signs, and each
         * instance keeps one.
         */
        private JSTemporalZonedDateTimeAddSubNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        /**
         * Three children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_, arguments2_};
        }

        /**
         * All three expressions run in index order before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Masks out the profile bits so only bits 0 and 1 decide the fast path.
            if ((state_0 & 0b11) != 0 /* is-active addDurationToOrSubtractDurationFromZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, ToTemporalDurationNode, InlinedBranchProfile, InlinedConditionProfile, TemporalAddZonedDateTimeNode) || invalidReceiver(Object, Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active addDurationToOrSubtractDurationFromZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, ToTemporalDurationNode, InlinedBranchProfile, InlinedConditionProfile, TemporalAddZonedDateTimeNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalDurationNode toTemporalDurationNode__ = this.addDurationToOrSubtractDurationFromZonedDateTime_toTemporalDurationNode_;
                    // Both helpers are checked in creation order before the call.
                    if (toTemporalDurationNode__ != null) {
                        TemporalAddZonedDateTimeNode addZonedDateTimeNode__ = this.addDurationToOrSubtractDurationFromZonedDateTime_addZonedDateTimeNode_;
                        if (addZonedDateTimeNode__ != null) {
                            // Argument order: receiver, the two values, the duration converter,
                            // both profiles, then the add helper last.
                            return addDurationToOrSubtractDurationFromZonedDateTime(arguments0Value__, arguments1Value_, arguments2Value_, toTemporalDurationNode__, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_ERROR_BRANCH_,
                                            INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_OPTION_UNDEFINED_, addZonedDateTimeNode__);
                        }
                    }
                }
                // Values JSGuards rejects go to invalidReceiver with all three values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            // Compiled code used the old state bits; discard it before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Builds the duration converter, then the add helper, each fenced before its store, and
         * sets 0b1 after both.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // ToTemporalDurationNode from its Gen factory, adopted with insert.
                ToTemporalDurationNode toTemporalDurationNode__ = (ToTemporalDurationNode) this.insert((ToTemporalDurationNodeGen.create()));
                Objects.requireNonNull(toTemporalDurationNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurationToOrSubtractDurationFromZonedDateTime_toTemporalDurationNode_ = toTemporalDurationNode__;
                // TemporalAddZonedDateTimeNode from its Gen factory, adopted with insert.
                TemporalAddZonedDateTimeNode addZonedDateTimeNode__ = (TemporalAddZonedDateTimeNode) this.insert((TemporalAddZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(addZonedDateTimeNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.addDurationToOrSubtractDurationFromZonedDateTime_addZonedDateTimeNode_ = addZonedDateTimeNode__;
                // Keeps any profile bits while adding the path bit.
                state_0 = state_0_ = state_0 | 0b1 /* add-active addDurationToOrSubtractDurationFromZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, ToTemporalDurationNode, InlinedBranchProfile, InlinedConditionProfile, TemporalAddZonedDateTimeNode) */;
                return addDurationToOrSubtractDurationFromZonedDateTime(arguments0Value_, arguments1Value, arguments2Value, toTemporalDurationNode__, INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_ERROR_BRANCH_,
                                INLINED_ADD_DURATION_TO_OR_SUBTRACT_DURATION_FROM_ZONED_DATE_TIME_OPTION_UNDEFINED_, addZonedDateTimeNode__);
            }
            // Invalid receivers build no helpers.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Both guards failed; all three children and values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Also takes sign, which it passes through to the constructor.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeAddSubNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeAddSubNodeGen(context, builtin, sign, arguments);
        }

    }

    /**
     * Node shared by the until and since builtins, told apart by the sign passed to the
     * superclass. A ZonedDateTime receiver goes to differenceTemporalZonedDateTime with this node,
     * five helpers and two profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeUntilSinceNode.class)
    public static final class JSTemporalZonedDateTimeUntilSinceNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeUntilSinceNode {

        /**
         * Updater for the two profiles' bits in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeUntilSinceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeUntilSinceNode_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile on bits 3 and 4 (0b11000).
         */
        private static final InlinedConditionProfile INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalZonedDateTimeUntilSinceNode_UPDATER.subUpdater(3, 2)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Third argument expression, index 2.
         */
        @Node.Child private JavaScriptNode arguments2_;
        /**
         * Bits 0 and 1 for the paths, bits 2 to 4 for the profiles.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * ZonedDateTime converter, first in creation order.
         */
        @Node.Child private ToTemporalZonedDateTimeNode differenceTemporalZonedDateTime_toTemporalZonedDateTime_;
        /**
         * Calendar identifier helper, second.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode differenceTemporalZonedDateTime_toCalendarIdentifier_;
        /**
         * Time zone identifier helper, third.
         */
        @Node.Child private ToTemporalTimeZoneIdentifierNode differenceTemporalZonedDateTime_toTimeZoneIdentifier_;
        /**
         * Difference settings helper, fourth.
         */
        @Node.Child private GetDifferenceSettingsNode differenceTemporalZonedDateTime_getDifferenceSettings_;
        /**
         * Rounded difference helper, the last one created before the path bit is set.
         */
        @Node.Child private DifferenceZonedDateTimeWithRoundingNode differenceTemporalZonedDateTime_differenceZonedDateTimeWithRounding_;

        /**
         * sign is kept by the superclass. Children come from indexes 0 to 2 when present.
         */
        private JSTemporalZonedDateTimeUntilSinceNodeGen(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            super(context, builtin, sign);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        /**
         * Three children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_, arguments2_};
        }

        /**
         * Evaluates the three expressions once each, in index order, before the state check.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            // Only the specialization bits are tested; profile bits are masked away.
            if ((state_0 & 0b11) != 0 /* is-active differenceTemporalZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, Node, ToTemporalZonedDateTimeNode, ToTemporalCalendarIdentifierNode, ToTemporalTimeZoneIdentifierNode, GetDifferenceSettingsNode, DifferenceZonedDateTimeWithRoundingNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active differenceTemporalZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, Node, ToTemporalZonedDateTimeNode, ToTemporalCalendarIdentifierNode, ToTemporalTimeZoneIdentifierNode, GetDifferenceSettingsNode, DifferenceZonedDateTimeWithRoundingNode, InlinedBranchProfile, InlinedConditionProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalZonedDateTimeNode toTemporalZonedDateTime__ = this.differenceTemporalZonedDateTime_toTemporalZonedDateTime_;
                    // Five nested null checks in creation order. If any helper is not yet visible,
                    // the call specializes again.
                    if (toTemporalZonedDateTime__ != null) {
                        ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.differenceTemporalZonedDateTime_toCalendarIdentifier_;
                        if (toCalendarIdentifier__ != null) {
                            ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = this.differenceTemporalZonedDateTime_toTimeZoneIdentifier_;
                            if (toTimeZoneIdentifier__ != null) {
                                GetDifferenceSettingsNode getDifferenceSettings__ = this.differenceTemporalZonedDateTime_getDifferenceSettings_;
                                if (getDifferenceSettings__ != null) {
                                    DifferenceZonedDateTimeWithRoundingNode differenceZonedDateTimeWithRounding__ = this.differenceTemporalZonedDateTime_differenceZonedDateTimeWithRounding_;
                                    if (differenceZonedDateTimeWithRounding__ != null) {
                                        // differenceTemporalZonedDateTime takes a Node parameter,
                                        // and this node is passed as that value.
                                        Node node__ = this;
                                        // Passes the three values, this node, the five helpers in
                                        // field order and both profiles.
                                        return differenceTemporalZonedDateTime(arguments0Value__, arguments1Value_, arguments2Value_, node__, toTemporalZonedDateTime__, toCalendarIdentifier__, toTimeZoneIdentifier__, getDifferenceSettings__,
                                                        differenceZonedDateTimeWithRounding__, INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_ERROR_BRANCH_, INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_OPTION_UNDEFINED_);
                                    }
                                }
                            }
                        }
                    }
                }
                // Values JSGuards rejects go to invalidReceiver with all three values.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            // Invalidate compiled code before the compilation-final state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        /**
         * Creates five helpers in field order, each adopted, null-checked, fenced and stored, then
         * sets 0b1 and calls differenceTemporalZonedDateTime.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            // Assigned only on the difference path; the invalidReceiver path never reads it.
            Node node__ = null;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                node__ = this;
                // ToTemporalZonedDateTimeNode from its Gen factory.
                ToTemporalZonedDateTimeNode toTemporalZonedDateTime__ = (ToTemporalZonedDateTimeNode) this.insert((ToTemporalZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(toTemporalZonedDateTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalZonedDateTime_toTemporalZonedDateTime_ = toTemporalZonedDateTime__;
                // Calendar identifier helper from ToTemporalCalendarIdentifierNode.create.
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) this.insert((ToTemporalCalendarIdentifierNode.create()));
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalZonedDateTime_toCalendarIdentifier_ = toCalendarIdentifier__;
                // Time zone identifier helper from its Gen factory.
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = (ToTemporalTimeZoneIdentifierNode) this.insert((ToTemporalTimeZoneIdentifierNodeGen.create()));
                Objects.requireNonNull(toTimeZoneIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalZonedDateTime_toTimeZoneIdentifier_ = toTimeZoneIdentifier__;
                // Difference settings helper from its Gen factory.
                GetDifferenceSettingsNode getDifferenceSettings__ = (GetDifferenceSettingsNode) this.insert((GetDifferenceSettingsNodeGen.create()));
                Objects.requireNonNull(getDifferenceSettings__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalZonedDateTime_getDifferenceSettings_ = getDifferenceSettings__;
                // Rounded difference helper, last of the five.
                DifferenceZonedDateTimeWithRoundingNode differenceZonedDateTimeWithRounding__ = (DifferenceZonedDateTimeWithRoundingNode) this.insert((DifferenceZonedDateTimeWithRoundingNodeGen.create()));
                Objects.requireNonNull(differenceZonedDateTimeWithRounding__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.differenceTemporalZonedDateTime_differenceZonedDateTimeWithRounding_ = differenceZonedDateTimeWithRounding__;
                // The bit follows the fifth store, so a reader that sees it has the full set or
                // else falls back.
                state_0 = state_0_ = state_0 | 0b1 /* add-active differenceTemporalZonedDateTime(JSTemporalZonedDateTimeObject, Object, Object, Node, ToTemporalZonedDateTimeNode, ToTemporalCalendarIdentifierNode, ToTemporalTimeZoneIdentifierNode, GetDifferenceSettingsNode, DifferenceZonedDateTimeWithRoundingNode, InlinedBranchProfile, InlinedConditionProfile) */;
                return differenceTemporalZonedDateTime(arguments0Value_, arguments1Value, arguments2Value, node__, toTemporalZonedDateTime__, toCalendarIdentifier__, toTimeZoneIdentifier__, getDifferenceSettings__,
                                differenceZonedDateTimeWithRounding__, INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_ERROR_BRANCH_, INLINED_DIFFERENCE_TEMPORAL_ZONED_DATE_TIME_OPTION_UNDEFINED_);
            }
            // Invalid receivers add 0b10 and build nothing.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value, arguments2Value);
            }
            // Neither guard held; every child and value is reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_, this.arguments2_}, arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Builds the until/since node for the given sign.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeUntilSinceNode create(JSContext context, JSBuiltin builtin, int sign, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeUntilSinceNodeGen(context, builtin, sign, arguments);
        }

    }

    /**
     * round node with two arguments. A ZonedDateTime receiver goes to round with four helpers and
     * two profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeRound.class)
    public static final class JSTemporalZonedDateTimeRoundNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeRound {

        /**
         * Updater through which both profiles keep their bits in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeRound_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_ROUND_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeRound_UPDATER.subUpdater(2, 1)));
        /**
         * Condition profile on bits 3 and 4 (0b11000).
         */
        private static final InlinedConditionProfile INLINED_ROUND_OPTION_UNDEFINED_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSTemporalZonedDateTimeRound_UPDATER.subUpdater(3, 2)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Second argument expression, index 1, passed to round as is.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Bits 0 and 1 for the paths, bits 2 to 4 for the profiles.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * String comparison node, created first.
         */
        @Node.Child private TruffleString.EqualNode round_equalNode_;
        /**
         * Option reader, created second.
         */
        @Node.Child private TemporalGetOptionNode round_getOptionNode_;
        /**
         * GetTemporalUnitNode held as getSmallestUnit, created third.
         */
        @Node.Child private GetTemporalUnitNode round_getSmallestUnit_;
        /**
         * Rounding increment helper, created last.
         */
        @Node.Child private GetRoundingIncrementOptionNode round_getRoundingIncrementOption_;

        /**
         * Reads up to two entries from the arguments array.
         */
        private JSTemporalZonedDateTimeRoundNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Two children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Both expressions run before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // The mask leaves out profile bits so they are never read as active paths.
            if ((state_0 & 0b11) != 0 /* is-active round(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) || invalidReceiver(Object, Object) */) {
                if ((state_0 & 0b1) != 0 /* is-active round(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    TruffleString.EqualNode equalNode__ = this.round_equalNode_;
                    // The four helpers are checked in creation order; any gap leads to
                    // specialization.
                    if (equalNode__ != null) {
                        TemporalGetOptionNode getOptionNode__ = this.round_getOptionNode_;
                        if (getOptionNode__ != null) {
                            GetTemporalUnitNode getSmallestUnit__ = this.round_getSmallestUnit_;
                            if (getSmallestUnit__ != null) {
                                GetRoundingIncrementOptionNode getRoundingIncrementOption__ = this.round_getRoundingIncrementOption_;
                                if (getRoundingIncrementOption__ != null) {
                                    // Passes both values, the four helpers and both profiles.
                                    return round(arguments0Value__, arguments1Value_, equalNode__, getOptionNode__, getSmallestUnit__, getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
                                }
                            }
                        }
                    }
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Discard compiled code before changing state_0_.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Creates the four helpers in field order, each adopted and fenced before its store, then
         * sets 0b1.
         */
        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // The comparison node comes from TruffleString.EqualNode.create.
                TruffleString.EqualNode equalNode__ = (TruffleString.EqualNode) this.insert((TruffleString.EqualNode.create()));
                Objects.requireNonNull(equalNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_equalNode_ = equalNode__;
                TemporalGetOptionNode getOptionNode__ = (TemporalGetOptionNode) this.insert((TemporalGetOptionNodeGen.create()));
                Objects.requireNonNull(getOptionNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getOptionNode_ = getOptionNode__;
                GetTemporalUnitNode getSmallestUnit__ = (GetTemporalUnitNode) this.insert((GetTemporalUnitNodeGen.create()));
                Objects.requireNonNull(getSmallestUnit__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getSmallestUnit_ = getSmallestUnit__;
                // Rounding increment helper from its Gen factory, stored last.
                GetRoundingIncrementOptionNode getRoundingIncrementOption__ = (GetRoundingIncrementOptionNode) this.insert((GetRoundingIncrementOptionNodeGen.create()));
                Objects.requireNonNull(getRoundingIncrementOption__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.round_getRoundingIncrementOption_ = getRoundingIncrementOption__;
                // Adds the path bit and keeps the profile bits.
                state_0 = state_0_ = state_0 | 0b1 /* add-active round(JSTemporalZonedDateTimeObject, Object, TruffleString.EqualNode, TemporalGetOptionNode, GetTemporalUnitNode, GetRoundingIncrementOptionNode, InlinedBranchProfile, InlinedConditionProfile) */;
                return round(arguments0Value_, arguments1Value, equalNode__, getOptionNode__, getSmallestUnit__, getRoundingIncrementOption__, INLINED_ROUND_ERROR_BRANCH_, INLINED_ROUND_OPTION_UNDEFINED_);
            }
            // No helpers are built for invalid receivers.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Both guards failed; the children and values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the round node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeRound create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeRoundNodeGen(context, builtin, arguments);
        }

    }

    /**
     * equals node with two arguments. It caches a ZonedDateTime converter and two identifier
     * helpers for equals and has no profiles. Its slow path returns boolean, which execute returns
     * boxed as Object.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeEquals.class)
    public static final class JSTemporalZonedDateTimeEqualsNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeEquals {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * The value compared against, index 1.
         */
        @Node.Child private JavaScriptNode arguments1_;
        /**
         * Only bits 0 and 1, so execute can test for non-zero.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * ZonedDateTime converter, created first.
         */
        @Node.Child private ToTemporalZonedDateTimeNode equals_toTemporalZonedDateTime_;
        /**
         * Time zone identifier helper, created second.
         */
        @Node.Child private ToTemporalTimeZoneIdentifierNode equals_toTimeZoneIdentifier_;
        /**
         * Calendar identifier helper, created third.
         */
        @Node.Child private ToTemporalCalendarIdentifierNode equals_toCalendarIdentifier_;

        /**
         * Reads up to two entries from the array.
         */
        private JSTemporalZonedDateTimeEqualsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        /**
         * Two children in index order.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_, arguments1_};
        }

        /**
         * Evaluates both values before the state check.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            // Zero state means no path yet, so specialization follows.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active equals(JSTemporalZonedDateTimeObject, Object, ToTemporalZonedDateTimeNode, ToTemporalTimeZoneIdentifierNode, ToTemporalCalendarIdentifierNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    ToTemporalZonedDateTimeNode toTemporalZonedDateTime__ = this.equals_toTemporalZonedDateTime_;
                    // Three nested null checks in creation order guard against helpers that are
                    // not yet visible.
                    if (toTemporalZonedDateTime__ != null) {
                        ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = this.equals_toTimeZoneIdentifier_;
                        if (toTimeZoneIdentifier__ != null) {
                            ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = this.equals_toCalendarIdentifier_;
                            if (toCalendarIdentifier__ != null) {
                                // The argument order differs from the field order: time zone
                                // helper before calendar helper, as equals expects.
                                return equals(arguments0Value__, arguments1Value_, toTemporalZonedDateTime__, toTimeZoneIdentifier__, toCalendarIdentifier__);
                            }
                        }
                    }
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object, Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_, arguments1Value_);
                }
            }
            // Invalidate compiled code before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        /**
         * Returns boolean, so invalidReceiver on this class must give a boolean too. It creates
         * the converter, then the time zone helper, then the calendar helper, and sets 0b1.
         */
        private boolean executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // ToTemporalZonedDateTimeNode from its Gen factory.
                ToTemporalZonedDateTimeNode toTemporalZonedDateTime__ = (ToTemporalZonedDateTimeNode) this.insert((ToTemporalZonedDateTimeNodeGen.create()));
                Objects.requireNonNull(toTemporalZonedDateTime__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equals_toTemporalZonedDateTime_ = toTemporalZonedDateTime__;
                // Time zone helper from its Gen factory.
                ToTemporalTimeZoneIdentifierNode toTimeZoneIdentifier__ = (ToTemporalTimeZoneIdentifierNode) this.insert((ToTemporalTimeZoneIdentifierNodeGen.create()));
                Objects.requireNonNull(toTimeZoneIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equals_toTimeZoneIdentifier_ = toTimeZoneIdentifier__;
                // Calendar helper from ToTemporalCalendarIdentifierNode.create.
                ToTemporalCalendarIdentifierNode toCalendarIdentifier__ = (ToTemporalCalendarIdentifierNode) this.insert((ToTemporalCalendarIdentifierNode.create()));
                Objects.requireNonNull(toCalendarIdentifier__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.equals_toCalendarIdentifier_ = toCalendarIdentifier__;
                // Set after all three stores.
                state_0 = state_0_ = state_0 | 0b1 /* add-active equals(JSTemporalZonedDateTimeObject, Object, ToTemporalZonedDateTimeNode, ToTemporalTimeZoneIdentifierNode, ToTemporalCalendarIdentifierNode) */;
                return equals(arguments0Value_, arguments1Value, toTemporalZonedDateTime__, toTimeZoneIdentifier__, toCalendarIdentifier__);
            }
            // Invalid receivers create nothing and only add 0b10.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object, Object) */;
                return invalidReceiver(arguments0Value, arguments1Value);
            }
            // Neither guard held; the children and values are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_, this.arguments1_}, arguments0Value, arguments1Value);
        }

        /**
         * Builds the equals node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeEquals create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeEqualsNodeGen(context, builtin, arguments);
        }

    }

    /**
     * startOfDay node with one argument. It caches nothing and passes a branch profile to
     * startOfDay.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeStartOfDay.class)
    public static final class JSTemporalZonedDateTimeStartOfDayNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeStartOfDay {

        /**
         * Updater giving the branch profile access to state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeStartOfDay_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_START_OF_DAY_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeStartOfDay_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Bits 0 and 1 for the paths, bit 2 for the profile.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        /**
         * Reads only index 0 of the arguments array.
         */
        private JSTemporalZonedDateTimeStartOfDayNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * Single-child array.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Masked test; bit 2 alone does not count as an active path.
            if ((state_0 & 0b11) != 0 /* is-active startOfDay(JSTemporalZonedDateTimeObject, InlinedBranchProfile) || invalidReceiver(Object) */) {
                // Only the bit and the exact type are checked, since there is no cache.
                if ((state_0 & 0b1) != 0 /* is-active startOfDay(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return startOfDay(arguments0Value__, INLINED_START_OF_DAY_ERROR_BRANCH_);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Invalidate compiled code before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets the matching bit and calls straight through; nothing needs to be built.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // No helper, so no fence is needed before the bit.
                state_0 = state_0_ = state_0 | 0b1 /* add-active startOfDay(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */;
                return startOfDay(arguments0Value_, INLINED_START_OF_DAY_ERROR_BRANCH_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when both guards fail for one value.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the startOfDay node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeStartOfDay create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeStartOfDayNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toInstant node with one argument, no helpers and no profiles; state_0_ holds only the two
     * path bits.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToInstant.class)
    public static final class JSTemporalZonedDateTimeToInstantNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToInstant {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Bits 0b1 and 0b10 only.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToInstantNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver, then tries toInstant before invalidReceiver.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state skips the guards.
            if (state_0 != 0) {
                // Calls toInstant directly when the bit and the exact type match.
                if ((state_0 & 0b1) != 0 /* is-active toInstant(JSTemporalZonedDateTimeObject) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return toInstant(arguments0Value__);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Leave compiled code before changing state_0_.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets the bit for the matching path and calls through.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Example: a node used so far only with invalid receivers goes from 0b10 to 0b11
                // here.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toInstant(JSTemporalZonedDateTimeObject) */;
                return toInstant(arguments0Value_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Neither guard held; the state is unchanged.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toInstant node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToInstant create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToInstantNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toPlainDate node with one argument. It caches nothing and passes a branch profile to
     * toPlainDate.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDate.class)
    public static final class JSTemporalZonedDateTimeToPlainDateNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDate {

        /**
         * Updater for the profile bit in state_0_.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeToPlainDate_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_TO_PLAIN_DATE_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeToPlainDate_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Path bits 0 and 1 plus profile bit 2.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToPlainDateNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // The mask keeps the profile bit from counting as a path.
            if ((state_0 & 0b11) != 0 /* is-active toPlainDate(JSTemporalZonedDateTimeObject, InlinedBranchProfile) || invalidReceiver(Object) */) {
                // With the bit and exact type, toPlainDate runs at once.
                if ((state_0 & 0b1) != 0 /* is-active toPlainDate(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return toPlainDate(arguments0Value__, INLINED_TO_PLAIN_DATE_ERROR_BRANCH_);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Discard compiled code before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets the matching bit and answers; nothing is cached.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // The OR keeps the profile bit if it is already set.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toPlainDate(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */;
                return toPlainDate(arguments0Value_, INLINED_TO_PLAIN_DATE_ERROR_BRANCH_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Both guards failed; the child and value are reported.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toPlainDate node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDate create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToPlainDateNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toPlainTime node with one argument; like toPlainDate it caches nothing and uses a single
     * branch profile.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainTime.class)
    public static final class JSTemporalZonedDateTimeToPlainTimeNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainTime {

        /**
         * Updater for the profile's bit.
         */
        private static final InlineSupport.StateField STATE_0_JSTemporalZonedDateTimeToPlainTime_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Branch profile on bit 2 (0b100).
         */
        private static final InlinedBranchProfile INLINED_TO_PLAIN_TIME_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_JSTemporalZonedDateTimeToPlainTime_UPDATER.subUpdater(2, 1)));

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Path bits 0 and 1, profile bit 2.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToPlainTimeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver, then tests the masked state.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Only bits 0 and 1 take part in this test.
            if ((state_0 & 0b11) != 0 /* is-active toPlainTime(JSTemporalZonedDateTimeObject, InlinedBranchProfile) || invalidReceiver(Object) */) {
                // The bit and exact type are enough, since there is no cache.
                if ((state_0 & 0b1) != 0 /* is-active toPlainTime(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return toPlainTime(arguments0Value__, INLINED_TO_PLAIN_TIME_ERROR_BRANCH_);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Invalidate compiled code before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets one bit and calls the chosen method.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // First ZonedDateTime call: bit 0b1 is added.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toPlainTime(JSTemporalZonedDateTimeObject, InlinedBranchProfile) */;
                return toPlainTime(arguments0Value_, INLINED_TO_PLAIN_TIME_ERROR_BRANCH_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Neither guard held.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toPlainTime node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainTime create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToPlainTimeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toPlainDateTime node with one argument, no helpers and no profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDateTime.class)
    public static final class JSTemporalZonedDateTimeToPlainDateTimeNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDateTime {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Only the two path bits are stored here.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToPlainDateTimeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver before checking state.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state goes straight to specialization.
            if (state_0 != 0) {
                // Bit and exact type match: call toPlainDateTime.
                if ((state_0 & 0b1) != 0 /* is-active toPlainDateTime(JSTemporalZonedDateTimeObject) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return toPlainDateTime(arguments0Value__);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Leave compiled code before changing state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Sets the bit for whichever guard holds and answers.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // No helper to publish, so the bit is set at once.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toPlainDateTime(JSTemporalZonedDateTimeObject) */;
                return toPlainDateTime(arguments0Value_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when both guards fail.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toPlainDateTime node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainDateTime create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToPlainDateTimeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toPlainYearMonth node with one argument. It caches a TemporalYearMonthFromFieldsNode for
     * toPlainYearMonth and has no profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainYearMonth.class)
    public static final class JSTemporalZonedDateTimeToPlainYearMonthNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainYearMonth {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Bits 0b1 and 0b10 only.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Year-month helper, created on the first ZonedDateTime call.
         */
        @Node.Child private TemporalYearMonthFromFieldsNode toPlainYearMonth_yearMonthFromFieldsNode_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToPlainYearMonthNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state skips the guards.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active toPlainYearMonth(JSTemporalZonedDateTimeObject, TemporalYearMonthFromFieldsNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    TemporalYearMonthFromFieldsNode yearMonthFromFieldsNode__ = this.toPlainYearMonth_yearMonthFromFieldsNode_;
                    // If the helper is not yet visible, specialize instead of passing null.
                    if (yearMonthFromFieldsNode__ != null) {
                        return toPlainYearMonth(arguments0Value__, yearMonthFromFieldsNode__);
                    }
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Invalidate compiled code before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Creates and publishes the year-month helper, then sets 0b1 and calls toPlainYearMonth.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Built with its Gen factory and adopted under this node.
                TemporalYearMonthFromFieldsNode yearMonthFromFieldsNode__ = (TemporalYearMonthFromFieldsNode) this.insert((TemporalYearMonthFromFieldsNodeGen.create()));
                Objects.requireNonNull(yearMonthFromFieldsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toPlainYearMonth_yearMonthFromFieldsNode_ = yearMonthFromFieldsNode__;
                // Set after the helper's fenced store.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toPlainYearMonth(JSTemporalZonedDateTimeObject, TemporalYearMonthFromFieldsNode) */;
                return toPlainYearMonth(arguments0Value_, yearMonthFromFieldsNode__);
            }
            // Invalid receivers need no helper.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Neither guard held; the state is left alone.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toPlainYearMonth node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainYearMonth create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToPlainYearMonthNodeGen(context, builtin, arguments);
        }

    }

    /**
     * toPlainMonthDay node with one argument. It caches a TemporalMonthDayFromFieldsNode for
     * toPlainMonthDay and has no profiles.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainMonthDay.class)
    public static final class JSTemporalZonedDateTimeToPlainMonthDayNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainMonthDay {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Bits 0b1 and 0b10 only.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Month-day helper, created on the first ZonedDateTime call.
         */
        @Node.Child private TemporalMonthDayFromFieldsNode toPlainMonthDay_monthDayFromFieldsNode_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeToPlainMonthDayNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver first.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state goes straight to specialization.
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active toPlainMonthDay(JSTemporalZonedDateTimeObject, TemporalMonthDayFromFieldsNode) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    TemporalMonthDayFromFieldsNode monthDayFromFieldsNode__ = this.toPlainMonthDay_monthDayFromFieldsNode_;
                    // A helper that is not yet visible forces the slow path.
                    if (monthDayFromFieldsNode__ != null) {
                        return toPlainMonthDay(arguments0Value__, monthDayFromFieldsNode__);
                    }
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Leave compiled code before specializing.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Creates and publishes the month-day helper, then sets 0b1.
         */
        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // Built with its Gen factory and adopted by insert.
                TemporalMonthDayFromFieldsNode monthDayFromFieldsNode__ = (TemporalMonthDayFromFieldsNode) this.insert((TemporalMonthDayFromFieldsNodeGen.create()));
                Objects.requireNonNull(monthDayFromFieldsNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toPlainMonthDay_monthDayFromFieldsNode_ = monthDayFromFieldsNode__;
                // The bit follows the fenced store.
                state_0 = state_0_ = state_0 | 0b1 /* add-active toPlainMonthDay(JSTemporalZonedDateTimeObject, TemporalMonthDayFromFieldsNode) */;
                return toPlainMonthDay(arguments0Value_, monthDayFromFieldsNode__);
            }
            // Invalid receivers build nothing.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Reached only when both guards fail.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the toPlainMonthDay node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeToPlainMonthDay create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeToPlainMonthDayNodeGen(context, builtin, arguments);
        }

    }

    /**
     * getISOFields node with one argument and no helpers or profiles. Its slow path is typed
     * JSObject, so invalidReceiver on this class must return a JSObject as well.
     */
    @GeneratedBy(TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetISOFields.class)
    public static final class JSTemporalZonedDateTimeGetISOFieldsNodeGen extends TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetISOFields {

        /**
         * Receiver expression, index 0.
         */
        @Node.Child private JavaScriptNode arguments0_;
        /**
         * Bits 0b1 and 0b10 only.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        /**
         * Reads only index 0.
         */
        private JSTemporalZonedDateTimeGetISOFieldsNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        /**
         * One child.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {arguments0_};
        }

        /**
         * Evaluates the receiver before any guard.
         */
        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // Zero state skips the guards.
            if (state_0 != 0) {
                // Bit and exact type match: call getISOFields.
                if ((state_0 & 0b1) != 0 /* is-active getISOFields(JSTemporalZonedDateTimeObject) */ && arguments0Value_ instanceof JSTemporalZonedDateTimeObject) {
                    JSTemporalZonedDateTimeObject arguments0Value__ = (JSTemporalZonedDateTimeObject) arguments0Value_;
                    return getISOFields(arguments0Value__);
                }
                // Values JSGuards rejects go to invalidReceiver.
                if ((state_0 & 0b10) != 0 /* is-active invalidReceiver(Object) */ && !(JSGuards.isJSTemporalZonedDateTime(arguments0Value_))) {
                    return invalidReceiver(arguments0Value_);
                }
            }
            // Invalidate compiled code before state_0_ changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Both branches return a JSObject; the bit is set before the call.
         */
        private JSObject executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTemporalZonedDateTimeObject) {
                JSTemporalZonedDateTimeObject arguments0Value_ = (JSTemporalZonedDateTimeObject) arguments0Value;
                // No helper, so the bit is set at once.
                state_0 = state_0_ = state_0 | 0b1 /* add-active getISOFields(JSTemporalZonedDateTimeObject) */;
                return getISOFields(arguments0Value_);
            }
            // Adds 0b10 for values that are not ZonedDateTimes.
            if (!(JSGuards.isJSTemporalZonedDateTime(arguments0Value))) {
                state_0 = state_0_ = state_0 | 0b10 /* add-active invalidReceiver(Object) */;
                return invalidReceiver(arguments0Value);
            }
            // Both guards failed; the child and value are reported and no bit is set.
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * Builds the getISOFields node.
         */
        @NeverDefault
        public static TemporalZonedDateTimePrototypeBuiltins.JSTemporalZonedDateTimeGetISOFields create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSTemporalZonedDateTimeGetISOFieldsNodeGen(context, builtin, arguments);
        }

    }

}
