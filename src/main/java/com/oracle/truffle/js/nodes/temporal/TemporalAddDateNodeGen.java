/*
 * Adds a duration to a plain date under a given calendar and overflow mode. execute hands all four
 * arguments unchanged to the inherited addDate method, together with a branch profile whose
 * recorded state lives in this node's own state word. The node creates no child nodes, so it has
 * no specialization step and execute always takes the same single path.
 */
package com.oracle.truffle.js.nodes.temporal;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalDurationObject;
import com.oracle.truffle.js.runtime.builtins.temporal.JSTemporalPlainDateObject;
import com.oracle.truffle.js.runtime.util.TemporalUtil;

import java.lang.invoke.MethodHandles;

@GeneratedBy(TemporalAddDateNode.class)
public final class TemporalAddDateNodeGen extends TemporalAddDateNode {

    private static final InlineSupport.StateField STATE_0_TemporalAddDateNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * The profile object is static and shared by every instance, but it reads and writes only bit
     * 0 of each instance's state_0_, so each node profiles its error branch separately.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_TemporalAddDateNode_UPDATER.subUpdater(0, 1)));

    /**
     * Compilation-final, so compiled code treats the profile bit as a constant. The first entry
     * into the error branch therefore has to leave compiled code before it can set the bit.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private TemporalAddDateNodeGen() {
    }

    @Override
    public JSTemporalPlainDateObject execute(TruffleString calendar, JSTemporalPlainDateObject plainDate, JSTemporalDurationObject duration, TemporalUtil.Overflow overflow) {
        return addDate(calendar, plainDate, duration, overflow, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static TemporalAddDateNode create() {
        return new TemporalAddDateNodeGen();
    }

}
