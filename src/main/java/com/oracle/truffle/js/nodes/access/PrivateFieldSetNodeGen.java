/*
 * Stores a value under a private key on a JavaScript object, choosing a specialization from the
 * runtime types of the target and the key and recording each choice as bits in state_0_. The two
 * execute entries read the state, evaluate the child nodes and run the first active specialization
 * whose guards hold. If none applies, they drop to the interpreter and call executeAndSpecialize,
 * which activates a case and runs it. A HiddenKey on a JSObject goes to doField through a
 * DynamicObjectLibrary, taken either from a linked list of up to three cached libraries or, once
 * that list is full, from a single uncached lookup. An Accessor key goes to doAccessor with a
 * lazily created call node, and every other input goes to missing.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.object.DynamicObjectLibrary;
import com.oracle.truffle.api.object.HiddenKey;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.objects.Accessor;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(PrivateFieldSetNode.class)
public final class PrivateFieldSetNodeGen extends PrivateFieldSetNode {

    /**
     * Gives atomic access to state_0_; bit 4 of that field is lent to the inlined error branch
     * profile below.
     */
    private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Used for volatile reads and compare-and-set of the head of the cached-library list, so that
     * concurrent specialization cannot lose entries.
     */
    static final InlineSupport.ReferenceField<PrivateFieldSetNodeGen.Field0Data> FIELD0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "field0_cache", PrivateFieldSetNodeGen.Field0Data.class);
    private static final LibraryFactory<DynamicObjectLibrary> DYNAMIC_OBJECT_LIBRARY_ = LibraryFactory.resolve(DynamicObjectLibrary.class);

    /**
     * Bit 0 marks the cached-library field case, bit 1 the uncached-library field case, bit 2 the
     * accessor case and bit 3 the fallback, while bit 4 belongs to the error branch profile; for
     * example, 0b0101 means the cached field and accessor cases are active.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    /**
     * Head of a singly linked list of cached libraries, newest first, holding at most three
     * entries; it is set to null when the uncached case takes over.
     */
    @Child @InlineSupport.UnsafeAccessedField private PrivateFieldSetNodeGen.Field0Data field0_cache;
    /**
     * Created only when the accessor case is first activated, so a null value means that case is
     * not yet set up.
     */
    @Child private JSFunctionCallNode accessorCallNode;

    private PrivateFieldSetNodeGen(JavaScriptNode targetNode, JavaScriptNode keyNode, JavaScriptNode valueNode, JSContext context) {
        super(targetNode, keyNode, valueNode, context);
    }

    /**
     * Shares state_0_ with the specialization bits by taking one bit starting at index 4, so it
     * must not overlap the four low bits.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(4, 1)));

    /**
     * Returns false when the inputs fit a specialization that is not active yet, so the caller
     * skips missing and goes to executeAndSpecialize to activate that case instead; a JSObject
     * with a HiddenKey while the uncached field case is inactive, or with an Accessor while the
     * accessor case is inactive, is such an input.
     */
    private boolean fallbackGuard_(int state, Object targetNode, Object keyNode, Object valueNode) {
        if (targetNode instanceof JSObject) {
            if ((state & 0b10) == 0 /* is-not-active field (uncached library) */) {
                if (keyNode instanceof HiddenKey) {
                    return false;
                }
            }
            if ((state & 0b100) == 0 /* is-not-active accessor */) {
                if (keyNode instanceof Accessor) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    @ExplodeLoop
    public Object executeWithTarget(VirtualFrame frameValue, Object targetNodeValue) {
        // The state is read once before the children are evaluated, so every guard below tests the
        // same snapshot.
        int state = state_0_;
        // The target arrives already evaluated, so only the key and then the value are evaluated
        // here, in that order.
        Object keyNodeValue_ = this.keyNode.execute(frameValue);
        Object valueNodeValue_ = this.valueNode.execute(frameValue);
        // If the low four bits are all zero, nothing has been specialized yet, so the whole chain
        // is skipped and the node specializes.
        if ((state & 0b1111) != 0 /* is-active field() || field() || accessor() || fallback() */) {
            if ((state & 0b111) != 0 /* is-active field() || field() || accessor() */ && targetNodeValue instanceof JSObject) {
                JSObject targetNodeValue_ = (JSObject) targetNodeValue;
                if ((state & 0b11) != 0 /* is-active field() || field() */ && keyNodeValue_ instanceof HiddenKey) {
                    HiddenKey keyNodeValue__ = (HiddenKey) keyNodeValue_;
                    if ((state & 0b1) != 0 /* is-active field (cached library) */) {
                        PrivateFieldSetNodeGen.Field0Data s0_ = field0_cache;
                        // Walks the cache list and uses the first library that accepts this
                        // object; if none accepts, control falls through to the uncached case or
                        // to respecialization.
                        while (s0_ != null) {
                            if (s0_.access.accepts(targetNodeValue_)) {
                                Node thisNode = this;
                                return doField(targetNodeValue_, keyNodeValue__, valueNodeValue_, thisNode, s0_.access, INLINED_ERROR_BRANCH);
                            }
                            s0_ = s0_.next;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active field (uncached library) */) {
                        // The uncached library is fetched behind a boundary, so its lookup and
                        // call are not inlined into compiled code.
                        return field1Boundary(state, targetNodeValue_, keyNodeValue__, valueNodeValue_);
                    }
                }
                if ((state & 0b100) != 0 /* is-active accessor */ && keyNodeValue_ instanceof Accessor) {
                    Accessor keyNodeValue__ = (Accessor) keyNodeValue_;
                    JSFunctionCallNode accessCall_ = this.accessorCallNode;
                    // A null call node means the accessor case has not been published yet, so the
                    // node respecializes instead.
                    if (accessCall_ != null) {
                        return doAccessor(targetNodeValue_, keyNodeValue__, valueNodeValue_, accessCall_, INLINED_ERROR_BRANCH);
                    }
                }
            }
            // The fallback runs only if the guard confirms that no inactive specialization would
            // handle these inputs.
            if ((state & 0b1000) != 0 /* is-active fallback */ && fallbackGuard_(state, targetNodeValue, keyNodeValue_, valueNodeValue_)) {
                return missing(targetNodeValue, keyNodeValue_, valueNodeValue_);
            }
        }
        // No active case matched, so compiled code is discarded and specialization runs in the
        // interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(targetNodeValue, keyNodeValue_, valueNodeValue_);
    }

    @CompilerDirectives.TruffleBoundary
    private Object field1Boundary(int state, JSObject targetNodeValue_, HiddenKey keyNodeValue__, Object valueNodeValue_) {
        Node thisNode = this;
        // Looks up an uncached library for this object on every call, unlike the cached libraries
        // kept in the list.
        DynamicObjectLibrary access = (DYNAMIC_OBJECT_LIBRARY_.getUncached(targetNodeValue_));
        return doField(targetNodeValue_, keyNodeValue__, valueNodeValue_, thisNode, access, INLINED_ERROR_BRANCH);
    }

    @Override
    @ExplodeLoop
    public Object execute(VirtualFrame frameValue) {
        int state = state_0_;
        // Evaluates the target, the key and the value in order before any guard runs, so their
        // side effects happen once even when the node respecializes.
        Object targetNodeValue_ = this.targetNode.execute(frameValue);
        Object keyNodeValue_ = this.keyNode.execute(frameValue);
        Object valueNodeValue_ = this.valueNode.execute(frameValue);
        if ((state & 0b1111) != 0 /* is-active field() || field() || accessor() || fallback() */) {
            if ((state & 0b111) != 0 /* is-active field() || field() || accessor() */ && targetNodeValue_ instanceof JSObject) {
                JSObject targetNodeValue__ = (JSObject) targetNodeValue_;
                if ((state & 0b11) != 0 /* is-active field() || field() */ && keyNodeValue_ instanceof HiddenKey) {
                    HiddenKey keyNodeValue__ = (HiddenKey) keyNodeValue_;
                    if ((state & 0b1) != 0 /* is-active field (cached library) */) {
                        PrivateFieldSetNodeGen.Field0Data s0_ = field0_cache;
                        while (s0_ != null) {
                            if (s0_.access.accepts(targetNodeValue__)) {
                                Node thisNode = this;
                                return doField(targetNodeValue__, keyNodeValue__, valueNodeValue_, thisNode, s0_.access, INLINED_ERROR_BRANCH);
                            }
                            s0_ = s0_.next;
                        }
                    }
                    if ((state & 0b10) != 0 /* is-active field (uncached library) */) {
                        return field1Boundary0(state, targetNodeValue__, keyNodeValue__, valueNodeValue_);
                    }
                }
                if ((state & 0b100) != 0 /* is-active accessor */ && keyNodeValue_ instanceof Accessor) {
                    Accessor keyNodeValue__ = (Accessor) keyNodeValue_;
                    JSFunctionCallNode accessCall_ = this.accessorCallNode;
                    if (accessCall_ != null) {
                        return doAccessor(targetNodeValue__, keyNodeValue__, valueNodeValue_, accessCall_, INLINED_ERROR_BRANCH);
                    }
                }
            }
            if ((state & 0b1000) != 0 /* is-active fallback */ && fallbackGuard_(state, targetNodeValue_, keyNodeValue_, valueNodeValue_)) {
                return missing(targetNodeValue_, keyNodeValue_, valueNodeValue_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(targetNodeValue_, keyNodeValue_, valueNodeValue_);
    }

    @CompilerDirectives.TruffleBoundary
    private Object field1Boundary0(int state, JSObject targetNodeValue__, HiddenKey keyNodeValue__, Object valueNodeValue_) {
        Node thisNode = this;
        DynamicObjectLibrary access = (DYNAMIC_OBJECT_LIBRARY_.getUncached(targetNodeValue__));
        return doField(targetNodeValue__, keyNodeValue__, valueNodeValue_, thisNode, access, INLINED_ERROR_BRANCH);
    }

    @Override
    public void executeVoid(VirtualFrame frameValue) {
        // The result is discarded, but evaluation and the store still happen.
        execute(frameValue);
    }

    /**
     * Tries the cases in order (cached field, uncached field, accessor, then fallback) and updates
     * state_0_ for the chosen case before running it.
     */
    private Object executeAndSpecialize(Object targetNodeValue, Object keyNodeValue, Object valueNodeValue) {
        int state = state_0_;
        if (targetNodeValue instanceof JSObject) {
            JSObject targetNodeValue1 = (JSObject) targetNodeValue;
            if (keyNodeValue instanceof HiddenKey) {
                HiddenKey keyNodeValue1 = (HiddenKey) keyNodeValue;
                Node thisNode = null;
                // New cache entries are considered only while the uncached case is inactive; once
                // that case is active, every HiddenKey store uses the uncached library.
                if ((state & 0b10) == 0 /* is-not-active field (uncached library) */) {
                    // Repeats the walk when another thread changed the list head between the
                    // volatile read and the compare-and-set.
                    while (true) {
                        int field0_cacheCount = 0;
                        PrivateFieldSetNodeGen.Field0Data s0_ = FIELD0_CACHE_UPDATER.getVolatile(this);
                        PrivateFieldSetNodeGen.Field0Data s0_original = s0_;
                        while (s0_ != null) {
                            if (s0_.access.accepts(targetNodeValue1)) {
                                thisNode = this;
                                break;
                            }
                            field0_cacheCount++;
                            s0_ = s0_.next;
                        }
                        if (s0_ == null) {
                            // With a limit of three, a fourth object that no entry accepts finds
                            // no room, so control leaves the loop and switches to the uncached
                            // case.
                            if (field0_cacheCount < (3)) {
                                // The new entry is linked in front of the list as it was read, so
                                // it becomes the new head.
                                s0_ = insert(new PrivateFieldSetNodeGen.Field0Data(s0_original));
                                thisNode = this;
                                s0_.access = (s0_.insert(DYNAMIC_OBJECT_LIBRARY_.create(targetNodeValue1)));
                                Objects.requireNonNull(s0_.access, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                // A failed compare-and-set means the head changed concurrently, so
                                // the loop discards this entry, rereads the head and counts again.
                                if (!FIELD0_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                    continue;
                                }
                                state |= 0b1 /* add-active field (cached library) */;
                                this.state_0_ = state;
                            }
                        }
                        if (s0_ != null) {
                            return doField(targetNodeValue1, keyNodeValue1, valueNodeValue, thisNode, s0_.access, INLINED_ERROR_BRANCH);
                        }
                        break;
                    }
                }
                Node thisNode1 = null;
                DynamicObjectLibrary access1 = null;
                thisNode1 = this;
                access1 = (DYNAMIC_OBJECT_LIBRARY_.getUncached(targetNodeValue1));
                // Dropping the cached list, clearing bit 0 and setting bit 1 make later executions
                // go straight to the uncached library.
                field0_cache = null;
                state = (state & ~(0b1)) /* remove-active field (cached library) */ |
                                0b10 /* add-active field (uncached library) */;
                this.state_0_ = state;
                return doField(targetNodeValue1, keyNodeValue1, valueNodeValue, thisNode1, access1, INLINED_ERROR_BRANCH);
            }
            if (keyNodeValue instanceof Accessor) {
                Accessor keyNodeValue1 = (Accessor) keyNodeValue;
                JSFunctionCallNode accessCall = super.insert((JSFunctionCallNode.createCall()));
                Objects.requireNonNull(accessCall, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Ensures the inserted call node is fully written before other threads can see it
                // through accessorCallNode.
                VarHandle.storeStoreFence();
                this.accessorCallNode = (accessCall);
                state |= 0b100 /* add-active accessor */;
                this.state_0_ = state;
                return doAccessor(targetNodeValue1, keyNodeValue1, valueNodeValue, accessCall, INLINED_ERROR_BRANCH);
            }
        }
        // Reached when the target is not a JSObject, or when the key is neither a HiddenKey nor an
        // Accessor.
        state |= 0b1000 /* add-active fallback */;
        this.state_0_ = state;
        return missing(targetNodeValue, keyNodeValue, valueNodeValue);
    }

    /** Factory method. */
    @NeverDefault
    public static PrivateFieldSetNode create(JavaScriptNode targetNode, JavaScriptNode keyNode, JavaScriptNode valueNode, JSContext context) {
        return new PrivateFieldSetNodeGen(targetNode, keyNode, valueNode, context);
    }

    @GeneratedBy(PrivateFieldSetNode.class)
    @DenyReplace
    private static final class Field0Data extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Points to the older entry, or is null at the end of the list.
         */
        @Child PrivateFieldSetNodeGen.Field0Data next;
        /**
         * Library created for the object that first reached this entry; accepts decides whether a
         * later object can reuse it.
         */
        @Child DynamicObjectLibrary access;

        Field0Data(PrivateFieldSetNodeGen.Field0Data next) {
            this.next = next;
        }

    }
}
