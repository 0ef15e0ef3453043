/*
 * Builds the node that evaluates an array literal with spread elements, where the element count is
 * known only at run time. Execution hands the frame and two inlined profiles, one for growing
 * storage and one for holes, to the inherited doDefault. Both profiles keep their state in
 * disjoint bits of the single int field state_0_.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(ArrayLiteralNode.class)
public final class ArrayLiteralNodeFactory {

    @GeneratedBy(ArrayLiteralNode.DefaultArrayLiteralWithSpreadNode.class)
    static final class DefaultArrayLiteralWithSpreadNodeGen extends ArrayLiteralNode.DefaultArrayLiteralWithSpreadNode {

        // The inlined profiles keep their state in bits of state_0_, looked up by name.
        private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Takes a 1-bit slice at offset 0 of state_0_; this must not overlap the slice used by
         * HOLES_PROFILE.
         */
        private static final InlinedBranchProfile GROW_PROFILE = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class,
                        DefaultArrayLiteralWithSpreadNodeGen.STATE_0_UPDATER.subUpdater(0, 1)));
        /**
         * Takes a 2-bit slice starting at offset 1, covering bits 1 and 2, which a condition
         * profile needs to record both outcomes.
         */
        private static final InlinedConditionProfile HOLES_PROFILE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                        DefaultArrayLiteralWithSpreadNodeGen.STATE_0_UPDATER.subUpdater(1, 2)));

        /**
         * Compiled code treats the profile bits as constants, so when the interpreter updates
         * them, that code is invalidated.
         */
        @CompilerDirectives.CompilationFinal
        @InlineSupport.UnsafeAccessedField
        private int state_0_;

        private DefaultArrayLiteralWithSpreadNodeGen(JSContext context, JavaScriptNode[] elementNodes) {
            super(context, elementNodes);
        }

        @Override
        public JSArrayObject execute(VirtualFrame frameValue) {
            return doDefault(frameValue, GROW_PROFILE, HOLES_PROFILE);
        }

        @Override
        public void executeVoid(VirtualFrame frameValue) {
            // Builds the array anyway, because evaluating the spread elements may have side
            // effects; only the result is dropped.
            execute(frameValue);
        }

        @NeverDefault
        public static ArrayLiteralNode.DefaultArrayLiteralWithSpreadNode create(JSContext context, JavaScriptNode[] elementNodes) {
            return new DefaultArrayLiteralWithSpreadNodeGen(context, elementNodes);
        }
    }
}
