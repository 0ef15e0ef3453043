/*
 * Converts a value to an array length as a long, or reports a range or type error, by dispatching
 * on the argument's type to the static methods of ToArrayLengthNode. A compilation-final state
 * word records which cases have been seen. executeLong checks only those cases; on a miss it
 * invalidates compiled code and calls executeAndSpecialize, which picks the matching case, adds
 * its bit and computes the result. The constructor is private, so create is the way to build the
 * node.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.runtime.JSRuntime;
import com.oracle.truffle.js.runtime.SafeInteger;

@GeneratedBy(ToArrayLengthNode.class)
@SuppressWarnings({"unused", "hiding", "unchecked", "rawtypes", "static-method"})
public final class ToArrayLengthNodeGen extends ToArrayLengthNode {

    // Bits 0–7 mark doInt, doSafeInteger, rangeError(SafeInteger), doLong, rangeError(long),
    // doDouble, rangeError(double) and typeNotNumber, and bits 8–10 hold the implicit-double cast
    // order; compiled code treats the value as constant, so each change must follow an
    // invalidation.
    @CompilationFinal private int stateBits;

    private ToArrayLengthNodeGen() {
    }

    @Override
    public long executeLong(Object argument) {
        int state = stateBits;
        // A zero state means no case has been seen yet, which goes to specialization.
        if ((state & 0b11111111) != 0 /* is-active doInt(int) || doSafeInteger(SafeInteger) || rangeError(SafeInteger) || doLong(long) || rangeError(long) || doDouble(double) || rangeError(double) || typeNotNumber(Object) */) {
            // Any Integer takes doInt with no range check.
            if ((state & 0b00000001) != 0 /* is-active doInt(int) */ && argument instanceof Integer) {
                int argument_ = (int) argument;
                return ToArrayLengthNode.doInt(argument_);
            }
            if ((state & 0b00000110) != 0 /* is-active doSafeInteger(SafeInteger) || rangeError(SafeInteger) */ && argument instanceof SafeInteger) {
                SafeInteger argument_ = (SafeInteger) argument;
                // Valid and out-of-range values of one type have separate bits that may both be
                // active, and isValidArrayLength decides per call; for example, a long that passes
                // goes to doLong and one that fails goes to rangeError(long).
                if ((state & 0b00000010) != 0 /* is-active doSafeInteger(SafeInteger) */ && JSRuntime.isValidArrayLength(argument_.longValue())) {
                    return ToArrayLengthNode.doSafeInteger(argument_);
                }
                if ((state & 0b00000100) != 0 /* is-active rangeError(SafeInteger) */ && !JSRuntime.isValidArrayLength(argument_.longValue())) {
                    return ToArrayLengthNode.rangeError(argument_);
                }
            }
            if ((state & 0b00011000) != 0 /* is-active doLong(long) || rangeError(long) */ && argument instanceof Long) {
                long argument_ = (long) argument;
                if ((state & 0b00001000) != 0 /* is-active doLong(long) */ && JSRuntime.isValidArrayLength(argument_)) {
                    return ToArrayLengthNode.doLong(argument_);
                }
                if ((state & 0b00010000) != 0 /* is-active rangeError(long) */ && !JSRuntime.isValidArrayLength(argument_)) {
                    return ToArrayLengthNode.rangeError(argument_);
                }
            }
            // Bits 8–10 tell isImplicitDouble and asImplicitDouble which boxed types count as a
            // double, as recorded when a double case was first added.
            if ((state & 0b01100000) != 0 /* is-active doDouble(double) || rangeError(double) */ && JSTypesGen.isImplicitDouble((state & 0b0000011100000000) >>> 8, argument)) {
                double argument_ = JSTypesGen.asImplicitDouble((state & 0b0000011100000000) >>> 8, argument);
                if ((state & 0b00100000) != 0 /* is-active doDouble(double) */ && JSRuntime.isValidArrayLength(argument_)) {
                    return ToArrayLengthNode.doDouble(argument_);
                }
                if ((state & 0b01000000) != 0 /* is-active rangeError(double) */ && !JSRuntime.isValidArrayLength(argument_)) {
                    return ToArrayLengthNode.rangeError(argument_);
                }
            }
            // typeNotNumber is the catch-all for any value that JSRuntime.isNumber rejects.
            if ((state & 0b10000000) != 0 /* is-active typeNotNumber(Object) */ && !(JSRuntime.isNumber(argument))) {
                return ToArrayLengthNode.typeNotNumber(argument);
            }
        }
        // Invalidation comes first because the state field is compilation-final and
        // executeAndSpecialize is about to change it.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(argument);
    }

    @SuppressWarnings("static-method")
    private long executeAndSpecialize(Object argument) {
        int state = stateBits;
        // The order matches executeLong; each typed branch returns from one of its two
        // complementary guards, so only values outside these types reach the last check.
        if (argument instanceof Integer) {
            int argument_ = (int) argument;
            state = state | 0b1 /* add-active doInt(int) */;
            stateBits = state;
            return ToArrayLengthNode.doInt(argument_);
        }
        if (argument instanceof SafeInteger) {
            SafeInteger argument_ = (SafeInteger) argument;
            if (JSRuntime.isValidArrayLength(argument_.longValue())) {
                state = state | 0b00000010 /* add-active doSafeInteger(SafeInteger) */;
                stateBits = state;
                return ToArrayLengthNode.doSafeInteger(argument_);
            }
            if (!JSRuntime.isValidArrayLength(argument_.longValue())) {
                state = state | 0b00000100 /* add-active rangeError(SafeInteger) */;
                stateBits = state;
                return ToArrayLengthNode.rangeError(argument_);
            }
        }
        if (argument instanceof Long) {
            long argument_ = (long) argument;
            if (JSRuntime.isValidArrayLength(argument_)) {
                state = state | 0b00001000 /* add-active doLong(long) */;
                stateBits = state;
                return ToArrayLengthNode.doLong(argument_);
            }
            if (!JSRuntime.isValidArrayLength(argument_)) {
                state = state | 0b00010000 /* add-active rangeError(long) */;
                stateBits = state;
                return ToArrayLengthNode.rangeError(argument_);
            }
        }
        int order_;
        if ((order_ = JSTypesGen.specializeImplicitDouble(argument)) != 0) {
            double argument_ = JSTypesGen.asImplicitDouble(order_, argument);
            if (JSRuntime.isValidArrayLength(argument_)) {
                state = state | (order_ << 8) /* add-implicit-cast double */;
                state = state | 0b00100000 /* add-active doDouble(double) */;
                stateBits = state;
                return ToArrayLengthNode.doDouble(argument_);
            }
            if (!JSRuntime.isValidArrayLength(argument_)) {
                state = state | (order_ << 8) /* add-implicit-cast double */;
                state = state | 0b01000000 /* add-active rangeError(double) */;
                stateBits = state;
                return ToArrayLengthNode.rangeError(argument_);
            }
        }
        if (!(JSRuntime.isNumber(argument))) {
            state = state | 0b10000000 /* add-active typeNotNumber(Object) */;
            stateBits = state;
            return ToArrayLengthNode.typeNotNumber(argument);
        }
        // Reached only for an argument that JSRuntime.isNumber accepts yet is not an Integer,
        // SafeInteger, Long or implicit double.
        throw new UnsupportedSpecializationException(this, null, argument);
    }

    @NeverDefault
    public static ToArrayLengthNode create() {
        return new ToArrayLengthNodeGen();
    }

}
