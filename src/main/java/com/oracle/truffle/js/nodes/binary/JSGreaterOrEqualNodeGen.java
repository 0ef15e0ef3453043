/*
 * Evaluates the JavaScript greater-or-equal comparison as a self-specializing tree node that
 * returns a boolean. The compilation-final int state_0_ records which typed cases have been seen
 * (bits 0-17) and which implicit double casts each operand needed (bits 18-20 for the left
 * operand, 21-23 for the right). executeBoolean(VirtualFrame) reads that state to choose how to
 * execute the children, always evaluating the left child before the right, and then runs the first
 * active case whose type checks pass. When no active case accepts the operands,
 * executeAndSpecialize sets the matching bit, builds any cached child nodes and computes the
 * result. Once doGeneric is added it drops the string and BigInt cases and their cached nodes.
 */
package com.oracle.truffle.js.nodes.binary;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.CompareCharsUTF16Node;
import com.oracle.truffle.js.nodes.JSTypes;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.cast.JSStringToNumberNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNode;
import com.oracle.truffle.js.nodes.cast.JSToBooleanNodeGen;
import com.oracle.truffle.js.nodes.cast.JSToPrimitiveNode;
import com.oracle.truffle.js.nodes.cast.JSToStringOrNumberNode;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.SafeInteger;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Bit layout of state_0_: 0 doInt, 1-3 the three doSafeInteger forms, 4 doLong, 5 doDouble, 6
 * doString, 7 doGeneric, 8 doStringDouble, 9 doDoubleString, 10 doStringBigInt, 11 doBigIntString,
 * 12 doBigInt, 13 doBigIntAndInt, 14 doBigIntAndNumber, 15 doIntAndBigInt, 16 doNumberAndBigInt,
 * 17 doOverloaded. Every binary mask in this class tests these positions, so adding, removing or
 * reordering a case means rewriting all the masks consistently.
 */
@GeneratedBy(JSGreaterOrEqualNode.class)
public final class JSGreaterOrEqualNodeGen extends JSGreaterOrEqualNode {

    /**
     * Updater over the int field overloaded_state_0_ inside OverloadedData. It is looked up
     * through that class's own Lookup so the private field is reachable, and it carries the state
     * bits of the inlined to-boolean node rather than any state of this node.
     */
    private static final InlineSupport.StateField OVERLOADED_JS_GREATER_OR_EQUAL_NODE_OVERLOADED_STATE_0_UPDATER = InlineSupport.StateField.create(OverloadedData.lookup_(), "overloaded_state_0_");
    /**
     * A single static JSToBooleanNode shared by every instance of this class. It holds no per-node
     * state itself: it reads and writes a 15-bit slice starting at bit 0 of overloaded_state_0_,
     * plus the reference field overloaded_toBooleanNode__field1_, in whichever OverloadedData it
     * is handed, so each comparison node keeps its own inlined state.
     */
    private static final JSToBooleanNode INLINED_OVERLOADED_TO_BOOLEAN_NODE_ = JSToBooleanNodeGen.inline(InlineSupport.InlineTarget.create(JSToBooleanNode.class, OVERLOADED_JS_GREATER_OR_EQUAL_NODE_OVERLOADED_STATE_0_UPDATER.subUpdater(0, 15), InlineSupport.ReferenceField.create(OverloadedData.lookup_(), "overloaded_toBooleanNode__field1_", Node.class)));

    @GeneratedBy(JSGreaterOrEqualNode.class)
    @DenyReplace
    private static final class OverloadedData extends Node implements DSLSupport.SpecializationDataNode {

        @CompilationFinal @UnsafeAccessedField private int overloaded_state_0_;
        /**
         * Operator dispatch node built with the number hint and left-to-right order from the name
         * getOverloadedOperatorName returns; assigned once, before the holder is published.
         */
        @Child JSOverloadedBinaryNode overloadedOperatorNode_;
        /**
         * Reference slot used by the inlined to-boolean node for its child; it is reached only
         * through the InlineSupport field descriptor.
         */
        @Child @UnsafeAccessedField private Node overloaded_toBooleanNode__field1_;

        /**
         * Returns a Lookup created inside this nested class; that origin is what grants the static
         * field descriptors access to its private fields.
         */
        private static MethodHandles.Lookup lookup_() {
            return MethodHandles.lookup();
        }

    }

    /**
     * Holder for the five children doGeneric needs; all of them are created and inserted before
     * the holder is published through generic_cache, so a reader that finds the holder finds it
     * complete.
     */
    @GeneratedBy(JSGreaterOrEqualNode.class)
    @DenyReplace
    private static final class GenericData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * The nodes ending in 1 and in 2 form doGeneric's first and second conversion pairs, in
         * the order they are passed; both JSToPrimitiveNode children are created with the number
         * hint.
         */
        @Child JSToStringOrNumberNode toStringOrNumber1_;
        @Child JSToPrimitiveNode toPrimitive1_;
        @Child JSToStringOrNumberNode toStringOrNumber2_;
        @Child JSToPrimitiveNode toPrimitive2_;
        /**
         * A nested comparison node from JSGreaterOrEqualNode.create() with no operand arguments,
         * handed to doGeneric as its last parameter.
         */
        @Child JSGreaterOrEqualNode greaterOrEqualNode_;

    }

    /**
     * Specialization word described above the class. Every caller of executeAndSpecialize first
     * calls transferToInterpreterAndInvalidate, so compiled code can fold the bit tests on this
     * field without observing a later change.
     */
    @CompilationFinal private int state_0_;
    /**
     * String-to-number node shared by doStringDouble and doDoubleString. Whichever of them is
     * specialized first creates it, the other reuses it, and activating doGeneric sets it back to
     * null.
     */
    @Child private JSStringToNumberNode stringToDouble;
    /**
     * UTF-16 comparison node cached for doString; null until doString is first specialized, and
     * null again after doGeneric replaces doString.
     */
    @Child private CompareCharsUTF16Node string_compareNode_;
    /**
     * Null until doOverloaded is specialized; nothing in this class resets it afterwards.
     */
    @Child private OverloadedData overloaded_cache;
    /**
     * Null until doGeneric is specialized; nothing in this class resets it afterwards.
     */
    @Child private GenericData generic_cache;

    /**
     * Private; instances come from create, and both operand nodes are handed to the superclass,
     * which provides the leftNode and rightNode fields used below.
     */
    private JSGreaterOrEqualNodeGen(JavaScriptNode left, JavaScriptNode right) {
        super(left, right);
    }

    /**
     * Compares operands that are already evaluated, trying the active cases in a fixed order: int,
     * SafeInteger, long, implicit double, string, BigInt, then the overloaded and generic
     * fallbacks. A case runs only when its bit is set and its type tests pass. For example, with
     * state 0b1 (only doInt) the operands Integer 3 and Double 2.5 fail the inner Integer test, no
     * other bit is set, and the call ends in executeAndSpecialize.
     */
    @Override
    public boolean executeBoolean(Object leftNodeValue_, Object rightNodeValue_) {
        int state_0 = state_0_;
        // A zero in the low 18 bits means no case has been specialized yet, so the first call
        // skips every check and goes straight to specialization.
        if ((state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // One instanceof test on the left operand serves both cases that take an int on the
            // left (bits 0 and 1); the inner tests then choose by the right operand's type.
            if ((state_0 & 0b11) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) */ && leftNodeValue_ instanceof Integer) {
                int leftNodeValue__ = (int) leftNodeValue_;
                if ((state_0 & 0b01) != 0 /* is-active doInt(int, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b10) != 0 /* is-active doSafeInteger(int, SafeInteger) */ && rightNodeValue_ instanceof SafeInteger) {
                    SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
            }
            // Bits 2 and 3 likewise share the SafeInteger test on the left and differ only in the
            // right operand's type.
            if ((state_0 & 0b1100) != 0 /* is-active doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) */ && leftNodeValue_ instanceof SafeInteger) {
                SafeInteger leftNodeValue__ = (SafeInteger) leftNodeValue_;
                if ((state_0 & 0b100) != 0 /* is-active doSafeInteger(SafeInteger, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b1000) != 0 /* is-active doSafeInteger(SafeInteger, SafeInteger) */ && rightNodeValue_ instanceof SafeInteger) {
                    SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
            }
            // doLong needs both operands boxed as Long; a Long paired with an Integer does not
            // match here and moves on to the later cases.
            if ((state_0 & 0b10000) != 0 /* is-active doLong(long, long) */ && leftNodeValue_ instanceof Long) {
                long leftNodeValue__ = (long) leftNodeValue_;
                if (rightNodeValue_ instanceof Long) {
                    long rightNodeValue__ = (long) rightNodeValue_;
                    return doLong(leftNodeValue__, rightNodeValue__);
                }
            }
            // The 3-bit field at bits 18-20 records the casts doDouble was specialized with for
            // the left operand; isImplicitDouble and asImplicitDouble receive that field to test
            // and convert the left value.
            if ((state_0 & 0b100000) != 0 /* is-active doDouble(double, double) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                // The right operand uses its own field at bits 21-23, so the casts recorded for
                // each side widen independently.
                if (JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    return doDouble(leftNodeValue__, rightNodeValue__);
                }
            }
            // Mask 0b101000000 combines bit 6 (doString) and bit 8 (doStringDouble), the two cases
            // whose first block needs a TruffleString on the left.
            if ((state_0 & 0b101000000) != 0 /* is-active doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) */ && leftNodeValue_ instanceof TruffleString) {
                TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
                if ((state_0 & 0b1000000) != 0 /* is-active doString(TruffleString, TruffleString, CompareCharsUTF16Node) */ && rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    // The cached node is read into a local once. If it is still null the case is
                    // skipped and the chain continues, rather than calling doString with a null
                    // node.
                    CompareCharsUTF16Node compareNode = string_compareNode_;
                    if (compareNode != null) {
                        return doString(leftNodeValue__, rightNodeValue__, compareNode);
                    }
                }
                // doStringDouble converts the right operand through the same right-side cast field
                // that doDouble uses.
                if ((state_0 & 0b100000000) != 0 /* is-active doStringDouble(TruffleString, double, JSStringToNumberNode) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    JSStringToNumberNode stringToDoubleNode = stringToDouble;
                    if (stringToDoubleNode != null) {
                        return doStringDouble(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                    }
                }
            }
            // doDoubleString sits in its own block because its left operand is tested with the
            // implicit double cast rather than instanceof.
            if ((state_0 & 0b1000000000) != 0 /* is-active doDoubleString(double, TruffleString, JSStringToNumberNode) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                if (rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    JSStringToNumberNode stringToDoubleNode = stringToDouble;
                    if (stringToDoubleNode != null) {
                        return doDoubleString(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                    }
                }
            }
            // doStringBigInt repeats the TruffleString test, since the string block above only
            // handles bits 6 and 8.
            if ((state_0 & 0b10000000000) != 0 /* is-active doStringBigInt(TruffleString, BigInt) */ && leftNodeValue_ instanceof TruffleString) {
                TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
                if (rightNodeValue_ instanceof BigInt) {
                    BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                    return doStringBigInt(leftNodeValue__, rightNodeValue__);
                }
            }
            // Mask 0b111100000000000 covers bits 11-14, the four cases that take a BigInt on the
            // left; inside, the right operand's type picks among them.
            if ((state_0 & 0b111100000000000) != 0 /* is-active doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) */ && leftNodeValue_ instanceof BigInt) {
                BigInt leftNodeValue__ = (BigInt) leftNodeValue_;
                if ((state_0 & 0b100000000000) != 0 /* is-active doBigIntString(BigInt, TruffleString) */ && rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    return doBigIntString(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b1000000000000) != 0 /* is-active doBigInt(BigInt, BigInt) */ && rightNodeValue_ instanceof BigInt) {
                    BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                    return doBigInt(leftNodeValue__, rightNodeValue__);
                }
                // The Integer test comes before the implicit double test, so with bits 13 and 14
                // both set an Integer right operand goes to doBigIntAndInt.
                if ((state_0 & 0b10000000000000) != 0 /* is-active doBigIntAndInt(BigInt, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doBigIntAndInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b100000000000000) != 0 /* is-active doBigIntAndNumber(BigInt, double) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    return doBigIntAndNumber(leftNodeValue__, rightNodeValue__);
                }
            }
            // Cases with a BigInt on the right are grouped by the right operand; doIntAndBigInt is
            // tried before doNumberAndBigInt.
            if ((state_0 & 0b11000000000000000) != 0 /* is-active doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) */ && rightNodeValue_ instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                if ((state_0 & 0b1000000000000000) != 0 /* is-active doIntAndBigInt(int, BigInt) */ && leftNodeValue_ instanceof Integer) {
                    int leftNodeValue__ = (int) leftNodeValue_;
                    return doIntAndBigInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b10000000000000000) != 0 /* is-active doNumberAndBigInt(double, BigInt) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                    double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                    return doNumberAndBigInt(leftNodeValue__, rightNodeValue__);
                }
            }
            // Mask 0b100000000010000000 covers bits 7 and 17; these accept any Object and are
            // guarded only by hasOverloadedOperators.
            if ((state_0 & 0b100000000010000000) != 0 /* is-active doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                if ((state_0 & 0b100000000000000000) != 0 /* is-active doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) */) {
                    OverloadedData s = overloaded_cache;
                    // The guard is evaluated again on every call; doOverloaded applies when either
                    // operand reports overloaded operators.
                    if (s != null && (hasOverloadedOperators(leftNodeValue_) || hasOverloadedOperators(rightNodeValue_))) {
                        // The OverloadedData holder is passed as the node argument so the shared
                        // inlined to-boolean node finds its state fields in this holder.
                        Node fallback_node__ = (s);
                        return doOverloaded(leftNodeValue_, rightNodeValue_, fallback_node__, s.overloadedOperatorNode_, INLINED_OVERLOADED_TO_BOOLEAN_NODE_);
                    }
                }
                if ((state_0 & 0b10000000) != 0 /* is-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                    GenericData s = generic_cache;
                    // doGeneric's guard is the complement: neither operand may report overloaded
                    // operators. A later pair with an overloaded operand therefore falls through
                    // to specialization, which adds doOverloaded next to doGeneric.
                    if (s != null && !hasOverloadedOperators(leftNodeValue_) && !hasOverloadedOperators(rightNodeValue_)) {
                        return doGeneric(leftNodeValue_, rightNodeValue_, s.toStringOrNumber1_, s.toPrimitive1_, s.toStringOrNumber2_, s.toPrimitive2_, s.greaterOrEqualNode_);
                    }
                }
            }
        }
        // No active case accepted the operands. state_0_ is compilation-final and is about to
        // change, so compiled code is invalidated and execution continues in the interpreter
        // before specializing.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftNodeValue_, rightNodeValue_);
    }

    /**
     * Chooses how to execute the children from the active set. When all active bits fit one of six
     * shapes, a helper asks one or both children for an unboxed int or double; otherwise both are
     * executed as Object. Each test pairs an only-these-bits mask with the nonzero check, because
     * a zero state would pass every only-test. Example: state 0b100000 fails the first mask, since
     * bit 5 survives it, but passes the second, which clears bit 5, so it runs
     * executeBoolean_double_double1.
     */
    @Override
    public boolean executeBoolean(VirtualFrame frameValue) {
        int state_0 = state_0_;
        // With state 0b1, masking by 0b111111111111111110 leaves zero, so doInt alone is active
        // and both children can be read as int.
        if ((state_0 & 0b111111111111111110) == 0 /* only-active doInt(int, int) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            return executeBoolean_int_int0(state_0, frameValue);
        } else if ((state_0 & 0b111111111111011111) == 0 /* only-active doDouble(double, double) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // Only doDouble is active; both operands can be read as unboxed doubles through their
            // cast fields.
            return executeBoolean_double_double1(state_0, frameValue);
        } else if ((state_0 & 0b110111111111111101) == 0 /* only-active doSafeInteger(int, SafeInteger) || doIntAndBigInt(int, BigInt) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // The active bits lie within bits 1 and 15, and both cases take an int left operand
            // with an Object right operand.
            return executeBoolean_int2(state_0, frameValue);
        } else if ((state_0 & 0b111101111111111011) == 0 /* only-active doSafeInteger(SafeInteger, int) || doBigIntAndInt(BigInt, int) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // The active bits lie within bits 2 and 13, and both cases take an int right operand.
            return executeBoolean_int3(state_0, frameValue);
        } else if ((state_0 & 0b111011111011111111) == 0 /* only-active doStringDouble(TruffleString, double, JSStringToNumberNode) || doBigIntAndNumber(BigInt, double) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // The active bits lie within bits 8 and 14, and both cases take a double right
            // operand.
            return executeBoolean_double4(state_0, frameValue);
        } else if ((state_0 & 0b101111110111111111) == 0 /* only-active doDoubleString(double, TruffleString, JSStringToNumberNode) || doNumberAndBigInt(double, BigInt) */ && (state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            // The active bits lie within bits 9 and 16, and both cases take a double left operand.
            return executeBoolean_double_double5(state_0, frameValue);
        } else {
            // Every other combination goes here, including the zero state and mixes such as doInt
            // plus doDouble (state 0b100001), which no single shape covers.
            return executeBoolean_generic6(state_0, frameValue);
        }
    }

    /**
     * Reads both operands as int for the doInt-only state. If the left child yields something
     * else, the right child is still executed so that both operands are evaluated once, in order,
     * before respecializing with the left's actual result. If only the right child fails, the left
     * int already read is passed along, boxed.
     */
    private boolean executeBoolean_int_int0(int state_0, VirtualFrame frameValue) {
        int leftNodeValue__;
        try {
            leftNodeValue__ = leftNode.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object rightNodeValue = rightNode.execute(frameValue);
            return executeAndSpecialize(ex.getResult(), rightNodeValue);
        }
        int rightNodeValue__;
        try {
            rightNodeValue__ = rightNode.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(leftNodeValue__, ex.getResult());
        }
        // The assert restates the precondition the dispatcher checked: bit 0 is set.
        assert (state_0 & 0b1) != 0 /* is-active doInt(int, int) */;
        return doInt(leftNodeValue__, rightNodeValue__);
    }

    /**
     * Reads both operands as double for the doDouble-only state; how each child is executed
     * depends on that operand's 3-bit cast field.
     */
    private boolean executeBoolean_double_double1(int state_0, VirtualFrame frameValue) {
        double leftNodeValue__;
        // The int is kept separately so that, on a later failure, the left value can be handed on
        // as the Integer the child produced.
        int leftNodeValue__int = 0;
        try {
            // If the left field holds only its lowest bit the child is asked for a double; if only
            // its middle bit, for an int that is widened; any other recorded mix executes it as
            // Object and converts through expectImplicitDouble. Example: 0b001 gives
            // executeDouble, 0b010 gives executeInt then intToDouble, 0b011 gives execute.
            if ((state_0 & 0b110000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                leftNodeValue__ = leftNode.executeDouble(frameValue);
            } else if ((state_0 & 0b101000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                leftNodeValue__int = leftNode.executeInt(frameValue);
                leftNodeValue__ = JSTypes.intToDouble(leftNodeValue__int);
            } else {
                Object leftNodeValue = leftNode.execute(frameValue);
                leftNodeValue__ = JSTypesGen.expectImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue);
            }
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The right child is still evaluated so both operands reach executeAndSpecialize in
            // left-to-right order.
            Object rightNodeValue = rightNode.execute(frameValue);
            return executeAndSpecialize(ex.getResult(), rightNodeValue);
        }
        double rightNodeValue__;
        int rightNodeValue__int = 0;
        try {
            // The right operand follows the same three-way rule, using bits 21-23.
            if ((state_0 & 0b110000000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                rightNodeValue__ = rightNode.executeDouble(frameValue);
            } else if ((state_0 & 0b101000000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                rightNodeValue__int = rightNode.executeInt(frameValue);
                rightNodeValue__ = JSTypes.intToDouble(rightNodeValue__int);
            } else {
                Object rightNodeValue = rightNode.execute(frameValue);
                rightNodeValue__ = JSTypesGen.expectImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue);
            }
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // Reboxes the left operand as it was read: an Integer when the int branch ran,
            // otherwise a Double, so respecialization sees the child's own type. For example, a
            // left value read by executeInt as 7 goes on as Integer 7, which can still match
            // doInt.
            return executeAndSpecialize((state_0 & 0b101000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0 ? (Object) Integer.valueOf(leftNodeValue__int) : Double.valueOf(leftNodeValue__), ex.getResult());
        }
        // The assert restates that bit 5 is set.
        assert (state_0 & 0b100000) != 0 /* is-active doDouble(double, double) */;
        return doDouble(leftNodeValue__, rightNodeValue__);
    }

    /**
     * Reads the left child as int and the right as Object, because the two allowed cases,
     * doSafeInteger(int, SafeInteger) and doIntAndBigInt, want different right types.
     */
    private boolean executeBoolean_int2(int state_0, VirtualFrame frameValue) {
        int leftNodeValue__;
        try {
            leftNodeValue__ = leftNode.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object rightNodeValue = rightNode.execute(frameValue);
            return executeAndSpecialize(ex.getResult(), rightNodeValue);
        }
        Object rightNodeValue = rightNode.execute(frameValue);
        // Mask 0b1000000000000010 covers bits 1 and 15, the only bits this shape admits.
        if ((state_0 & 0b1000000000000010) != 0 /* is-active doSafeInteger(int, SafeInteger) || doIntAndBigInt(int, BigInt) */) {
            if ((state_0 & 0b10) != 0 /* is-active doSafeInteger(int, SafeInteger) */ && rightNodeValue instanceof SafeInteger) {
                SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue;
                return doSafeInteger(leftNodeValue__, rightNodeValue__);
            }
            if ((state_0 & 0b1000000000000000) != 0 /* is-active doIntAndBigInt(int, BigInt) */ && rightNodeValue instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue;
                return doIntAndBigInt(leftNodeValue__, rightNodeValue__);
            }
        }
        // The right operand is neither a SafeInteger nor a BigInt. For example, left 4 with right
        // Integer 5 adds doInt here; with bits 0 and 1 then set, later calls take the generic
        // shape.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftNodeValue__, rightNodeValue);
    }

    /**
     * Reads the left child as Object first, keeping left-to-right order, then the right child as
     * int, for doSafeInteger(SafeInteger, int) and doBigIntAndInt.
     */
    private boolean executeBoolean_int3(int state_0, VirtualFrame frameValue) {
        Object leftNodeValue_ = leftNode.execute(frameValue);
        int rightNodeValue__;
        try {
            rightNodeValue__ = rightNode.executeInt(frameValue);
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(leftNodeValue_, ex.getResult());
        }
        // Mask 0b10000000000100 covers bits 2 and 13.
        if ((state_0 & 0b10000000000100) != 0 /* is-active doSafeInteger(SafeInteger, int) || doBigIntAndInt(BigInt, int) */) {
            if ((state_0 & 0b100) != 0 /* is-active doSafeInteger(SafeInteger, int) */ && leftNodeValue_ instanceof SafeInteger) {
                SafeInteger leftNodeValue__ = (SafeInteger) leftNodeValue_;
                return doSafeInteger(leftNodeValue__, rightNodeValue__);
            }
            if ((state_0 & 0b10000000000000) != 0 /* is-active doBigIntAndInt(BigInt, int) */ && leftNodeValue_ instanceof BigInt) {
                BigInt leftNodeValue__ = (BigInt) leftNodeValue_;
                return doBigIntAndInt(leftNodeValue__, rightNodeValue__);
            }
        }
        // The right int is boxed to Integer when passed on, so respecialization sees the type the
        // child produced.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftNodeValue_, rightNodeValue__);
    }

    /**
     * Reads the left child as Object and the right as double through its cast field, for
     * doStringDouble and doBigIntAndNumber.
     */
    private boolean executeBoolean_double4(int state_0, VirtualFrame frameValue) {
        Object leftNodeValue_ = leftNode.execute(frameValue);
        double rightNodeValue__;
        int rightNodeValue__int = 0;
        try {
            if ((state_0 & 0b110000000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                rightNodeValue__ = rightNode.executeDouble(frameValue);
            } else if ((state_0 & 0b101000000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                rightNodeValue__int = rightNode.executeInt(frameValue);
                rightNodeValue__ = JSTypes.intToDouble(rightNodeValue__int);
            } else {
                Object rightNodeValue = rightNode.execute(frameValue);
                rightNodeValue__ = JSTypesGen.expectImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue);
            }
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(leftNodeValue_, ex.getResult());
        }
        // Mask 0b100000100000000 covers bits 8 and 14.
        if ((state_0 & 0b100000100000000) != 0 /* is-active doStringDouble(TruffleString, double, JSStringToNumberNode) || doBigIntAndNumber(BigInt, double) */) {
            if ((state_0 & 0b100000000) != 0 /* is-active doStringDouble(TruffleString, double, JSStringToNumberNode) */ && leftNodeValue_ instanceof TruffleString) {
                TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
                JSStringToNumberNode stringToDoubleNode = stringToDouble;
                // The shared node may be null after doGeneric cleared it; the null check then lets
                // the call fall through to respecialization.
                if (stringToDoubleNode != null) {
                    return doStringDouble(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                }
            }
            if ((state_0 & 0b100000000000000) != 0 /* is-active doBigIntAndNumber(BigInt, double) */ && leftNodeValue_ instanceof BigInt) {
                BigInt leftNodeValue__ = (BigInt) leftNodeValue_;
                return doBigIntAndNumber(leftNodeValue__, rightNodeValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Reboxes the right operand as Integer or Double, matching how it was read, by the same
        // rule used for the left operand in executeBoolean_double_double1.
        return executeAndSpecialize(leftNodeValue_, (state_0 & 0b101000000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0 ? (Object) Integer.valueOf(rightNodeValue__int) : Double.valueOf(rightNodeValue__));
    }

    /**
     * Reads the left child as double through its cast field and the right as Object, for
     * doDoubleString and doNumberAndBigInt.
     */
    private boolean executeBoolean_double_double5(int state_0, VirtualFrame frameValue) {
        double leftNodeValue__;
        int leftNodeValue__int = 0;
        try {
            if ((state_0 & 0b110000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                leftNodeValue__ = leftNode.executeDouble(frameValue);
            } else if ((state_0 & 0b101000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0) {
                leftNodeValue__int = leftNode.executeInt(frameValue);
                leftNodeValue__ = JSTypes.intToDouble(leftNodeValue__int);
            } else {
                Object leftNodeValue = leftNode.execute(frameValue);
                leftNodeValue__ = JSTypesGen.expectImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue);
            }
        } catch (UnexpectedResultException ex) {
            CompilerDirectives.transferToInterpreterAndInvalidate();
            Object rightNodeValue = rightNode.execute(frameValue);
            return executeAndSpecialize(ex.getResult(), rightNodeValue);
        }
        Object rightNodeValue = rightNode.execute(frameValue);
        // Mask 0b10000001000000000 covers bits 9 and 16.
        if ((state_0 & 0b10000001000000000) != 0 /* is-active doDoubleString(double, TruffleString, JSStringToNumberNode) || doNumberAndBigInt(double, BigInt) */) {
            if ((state_0 & 0b1000000000) != 0 /* is-active doDoubleString(double, TruffleString, JSStringToNumberNode) */ && rightNodeValue instanceof TruffleString) {
                TruffleString rightNodeValue__ = (TruffleString) rightNodeValue;
                JSStringToNumberNode stringToDoubleNode = stringToDouble;
                if (stringToDoubleNode != null) {
                    return doDoubleString(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                }
            }
            if ((state_0 & 0b10000000000000000) != 0 /* is-active doNumberAndBigInt(double, BigInt) */ && rightNodeValue instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue;
                return doNumberAndBigInt(leftNodeValue__, rightNodeValue__);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // The left operand is reboxed by the same Integer-or-Double rule before respecializing.
        return executeAndSpecialize((state_0 & 0b101000000000000000000) == 0 && (state_0 & 0b111111111111111111) != 0 ? (Object) Integer.valueOf(leftNodeValue__int) : Double.valueOf(leftNodeValue__), rightNodeValue);
    }

    /**
     * Fallback shape: both children are executed as Object, then the same ordered checks as
     * executeBoolean(Object, Object) run against the boxed values.
     */
    private boolean executeBoolean_generic6(int state_0, VirtualFrame frameValue) {
        Object leftNodeValue_ = leftNode.execute(frameValue);
        Object rightNodeValue_ = rightNode.execute(frameValue);
        if ((state_0 & 0b111111111111111111) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) || doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) || doLong(long, long) || doDouble(double, double) || doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) || doDoubleString(double, TruffleString, JSStringToNumberNode) || doStringBigInt(TruffleString, BigInt) || doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) || doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) || doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
            if ((state_0 & 0b11) != 0 /* is-active doInt(int, int) || doSafeInteger(int, SafeInteger) */ && leftNodeValue_ instanceof Integer) {
                int leftNodeValue__ = (int) leftNodeValue_;
                if ((state_0 & 0b01) != 0 /* is-active doInt(int, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b10) != 0 /* is-active doSafeInteger(int, SafeInteger) */ && rightNodeValue_ instanceof SafeInteger) {
                    SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b1100) != 0 /* is-active doSafeInteger(SafeInteger, int) || doSafeInteger(SafeInteger, SafeInteger) */ && leftNodeValue_ instanceof SafeInteger) {
                SafeInteger leftNodeValue__ = (SafeInteger) leftNodeValue_;
                if ((state_0 & 0b100) != 0 /* is-active doSafeInteger(SafeInteger, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b1000) != 0 /* is-active doSafeInteger(SafeInteger, SafeInteger) */ && rightNodeValue_ instanceof SafeInteger) {
                    SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                    return doSafeInteger(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b10000) != 0 /* is-active doLong(long, long) */ && leftNodeValue_ instanceof Long) {
                long leftNodeValue__ = (long) leftNodeValue_;
                if (rightNodeValue_ instanceof Long) {
                    long rightNodeValue__ = (long) rightNodeValue_;
                    return doLong(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b100000) != 0 /* is-active doDouble(double, double) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                if (JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    return doDouble(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b101000000) != 0 /* is-active doString(TruffleString, TruffleString, CompareCharsUTF16Node) || doStringDouble(TruffleString, double, JSStringToNumberNode) */ && leftNodeValue_ instanceof TruffleString) {
                TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
                if ((state_0 & 0b1000000) != 0 /* is-active doString(TruffleString, TruffleString, CompareCharsUTF16Node) */ && rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    CompareCharsUTF16Node compareNode = string_compareNode_;
                    if (compareNode != null) {
                        return doString(leftNodeValue__, rightNodeValue__, compareNode);
                    }
                }
                if ((state_0 & 0b100000000) != 0 /* is-active doStringDouble(TruffleString, double, JSStringToNumberNode) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    JSStringToNumberNode stringToDoubleNode = stringToDouble;
                    if (stringToDoubleNode != null) {
                        return doStringDouble(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                    }
                }
            }
            if ((state_0 & 0b1000000000) != 0 /* is-active doDoubleString(double, TruffleString, JSStringToNumberNode) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                if (rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    JSStringToNumberNode stringToDoubleNode = stringToDouble;
                    if (stringToDoubleNode != null) {
                        return doDoubleString(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                    }
                }
            }
            if ((state_0 & 0b10000000000) != 0 /* is-active doStringBigInt(TruffleString, BigInt) */ && leftNodeValue_ instanceof TruffleString) {
                TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
                if (rightNodeValue_ instanceof BigInt) {
                    BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                    return doStringBigInt(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b111100000000000) != 0 /* is-active doBigIntString(BigInt, TruffleString) || doBigInt(BigInt, BigInt) || doBigIntAndInt(BigInt, int) || doBigIntAndNumber(BigInt, double) */ && leftNodeValue_ instanceof BigInt) {
                BigInt leftNodeValue__ = (BigInt) leftNodeValue_;
                if ((state_0 & 0b100000000000) != 0 /* is-active doBigIntString(BigInt, TruffleString) */ && rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    return doBigIntString(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b1000000000000) != 0 /* is-active doBigInt(BigInt, BigInt) */ && rightNodeValue_ instanceof BigInt) {
                    BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                    return doBigInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b10000000000000) != 0 /* is-active doBigIntAndInt(BigInt, int) */ && rightNodeValue_ instanceof Integer) {
                    int rightNodeValue__ = (int) rightNodeValue_;
                    return doBigIntAndInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b100000000000000) != 0 /* is-active doBigIntAndNumber(BigInt, double) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_)) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000000) >>> 21 /* extract-bits */, rightNodeValue_);
                    return doBigIntAndNumber(leftNodeValue__, rightNodeValue__);
                }
            }
            if ((state_0 & 0b11000000000000000) != 0 /* is-active doIntAndBigInt(int, BigInt) || doNumberAndBigInt(double, BigInt) */ && rightNodeValue_ instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                if ((state_0 & 0b1000000000000000) != 0 /* is-active doIntAndBigInt(int, BigInt) */ && leftNodeValue_ instanceof Integer) {
                    int leftNodeValue__ = (int) leftNodeValue_;
                    return doIntAndBigInt(leftNodeValue__, rightNodeValue__);
                }
                if ((state_0 & 0b10000000000000000) != 0 /* is-active doNumberAndBigInt(double, BigInt) */ && JSTypesGen.isImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_)) {
                    double leftNodeValue__ = JSTypesGen.asImplicitDouble((state_0 & 0b111000000000000000000) >>> 18 /* extract-bits */, leftNodeValue_);
                    return doNumberAndBigInt(leftNodeValue__, rightNodeValue__);
                }
            }
            // doOverloaded is tried before doGeneric; their guards are complements, so for a given
            // pair at most one of them applies.
            if ((state_0 & 0b100000000010000000) != 0 /* is-active doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) || doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                if ((state_0 & 0b100000000000000000) != 0 /* is-active doOverloaded(Object, Object, Node, JSOverloadedBinaryNode, JSToBooleanNode) */) {
                    OverloadedData s = overloaded_cache;
                    if (s != null && (hasOverloadedOperators(leftNodeValue_) || hasOverloadedOperators(rightNodeValue_))) {
                        Node fallback_node__ = (s);
                        return doOverloaded(leftNodeValue_, rightNodeValue_, fallback_node__, s.overloadedOperatorNode_, INLINED_OVERLOADED_TO_BOOLEAN_NODE_);
                    }
                }
                if ((state_0 & 0b10000000) != 0 /* is-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                    GenericData s = generic_cache;
                    if (s != null && !hasOverloadedOperators(leftNodeValue_) && !hasOverloadedOperators(rightNodeValue_)) {
                        return doGeneric(leftNodeValue_, rightNodeValue_, s.toStringOrNumber1_, s.toPrimitive1_, s.toStringOrNumber2_, s.toPrimitive2_, s.greaterOrEqualNode_);
                    }
                }
            }
        }
        // Nothing matched; compiled code is invalidated before the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(leftNodeValue_, rightNodeValue_);
    }

    /**
     * Delegates to executeBoolean(VirtualFrame), so both children are evaluated and specialization
     * proceeds exactly as when the result is used; the boolean is discarded.
     */
    @Override
    public void executeVoid(VirtualFrame frameValue) {
        executeBoolean(frameValue);
        return;
    }

    /**
     * Adds the first case whose type tests pass, in the same order as the fast paths, stores the
     * new state and returns that case's result. The order resolves overlaps: two Integers pick
     * doInt before the implicit double block is reached, while an Integer with a Double falls
     * through to doDouble. The string and BigInt cases are refused once bit 7 is set, so they
     * never reappear next to doGeneric.
     */
    private boolean executeAndSpecialize(Object leftNodeValue_, Object rightNodeValue_) {
        // A local copy is updated and written back before each case method is called, so the new
        // bit is already in place when the method runs.
        int state_0 = state_0_;
        if (leftNodeValue_ instanceof Integer) {
            int leftNodeValue__ = (int) leftNodeValue_;
            if (rightNodeValue_ instanceof Integer) {
                int rightNodeValue__ = (int) rightNodeValue_;
                // The next executeBoolean call finds bit 0 set and takes doInt without coming
                // here.
                state_0 = state_0 | 0b1;
                state_0_ = state_0;
                return doInt(leftNodeValue__, rightNodeValue__);
            }
            if (rightNodeValue_ instanceof SafeInteger) {
                SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                state_0 = state_0 | 0b10;
                state_0_ = state_0;
                return doSafeInteger(leftNodeValue__, rightNodeValue__);
            }
        }
        if (leftNodeValue_ instanceof SafeInteger) {
            SafeInteger leftNodeValue__ = (SafeInteger) leftNodeValue_;
            if (rightNodeValue_ instanceof Integer) {
                int rightNodeValue__ = (int) rightNodeValue_;
                state_0 = state_0 | 0b100;
                state_0_ = state_0;
                return doSafeInteger(leftNodeValue__, rightNodeValue__);
            }
            if (rightNodeValue_ instanceof SafeInteger) {
                SafeInteger rightNodeValue__ = (SafeInteger) rightNodeValue_;
                state_0 = state_0 | 0b1000;
                state_0_ = state_0;
                return doSafeInteger(leftNodeValue__, rightNodeValue__);
            }
        }
        if (leftNodeValue_ instanceof Long) {
            long leftNodeValue__ = (long) leftNodeValue_;
            if (rightNodeValue_ instanceof Long) {
                long rightNodeValue__ = (long) rightNodeValue_;
                state_0 = state_0 | 0b10000;
                state_0_ = state_0;
                return doLong(leftNodeValue__, rightNodeValue__);
            }
        }
        {
            // specializeImplicitDouble yields 0 when the value cannot be used as a double, and
            // otherwise a cast code. The codes are OR-ed into bits 18-20 (left) and 21-23 (right),
            // so a second representation widens the field instead of replacing it. Two different
            // codes in one field then defeat both single-bit tests in
            // executeBoolean_double_double1 and force the Object path there.
            int leftNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(leftNodeValue_);
            if (leftNodeValue__Cast_ != 0) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble(leftNodeValue__Cast_, leftNodeValue_);
                int rightNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(rightNodeValue_);
                if (rightNodeValue__Cast_ != 0) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble(rightNodeValue__Cast_, rightNodeValue_);
                    // Example: left Integer 3 with right Double 2.5 skips the int and long blocks,
                    // stores each side's cast code, sets bit 5, and doDouble receives 3.0 and 2.5.
                    state_0 = state_0 | (leftNodeValue__Cast_ << 18 /* extract-bits */) | (rightNodeValue__Cast_ << 21 /* extract-bits */) | 0b100000 /* add-active doDouble(double, double) */;
                    state_0_ = state_0;
                    return doDouble(leftNodeValue__, rightNodeValue__);
                }
            }
        }
        if (leftNodeValue_ instanceof TruffleString) {
            TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
            // doString is refused while doGeneric is active, because doGeneric has taken over
            // string operands.
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && rightNodeValue_ instanceof TruffleString) {
                TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                // insert adopts the node as this node's child. A null result is rejected, because
                // null in the field is what marks doString's node as not yet created.
                CompareCharsUTF16Node string_compareNode__ = insert(CompareCharsUTF16Node.create());
                Objects.requireNonNull(string_compareNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence orders the node's construction before its publication in the field,
                // for threads that read the field without locking.
                VarHandle.storeStoreFence();
                string_compareNode_ = string_compareNode__;
                // The bit is set only after the node field has been assigned.
                state_0 = state_0 | 0b1000000;
                state_0_ = state_0;
                return doString(leftNodeValue__, rightNodeValue__, string_compareNode__);
            }
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                int rightNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(rightNodeValue_);
                if (rightNodeValue__Cast_ != 0) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble(rightNodeValue__Cast_, rightNodeValue_);
                    // Reuses the shared string-to-number node if doDoubleString already created
                    // it; otherwise a new one is inserted.
                    JSStringToNumberNode stringToDoubleShared = this.stringToDouble;
                    JSStringToNumberNode stringToDoubleNode;
                    if (stringToDoubleShared != null) {
                        stringToDoubleNode = stringToDoubleShared;
                    } else {
                        stringToDoubleNode = insert(JSStringToNumberNode.create());
                        // A null node is refused because null in the shared slot means unset for
                        // both string-number cases.
                        if (stringToDoubleNode == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Assigns the slot only while it is still empty, so a node already in use by
                    // the other case is never replaced.
                    if (this.stringToDouble == null) {
                        VarHandle.storeStoreFence();
                        this.stringToDouble = stringToDoubleNode;
                    }
                    // Records the right operand's cast code in bits 21-23 together with bit 8.
                    state_0 = state_0 | (rightNodeValue__Cast_ << 21 /* extract-bits */) | 0b100000000 /* add-active doStringDouble(TruffleString, double, JSStringToNumberNode) */;
                    state_0_ = state_0;
                    return doStringDouble(leftNodeValue__, rightNodeValue__, stringToDoubleNode);
                }
            }
        }
        {
            // Mirror of the block above: a number-like left operand with a TruffleString right
            // operand selects doDoubleString, sharing the same string-to-number node.
            int leftNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(leftNodeValue_);
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && leftNodeValue__Cast_ != 0) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble(leftNodeValue__Cast_, leftNodeValue_);
                if (rightNodeValue_ instanceof TruffleString) {
                    TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                    JSStringToNumberNode stringToDoubleShared_1 = this.stringToDouble;
                    JSStringToNumberNode stringToDoubleNode_1;
                    if (stringToDoubleShared_1 != null) {
                        stringToDoubleNode_1 = stringToDoubleShared_1;
                    } else {
                        stringToDoubleNode_1 = insert(JSStringToNumberNode.create());
                        if (stringToDoubleNode_1 == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.stringToDouble == null) {
                        VarHandle.storeStoreFence();
                        this.stringToDouble = stringToDoubleNode_1;
                    }
                    // Records the left operand's cast code in bits 18-20 together with bit 9.
                    state_0 = state_0 | (leftNodeValue__Cast_ << 18 /* extract-bits */) | 0b1000000000 /* add-active doDoubleString(double, TruffleString, JSStringToNumberNode) */;
                    state_0_ = state_0;
                    return doDoubleString(leftNodeValue__, rightNodeValue__, stringToDoubleNode_1);
                }
            }
        }
        // A string with a BigInt takes doStringBigInt, which needs no cached node, so only the
        // state bit is stored.
        if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && leftNodeValue_ instanceof TruffleString) {
            TruffleString leftNodeValue__ = (TruffleString) leftNodeValue_;
            if (rightNodeValue_ instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                state_0 = state_0 | 0b10000000000 /* add-active doStringBigInt(TruffleString, BigInt) */;
                state_0_ = state_0;
                return doStringBigInt(leftNodeValue__, rightNodeValue__);
            }
        }
        // For a BigInt on the left, the right operand is tried as TruffleString, BigInt, Integer
        // and then implicit double; each is refused while doGeneric is active.
        if (leftNodeValue_ instanceof BigInt) {
            BigInt leftNodeValue__ = (BigInt) leftNodeValue_;
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && rightNodeValue_ instanceof TruffleString) {
                TruffleString rightNodeValue__ = (TruffleString) rightNodeValue_;
                state_0 = state_0 | 0b100000000000 /* add-active doBigIntString(BigInt, TruffleString) */;
                state_0_ = state_0;
                return doBigIntString(leftNodeValue__, rightNodeValue__);
            }
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && rightNodeValue_ instanceof BigInt) {
                BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
                state_0 = state_0 | 0b1000000000000 /* add-active doBigInt(BigInt, BigInt) */;
                state_0_ = state_0;
                return doBigInt(leftNodeValue__, rightNodeValue__);
            }
            // Because this Integer test precedes the implicit double test, a BigInt with Integer 5
            // gets doBigIntAndInt rather than doBigIntAndNumber.
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && rightNodeValue_ instanceof Integer) {
                int rightNodeValue__ = (int) rightNodeValue_;
                state_0 = state_0 | 0b10000000000000 /* add-active doBigIntAndInt(BigInt, int) */;
                state_0_ = state_0;
                return doBigIntAndInt(leftNodeValue__, rightNodeValue__);
            }
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */) {
                int rightNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(rightNodeValue_);
                if (rightNodeValue__Cast_ != 0) {
                    double rightNodeValue__ = JSTypesGen.asImplicitDouble(rightNodeValue__Cast_, rightNodeValue_);
                    // Records the right operand's cast code together with bit 14, so the fast
                    // paths convert the right operand with the same field doDouble uses.
                    state_0 = state_0 | (rightNodeValue__Cast_ << 21 /* extract-bits */) | 0b100000000000000 /* add-active doBigIntAndNumber(BigInt, double) */;
                    state_0_ = state_0;
                    return doBigIntAndNumber(leftNodeValue__, rightNodeValue__);
                }
            }
        }
        // A BigInt on the right pairs with an Integer left first, then with any left value the
        // implicit double cast accepts.
        if (rightNodeValue_ instanceof BigInt) {
            BigInt rightNodeValue__ = (BigInt) rightNodeValue_;
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && leftNodeValue_ instanceof Integer) {
                int leftNodeValue__ = (int) leftNodeValue_;
                state_0 = state_0 | 0b1000000000000000 /* add-active doIntAndBigInt(int, BigInt) */;
                state_0_ = state_0;
                return doIntAndBigInt(leftNodeValue__, rightNodeValue__);
            }
            int leftNodeValue__Cast_ = JSTypesGen.specializeImplicitDouble(leftNodeValue_);
            if ((state_0 & 0b10000000) == 0 /* not-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */ && leftNodeValue__Cast_ != 0) {
                double leftNodeValue__ = JSTypesGen.asImplicitDouble(leftNodeValue__Cast_, leftNodeValue_);
                state_0 = state_0 | (leftNodeValue__Cast_ << 18 /* extract-bits */) | 0b10000000000000000 /* add-active doNumberAndBigInt(double, BigInt) */;
                state_0_ = state_0;
                return doNumberAndBigInt(leftNodeValue__, rightNodeValue__);
            }
        }
        // If no typed case fits and either operand reports overloaded operators, a fresh
        // OverloadedData is inserted as a child and its operator node is built and assigned; only
        // then is the holder published and bit 17 set.
        OverloadedData s_ = null;
        if (hasOverloadedOperators(leftNodeValue_) || hasOverloadedOperators(rightNodeValue_)) {
            OverloadedData s_overloaded_ = (OverloadedData) insert(new OverloadedData());
            s_ = s_overloaded_;
            // Calling insert on the holder makes the operator node a child of the holder rather
            // than of this node.
            JSOverloadedBinaryNode overloadedOperatorNode__ = (JSOverloadedBinaryNode) s_overloaded_.insert(JSOverloadedBinaryNode.createHintNumberLeftToRight(getOverloadedOperatorName()));
            Objects.requireNonNull(overloadedOperatorNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s_overloaded_.overloadedOperatorNode_ = overloadedOperatorNode__;
            VarHandle.storeStoreFence();
            overloaded_cache = s_overloaded_;
            state_0 = state_0 | 0b100000000000000000;
            state_0_ = state_0;
            // The new holder is passed as the inlined to-boolean node's anchor, exactly as the
            // fast paths do.
            return doOverloaded(leftNodeValue_, rightNodeValue_, s_, overloadedOperatorNode__, INLINED_OVERLOADED_TO_BOOLEAN_NODE_);
        }
        // Otherwise doGeneric is added, with its five children created and inserted before the
        // holder is published.
        if (!hasOverloadedOperators(leftNodeValue_) && !hasOverloadedOperators(rightNodeValue_)) {
            GenericData s_generic_ = (GenericData) insert(new GenericData());
            s_generic_.toStringOrNumber1_ = (JSToStringOrNumberNode) s_generic_.insert((JSToStringOrNumberNode.create()));
            JSToPrimitiveNode toPrimitive1__ = (JSToPrimitiveNode) s_generic_.insert((JSToPrimitiveNode.createHintNumber()));
            Objects.requireNonNull(toPrimitive1__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s_generic_.toPrimitive1_ = toPrimitive1__;
            s_generic_.toStringOrNumber2_ = (JSToStringOrNumberNode) s_generic_.insert((JSToStringOrNumberNode.create()));
            JSToPrimitiveNode toPrimitive2__ = (JSToPrimitiveNode) s_generic_.insert((JSToPrimitiveNode.createHintNumber()));
            Objects.requireNonNull(toPrimitive2__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s_generic_.toPrimitive2_ = toPrimitive2__;
            s_generic_.greaterOrEqualNode_ = (JSGreaterOrEqualNode) s_generic_.insert((JSGreaterOrEqualNode.create()));
            VarHandle.storeStoreFence();
            generic_cache = s_generic_;
            // The bits for doString and the string-number cases are cleared just below, so their
            // cached nodes are no longer reached and both references are dropped.
            string_compareNode_ = null;
            stringToDouble = null;
            // ~0b11111111101000000 clears bit 6 and bits 8-16 while keeping bits 0-5, bit 17 and
            // the cast fields. For example, a state with bits 0 and 6 (doInt, doString) becomes
            // bits 0 and 7 (doInt, doGeneric).
            state_0 = (state_0 & ~0b11111111101000000) | 0b10000000 /* remove-active doString and doStringDouble through doNumberAndBigInt, add-active doGeneric(Object, Object, JSToStringOrNumberNode, JSToPrimitiveNode, JSToStringOrNumberNode, JSToPrimitiveNode, JSGreaterOrEqualNode) */;
            state_0_ = state_0;
            return doGeneric(leftNodeValue_, rightNodeValue_, s_generic_.toStringOrNumber1_, toPrimitive1__, s_generic_.toStringOrNumber2_, toPrimitive2__, s_generic_.greaterOrEqualNode_);
        } else {
            // Reached only if hasOverloadedOperators answers differently here than in the test
            // just above, since otherwise one of the two branches applies.
            throw new UnsupportedSpecializationException(this, new Node[] {this.leftNode, this.rightNode}, leftNodeValue_, rightNodeValue_);
        }
    }

    @NeverDefault
    public static JSGreaterOrEqualNode create(JavaScriptNode left, JavaScriptNode right) {
        return new JSGreaterOrEqualNodeGen(left, right);
    }

}
