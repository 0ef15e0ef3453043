/*
 * Gets a method from a target by calling doGetMethod with two profiles that keep their data in
 * this node's state field. The condition profile uses bits 0 and 1, and the branch profile uses
 * bit 2. Both profile objects are static and shared by every node of this class, while each node
 * keeps its own bits.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.runtime.JSContext;

import java.lang.invoke.MethodHandles;

@GeneratedBy(GetMethodNode.class)
public final class GetMethodNodeGen extends GetMethodNode {

    @CompilationFinal @UnsafeAccessedField private int state;
    private static final StateField STATE_UPDATER = StateField.create(MethodHandles.lookup(), "state");
    /**
     * Two bits record whether the condition has been seen true and whether it has been seen false.
     */
    private static final InlinedConditionProfile INLINED_UNDEFINED_OR_NULL = InlinedConditionProfile.inline(InlineTarget.create(InlinedConditionProfile.class, GetMethodNodeGen.STATE_UPDATER.subUpdater(0, 2)));
    /**
     * Bit 2 is set once the not-callable branch is first taken.
     */
    private static final InlinedBranchProfile INLINED_NOT_CALLABLE_BRANCH = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, GetMethodNodeGen.STATE_UPDATER.subUpdater(2, 1)));

    private GetMethodNodeGen(JSContext context, Object propertyKey) {
        super(context, propertyKey);
    }

    @Override
    public Object executeWithTarget(Object targetValue) {
        return doGetMethod(targetValue, INLINED_UNDEFINED_OR_NULL, INLINED_NOT_CALLABLE_BRANCH);
    }

    @NeverDefault
    public static GetMethodNode create(JSContext context, Object propertyKey) {
        return new GetMethodNodeGen(context, propertyKey);
    }
}
