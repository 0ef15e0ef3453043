/*
 * Implements a one-argument rounding builtin as a node that specializes itself. The bits of
 * state_0_ record which of four routines have been seen: roundInt, roundCornercase, roundDoubleInt
 * and roundDouble. execute uses those bits to pick an int-only, double-only or generic path. Any
 * value that no active routine accepts goes to executeAndSpecialize, which sets the matching bit,
 * invalidates compiled code and computes the result. An ArithmeticException from roundDoubleInt
 * excludes that routine for good in favour of roundDouble.
 */
package com.oracle.truffle.js.builtins.math;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JSTypes;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;

import java.lang.invoke.MethodHandles;

@GeneratedBy(RoundNode.class)
public final class RoundNodeGen extends RoundNode {

    /**
     * Both updaters address the same state_0_ field; each inlined profile below gets its own bit
     * slice of it through subUpdater(offset, length), e.g. bits 8-9 for the shift profile and bit
     * 10 for the negative-long-bits branch profile.
     */
    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlineSupport.StateField STATE_0_RoundNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlinedConditionProfile INLINED_SHIFT_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));
    private static final InlinedBranchProfile INLINED_NEGATIVE_LONG_BITS_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(10, 1)));
    /**
     * The two roundDouble profiles occupy bits 11-12 and 13-14, so any new state bit must start at
     * 15 or above to keep clear of them.
     */
    private static final InlinedConditionProfile INLINED_ROUND_DOUBLE_PROFILE_A_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_RoundNode_UPDATER.subUpdater(11, 2)));
    private static final InlinedConditionProfile INLINED_ROUND_DOUBLE_PROFILE_B_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_RoundNode_UPDATER.subUpdater(13, 2)));

    /**
     * Single operand; null when the node was built from a null or empty argument array.
     */
    @Child private JavaScriptNode arguments0_;

    /* bits 0-4: active specializations (bit 3 excludes roundDoubleInt); bits 5-7: implicit double cast; higher bits: inlined profiles */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private RoundNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
        super(context, builtin);
        // Only the first argument node is kept; further entries are ignored.
        this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
    }

    @Override
    public JavaScriptNode[] getArguments() {
        // Returns a new one-element array on every call, so changing the array does not change the
        // child field.
        return new JavaScriptNode[] {arguments0_};
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Read once so every check in this call sees one snapshot. 0b10110 masks the three double
        // routines and 0b10111 all four routine bits, leaving out bit 3, the exclusion flag. State
        // 0b1 takes the int path, 0b10100 the double path, and 0b10101 or 0 the generic path.
        int state = state_0_;
        if ((state & 0b10110) == 0 && (state & 0b10111) != 0) {
            return execute_int0(state, frameValue);
        } else if ((state & 0b1) == 0 && (state & 0b10111) != 0) {
            return execute_double1(state, frameValue);
        } else {
            return execute_generic2(state, frameValue);
        }
    }

    private Object execute_int0(int state, VirtualFrame frameValue) {
        int arguments0Value_;
        try {
            // executeInt throws when the child yields a non-int; the actual value is then handed
            // to executeAndSpecialize so a double routine can be enabled.
            arguments0Value_ = arguments0_.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(ex.getResult());
        }
        assert (state & 0b1) != 0;
        return RoundNode.roundInt(arguments0Value_);
    }

    private Object execute_double1(int state, VirtualFrame frameValue) {
        double arguments0Value_;
        int arguments0Value__int = 0;
        try {
            // Bits 5-7 hold the implicit-double cast codes seen so far. With bits 6 and 7 clear,
            // the child is read directly as a double. With bits 5 and 7 clear, it is read as an
            // int and widened. Any other mix reads it boxed and checks it against all recorded
            // casts.
            if ((state & 0b11000000) == 0 && (state & 0b10111) != 0) {
                arguments0Value_ = arguments0_.executeDouble(frameValue);
            } else if ((state & 0b10100000) == 0 && (state & 0b10111) != 0) {
                arguments0Value__int = arguments0_.executeInt(frameValue);
                arguments0Value_ = JSTypes.intToDouble(arguments0Value__int);
            } else {
                Object arguments0Value__ = arguments0_.execute(frameValue);
                arguments0Value_ = JSTypesGen.expectImplicitDouble((state & 0b11100000) >>> 5, arguments0Value__);
            }
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(ex.getResult());
        }
        // Routines are tried in the order specialization adds them: cornercase, then the
        // int32-range path, then the general roundDouble. The first routine whose guard holds
        // returns.
        if ((state & 0b10110) != 0) {
            if ((state & 0b10) != 0 && isCornercase(arguments0Value_)) {
                return roundCornercase(arguments0Value_);
            }
            if ((state & 0b100) != 0 && !isCornercase(arguments0Value_) && JSGuards.isDoubleInInt32Range(arguments0Value_)) {
                try {
                    return roundDoubleInt(arguments0Value_, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
                } catch (ArithmeticException ex1) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    // The field is re-read instead of using the local snapshot, so profile bits
                    // updated during the call are kept.
                    state = state_0_;
                    state = state & 0xfffffffb;
                    state = state | 0b1000;
                    state_0_ = state;
                    return executeAndSpecialize(arguments0Value_);
                }
            }
            if ((state & 0b10000) != 0 && !isCornercase(arguments0Value_)) {
                return roundDouble(arguments0Value_, INLINED_ROUND_DOUBLE_PROFILE_A_, INLINED_ROUND_DOUBLE_PROFILE_B_, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
            }
        }
        // No active routine accepted the value, so compiled code is discarded before the state
        // changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // If the operand was read as an int, it is passed boxed as an Integer, so
        // executeAndSpecialize enables roundInt rather than treating it as a double.
        return executeAndSpecialize(((state & 0b10100000) == 0 && (state & 0b10111) != 0) ? (Object) arguments0Value__int : arguments0Value_);
    }

    private Object execute_generic2(int state, VirtualFrame frameValue) {
        // The value is read boxed because both int and double routines may be active, or none yet.
        Object arguments0Value_ = arguments0_.execute(frameValue);
        if ((state & 0b10111) != 0) {
            // Integer is tested before any implicit-double conversion, so while roundInt is active
            // an int never reaches a double routine.
            if ((state & 0b1) != 0 && arguments0Value_ instanceof Integer) {
                int arguments0Value__ = (int) arguments0Value_;
                return RoundNode.roundInt(arguments0Value__);
            }
            if ((state & 0b10110) != 0) {
                double arguments0Value__1;
                // Only the cast codes recorded in bits 5-7 are accepted; a value of another type
                // falls through to respecialization.
                if (JSTypesGen.isImplicitDouble((state & 0b11100000) >>> 5, arguments0Value_)) {
                    arguments0Value__1 = JSTypesGen.asImplicitDouble((state & 0b11100000) >>> 5, arguments0Value_);
                    if ((state & 0b10) != 0 && isCornercase(arguments0Value__1)) {
                        return roundCornercase(arguments0Value__1);
                    }
                    if ((state & 0b100) != 0 && !isCornercase(arguments0Value__1) && JSGuards.isDoubleInInt32Range(arguments0Value__1)) {
                        try {
                            return roundDoubleInt(arguments0Value__1, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
                        } catch (ArithmeticException ex) {
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            state = state_0_;
                            state = state & 0xfffffffb;
                            state = state | 0b1000;
                            state_0_ = state;
                            return executeAndSpecialize(arguments0Value__1);
                        }
                    }
                    if ((state & 0b10000) != 0 && !isCornercase(arguments0Value__1)) {
                        return roundDouble(arguments0Value__1, INLINED_ROUND_DOUBLE_PROFILE_A_, INLINED_ROUND_DOUBLE_PROFILE_B_, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arguments0Value_);
    }

    /**
     * Chooses the routine for a value and records it in state_0_. An Integer enables roundInt.
     * Otherwise specializeImplicitDouble must return a nonzero cast code, which is ORed into bits
     * 5-7 (code 1 sets 0b100000). The double then goes to cornercase, roundDoubleInt or
     * roundDouble.
     */
    private Object executeAndSpecialize(Object arguments0Value) {
        int state = state_0_;
        int doubleCast;
        if (arguments0Value instanceof Integer) {
            int arguments0Value_ = (int) arguments0Value;
            state = state | 0b1;
            state_0_ = state;
            return RoundNode.roundInt(arguments0Value_);
        } else if ((doubleCast = JSTypesGen.specializeImplicitDouble(arguments0Value)) != 0) {
            double arguments0Value_1 = JSTypesGen.asImplicitDouble(doubleCast, arguments0Value);
            if (isCornercase(arguments0Value_1)) {
                state = state | doubleCast << 5;
                state = state | 0b10;
                state_0_ = state;
                return roundCornercase(arguments0Value_1);
            } else if ((state & 0b10000) == 0 && (state & 0b1000) == 0 && !isCornercase(arguments0Value_1) && JSGuards.isDoubleInInt32Range(arguments0Value_1)) {
                state = state | doubleCast << 5;
                state = state | 0b100;
                state_0_ = state;
                // The bit is stored before the call so that the handler below can turn a thrown
                // ArithmeticException into an exclusion.
                try {
                    return roundDoubleInt(arguments0Value_1, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
                } catch (ArithmeticException ex) {
                    CompilerDirectives.transferToInterpreterAndInvalidate();
                    state = state_0_;
                    state = state & 0xfffffffb;
                    state = state | 0b1000;
                    state_0_ = state;
                    // This recursive call sees bit 3 set, skips the roundDoubleInt branch and
                    // enables roundDouble, so the recursion ends after one level.
                    return executeAndSpecialize(arguments0Value_1);
                }
            } else if (!isCornercase(arguments0Value_1)) {
                // Enabling roundDouble clears bit 2, because the broader routine replaces
                // roundDoubleInt.
                state = state & 0xfffffffb;
                state = state | doubleCast << 5;
                state = state | 0b10000;
                state_0_ = state;
                return roundDouble(arguments0Value_1, INLINED_ROUND_DOUBLE_PROFILE_A_, INLINED_ROUND_DOUBLE_PROFILE_B_, INLINED_SHIFT_PROFILE, INLINED_NEGATIVE_LONG_BITS_PROFILE);
            }
        }
        // Reached for a value that is neither an Integer nor convertible by an implicit double
        // cast.
        throw new UnsupportedSpecializationException(this, new Node[] {arguments0_}, arguments0Value);
    }

    @NeverDefault
    public static RoundNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
        return new RoundNodeGen(context, builtin, arguments);
    }

}
