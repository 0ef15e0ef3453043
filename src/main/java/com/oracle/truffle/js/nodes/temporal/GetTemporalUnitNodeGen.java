/*
 * Looks up a temporal unit option. execute passes the options object, the property key, a map from
 * unit names to Unit values and a default to getUnit, together with a cached TemporalGetOptionNode
 * and an inlined error-branch profile. On the first call executeAndSpecialize creates and adopts
 * the option node and then sets bit 0b1 of state_0_. From then on, execute calls getUnit directly.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Map;
import java.util.Objects;

@GeneratedBy(GetTemporalUnitNode.class)
public final class GetTemporalUnitNodeGen extends GetTemporalUnitNode {

    private static final InlineSupport.StateField STATE_0_GetTemporalUnitNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The profile occupies bit 1 of state_0_ via subUpdater(1, 1), so the field is shared: bit 0b1
     * is the specialization flag and 0b10 records whether the error branch has run.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                    InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_GetTemporalUnitNode_UPDATER.subUpdater(1, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @Node.Child private TemporalGetOptionNode getOptionNode_;

    private GetTemporalUnitNodeGen() {
    }

    @Override
    public TemporalUtil.Unit execute(JSDynamicObject options, TruffleString key, Map<TruffleString, TemporalUtil.Unit> unitsByName, TemporalUtil.Unit defaultValue) {
        int state_0 = this.state_0_;
        // Only bit 0b1 is tested, so the shared profile bit plays no part in choosing the path.
        if ((state_0 & 0b1) != 0 /* is-active getUnit(JSDynamicObject, TruffleString, Map, Unit, InlinedBranchProfile, TemporalGetOptionNode) */) {
            TemporalGetOptionNode getOptionNode__ = this.getOptionNode_;
            if (getOptionNode__ != null) {
                return getUnit(options, key, unitsByName, defaultValue, INLINED_ERROR_BRANCH_, getOptionNode__);
            }
        }
        // Invalidation comes before specialization because state_0_ is compilation-final and is
        // about to change.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(options, key, unitsByName, defaultValue);
    }

    private TemporalUtil.Unit executeAndSpecialize(JSDynamicObject options, TruffleString key, Map<TruffleString, TemporalUtil.Unit> unitsByName, TemporalUtil.Unit defaultValue) {
        int state_0 = this.state_0_;
        TemporalGetOptionNode getOptionNode = insert(TemporalGetOptionNodeGen.create());
        Objects.requireNonNull(getOptionNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // The fence makes the option node's construction visible before its reference is stored.
        VarHandle.storeStoreFence();
        this.getOptionNode_ = getOptionNode;
        this.state_0_ = state_0 = state_0 | 0b1;
        return getUnit(options, key, unitsByName, defaultValue, INLINED_ERROR_BRANCH_, getOptionNode);
    }

    @NeverDefault
    public static GetTemporalUnitNode create() {
        return new GetTemporalUnitNodeGen();
    }

}
