/*
 * Builds an IteratorRecord straight from a value by one of three cases: a JSObject, a foreign
 * interop object, or any other value, which goes to unsupported. The cached node keeps a 3-bit
 * mask of the cases seen so far: 0b1 is JSObject, 0b10 is foreign and 0b100 is unsupported.
 * execute tries each enabled case in that order. When none matches, it leaves compiled code and
 * calls executeAndSpecialize, which adds the matching bit and creates the children that case
 * needs. Inlined keeps the same state and children in fields of a host node, while Uncached picks
 * the case on every call and caches nothing.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.runtime.objects.IteratorRecord;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(GetIteratorDirectNode.class)
public final class GetIteratorDirectNodeGen extends GetIteratorDirectNode {

    /**
     * Single shared instance handed out by getUncached, so uncached callers never allocate.
     */
    private static final Uncached UNCACHED = new Uncached();
    /**
     * Resolved once and used for both the dispatched cached library in the foreign case and the
     * uncached library in Uncached.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);
    /**
     * Only ever gains bits. Zero means no call has specialized yet. Being CompilationFinal,
     * compiled code folds it as a constant, so each change must first invalidate that code.
     */
    @CompilationFinal private int state;
    /**
     * Shared by the JSObject and foreign cases: whichever case runs first creates it, and the
     * other reuses it.
     */
    @Node.Child private PropertyGetNode getNextMethodNode;
    /**
     * Only the foreign case sets this.
     */
    @Node.Child private InteropLibrary interopLibrary;

    private GetIteratorDirectNodeGen() {
    }

    /**
     * Returns false when obj would fit a case whose bit is still clear, so such a value goes to
     * specialization instead of unsupported. Example: with state 0b100 and a JSObject argument,
     * the first test fails and execute specializes, giving 0b101.
     */
    private boolean fallbackGuard(int state, Node node, Object obj) {
        if ((state & 0b1) == 0 /* is-not JSObject */ && obj instanceof JSObject) {
            return false;
        }
        if ((state & 0b10) == 0 /* is-not JSGuards.isForeignObject(obj) */ && JSGuards.isForeignObject(obj)) {
            return false;
        }
        return true;
    }

    @Override
    public IteratorRecord execute(Node node, Object obj) {
        // Read once, so every test in this call uses the same snapshot of the mask.
        int state = this.state;
        if (state != 0) {
            if ((state & 0b1) != 0 /* is-state JSObject */ && obj instanceof JSObject) {
                JSObject jSObject = (JSObject) obj;
                PropertyGetNode getNextMethodNode_ = this.getNextMethodNode;
                // A set bit is not enough on its own: if the getter is still null, the call falls
                // through to specialization rather than using a missing child.
                if (getNextMethodNode_ != null) {
                    return get(jSObject, getNextMethodNode_);
                }
            }
            // One mask test skips both remaining cases when neither bit is set.
            if ((state & 0b110) != 0 /* is-state foreign object || unsupported */) {
                if ((state & 0b10) != 0 /* is-state foreign object */) {
                    PropertyGetNode getNextMethodNode_1 = this.getNextMethodNode;
                    if (getNextMethodNode_1 != null) {
                        InteropLibrary interopLibrary_ = this.interopLibrary;
                        if (interopLibrary_ != null) {
                            if (JSGuards.isForeignObject(obj)) {
                                return get(obj, getNextMethodNode_1, interopLibrary_);
                            }
                        }
                    }
                }
                // Reached when the value was not handled above. fallbackGuard keeps unspecialized
                // JSObject or foreign values out of this path.
                if ((state & 0b100) != 0 /* is-state unsupported */ && fallbackGuard(state, node, obj)) {
                    return unsupported(obj);
                }
            }
        }
        // No enabled case matched, or the state is still zero. Compiled code that assumed the
        // current mask is discarded before the mask grows.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(node, obj);
    }

    /**
     * Tests the cases in the same order as execute, so a value is claimed by the first case that
     * fits. Each branch ORs in its own bit: a JSObject followed by a number leaves state at 0b101.
     */
    private IteratorRecord executeAndSpecialize(Node node, Object obj) {
        int state = this.state;
        if (obj instanceof JSObject) {
            JSObject jSObject = (JSObject) obj;
            PropertyGetNode getNextMethodNode_ = this.getNextMethodNode;
            if (getNextMethodNode_ == null) {
                // insert adopts the new getter as a child of this node. A null result is rejected
                // because null marks the field as not yet set.
                getNextMethodNode_ = this.insert((createGetNextNode()));
                if (getNextMethodNode_ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Stores only if no earlier case already published a getter, so the two cases keep
            // sharing one child.
            if (this.getNextMethodNode == null) {
                // The fence orders the child's construction before the reference store, so a
                // thread that sees the field also sees a fully built node.
                VarHandle.storeStoreFence();
                this.getNextMethodNode = getNextMethodNode_;
            }
            state = state | 0b1 /* add-state JSObject */;
            this.state = state;
            return get(jSObject, getNextMethodNode_);
        }
        if (JSGuards.isForeignObject(obj)) {
            PropertyGetNode getNextMethodNode_1 = this.getNextMethodNode;
            if (getNextMethodNode_1 == null) {
                getNextMethodNode_1 = this.insert((createGetNextNode()));
                if (getNextMethodNode_1 == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.getNextMethodNode == null) {
                VarHandle.storeStoreFence();
                this.getNextMethodNode = getNextMethodNode_1;
            }
            // A dispatched interop library with a limit of 5, which caches per receiver up to that
            // many before it falls back to generic dispatch.
            InteropLibrary interopLibrary_ = this.insert((INTEROP_LIBRARY_.createDispatched(5)));
            Objects.requireNonNull(interopLibrary_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Same publication order as for the getter: the library is fully built before other
            // threads can see it.
            VarHandle.storeStoreFence();
            this.interopLibrary = interopLibrary_;
            state = state | 0b10 /* add-state foreign object */;
            this.state = state;
            return get(obj, getNextMethodNode_1, interopLibrary_);
        }
        // Any value that is neither a JSObject nor foreign. From here on execute can route such
        // values directly to unsupported.
        state = state | 0b100 /* add-state unsupported */;
        this.state = state;
        return unsupported(obj);
    }

    @NeverDefault
    public static GetIteratorDirectNode create() {
        return new GetIteratorDirectNodeGen();
    }

    @NeverDefault
    public static GetIteratorDirectNode getUncached() {
        return UNCACHED;
    }

    /**
     * The host must supply a 3-bit state field and two node references, which match the mask and
     * the two children of the cached form.
     */
    @NeverDefault
    public static GetIteratorDirectNode inline(@RequiredField(bits = 3, value = StateField.class) @RequiredField(type = Node.class, value = ReferenceField.class) @RequiredField(type = Node.class, value = ReferenceField.class) InlineTarget target) {
        return new Inlined(target);
    }

    @GeneratedBy(GetIteratorDirectNode.class)
    @DenyReplace
    private static final class Inlined extends GetIteratorDirectNode implements UnadoptableNode {

        private final StateField state;
        private final ReferenceField<PropertyGetNode> getNextMethodNode;
        private final ReferenceField<InteropLibrary> interopLibrary;

        private Inlined(InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(GetIteratorDirectNode.class);
            // Slot 0 is the 3-bit state, and reference slots 1 and 2 hold the getter and the
            // interop library.
            this.state = target.getState(0, 3);
            this.getNextMethodNode = target.getReference(1, PropertyGetNode.class);
            this.interopLibrary = target.getReference(2, InteropLibrary.class);
        }

        private boolean fallbackGuard(int state, Node node, Object obj) {
            if ((state & 0b1) == 0 /* is-not JSObject */ && obj instanceof JSObject) {
                return false;
            }
            if ((state & 0b10) == 0 /* is-not JSGuards.isForeignObject(obj) */ && JSGuards.isForeignObject(obj)) {
                return false;
            }
            return true;
        }

        @Override
        public IteratorRecord execute(Node node, Object obj) {
            int state = this.state.get(node);
            if (state != 0) {
                if ((state & 0b1) != 0 /* is-state JSObject */ && obj instanceof JSObject) {
                    JSObject jSObject = (JSObject) obj;
                    PropertyGetNode getNextMethodNode_ = this.getNextMethodNode.get(node);
                    if (getNextMethodNode_ != null) {
                        return get(jSObject, getNextMethodNode_);
                    }
                }
                if ((state & 0b110) != 0 /* is-state foreign object || unsupported */) {
                    if ((state & 0b10) != 0 /* is-state foreign object */) {
                        PropertyGetNode getNextMethodNode_1 = this.getNextMethodNode.get(node);
                        if (getNextMethodNode_1 != null) {
                            InteropLibrary interopLibrary_ = this.interopLibrary.get(node);
                            if (interopLibrary_ != null) {
                                if (JSGuards.isForeignObject(obj)) {
                                    return get(obj, getNextMethodNode_1, interopLibrary_);
                                }
                            }
                        }
                    }
                    if ((state & 0b100) != 0 /* is-state unsupported */ && fallbackGuard(state, node, obj)) {
                        return unsupported(obj);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, obj);
        }

        private IteratorRecord executeAndSpecialize(Node node, Object obj) {
            int state = this.state.get(node);
            if (obj instanceof JSObject) {
                JSObject jSObject = (JSObject) obj;
                PropertyGetNode getNextMethodNode_ = this.getNextMethodNode.get(node);
                if (getNextMethodNode_ == null) {
                    // Children are inserted under the host node, since this object is not part of
                    // the tree.
                    getNextMethodNode_ = node.insert((createGetNextNode()));
                    if (getNextMethodNode_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.getNextMethodNode.get(node) == null) {
                    VarHandle.storeStoreFence();
                    this.getNextMethodNode.set(node, getNextMethodNode_);
                }
                state = state | 0b1 /* add-state JSObject */;
                this.state.set(node, state);
                return get(jSObject, getNextMethodNode_);
            }
            if (JSGuards.isForeignObject(obj)) {
                PropertyGetNode getNextMethodNode_1 = this.getNextMethodNode.get(node);
                if (getNextMethodNode_1 == null) {
                    getNextMethodNode_1 = node.insert((createGetNextNode()));
                    if (getNextMethodNode_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.getNextMethodNode.get(node) == null) {
                    VarHandle.storeStoreFence();
                    this.getNextMethodNode.set(node, getNextMethodNode_1);
                }
                InteropLibrary interopLibrary_ = node.insert((INTEROP_LIBRARY_.createDispatched(5)));
                Objects.requireNonNull(interopLibrary_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.interopLibrary.set(node, interopLibrary_);
                state = state | 0b10 /* add-state foreign object */;
                this.state.set(node, state);
                return get(obj, getNextMethodNode_1, interopLibrary_);
            }
            state = state | 0b100 /* add-state unsupported */;
            this.state.set(node, state);
            return unsupported(obj);
        }

    }

    @GeneratedBy(GetIteratorDirectNode.class)
    @DenyReplace
    private static final class Uncached extends GetIteratorDirectNode implements UnadoptableNode {

        /**
         * Each call picks the case afresh. It is kept behind a boundary so partial evaluation does
         * not inline it, and it passes PropertyGetNode's null node and the uncached interop
         * library in place of cached children.
         */
        @TruffleBoundary
        @Override
        public IteratorRecord execute(Node node, Object obj) {
            if (obj instanceof JSObject) {
                JSObject jSObject = (JSObject) obj;
                return get(jSObject, PropertyGetNode.getNullNode());
            }
            if (JSGuards.isForeignObject(obj)) {
                return get(obj, PropertyGetNode.getNullNode(), INTEROP_LIBRARY_.getUncached());
            }
            return unsupported(obj);
        }

    }
}
