/*
 * Reads an element through an arguments object, choosing one of two handlers by whether the object
 * is disconnected. execute evaluates the argumentsArrayNode child once, then uses the
 * specialization bits in state_0_ and the disconnected guard to call doObject or
 * doObjectDisconnected. When no active specialization fits, it invalidates compiled code and
 * executeAndSpecialize records the matching bit before calling the handler. Any value that is not
 * a JSArgumentsObject raises UnsupportedSpecializationException.
 */
package com.oracle.truffle.js.nodes.access;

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
import com.oracle.truffle.js.runtime.builtins.JSArgumentsObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(JSGuardDisconnectedArgumentRead.class)
public final class JSGuardDisconnectedArgumentReadNodeGen extends JSGuardDisconnectedArgumentRead {

    /**
     * Both updaters target the same state_0_ field, so the inlined profiles below share one int
     * with the specialization bits.
     */
    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    private static final InlineSupport.StateField STATE_0_JSGuardDisconnectedArgumentRead_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

    /**
     * Occupies bits 2-3 of state_0_ and is passed to both handlers, so its counts are shared
     * between them.
     */
    private static final InlinedConditionProfile INLINED_UNCONNECTED = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(2, 2)));
    /**
     * Occupies bits 4-5 of state_0_, just above the bits of the shared profile.
     */
    private static final InlinedConditionProfile INLINED_OBJECT_DISCONNECTED_WAS_DISCONNECTED_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_JSGuardDisconnectedArgumentRead_UPDATER.subUpdater(4, 2)));

    /**
     * Bit 0 marks doObject active and bit 1 marks doObjectDisconnected active; bits 2-5 hold the
     * two profiles. It is compilation-final, so every change must follow a deoptimization.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

    private JSGuardDisconnectedArgumentReadNodeGen(int index, ReadElementNode readElementNode, JavaScriptNode argumentsArray, TruffleString name) {
        super(index, readElementNode, argumentsArray, name);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        // Read once so that every check in this call sees the same snapshot of the state.
        int state_0 = state_0_;
        Object argumentsArrayValue_ = argumentsArrayNode.execute(frameValue);
        // On the first call the state is 0, so control skips straight to executeAndSpecialize.
        if ((state_0 & 0b11) != 0 /* is-active doObject(JSArgumentsObject, InlinedConditionProfile) || doObjectDisconnected(JSArgumentsObject, InlinedConditionProfile, InlinedConditionProfile) */) {
            if (argumentsArrayValue_ instanceof JSArgumentsObject) {
                JSArgumentsObject argumentsArrayValue = (JSArgumentsObject) argumentsArrayValue_;
                // The guard is rechecked on each call because an object may now be disconnected.
                // If only bit 0 is set, such an object falls through to respecialization, and the
                // state becomes 0b11.
                if ((state_0 & 0b1) != 0 /* is-active doObject(JSArgumentsObject, InlinedConditionProfile) */ && (!JSGuards.isArgumentsDisconnected(argumentsArrayValue))) {
                    return doObject(argumentsArrayValue, INLINED_UNCONNECTED);
                }
                if ((state_0 & 0b10) != 0 /* is-active doObjectDisconnected(JSArgumentsObject, InlinedConditionProfile, InlinedConditionProfile) */ && (JSGuards.isArgumentsDisconnected(argumentsArrayValue))) {
                    return doObjectDisconnected(argumentsArrayValue, INLINED_OBJECT_DISCONNECTED_WAS_DISCONNECTED_, INLINED_UNCONNECTED);
                }
            }
        }
        // Compiled code treats state_0_ as constant, so it must be discarded before the state
        // changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Passes the child's value along so the child is not executed a second time.
        return executeAndSpecialize(argumentsArrayValue_);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        // The result is discarded, but the child and the read still run for their side effects.
        execute(frameValue);
    }

    private Object executeAndSpecialize(Object argumentsArrayValue) {
        int state_0 = state_0_;
        // The two guards are complements, so every JSArgumentsObject matches exactly one branch.
        if (argumentsArrayValue instanceof JSArgumentsObject) {
            JSArgumentsObject argumentsArrayValue_ = (JSArgumentsObject) argumentsArrayValue;
            if ((!JSGuards.isArgumentsDisconnected(argumentsArrayValue_))) {
                state_0 = state_0 | 0b1 /* add-active doObject(JSArgumentsObject, InlinedConditionProfile) */;
                // The bit is stored before the handler runs, so later calls take the fast path.
                state_0_ = state_0;
                return doObject(argumentsArrayValue_, INLINED_UNCONNECTED);
            } else if ((JSGuards.isArgumentsDisconnected(argumentsArrayValue_))) {
                state_0 = state_0 | 0b10 /* add-active doObjectDisconnected(JSArgumentsObject, InlinedConditionProfile, InlinedConditionProfile) */;
                state_0_ = state_0;
                return doObjectDisconnected(argumentsArrayValue_, INLINED_OBJECT_DISCONNECTED_WAS_DISCONNECTED_, INLINED_UNCONNECTED);
            }
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.argumentsArrayNode}, argumentsArrayValue);
    }

    @NeverDefault
    public static JSGuardDisconnectedArgumentRead create(int index, ReadElementNode readElementNode, JavaScriptNode argumentsArray, TruffleString name) {
        return new JSGuardDisconnectedArgumentReadNodeGen(index, readElementNode, argumentsArray, name);
    }
}
