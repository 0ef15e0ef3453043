/*
 * Converts a sync IteratorRecord into an async one through an inlined node whose state lives in
 * fields of the host node passed as $this. One state bit marks the getNextMethod specialization
 * active. The PropertyGetNode cache it guards is filled lazily. The first call deoptimizes,
 * creates and stores that node, then sets the bit. Later calls reuse the cached node on the fast
 * path.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.runtime.Strings;
import com.oracle.truffle.js.runtime.objects.IteratorRecord;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(CreateAsyncFromSyncIteratorNode.class)
public final class CreateAsyncFromSyncIteratorNodeGen {

    /**
     * The caller's inline target must provide one state bit and one Node reference field. Inlined
     * keeps only handles to these, so all cached data belongs to the host node.
     */
    @NeverDefault
    public static CreateAsyncFromSyncIteratorNode inline(
                    @InlineSupport.RequiredField(value = InlineSupport.StateField.class, bits = 1) @InlineSupport.RequiredField(value = InlineSupport.ReferenceField.class, type = Node.class) InlineSupport.InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(CreateAsyncFromSyncIteratorNode.class)
    @DenyReplace
    private static final class Inlined extends CreateAsyncFromSyncIteratorNode implements UnadoptableNode {

        private final InlineSupport.StateField state;
        private final InlineSupport.ReferenceField<PropertyGetNode> getNextMethodNode_;

        private Inlined(InlineSupport.InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(CreateAsyncFromSyncIteratorNode.class);
            // Takes bit 0 of the host's state field and the reference slot at index 1, matching
            // the two required fields declared on inline.
            this.state = target.getState(0, 1);
            this.getNextMethodNode_ = target.getReference(1, PropertyGetNode.class);
        }

        @Override
        public IteratorRecord execute(Node $this, IteratorRecord syncIteratorRecord) {
            int state_ = ((int) state.get($this));
            // The fast path needs the bit set and a non-null cached node. Otherwise it falls
            // through to specialization.
            if ((state_ & 0b1) != 0 /* is-active getNextMethod(IteratorRecord) */) {
                PropertyGetNode getNextMethodNode__ = getNextMethodNode_.get($this);
                if (getNextMethodNode__ != null) {
                    return createAsyncFromSyncIterator(syncIteratorRecord, getNextMethodNode__);
                }
            }
            // Specializing mutates the tree, so compiled code is invalidated and execution
            // continues in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize($this, syncIteratorRecord);
        }

        private IteratorRecord executeAndSpecialize(Node $this, IteratorRecord syncIteratorRecord) {
            int state_ = ((int) state.get($this));
            PropertyGetNode getNextMethodNode__ = (PropertyGetNode) PropertyGetNode.create(Strings.NEXT, getJSContext());
            // Inserting under $this adopts the new node into the host's tree.
            getNextMethodNode__ = $this.insert((getNextMethodNode__));
            Objects.requireNonNull(getNextMethodNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // The fence publishes the fully built node before the reference store, so a concurrent
            // reader never sees a partly initialized node.
            VarHandle.storeStoreFence();
            getNextMethodNode_.set($this, getNextMethodNode__);
            // The bit is set only after the reference is stored.
            state_ = state_ | 0b1 /* add-active getNextMethod(IteratorRecord) */;
            state.set($this, state_);
            return createAsyncFromSyncIterator(syncIteratorRecord, getNextMethodNode__);
        }

    }

}
