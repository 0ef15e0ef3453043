/*
 * Converts an arbitrary value into a property key. Strings and Symbol instances pass to their own
 * handlers, and any other non-symbol value goes through a primitive conversion with a string hint
 * followed by a string conversion. The bits of state_0_ record which cases have been seen, so the
 * fast path in execute only tests those cases and falls back to executeAndSpecialize for the first
 * value of a new kind. The nested wrapper evaluates an operand node and hands its result to an
 * inner key-conversion node that it creates on first use.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.runtime.Symbol;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(JSToPropertyKeyNode.class)
public final class JSToPropertyKeyNodeGen extends JSToPropertyKeyNode {

    /**
     * Handle on state_0_ by field name, so inlined profiles can read and write slices of the same
     * int this node uses for its case bits.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The profile's two bits start at bit 3 of state_0_, above bits 0 to 2, which mark the three
     * cases, so the two never overlap.
     */
    private static final InlinedConditionProfile OTHER_IS_SYMBOL_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, JSToPropertyKeyNodeGen.STATE_UPDATER.subUpdater(3, 2)));

    /**
     * Bit 0 marks doTString, bit 1 doSymbol, bit 2 doOther and bits 3 to 4 the profile. Compiled
     * code treats it as a constant, so every change must come after invalidation.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private JSToPrimitiveNode toPrimitiveNode_;
    @Node.Child private JSToStringNode toStringNode_;

    private JSToPropertyKeyNodeGen() {
    }

    @Override
    public Object execute(Object value) {
        int state_0 = state_0_;
        // A zero state means nothing is active yet, so even the first string must go through
        // specialization.
        if ((state_0 & 0b111) != 0 /* is-active doTString || doSymbol || doOther */) {
            if ((state_0 & 0b1) != 0 /* is-active doTString */ && value instanceof TruffleString) {
                TruffleString stringValue = (TruffleString) value;
                return doTString(stringValue);
            }
            if ((state_0 & 0b10) != 0 /* is-active doSymbol */ && value instanceof Symbol) {
                Symbol symbolValue = (Symbol) value;
                return doSymbol(symbolValue);
            }
            // doOther also needs both child nodes; if either is still null the call falls through
            // to specialization rather than passing null.
            if ((state_0 & 0b100) != 0 /* is-active doOther */ && !(JSGuards.isSymbol(value))) {
                JSToPrimitiveNode toPrimitiveNodeValue = this.toPrimitiveNode_;
                if (toPrimitiveNodeValue != null) {
                    JSToStringNode toStringNodeValue = this.toStringNode_;
                    if (toStringNodeValue != null) {
                        return doOther(value, toPrimitiveNodeValue, toStringNodeValue, OTHER_IS_SYMBOL_PROFILE);
                    }
                }
            }
        }
        // Compiled code that assumed the old state is discarded before the state is changed.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Cases are tried in the same order as the fast path. Example: for the number 1, with state 0,
     * neither instanceof test matches and isSymbol is false, so both children are installed and
     * the state becomes 0b100.
     */
    private Object executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        if (value instanceof TruffleString) {
            TruffleString stringValue = (TruffleString) value;
            state_0 = state_0_ = state_0 | 0b1 /* add-active doTString */;
            return doTString(stringValue);
        } else if (value instanceof Symbol) {
            Symbol symbolValue = (Symbol) value;
            state_0 = state_0_ = state_0 | 0b10 /* add-active doSymbol */;
            return doSymbol(symbolValue);
        } else if (!(JSGuards.isSymbol(value))) {
            // The string hint makes objects prefer their string conversion when reduced to a
            // primitive.
            JSToPrimitiveNode toPrimitiveNodeValue = this.insert((JSToPrimitiveNode.createHintString()));
            Objects.requireNonNull(toPrimitiveNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence keeps the inserted child's construction from being reordered after its
            // publication in the field, which the fast path reads without locking.
            VarHandle.storeStoreFence();
            this.toPrimitiveNode_ = toPrimitiveNodeValue;
            JSToStringNode toStringNodeValue = this.insert((JSToStringNode.create()));
            Objects.requireNonNull(toStringNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.toStringNode_ = toStringNodeValue;
            // The doOther bit is set only after both children are stored.
            state_0 = state_0_ = state_0 | 0b100 /* add-active doOther */;
            return doOther(value, toPrimitiveNodeValue, toStringNodeValue, OTHER_IS_SYMBOL_PROFILE);
        }
        // Reached only when JSGuards.isSymbol reports a symbol for a value that is not a Symbol
        // instance.
        throw new UnsupportedSpecializationException(this, null, value);
    }

    @NeverDefault
    public static JSToPropertyKeyNode create() {
        return new JSToPropertyKeyNodeGen();
    }

    @GeneratedBy(JSToPropertyKeyNode.JSToPropertyKeyWrapperNode.class)
    public static final class JSToPropertyKeyWrapperNodeGen extends JSToPropertyKeyNode.JSToPropertyKeyWrapperNode {

        /**
         * Only bit 0 is used, marking that doDefault and its inner node are ready.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Node.Child private JSToPropertyKeyNode toPropertyKeyNode_;

        private JSToPropertyKeyWrapperNodeGen(JavaScriptNode operand) {
            super(operand);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            // The operand is evaluated before the state check, so it runs exactly once whichever
            // path follows.
            Object operandValue_ = this.operandNode.execute(frameValue);
            if (state_0 != 0 /* is-active doDefault(Object, JSToPropertyKeyNode) */) {
                JSToPropertyKeyNode toPropertyKeyNodeValue = this.toPropertyKeyNode_;
                if (toPropertyKeyNodeValue != null) {
                    return JSToPropertyKeyWrapperNode.doDefault(operandValue_, toPropertyKeyNodeValue);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The already computed operand value is passed on, so the operand is not executed a
            // second time.
            return executeAndSpecialize(operandValue_);
        }

        @Override
        public void executeVoid(VirtualFrame frameValue) {
            // The result is dropped, but the conversion still runs, so any side effects of
            // converting an object to a key still happen.
            execute(frameValue);
        }

        private Object executeAndSpecialize(Object operandValue) {
            int state_0 = state_0_;
            // Each wrapper gets its own inner conversion node, so its specialization state is not
            // shared with other wrappers.
            JSToPropertyKeyNode toPropertyKeyNodeValue = this.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(toPropertyKeyNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.toPropertyKeyNode_ = toPropertyKeyNodeValue;
            state_0 = state_0_ = state_0 | 0b1 /* add-active doDefault(Object, JSToPropertyKeyNode) */;
            return JSToPropertyKeyWrapperNode.doDefault(operandValue, toPropertyKeyNodeValue);
        }

        @NeverDefault
        public static JSToPropertyKeyNode.JSToPropertyKeyWrapperNode create(JavaScriptNode operand) {
            return new JSToPropertyKeyWrapperNodeGen(operand);
        }
    }
}
