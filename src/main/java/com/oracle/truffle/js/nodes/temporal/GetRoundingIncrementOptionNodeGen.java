/*
 * Reads the rounding-increment option from an options object and returns it as an int. It does
 * this by calling toTemporalRoundingIncrement with a PropertyGetNode bound to the
 * TemporalConstants.ROUNDING_INCREMENT key, a JSToDoubleNode and an inlined error-branch profile.
 * The first call builds and adopts both cached nodes and then sets bit 0b1 of state_0_; later
 * calls reuse the nodes from execute. The profile keeps its own bit inside the same state_0_
 * field, which is why the state is tested bit by bit rather than against zero.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.access.PropertyGetNode;
import com.oracle.truffle.js.nodes.cast.JSToDoubleNode;
import com.oracle.truffle.js.runtime.util.TemporalConstants;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(GetRoundingIncrementOptionNode.class)
public final class GetRoundingIncrementOptionNodeGen extends GetRoundingIncrementOptionNode {

    /**
     * Gives InlineSupport access to state_0_, so that inlined profiles can keep their bits in it.
     */
    private static final InlineSupport.StateField STATE_0_GetRoundingIncrementOptionNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * subUpdater(1, 1) hands the profile one bit starting at bit 1, that is 0b10, leaving bit 0
     * (0b1) for the specialization flag. For example, a state of 0b11 means the node is
     * specialized and the error branch has been taken at least once.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_GetRoundingIncrementOptionNode_UPDATER.subUpdater(1, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private PropertyGetNode getRoundingIncrement_;
    @Node.Child private JSToDoubleNode toDouble_;

    private GetRoundingIncrementOptionNodeGen() {
    }

    @Override
    public int execute(Object options) {
        int state_0 = this.state_0_;
        // Masking with 0b1 ignores the profile bit, so only the specialization flag decides
        // whether the cached nodes are used.
        if ((state_0 & 0b1) != 0 /* is-active toTemporalRoundingIncrement(Object, PropertyGetNode, JSToDoubleNode, InlinedBranchProfile) */) {
            PropertyGetNode getRoundingIncrement__ = this.getRoundingIncrement_;
            if (getRoundingIncrement__ != null) {
                JSToDoubleNode toDouble__ = this.toDouble_;
                if (toDouble__ != null) {
                    return toTemporalRoundingIncrement(options, getRoundingIncrement__, toDouble__, INLINED_ERROR_BRANCH_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(options);
    }

    private int executeAndSpecialize(Object options) {
        int state_0 = this.state_0_;
        // The property node is bound to one key and to the current JS context, so it reads only
        // the rounding-increment property.
        PropertyGetNode getRoundingIncrement = insert(PropertyGetNode.create(TemporalConstants.ROUNDING_INCREMENT, getJSContext()));
        Objects.requireNonNull(getRoundingIncrement, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.getRoundingIncrement_ = getRoundingIncrement;
        JSToDoubleNode toDouble = insert(JSToDoubleNode.create());
        Objects.requireNonNull(toDouble, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.toDouble_ = toDouble;
        // Set after both children are stored, so the bit is never seen before the nodes it depends
        // on.
        this.state_0_ = state_0 = state_0 | 0b1;
        return toTemporalRoundingIncrement(options, getRoundingIncrement, toDouble, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static GetRoundingIncrementOptionNode create() {
        return new GetRoundingIncrementOptionNodeGen();
    }

}
