/*
 * Converts arbitrary values to BigInt. The outer node passes BigInt values through unchanged. Any
 * other value goes through a number-hinted to-primitive node and then into an inlined primitive
 * converter, which keeps its state in bits 2 to 7 of the outer node's state field. The primitive
 * converter dispatches booleans, BigInts (split by their foreign flag), numbers, symbols, null or
 * undefined, and strings. A separate coercing converter further splits numbers into int,
 * SafeInteger, long, and implicit double, caching a number-to-BigInt node for the double case.
 * Each cached variant pairs a fast path that tests active-state bits with a slow path that sets
 * them. Each uncached variant instead re-dispatches on every call with no state.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.SafeInteger;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(JSToBigIntNode.class)
public final class JSToBigIntNodeGen extends JSToBigIntNode {

    /**
     * The state accessor finds the int field by its name `state_0_` through this class's lookup,
     * so the field must keep that exact name.
     */
    private static final InlineSupport.StateField STATE_0_JSToBigIntNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * A single static inlined instance serves every node of this class. Its 6 bits of state are
     * taken from each host's `state_0_` at offset 2, so per-node data still lives on the node
     * passed as the inlining target. Bits 0 and 1 stay free for this class's own two cases.
     */
    private static final JSToBigIntNode.JSPrimitiveToBigIntNode INLINED_OTHER_PRIMITIVE_TO_BIG_INT_ = JSPrimitiveToBigIntNodeGen.inline(InlineSupport.InlineTarget.create(JSToBigIntNode.JSPrimitiveToBigIntNode.class, STATE_0_JSToBigIntNode_UPDATER.subUpdater(2, 6)));

    @CompilerDirectives.CompilationFinal
    @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Stays null until the first non-BigInt value is specialized. It is then set once and reused
     * for all later `doOther` calls.
     */
    @Node.Child private JSToPrimitiveNode other_toPrimitiveNode_;

    private JSToBigIntNodeGen() {
    }

    @Override
    public BigInt execute(Object value) {
        int state_0 = state_0_;
        // A state with neither low bit set sends every value to specialization, so a freshly
        // created node always specializes on its first call.
        if ((state_0 & 0b11) != 0 /* is-active doBigInt(BigInt) || doOther(Object, JSToPrimitiveNode, JSPrimitiveToBigIntNode) */) {
            if ((state_0 & 0b1) != 0 /* is-active doBigInt(BigInt) */ && value instanceof BigInt) {
                BigInt valueBigInt_ = (BigInt) value;
                return doBigInt(valueBigInt_);
            }
            if ((state_0 & 0b10) != 0 /* is-active doOther(Object, JSToPrimitiveNode, JSPrimitiveToBigIntNode) */) {
                JSToPrimitiveNode toPrimitiveNode__ = other_toPrimitiveNode_;
                // A null child means the `doOther` cache was never filled. Such values fall
                // through to the slow path instead of using a missing node.
                if (toPrimitiveNode__ != null) {
                    // Inputs that `JSGuards.isBigInt` accepts never take the to-primitive route.
                    if (!JSGuards.isBigInt(value)) {
                        return doOther(value, toPrimitiveNode__, INLINED_OTHER_PRIMITIVE_TO_BIG_INT_);
                    }
                }
            }
        }
        // Invalidation comes before any state write, so compiled code that relied on the old bits
        // is dropped first.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private BigInt executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        // Checking the BigInt instance first gives it priority over the general `doOther` case.
        // For example, a BigInt input sets only bit 0 and is returned by `doBigInt` without
        // creating the to-primitive child.
        if (value instanceof BigInt) {
            BigInt valueBigInt_ = (BigInt) value;
            state_0 = state_0 | 0b1 /* add-active doBigInt(BigInt) */;
            state_0_ = state_0;
            return doBigInt(valueBigInt_);
        } else if (!JSGuards.isBigInt(value)) {
            // `insert` adopts the new child under this node before it is stored.
            JSToPrimitiveNode toPrimitiveNode__ = this.insert(JSToPrimitiveNode.createHintNumber());
            Objects.requireNonNull(toPrimitiveNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence orders the child's construction before its publication. A thread that
            // reads `other_toPrimitiveNode_` therefore sees a fully built node, and the state bit
            // is written only after the field.
            VarHandle.storeStoreFence();
            other_toPrimitiveNode_ = toPrimitiveNode__;
            state_0 = state_0 | 0b10 /* add-active doOther(Object, JSToPrimitiveNode, JSPrimitiveToBigIntNode) */;
            state_0_ = state_0;
            return doOther(value, toPrimitiveNode__, INLINED_OTHER_PRIMITIVE_TO_BIG_INT_);
        } else {
            // Reached only when the value is not a BigInt instance and `JSGuards.isBigInt` still
            // accepts it, which matches neither case.
            throw new UnsupportedSpecializationException(this, null, value);
        }
    }

    /**
     * The boundary keeps exception construction out of compiled code. The uncached node uses this
     * for its rejection path.
     */
    @CompilerDirectives.TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecializationException1(Node thisNode_, Object value) {
        return new UnsupportedSpecializationException(thisNode_, null, value);
    }

    @NeverDefault
    public static JSToBigIntNode create() {
        return new JSToBigIntNodeGen();
    }

    @NeverDefault
    public static JSToBigIntNode getUncached() {
        return UNCACHED;
    }

    private static final Uncached UNCACHED = new Uncached();

    @GeneratedBy(JSToBigIntNode.class)
    @DenyReplace
    private static final class Uncached extends JSToBigIntNode implements UnadoptableNode {

        /**
         * Repeats the same case order as `executeAndSpecialize` on every call. It records nothing
         * and uses the uncached number-hinted to-primitive node and the uncached primitive
         * converter.
         */
        @Override
        @CompilerDirectives.TruffleBoundary
        public BigInt execute(Object value) {
            if (value instanceof BigInt) {
                BigInt valueBigInt_ = (BigInt) value;
                return doBigInt(valueBigInt_);
            } else if (!JSGuards.isBigInt(value)) {
                return doOther(value, JSToPrimitiveNode.getUncachedHintNumber(), JSPrimitiveToBigIntNodeGen.getUncached());
            } else {
                throw JSToBigIntNodeGen.newUnsupportedSpecializationException1(this, value);
            }
        }
    }

    @GeneratedBy(JSToBigIntNode.JSPrimitiveToBigIntNode.class)
    protected static final class JSPrimitiveToBigIntNodeGen {

        @CompilerDirectives.TruffleBoundary
        private static UnsupportedSpecializationException newUnsupportedSpecializationException2(Node thisNode_, Object inliningTarget, Object value) {
            return new UnsupportedSpecializationException(thisNode_, null, inliningTarget, value);
        }

        @NeverDefault
        public static JSToBigIntNode.JSPrimitiveToBigIntNode getUncached() {
            return UNCACHED;
        }

        @NeverDefault
        public static JSToBigIntNode.JSPrimitiveToBigIntNode inline(@InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 6) InlineSupport.InlineTarget target) {
            return new Inlined(target);
        }

        private static final Uncached UNCACHED = new Uncached();

        @GeneratedBy(JSToBigIntNode.JSPrimitiveToBigIntNode.class)
        @DenyReplace
        private static final class Inlined extends JSToBigIntNode.JSPrimitiveToBigIntNode implements UnadoptableNode {

            private final InlineSupport.StateField state_0_;

            private Inlined(InlineSupport.InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(JSToBigIntNode.JSPrimitiveToBigIntNode.class);
                this.state_0_ = target.getState(0, 6);
            }

            @Override
            public BigInt executeBigInt(Node inliningTarget, Object value) {
                int state_0 = state_0_.get(inliningTarget);
                // Any nonzero state means at least one case is recorded. All six bits are case
                // flags, since this node keeps no cast code.
                if (state_0 != 0 /* is-active */) {
                    if ((state_0 & 0b1) != 0 /* is-active doBoolean(boolean) */ && value instanceof Boolean) {
                        boolean valueBoolean_ = (boolean) value;
                        return doBoolean(valueBoolean_);
                    }
                    // One BigInt instance check serves both BigInt cases. `isForeign` then chooses
                    // which recorded case may handle the value.
                    if ((state_0 & 0b110) != 0 /* is-active doBigInt(BigInt), doForeignBigInt(Node, BigInt) */ && value instanceof BigInt) {
                        BigInt valueBigInt_ = (BigInt) value;
                        if ((state_0 & 0b10) != 0 /* is-active doBigInt(BigInt) */ && !valueBigInt_.isForeign()) {
                            return doBigInt(valueBigInt_);
                        }
                        if ((state_0 & 0b100) != 0 /* is-active doForeignBigInt(Node, BigInt) */ && valueBigInt_.isForeign()) {
                            return doForeignBigInt(inliningTarget, valueBigInt_);
                        }
                    }
                    // The number and symbol/null/undefined checks are only tried when one of bits
                    // 3 or 4 is set, which skips both guards otherwise.
                    if ((state_0 & 0b11000) != 0 /* is-active doNumber(Node, Object), doSymbolNullOrUndefined(Node, Object) */) {
                        if ((state_0 & 0b1000) != 0 /* is-active doNumber(Node, Object) */ && (JSGuards.isNumber(value) || JSGuards.isNumberLong(value))) {
                            return doNumber(inliningTarget, value);
                        }
                        if ((state_0 & 0b10000) != 0 /* is-active doSymbolNullOrUndefined(Node, Object) */ && (JSGuards.isSymbol(value) || JSGuards.isNullOrUndefined(value))) {
                            return doSymbolNullOrUndefined(inliningTarget, value);
                        }
                    }
                    if ((state_0 & 0b100000) != 0 /* is-active doString(Node, TruffleString) */ && value instanceof TruffleString) {
                        TruffleString valueString_ = (TruffleString) value;
                        return doString(inliningTarget, valueString_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(inliningTarget, value);
            }

            /**
             * Cases are tried in order: Boolean, BigInt, number or long, symbol or null or
             * undefined, then TruffleString. The first match sets its bit and computes the result.
             * For example, `executeBigInt(host, true)` on a fresh state sets bit 0 and returns
             * `doBoolean(true)`, and later booleans hit the fast path.
             */
            private BigInt executeAndSpecialize(Node inliningTarget, Object value) {
                int state_0 = state_0_.get(inliningTarget);
                if (value instanceof Boolean) {
                    boolean valueBoolean_ = (boolean) value;
                    state_0 = state_0 | 0b1 /* add-active doBoolean(boolean) */;
                    state_0_.set(inliningTarget, state_0);
                    return doBoolean(valueBoolean_);
                }
                if (value instanceof BigInt) {
                    BigInt valueBigInt_ = (BigInt) value;
                    // The two branches split BigInts by their foreign flag, so a local and a
                    // foreign BigInt set different bits and each is dispatched to its own handler.
                    if (!valueBigInt_.isForeign()) {
                        state_0 = state_0 | 0b10 /* add-active doBigInt(BigInt) */;
                        state_0_.set(inliningTarget, state_0);
                        return doBigInt(valueBigInt_);
                    } else if (valueBigInt_.isForeign()) {
                        state_0 = state_0 | 0b100 /* add-active doForeignBigInt(Node, BigInt) */;
                        state_0_.set(inliningTarget, state_0);
                        return doForeignBigInt(inliningTarget, valueBigInt_);
                    }
                }
                // Numbers and longs are checked before symbols, null, undefined and strings, so a
                // value that passes a number guard is always handled by `doNumber`.
                if (!JSGuards.isNumber(value) && !JSGuards.isNumberLong(value)) {
                    if (!JSGuards.isSymbol(value) && !JSGuards.isNullOrUndefined(value)) {
                        if (value instanceof TruffleString) {
                            TruffleString valueString_ = (TruffleString) value;
                            state_0 = state_0 | 0b100000 /* add-active doString(Node, TruffleString) */;
                            state_0_.set(inliningTarget, state_0);
                            return doString(inliningTarget, valueString_);
                        } else {
                            // Any value outside the six accepted kinds is rejected through the
                            // boundary-wrapped exception factory.
                            throw newUnsupportedSpecializationException2(this, inliningTarget, value);
                        }
                    } else {
                        state_0 = state_0 | 0b10000 /* add-active doSymbolNullOrUndefined(Node, Object) */;
                        state_0_.set(inliningTarget, state_0);
                        return doSymbolNullOrUndefined(inliningTarget, value);
                    }
                } else {
                    state_0 = state_0 | 0b1000 /* add-active doNumber(Node, Object) */;
                    state_0_.set(inliningTarget, state_0);
                    return doNumber(inliningTarget, value);
                }
            }
        }

        @GeneratedBy(JSToBigIntNode.JSPrimitiveToBigIntNode.class)
        @DenyReplace
        private static final class Uncached extends JSToBigIntNode.JSPrimitiveToBigIntNode implements UnadoptableNode {

            @Override
            @CompilerDirectives.TruffleBoundary
            public BigInt executeBigInt(Node inliningTarget, Object value) {
                if (value instanceof Boolean) {
                    boolean valueBoolean_ = (boolean) value;
                    return doBoolean(valueBoolean_);
                }
                if (value instanceof BigInt) {
                    BigInt valueBigInt_ = (BigInt) value;
                    if (!valueBigInt_.isForeign()) {
                        return doBigInt(valueBigInt_);
                    } else if (valueBigInt_.isForeign()) {
                        return doForeignBigInt(inliningTarget, valueBigInt_);
                    }
                }
                if (!JSGuards.isNumber(value) && !JSGuards.isNumberLong(value)) {
                    if (!JSGuards.isSymbol(value) && !JSGuards.isNullOrUndefined(value)) {
                        if (value instanceof TruffleString) {
                            TruffleString valueString_ = (TruffleString) value;
                            return doString(inliningTarget, valueString_);
                        } else {
                            throw newUnsupportedSpecializationException2(this, inliningTarget, value);
                        }
                    } else {
                        return doSymbolNullOrUndefined(inliningTarget, value);
                    }
                } else {
                    return doNumber(inliningTarget, value);
                }
            }
        }
    }

    @GeneratedBy(JSToBigIntNode.CoercePrimitiveToBigIntNode.class)
    public static final class CoercePrimitiveToBigIntNodeGen {

        @NeverDefault
        public static JSToBigIntNode.CoercePrimitiveToBigIntNode inline(@InlineSupport.RequiredFields({@InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 12),
                        @InlineSupport.RequiredField(value = InlineSupport.ReferenceField.class, type = Node.class)}) InlineSupport.InlineTarget target) {
            return new Inlined(target);
        }

        @GeneratedBy(JSToBigIntNode.CoercePrimitiveToBigIntNode.class)
        @DenyReplace
        private static final class Inlined extends JSToBigIntNode.CoercePrimitiveToBigIntNode implements UnadoptableNode {

            private final InlineSupport.StateField state_0_;
            /**
             * Kept on the inlining target, not on this shared node. It stays null until a
             * double-castable value first reaches the slow path.
             */
            private final InlineSupport.ReferenceField<JSNumberToBigIntNode> double_numberToBigInt_;

            private Inlined(InlineSupport.InlineTarget target) {
                assert target.getTargetClass().isAssignableFrom(JSToBigIntNode.CoercePrimitiveToBigIntNode.class);
                // State comes from slot 0 and the node reference from slot 1, matching the order
                // in which `inline` declares its required fields.
                this.state_0_ = target.getState(0, 12);
                this.double_numberToBigInt_ = target.getReference(1, JSNumberToBigIntNode.class);
            }

            @Override
            public BigInt executeBigInt(Node inliningTarget, Object value) {
                int state_0 = state_0_.get(inliningTarget);
                // The mask covers only the nine case flags. The cast code in bits 9 to 11 is never
                // tested alone, since it is meaningful only when bit 6 is set.
                if ((state_0 & 0b111111111) != 0 /* is-active doBoolean(boolean), doBigInt(BigInt), doForeignBigInt(BigInt), doInteger(int), doSafeInteger(SafeInteger), doLong(long), doDouble(double, JSNumberToBigIntNode), doSymbolNullOrUndefined(Node, Object), doString(Node, TruffleString) */) {
                    if ((state_0 & 0b1) != 0 /* is-active doBoolean(boolean) */ && value instanceof Boolean) {
                        boolean valueBoolean_ = (boolean) value;
                        return doBoolean(valueBoolean_);
                    }
                    if ((state_0 & 0b110) != 0 /* is-active doBigInt(BigInt), doForeignBigInt(BigInt) */ && value instanceof BigInt) {
                        BigInt valueBigInt_ = (BigInt) value;
                        if ((state_0 & 0b10) != 0 /* is-active doBigInt(BigInt) */ && !valueBigInt_.isForeign()) {
                            return doBigInt(valueBigInt_);
                        }
                        if ((state_0 & 0b100) != 0 /* is-active doForeignBigInt(BigInt) */ && valueBigInt_.isForeign()) {
                            return doForeignBigInt(valueBigInt_);
                        }
                    }
                    if ((state_0 & 0b1000) != 0 /* is-active doInteger(int) */ && value instanceof Integer) {
                        int valueInt_ = (int) value;
                        return doInteger(valueInt_);
                    }
                    if ((state_0 & 0b10000) != 0 /* is-active doSafeInteger(SafeInteger) */ && value instanceof SafeInteger) {
                        SafeInteger valueSafeInteger_ = (SafeInteger) value;
                        return doSafeInteger(valueSafeInteger_);
                    }
                    if ((state_0 & 0b100000) != 0 /* is-active doLong(long) */ && value instanceof Long) {
                        long valueLong_ = (long) value;
                        return doLong(valueLong_);
                    }
                    // The cached cast code in bits 9 to 11 restricts which value types count as
                    // double here. A new numeric type misses and respecializes, ORing its own code
                    // in.
                    if ((state_0 & 0b1000000) != 0 /* is-active doDouble(double, JSNumberToBigIntNode) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000) >>> 9, value)) {
                        double valueDouble_ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000) >>> 9, value);
                        JSNumberToBigIntNode numberToBigInt__ = double_numberToBigInt_.get(inliningTarget);
                        // A missing cached node sends the value to the slow path, which creates
                        // and stores one.
                        if (numberToBigInt__ != null) {
                            return doDouble(valueDouble_, numberToBigInt__);
                        }
                    }
                    if ((state_0 & 0b10000000) != 0 /* is-active doSymbolNullOrUndefined(Node, Object) */ && (JSGuards.isSymbol(value) || JSGuards.isNullOrUndefined(value))) {
                        return doSymbolNullOrUndefined(inliningTarget, value);
                    }
                    if ((state_0 & 0b100000000) != 0 /* is-active doString(Node, TruffleString) */ && value instanceof TruffleString) {
                        TruffleString valueString_ = (TruffleString) value;
                        return doString(inliningTarget, valueString_);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(inliningTarget, value);
            }

            private BigInt executeAndSpecialize(Node inliningTarget, Object value) {
                int state_0 = state_0_.get(inliningTarget);
                int doubleCast1;
                if (value instanceof Boolean) {
                    boolean valueBoolean_ = (boolean) value;
                    state_0 = state_0 | 0b1 /* add-active doBoolean(boolean) */;
                    state_0_.set(inliningTarget, state_0);
                    return doBoolean(valueBoolean_);
                }
                // BigInt is checked before any number type, so a BigInt value never reaches the
                // Integer, SafeInteger, Long or double cases.
                if (value instanceof BigInt) {
                    BigInt valueBigInt_ = (BigInt) value;
                    if (!valueBigInt_.isForeign()) {
                        state_0 = state_0 | 0b10 /* add-active doBigInt(BigInt) */;
                        state_0_.set(inliningTarget, state_0);
                        return doBigInt(valueBigInt_);
                    } else if (valueBigInt_.isForeign()) {
                        state_0 = state_0 | 0b100 /* add-active doForeignBigInt(BigInt) */;
                        state_0_.set(inliningTarget, state_0);
                        return doForeignBigInt(valueBigInt_);
                    }
                }
                // Exact number types are tried before the implicit double cast: Integer, then
                // SafeInteger, then Long. An Integer such as 7 therefore sets bit 3 and uses
                // `doInteger` even if it could also be cast to double.
                if (value instanceof Integer) {
                    int valueInt_ = (int) value;
                    state_0 = state_0 | 0b1000 /* add-active doInteger(int) */;
                    state_0_.set(inliningTarget, state_0);
                    return doInteger(valueInt_);
                } else if (value instanceof SafeInteger) {
                    SafeInteger valueSafeInteger_ = (SafeInteger) value;
                    state_0 = state_0 | 0b10000 /* add-active doSafeInteger(SafeInteger) */;
                    state_0_.set(inliningTarget, state_0);
                    return doSafeInteger(valueSafeInteger_);
                } else if (value instanceof Long) {
                    long valueLong_ = (long) value;
                    state_0 = state_0 | 0b100000 /* add-active doLong(long) */;
                    state_0_.set(inliningTarget, state_0);
                    return doLong(valueLong_);
                } else if ((doubleCast1 = JSTypesGen.specializeImplicitDouble(value)) != 0) {
                    double valueDouble_ = JSTypesGen.asImplicitDouble(doubleCast1, value);
                    // The node is inserted under the inlining target because this inlined node
                    // cannot be adopted itself. The stored reference lives in the target too.
                    JSNumberToBigIntNode numberToBigInt__ = inliningTarget.insert(JSNumberToBigIntNodeGen.create());
                    Objects.requireNonNull(numberToBigInt__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence publishes a fully built node before its reference is stored, and
                    // the state bit is written only after the reference.
                    VarHandle.storeStoreFence();
                    double_numberToBigInt_.set(inliningTarget, numberToBigInt__);
                    // ORs in both the cast code in bits 9 to 11 and the active flag at bit 6 in
                    // one state write.
                    state_0 = (state_0 | (doubleCast1 << 9) /* set-implicit-cast double 1 */) | 0b1000000 /* add-active doDouble(double, JSNumberToBigIntNode) */;
                    state_0_.set(inliningTarget, state_0);
                    return doDouble(valueDouble_, numberToBigInt__);
                } else if (JSGuards.isSymbol(value) || JSGuards.isNullOrUndefined(value)) {
                    state_0 = state_0 | 0b10000000 /* add-active doSymbolNullOrUndefined(Node, Object) */;
                    state_0_.set(inliningTarget, state_0);
                    return doSymbolNullOrUndefined(inliningTarget, value);
                } else if (value instanceof TruffleString) {
                    TruffleString valueString_ = (TruffleString) value;
                    state_0 = state_0 | 0b100000000 /* add-active doString(Node, TruffleString) */;
                    state_0_.set(inliningTarget, state_0);
                    return doString(inliningTarget, valueString_);
                } else {
                    // Values matching none of the nine cases are rejected. Unlike the primitive
                    // converter, this path builds the exception directly rather than through a
                    // boundary-wrapped factory.
                    throw new UnsupportedSpecializationException(this, null, inliningTarget, value);
                }
            }
        }

    }

}
