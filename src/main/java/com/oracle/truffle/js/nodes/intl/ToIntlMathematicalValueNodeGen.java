/*
 * Converts an arbitrary value to a Number for Intl use, with a separate handler for each runtime
 * type. The int field specializationState records which cases have been seen. executeNumber tries
 * each active case against the value's type. If none matches, it leaves compiled code, and
 * executeAndSpecialize picks the first matching case, records its bit and runs its handler. The
 * Object case is the catch-all: it caches a number-hint to-primitive node and a nested instance of
 * this node. Enabling it drops most of the type-specific bits, so later values of those types go
 * through doGeneric.
 */
package com.oracle.truffle.js.nodes.intl;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.nodes.cast.JSToPrimitiveNode;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.Symbol;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToIntlMathematicalValue.class)
public final class ToIntlMathematicalValueNodeGen extends ToIntlMathematicalValue {

    /**
     * Bit 0 is double, 1 generic Object, 2 BigInt, 3 long, 4 TruffleString, 5 boolean, 6
     * Undefined, 7 Null and 8 Symbol. Bits 9 to 11 hold the implicit-double cast code recorded
     * when the double case was enabled.
     */
    @CompilerDirectives.CompilationFinal private int specializationState;
    /**
     * Stays null until the generic case is first enabled; it holds both cached child nodes of that
     * case.
     */
    @Child private GenericData genericCache;

    private ToIntlMathematicalValueNodeGen(boolean partOfRange) {
        super(partOfRange);
    }

    @Override
    public Number executeNumber(Object value) {
        int state = specializationState;
        // 0b111111111 covers bits 0 to 8, one per case. A state of zero means nothing has been
        // specialized yet, so every case check is skipped.
        if ((state & 0b111111111) != 0 /* is-active */) {
            // The shift pulls out the 3-bit cast code. For example, code 2 is stored as 2 << 9 =
            // 0x400, and (0x400 & 0xe00) >>> 9 gives back 2, so only the value kinds accepted so
            // far pass.
            if ((state & 0b1) != 0 /* is-active ToIntlMathematicalValue(double) */ && JSTypesGen.isImplicitDouble((state & 0xe00) >>> 9, value)) {
                double doubleValue = JSTypesGen.asImplicitDouble((state & 0xe00) >>> 9, value);
                return doDouble(doubleValue);
            }
            if ((state & 0b100) != 0 /* is-active ToIntlMathematicalValue(BigInt) */ && value instanceof BigInt) {
                BigInt bigIntValue = (BigInt) value;
                return doBigInt(bigIntValue);
            }
            if ((state & 0b1000) != 0 /* is-active ToIntlMathematicalValue(long) */ && value instanceof Long) {
                long longValue = (long) value;
                return doLong(longValue);
            }
            if ((state & 0b10000) != 0 /* is-active ToIntlMathematicalValue(TruffleString) */ && value instanceof TruffleString) {
                TruffleString stringValue = (TruffleString) value;
                return doString(stringValue);
            }
            if ((state & 0b100000) != 0 /* is-active ToIntlMathematicalValue(boolean) */ && value instanceof Boolean) {
                boolean booleanValue = (boolean) value;
                return doBoolean(booleanValue);
            }
            // Grouping the two bits skips both guard calls when neither Undefined nor Null is
            // active.
            if ((state & 0b11000000) != 0 /* is-active ToIntlMathematicalValue(Undefined) || ToIntlMathematicalValue(Null) */) {
                if ((state & 0b1000000) != 0 /* is-active ToIntlMathematicalValue(Undefined) */ && JSGuards.isUndefined(value)) {
                    return doUndefined(value);
                }
                if ((state & 0b10000000) != 0 /* is-active ToIntlMathematicalValue(Null) */ && JSGuards.isJSNull(value)) {
                    return doNull(value);
                }
            }
            if ((state & 0b100000000) != 0 /* is-active ToIntlMathematicalValue(Symbol) */ && value instanceof Symbol) {
                Symbol symbolValue = (Symbol) value;
                return doSymbol(symbolValue);
            }
            // The null check covers a state bit that is set while the cache field is still empty.
            if ((state & 0b10) != 0 /* is-active ToIntlMathematicalValue(Object) */) {
                GenericData s0_ = this.genericCache;
                if (s0_ != null) {
                    return doGeneric(value, s0_.toPrimitiveNode, s0_.nestedToIntlMVNode);
                }
            }
        }
        // Reached when no active case accepts the value. The state is about to change, so any
        // compiled code built on the old state is invalidated.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private Number executeAndSpecialize(Object value) {
        int state = specializationState;
        int doubleCast_;
        // Once the generic bit is set, new values of most types are no longer given their own case
        // and fall through to doGeneric.
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && (doubleCast_ = JSTypesGen.specializeImplicitDouble(value)) != 0) {
            double doubleValue = JSTypesGen.asImplicitDouble(doubleCast_, value);
            {
                // The cast code is ORed in, so kinds accepted on earlier calls stay accepted along
                // with the new one.
                state |= (doubleCast_) << (9);
                {
                    state |= 0b1;
                    this.specializationState = state;
                    return doDouble(doubleValue);
                }
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && value instanceof BigInt) {
            BigInt bigIntValue = (BigInt) value;
            {
                state |= 0b100;
                this.specializationState = state;
                return doBigInt(bigIntValue);
            }
        }
        // Unlike the other type cases, long has no generic-bit condition and can still be enabled
        // after the Object case.
        if (value instanceof Long) {
            long longValue = (long) value;
            {
                state |= 0b1000;
                this.specializationState = state;
                return doLong(longValue);
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && value instanceof TruffleString) {
            TruffleString stringValue = (TruffleString) value;
            {
                state |= 0b10000;
                this.specializationState = state;
                return doString(stringValue);
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && value instanceof Boolean) {
            boolean booleanValue = (boolean) value;
            {
                state |= 0b100000;
                this.specializationState = state;
                return doBoolean(booleanValue);
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && JSGuards.isUndefined(value)) {
            {
                state |= 0b1000000;
                this.specializationState = state;
                return doUndefined(value);
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && JSGuards.isJSNull(value)) {
            {
                state |= 0b10000000;
                this.specializationState = state;
                return doNull(value);
            }
        }
        if ((state & 0b10) == 0 /* is-not ToIntlMathematicalValue(Object) */ && value instanceof Symbol) {
            Symbol symbolValue = (Symbol) value;
            {
                state |= 0b100000000;
                this.specializationState = state;
                return doSymbol(symbolValue);
            }
        }
        {
            GenericData s0_ = super.insert(new GenericData());
            // The Number hint is the only hint this node asks for. requireNonNull rejects a
            // missing node before it is stored.
            JSToPrimitiveNode toPrimitiveNode__ = s0_.insert(JSToPrimitiveNode.createHintNumber());
            Objects.requireNonNull(toPrimitiveNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s0_.toPrimitiveNode = toPrimitiveNode__;
            // The nested node gets the same partOfRange flag and its own separate state.
            ToIntlMathematicalValue nestedToIntlMVNode__ = s0_.insert(ToIntlMathematicalValue.create(partOfRange));
            Objects.requireNonNull(nestedToIntlMVNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s0_.nestedToIntlMVNode = nestedToIntlMVNode__;
            // Makes sure the child fields are written before genericCache is published. A fast
            // path that sees the cache as non-null then never sees empty children.
            VarHandle.storeStoreFence();
            this.genericCache = s0_;
            // 0xfffffe0a keeps bits 1, 3 and 9 upward and clears the rest. For example,
            // 0b100000101 (double, BigInt, Symbol) becomes 0, then 0b10, while the long bit and
            // the cast code survive.
            state = state & 0xfffffe0a | 0b10 /* add-active ToIntlMathematicalValue(Object) */;
            this.specializationState = state;
            return doGeneric(value, toPrimitiveNode__, nestedToIntlMVNode__);
        }
    }

    @NeverDefault
    public static ToIntlMathematicalValue create(boolean partOfRange) {
        return new ToIntlMathematicalValueNodeGen(partOfRange);
    }

    /**
     * Holds the generic case's two children in one node, so the whole cache is published by a
     * single field write.
     */
    @DenyReplace
    @GeneratedBy(ToIntlMathematicalValue.class)
    private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

        @Child JSToPrimitiveNode toPrimitiveNode;
        @Child ToIntlMathematicalValue nestedToIntlMVNode;

        GenericData() {
        }

    }
}
