/*
 * Resolves a calendar identifier as a TruffleString. A TruffleString argument goes to doString.
 * Any value that JSGuards.isString rejects goes to doNonString, together with a PropertyGetNode
 * for Strings.ID_PROPERTY_NAME and an error-branch profile. The cached node records in state_0_
 * which cases it has seen, so it can widen from one case to both without dropping the first.
 * Uncached is a shared stateless variant that runs the same dispatch behind a TruffleBoundary,
 * passing a null property node and an uncached profile.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.access.PropertyGetNode;
import com.oracle.truffle.js.runtime.Strings;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToTemporalCalendarIdentifierNode.class)
public final class ToTemporalCalendarIdentifierNodeGen extends ToTemporalCalendarIdentifierNode {

    private static final InlineSupport.StateField STATE_0_ToTemporalCalendarIdentifierNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Bit 2 of state_0_ backs this profile, while bit 0 marks the string case active and bit 1
     * marks the non-string case active.
     */
    private static final InlinedBranchProfile INLINED_NON_STRING_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_ToTemporalCalendarIdentifierNode_UPDATER.subUpdater(2, 1)));
    private static final Uncached UNCACHED = new Uncached();

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Created only when a non-string value first reaches executeAndSpecialize; it stays null for a
     * node that has seen only TruffleStrings.
     */
    @Node.Child private PropertyGetNode nonString_getIdNode_;

    private ToTemporalCalendarIdentifierNodeGen() {
    }

    @Override
    public TruffleString executeString(Object value) {
        int state_0 = state_0_;
        // Both tests are skipped when no case is active yet, as on the first call.
        if ((state_0 & 0b11) != 0 /* is-active string(TruffleString), nonString(Object) */) {
            if ((state_0 & 0b1) != 0 /* is-active string(TruffleString) */ && value instanceof TruffleString) {
                TruffleString valueCast = (TruffleString) value;
                return doString(valueCast);
            }
            // For example, a node first called with a TruffleString and later with a JS object
            // ends up with state 0b11 and tries both tests here in this order.
            if ((state_0 & 0b10) != 0 /* is-active nonString(Object) */ && nonString_getIdNode_ != null && !(JSGuards.isString(value))) {
                return doNonString(value, nonString_getIdNode_, INLINED_NON_STRING_ERROR_BRANCH_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private TruffleString executeAndSpecialize(Object value) {
        int state_0 = state_0_;
        // A TruffleString needs no cached child, so only its bit is set before doString runs.
        if (value instanceof TruffleString) {
            TruffleString valueCast = (TruffleString) value;
            state_0 = state_0 | 0b1 /* add-active string(TruffleString) */;
            state_0_ = state_0;
            return doString(valueCast);
        }
        if (!(JSGuards.isString(value))) {
            // The property node is built with this node's JS context and named by
            // Strings.ID_PROPERTY_NAME.
            PropertyGetNode getIdNode = this.insert(PropertyGetNode.create(Strings.ID_PROPERTY_NAME, getJSContext()));
            Objects.requireNonNull(getIdNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            nonString_getIdNode_ = getIdNode;
            state_0 = state_0 | 0b10 /* add-active nonString(Object) */;
            state_0_ = state_0;
            return doNonString(value, getIdNode, INLINED_NON_STRING_ERROR_BRANCH_);
        }
        // Reached only by a value that JSGuards.isString accepts but that is not a TruffleString,
        // since neither case covers it.
        throw new UnsupportedSpecializationException(this, null, new Object[] {value});
    }

    /**
     * Builds the exception that Uncached throws when a value matches neither case.
     */
    @CompilerDirectives.TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecializationException(Node thisNode, Object value) {
        return new UnsupportedSpecializationException(thisNode, null, new Object[] {value});
    }

    @NeverDefault
    public static ToTemporalCalendarIdentifierNode create() {
        return new ToTemporalCalendarIdentifierNodeGen();
    }

    @NeverDefault
    public static ToTemporalCalendarIdentifierNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(ToTemporalCalendarIdentifierNode.class)
    @DenyReplace
    private static final class Uncached extends ToTemporalCalendarIdentifierNode implements UnadoptableNode {

        @CompilerDirectives.TruffleBoundary
        @Override
        public TruffleString executeString(Object value) {
            // Uses the same guard order as the cached path but records nothing, so every call
            // checks the value again.
            if (value instanceof TruffleString) {
                TruffleString valueCast = (TruffleString) value;
                return doString(valueCast);
            }
            if (!(JSGuards.isString(value))) {
                return doNonString(value, PropertyGetNode.getNullNode(), InlinedBranchProfile.getUncached());
            }
            throw ToTemporalCalendarIdentifierNodeGen.newUnsupportedSpecializationException(this, value);
        }
    }
}
