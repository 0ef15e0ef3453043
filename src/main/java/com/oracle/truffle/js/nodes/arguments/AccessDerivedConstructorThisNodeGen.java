/*
 * Evaluates a child node and passes its value to doInitialized or doUninitialized depending on
 * whether the value is undefined. Each case, once used, is recorded as a bit in state_0_ so that
 * later calls go to it directly, and a case not yet seen drops to the interpreter and
 * executeAndSpecialize.
 */
package com.oracle.truffle.js.nodes.arguments;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;

@GeneratedBy(AccessDerivedConstructorThisNode.class)
public final class AccessDerivedConstructorThisNodeGen extends AccessDerivedConstructorThisNode {

    /**
     * Bit 0 marks the defined-value case and bit 1 the undefined case; 0b11 means both have been
     * seen.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;

    private AccessDerivedConstructorThisNodeGen(JavaScriptNode accessThisNode) {
        super(accessThisNode);
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = state_0_;
        Object accessThisNodeValue_ = this.accessThisNode.execute(frameValue);
        if (state != 0 /* is-active */) {
            if ((state & 0b11) != 0 /* is-active doInitialized(Object), doUninitialized(Object) */) {
                // With state 0b01, an undefined value fails this guard, skips the next check
                // because bit 1 is clear, and respecializes to set bit 1.
                if ((state & 0b1) != 0 /* is-active doInitialized(Object) */ && (!JSGuards.isUndefined(accessThisNodeValue_))) {
                    return AccessDerivedConstructorThisNode.doInitialized(accessThisNodeValue_);
                }
                if ((state & 0b10) != 0 /* is-active doUninitialized(Object) */ && (JSGuards.isUndefined(accessThisNodeValue_))) {
                    return doUninitialized(accessThisNodeValue_);
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(accessThisNodeValue_);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        // The result is discarded, but the child is still evaluated.
        execute(frameValue);
    }

    /**
     * Sets the bit for the matching case without clearing the other, so a node that sees both
     * kinds of value keeps both cases active.
     */
    private Object executeAndSpecialize(Object accessThisNodeValue) {
        int state = state_0_;
        if (!JSGuards.isUndefined(accessThisNodeValue)) {
            state |= 0b1 /* add-active doInitialized(Object) */;
            this.state_0_ = state;
            return AccessDerivedConstructorThisNode.doInitialized(accessThisNodeValue);
        }
        if (JSGuards.isUndefined(accessThisNodeValue)) {
            state |= 0b10 /* add-active doUninitialized(Object) */;
            this.state_0_ = state;
            return doUninitialized(accessThisNodeValue);
        }
        throw new UnsupportedSpecializationException(this, new Node[] {this.accessThisNode}, accessThisNodeValue);
    }

    /** Factory method. */
    @NeverDefault
    public static AccessDerivedConstructorThisNode create(JavaScriptNode accessThisNode) {
        return new AccessDerivedConstructorThisNodeGen(accessThisNode);
    }

}
