/*
 * Concrete node for spread function arguments: executeFillObjectArray passes the frame, the array
 * and the start index to fillObjectArray in the parent class, together with a grow branch profile,
 * and returns that method's array. The profile's single flag is kept in bit 0 of the state_0_ int
 * field.
 */
package com.oracle.truffle.js.nodes.function;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;

import java.lang.invoke.MethodHandles;

@GeneratedBy(SpreadFunctionArgumentsNode.class)
final class SpreadFunctionArgumentsNodeGen extends SpreadFunctionArgumentsNode {

    /**
     * Resolves state_0_ by its name string, so the field and this string must stay in step.
     */
    private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * One-bit slice at offset 0 of state_0_, used as the grow branch profile.
     */
    private static final InlinedBranchProfile INLINED_GROW_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(0, 1)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private SpreadFunctionArgumentsNodeGen(JavaScriptNode[] args) {
        super(args);
    }

    @Override
    public Object[] executeFillObjectArray(VirtualFrame frameValue, Object[] args, int startIndex) {
        return fillObjectArray(frameValue, args, startIndex, INLINED_GROW_BRANCH_);
    }

    @NeverDefault
    public static SpreadFunctionArgumentsNode create(JavaScriptNode[] args) {
        return new SpreadFunctionArgumentsNodeGen(args);
    }

}
