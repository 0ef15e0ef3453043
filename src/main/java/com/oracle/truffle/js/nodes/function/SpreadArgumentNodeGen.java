/*
 * Concrete spread-argument node whose entry point executeToList passes the frame and the target
 * list to doSpread in the parent class, together with two inlined branch profiles. Both profiles
 * keep their flags in the single int field state_0_, reached through one shared state updater, so
 * the node holds no separate profile objects.
 */
package com.oracle.truffle.js.nodes.function;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.access.GetIteratorUnaryNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.util.SimpleArrayList;

import java.lang.invoke.MethodHandles;

@GeneratedBy(SpreadArgumentNode.class)
public final class SpreadArgumentNodeGen extends SpreadArgumentNode {

    /**
     * The updater finds state_0_ by its name string, so renaming that field breaks this lookup
     * when the class is initialized.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Grow profile: the one-bit slice at offset 0 of state_0_.
     */
    private static final InlinedBranchProfile INLINED_GROW_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(0, 1)));
    /**
     * Error profile: the one-bit slice at offset 1, right after the grow bit; overlapping slices
     * would let one profile mark the other as entered.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(1, 1)));

    /**
     * Starts at zero, so both profiles begin as not entered.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private SpreadArgumentNodeGen(JSContext context, GetIteratorUnaryNode getIteratorNode) {
        super(context, getIteratorNode);
    }

    @Override
    public void executeToList(VirtualFrame frameValue, SimpleArrayList<Object> args) {
        doSpread(frameValue, args, INLINED_GROW_BRANCH_, INLINED_ERROR_BRANCH_);
    }

    @NeverDefault
    public static SpreadArgumentNode create(JSContext context, GetIteratorUnaryNode getIteratorNode) {
        return new SpreadArgumentNodeGen(context, getIteratorNode);
    }

}
