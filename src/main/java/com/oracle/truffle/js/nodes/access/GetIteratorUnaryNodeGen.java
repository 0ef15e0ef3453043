/*
 * Evaluates objectNode and hands its value to doGetIterator together with a GetIteratorNode that
 * is inlined into this class. That GetIteratorNode is one static instance: its six state bits and
 * five child references are this node's own fields, reached through method-handle updaters. All
 * nodes of this class share the instance, and which node's fields it reads depends on the node it
 * is given.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.runtime.objects.IteratorRecord;

import java.lang.invoke.MethodHandles;

@GeneratedBy(GetIteratorUnaryNode.class)
public final class GetIteratorUnaryNodeGen extends GetIteratorUnaryNode {

    private static final StateField STATE_UPDATER = StateField.create(MethodHandles.lookup(), "state");
    /**
     * Takes bits 0 to 5 of state and the fields getIteratorNode1 to getIteratorNode5, so the names
     * passed here must match the declared fields.
     */
    private static final GetIteratorNode INLINED_GET_ITERATOR_NODE = GetIteratorNodeGen.inline(InlineTarget.create(GetIteratorNode.class, GetIteratorUnaryNodeGen.STATE_UPDATER.subUpdater(0, 6), ReferenceField.create(MethodHandles.lookup(), "getIteratorNode1", Node.class),
                    ReferenceField.create(MethodHandles.lookup(), "getIteratorNode2", Node.class), ReferenceField.create(MethodHandles.lookup(), "getIteratorNode3", Node.class), ReferenceField.create(MethodHandles.lookup(), "getIteratorNode4", Node.class),
                    ReferenceField.create(MethodHandles.lookup(), "getIteratorNode5", Node.class)));
    /**
     * Read and written only through the updaters above, not directly by this class.
     */
    @UnsafeAccessedField @CompilationFinal private int state;
    @UnsafeAccessedField @Node.Child private Node getIteratorNode1;
    @UnsafeAccessedField @Node.Child private Node getIteratorNode2;
    @UnsafeAccessedField @Node.Child private Node getIteratorNode3;
    @UnsafeAccessedField @Node.Child private Node getIteratorNode4;
    @UnsafeAccessedField @Node.Child private Node getIteratorNode5;

    private GetIteratorUnaryNodeGen(JavaScriptNode objectNode) {
        super(objectNode);
    }

    @Override
    public IteratorRecord execute(VirtualFrame frameValue) {
        Object objectNodeValue_ = this.objectNode.execute(frameValue);
        return doGetIterator(objectNodeValue_, INLINED_GET_ITERATOR_NODE);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        execute(frameValue);
    }

    @NeverDefault
    public static GetIteratorUnaryNode create(JavaScriptNode objectNode) {
        return new GetIteratorUnaryNodeGen(objectNode);
    }
}
