/*
 * Holds the node classes behind the abstract element-write nodes of WriteElementNode, each pairing
 * a fast execute method with an executeAndSpecialize slow path. Nearly every class keeps an int
 * state_0_ whose low bits record which specializations have been seen. The fast path tests those
 * bits and calls the matching do-method; anything not covered drops to the interpreter, which sets
 * a bit, caches any helper nodes and then performs the write. WriteElementTypeCacheDispatchNodeGen
 * picks a handler per target, JSObjectWriteElementTypeCacheNodeGen hands array writes to an
 * inlined ArrayWriteElementCacheDispatchNode keyed by ScriptArray identity, and each array cache
 * node covers one kind of array storage. Higher state bits, a second int or extra reference fields
 * hold inlined profiles that the do-methods receive as arguments.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.InlinedExactClassProfile;
import com.oracle.truffle.js.nodes.access.WriteElementNode.ArrayWriteElementCacheDispatchNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.ArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.BigIntWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.BooleanWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.ConstantArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.DoubleArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.ForeignObjectWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.GuardedWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.HolesDoubleArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.HolesIntArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.HolesJSObjectArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.HolesObjectArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.IntArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.JSObjectArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.JSObjectWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.LazyRegexResultArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.LazyRegexResultIndicesArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.NumberWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.ObjectArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.StringWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.SymbolWriteElementTypeCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.TypedBigIntArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.TypedFloatArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.TypedIntArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.WritableArrayWriteElementCacheNode;
import com.oracle.truffle.js.nodes.access.WriteElementNode.WriteElementTypeCacheDispatchNode;
import com.oracle.truffle.js.nodes.cast.JSToDoubleNode;
import com.oracle.truffle.js.nodes.cast.JSToInt32Node;
import com.oracle.truffle.js.nodes.cast.JSToPropertyKeyNode;
import com.oracle.truffle.js.nodes.cast.ToArrayIndexNoToPropertyKeyNode;
import com.oracle.truffle.js.nodes.cast.ToArrayIndexNoToPropertyKeyNodeGen;
import com.oracle.truffle.js.runtime.array.ScriptArray;
import com.oracle.truffle.js.runtime.array.ScriptArray.CreateWritableProfileAccess;
import com.oracle.truffle.js.runtime.array.TypedArray;
import com.oracle.truffle.js.runtime.array.TypedArray.AbstractUint8ClampedArray;
import com.oracle.truffle.js.runtime.array.TypedArray.TypedBigIntArray;
import com.oracle.truffle.js.runtime.array.TypedArray.TypedFloatArray;
import com.oracle.truffle.js.runtime.array.TypedArray.TypedIntArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractConstantArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractDoubleArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractIntArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractJSObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractWritableArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractWritableArray.SetSupportedProfileAccess;
import com.oracle.truffle.js.runtime.array.dyn.HolesDoubleArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesIntArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesJSObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.LazyRegexResultArray;
import com.oracle.truffle.js.runtime.array.dyn.LazyRegexResultIndicesArray;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Outer holder only: it has no state or methods of its own. The nested classes are reached through
 * their static create factories, plus inline for the array dispatcher.
 */
@GeneratedBy(WriteElementNode.class)
public final class WriteElementNodeFactory {

    /**
     * Chooses how to write into an arbitrary target. JS dynamic objects go to one shared
     * JSObjectWriteElementTypeCacheNode, and every other target walks a chain of
     * GuardedWriteElementTypeCacheNode handlers that makeHandler builds. Bits 0, 1 and 2 of
     * state_0_ enable doJSObjectLongIndex, doJSObject and doOther.
     */
    @GeneratedBy(WriteElementNode.WriteElementTypeCacheDispatchNode.class)
    static final class WriteElementTypeCacheDispatchNodeGen extends WriteElementTypeCacheDispatchNode {

        /**
         * Gives volatile reads and compare-and-set on other_cache. Two threads specializing at
         * once therefore cannot both install a chain head, which would drop one of the entries.
         */
        static final ReferenceField<OtherData> OTHER_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "other_cache", OtherData.class);

        /**
         * Bit 0 enables doJSObjectLongIndex, bit 1 doJSObject and bit 2 doOther; zero means
         * nothing is specialized yet. The field is compilation-final, so compiled code treats
         * these bits as constants, and code compiled against old bits must be invalidated before
         * they change.
         */
        @CompilationFinal private int state_0_;
        /**
         * Shared by doJSObjectLongIndex and doJSObject and null until executeAndSpecialize first
         * sees a target that passes its check. After that it is never reset.
         */
        @Child private IsJSDynamicObjectNode isObjectNode;
        /**
         * Also shared by both JS object specializations. When the long-index case gives way to the
         * generic one, the same handler and whatever it has cached carry over.
         */
        @Child private JSObjectWriteElementTypeCacheNode objectHandler;
        /**
         * Head of a singly linked chain of OtherData entries, newest first, or null. It is written
         * only through OTHER_CACHE_UPDATER inside executeAndSpecialize.
         */
        @Child @UnsafeAccessedField private OtherData other_cache;

        private WriteElementTypeCacheDispatchNodeGen() {
        }

        @ExplodeLoop
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            // Read once into a local so that every test below works from one snapshot, even if
            // another thread specializes in the meantime.
            int state_0 = this.state_0_;
            if (state_0 != 0) {
                // A boxed Long index takes the unboxed route only while bit 0 is set. A Long index
                // with bit 0 clear falls through to doJSObject if that case is active.
                if ((state_0 & 0b1) != 0 /* is-active doJSObjectLongIndex */ && index instanceof Long) {
                    long longIndex = (long) index;
                    IsJSDynamicObjectNode isObjectNode_ = this.isObjectNode;
                    // A null child is treated as a miss, so the call ends in the slow path rather
                    // than a NullPointerException.
                    if (isObjectNode_ != null) {
                        JSObjectWriteElementTypeCacheNode objectHandler_ = this.objectHandler;
                        if (objectHandler_ != null && isObjectNode_.executeBoolean(target)) {
                            doJSObjectLongIndex(target, longIndex, receiver, value, writeNode, isObjectNode_, objectHandler_);
                            return;
                        }
                    }
                }
                // A single mask test skips both inner checks when neither doJSObject nor doOther
                // is enabled. For example, state 0b001 with a String index goes straight to the
                // slow path.
                if ((state_0 & 0b110) != 0 /* is-active doJSObject || doOther */) {
                    if ((state_0 & 0b10) != 0 /* is-active doJSObject */) {
                        IsJSDynamicObjectNode isObjectNode_1 = this.isObjectNode;
                        if (isObjectNode_1 != null) {
                            JSObjectWriteElementTypeCacheNode objectHandler_1 = this.objectHandler;
                            if (objectHandler_1 != null && isObjectNode_1.executeBoolean(target)) {
                                doJSObject(target, index, receiver, value, writeNode, isObjectNode_1, objectHandler_1);
                                return;
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active doOther */) {
                        // Walks the chain newest first and runs doOther with the first handler
                        // whose guard accepts the target. If no handler accepts it, the call
                        // reaches the slow path, which may add an entry.
                        for (OtherData s2 = this.other_cache; s2 != null; s2 = s2.next_) {
                            if (s2.otherHandler_.guard(target)) {
                                doOther(target, index, receiver, value, writeNode, s2.otherHandler_);
                                return;
                            }
                        }
                    }
                }
            }
            // Invalidates compiled code built on the current state and continues in the
            // interpreter, because executeAndSpecialize changes state bits and child fields.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
        }

        /**
         * Same order of checks as the Object overload, but the primitive long index needs no type
         * test before doJSObjectLongIndex and is not boxed on this path.
         */
        @ExplodeLoop
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final long index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (state_0 != 0) {
                if ((state_0 & 0b1) != 0 /* is-active doJSObjectLongIndex */) {
                    IsJSDynamicObjectNode isObjectNode_ = this.isObjectNode;
                    if (isObjectNode_ != null) {
                        JSObjectWriteElementTypeCacheNode objectHandler_ = this.objectHandler;
                        if (objectHandler_ != null && isObjectNode_.executeBoolean(target)) {
                            doJSObjectLongIndex(target, index, receiver, value, writeNode, isObjectNode_, objectHandler_);
                            return;
                        }
                    }
                }
                if ((state_0 & 0b110) != 0 /* is-active doJSObject || doOther */) {
                    if ((state_0 & 0b10) != 0 /* is-active doJSObject */) {
                        IsJSDynamicObjectNode isObjectNode_1 = this.isObjectNode;
                        if (isObjectNode_1 != null) {
                            JSObjectWriteElementTypeCacheNode objectHandler_1 = this.objectHandler;
                            if (objectHandler_1 != null && isObjectNode_1.executeBoolean(target)) {
                                doJSObject(target, index, receiver, value, writeNode, isObjectNode_1, objectHandler_1);
                                return;
                            }
                        }
                    }
                    if ((state_0 & 0b100) != 0 /* is-active doOther */) {
                        for (OtherData s2 = this.other_cache; s2 != null; s2 = s2.next_) {
                            if (s2.otherHandler_.guard(target)) {
                                doOther(target, index, receiver, value, writeNode, s2.otherHandler_);
                                return;
                            }
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The long index is boxed to a Long when it is passed on, so executeAndSpecialize
            // still sees index instanceof Long and can choose the long-index specialization.
            executeAndSpecialize(target, index, receiver, value, writeNode);
        }

        /**
         * Slow path: decides which specialization fits, installs its cached nodes and state bit,
         * then performs the write itself. The long-index JS object case is tried first, then any
         * JS object, then the OtherData chain. A target that none of them accepts raises
         * UnsupportedSpecializationException.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            // The long-index case is added only while doJSObject is off. Once doJSObject has
            // replaced it, Long indices stay on the generic path instead of switching back.
            if ((state_0 & 0b10) == 0 /* is-not-active doJSObject */ && index instanceof Long) {
                long longIndex = (long) index;
                IsJSDynamicObjectNode isObjectNode__shared = this.isObjectNode;
                IsJSDynamicObjectNode isObjectNode_;
                if (isObjectNode__shared != null) {
                    isObjectNode_ = isObjectNode__shared;
                } else {
                    // insert adopts the freshly created node as a child of this node before its
                    // first use.
                    isObjectNode_ = insert(IsJSDynamicObjectNodeGen.create());
                    // A null would be indistinguishable from the uninitialized field that the fast
                    // path treats as a miss, so it is rejected with an exception.
                    if (isObjectNode_ == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // The node is stored in the field only when the target really is a JS dynamic
                // object; otherwise the field keeps its old value and the next block tests again.
                if (isObjectNode_.executeBoolean(target)) {
                    if (this.isObjectNode == null) {
                        // The store-store fence orders the child's setup before its publication,
                        // so a thread that reads a non-null field also sees a fully initialized
                        // node.
                        VarHandle.storeStoreFence();
                        this.isObjectNode = isObjectNode_;
                    }
                    JSObjectWriteElementTypeCacheNode objectHandler__shared = this.objectHandler;
                    JSObjectWriteElementTypeCacheNode objectHandler_;
                    if (objectHandler__shared != null) {
                        objectHandler_ = objectHandler__shared;
                    } else {
                        // Created only when no earlier specialization has cached a handler.
                        // Otherwise the shared one is reused so that its cached state carries
                        // over.
                        objectHandler_ = insert(JSObjectWriteElementTypeCacheNodeGen.create());
                        if (objectHandler_ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.objectHandler == null) {
                        VarHandle.storeStoreFence();
                        this.objectHandler = objectHandler_;
                    }
                    // Worked case: a fresh node (state 0) called with a JS object and Long index 3
                    // ends with state 0b001, then writes through doJSObjectLongIndex.
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active doJSObjectLongIndex */;
                    doJSObjectLongIndex(target, longIndex, receiver, value, writeNode, isObjectNode_, objectHandler_);
                    return;
                }
            }
            // Reached when the index isn't a Long, when doJSObject is already on, or when the
            // target failed the object test above (in which case that test runs again here).
            IsJSDynamicObjectNode isObjectNode_1_shared = this.isObjectNode;
            IsJSDynamicObjectNode isObjectNode_1;
            if (isObjectNode_1_shared != null) {
                isObjectNode_1 = isObjectNode_1_shared;
            } else {
                isObjectNode_1 = insert(IsJSDynamicObjectNodeGen.create());
                if (isObjectNode_1 == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Accepts any JS dynamic object whatever the index type, so this case also covers Long
            // indices once it is active.
            if (isObjectNode_1.executeBoolean(target)) {
                if (this.isObjectNode == null) {
                    VarHandle.storeStoreFence();
                    this.isObjectNode = isObjectNode_1;
                }
                JSObjectWriteElementTypeCacheNode objectHandler_1_shared = this.objectHandler;
                JSObjectWriteElementTypeCacheNode objectHandler_1;
                if (objectHandler_1_shared != null) {
                    objectHandler_1 = objectHandler_1_shared;
                } else {
                    objectHandler_1 = insert(JSObjectWriteElementTypeCacheNodeGen.create());
                    if (objectHandler_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (this.objectHandler == null) {
                    VarHandle.storeStoreFence();
                    this.objectHandler = objectHandler_1;
                }
                // Masking with 0xfffffffe clears bit 0 while bit 1 is set, so the generic case
                // replaces the long-index one. State 0b001 becomes 0b010, and 0b101 becomes 0b110
                // with bit 2 kept.
                this.state_0_ = state_0 = (state_0 & 0xfffffffe /* remove-state_0 doJSObjectLongIndex */) | 0b10 /* add-active doJSObject */;
                doJSObject(target, index, receiver, value, writeNode, isObjectNode_1, objectHandler_1);
                return;
            }
            // Non-object targets: find or create an OtherData entry whose handler's guard accepts
            // the target, and rerun the whole search whenever another thread swaps the chain head
            // first.
            OtherData s2_;
            // Retry when another thread published a new cache entry concurrently.
            while (true) {
                int count2_ = 0;
                // Volatile read, so a head published by another thread's compareAndSet is seen
                // together with its contents.
                s2_ = OTHER_CACHE_UPDATER.getVolatile(this);
                OtherData s2_original_ = s2_;
                // count2_ counts the entries passed over; the only limit it is compared against is
                // Integer.MAX_VALUE.
                while (s2_ != null && !s2_.otherHandler_.guard(target)) {
                    count2_++;
                    s2_ = s2_.next_;
                }
                // An existing entry already accepts this target, so no new node or state bit is
                // needed.
                if (s2_ != null) {
                    break;
                }
                // makeHandler builds a handler for this particular target, and insert adopts it
                // before its guard is asked.
                GuardedWriteElementTypeCacheNode otherHandler__ = insert(makeHandler(target));
                // If the new handler rejects the very target it was built for, nothing is cached
                // and s2_ stays null, which leads to UnsupportedSpecializationException below.
                if (!otherHandler__.guard(target) || count2_ >= Integer.MAX_VALUE) {
                    break;
                }
                // The new entry's next_ is the head seen during the search, so it goes in front of
                // every older entry.
                s2_ = insert(new OtherData(s2_original_));
                // Inserted into the entry rather than this node, so the handler's parent is its
                // own OtherData link.
                s2_.otherHandler_ = s2_.insert(otherHandler__);
                // Publishes only if the head is still the one that was searched. On failure the
                // loop runs again, so an entry another thread has just added for a matching target
                // is found and reused.
                if (OTHER_CACHE_UPDATER.compareAndSet(this, s2_original_, s2_)) {
                    // Bit 2 turns on the chain walk in the fast path; it is set only after the
                    // entry is visible in the chain.
                    this.state_0_ = state_0 = state_0 | 0b100 /* add-active doOther */;
                    break;
                }
            }
            // s2_ is either an existing entry that accepted the target or the one just published.
            if (s2_ != null) {
                doOther(target, index, receiver, value, writeNode, s2_.otherHandler_);
                return;
            }
            // Reports this node together with all five arguments, writeNode included.
            throw new UnsupportedSpecializationException(this, null, target, index, receiver, value, writeNode);
        }

        /**
         * Returns a node with state 0 and no cached children, so every specialization is chosen on
         * first execution.
         */
        @NeverDefault
        public static WriteElementTypeCacheDispatchNode create() {
            return new WriteElementTypeCacheDispatchNodeGen();
        }

        /**
         * One link of the doOther cache: a handler plus the next older link. DenyReplace keeps
         * node replacement from swapping it out, and being adopted through insert gives its
         * handler a parent.
         */
        @GeneratedBy(WriteElementNode.WriteElementTypeCacheDispatchNode.class)
        @DenyReplace
        private static final class OtherData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Older entry, or null at the end of the chain.
             */
            @Child OtherData next_;
            @Child GuardedWriteElementTypeCacheNode otherHandler_;

            OtherData(OtherData next) {
                this.next_ = next;
            }
        }
    }

    /**
     * Handles writes whose target already passed the JS dynamic object test. Bit 0 enables
     * doJSObjectIntegerIndex for Long indices, and bit 1 enables doJSObject for all others.
     * Neither replaces the other, so both bits can be set, and the Long case is checked first in
     * both overloads. There is no failing case: the slow path accepts every index.
     */
    @GeneratedBy(WriteElementNode.JSObjectWriteElementTypeCacheNode.class)
    static final class JSObjectWriteElementTypeCacheNodeGen extends JSObjectWriteElementTypeCacheNode {

        /**
         * Gives access to state_0_ so it can be split into sub-ranges; each subUpdater(offset,
         * count) below names the bits that one profile owns.
         */
        private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 2 and 3 (mask 0x0C): the condition profile passed to both do-methods as their array
         * condition.
         */
        private static final InlinedConditionProfile INLINED_ARRAY_IF = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(2, 2)));
        /**
         * Bits 4 and 5 (mask 0x30): the second condition profile, also passed to both do-methods.
         */
        private static final InlinedConditionProfile INLINED_INT_OR_STRING_INDEX_IF = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
        /**
         * Inlined dispatcher. Its one state bit is bit 6 (mask 0x40) of state_0_, and its chain
         * head lives in arrayDispatch_field1_, which matches the one bit and one Node field that
         * inline requires.
         */
        private static final ArrayWriteElementCacheDispatchNode INLINED_ARRAY_DISPATCH = ArrayWriteElementCacheDispatchNodeGen.inline(InlineSupport.InlineTarget.create(ArrayWriteElementCacheDispatchNode.class, STATE_0_UPDATER.subUpdater(6, 1), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "arrayDispatch_field1_", Node.class)));

        /**
         * Layout: bits 0 and 1 hold the specializations, bits 2 to 6 the inlined profile and
         * dispatch state; bits 7 and up are not used by this class.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Holds the head of the inlined dispatcher's DispatchData chain. It is a child field, so
         * the entries belong to this node's tree.
         */
        @Child @UnsafeAccessedField private Node arrayDispatch_field1_;

        private JSObjectWriteElementTypeCacheNodeGen() {
        }

        /**
         * Fast path for an Object index. A non-Long index with only bit 0 set drops to the slow
         * path, which then adds bit 1.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            // Checks both specialization bits together so that an unspecialized node skips
            // straight to the slow path.
            if ((state_0 & 0b11) != 0 /* is-active doJSObjectIntegerIndex || doJSObject */) {
                if ((state_0 & 0b1) != 0 /* is-active doJSObjectIntegerIndex */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doJSObjectIntegerIndex(target, longIndex, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doJSObject */) {
                    doJSObject(target, index, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
        }

        /**
         * Long overload: bit 0 alone decides, and no type test is needed. If only bit 1 is set,
         * the long goes to doJSObject.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final long index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doJSObjectIntegerIndex || doJSObject */) {
                if ((state_0 & 0b1) != 0 /* is-active doJSObjectIntegerIndex */) {
                    doJSObjectIntegerIndex(target, index, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doJSObject */) {
                    doJSObject(target, index, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
                    return;
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
        }

        /**
         * Chooses by index type alone: a Long index sets bit 0 and calls doJSObjectIntegerIndex,
         * anything else sets bit 1 and calls doJSObject. OR keeps the profile bits above. Example:
         * a Long index followed by a String index leaves the low bits at 0b11.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doJSObjectIntegerIndex */;
                doJSObjectIntegerIndex(target, longIndex, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
                return;
            }
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doJSObject */;
            doJSObject(target, index, receiver, value, writeNode, INLINED_ARRAY_IF, INLINED_INT_OR_STRING_INDEX_IF, INLINED_ARRAY_DISPATCH);
            return;
        }

        @NeverDefault
        public static JSObjectWriteElementTypeCacheNode create() {
            return new JSObjectWriteElementTypeCacheNodeGen();
        }
    }

    /**
     * Inlined form of ArrayWriteElementCacheDispatchNode. It owns no mutable data; instead it
     * reads and writes state and the cache through accessors into the host node passed in as node,
     * so one static instance serves every host. It is unadoptable and deny-replace because it
     * never sits in a tree itself.
     */
    @GeneratedBy(WriteElementNode.ArrayWriteElementCacheDispatchNode.class)
    @DenyReplace
    private static final class ArrayWriteElementCacheDispatchNodeInlined extends ArrayWriteElementCacheDispatchNode implements UnadoptableNode {

        /**
         * One-bit view of the host's state: 1 once doDispatch has at least one cache entry.
         */
        private final StateField state_0_;
        /**
         * Accessor to the host field that holds the DispatchData chain head.
         */
        private final ReferenceField<ArrayWriteElementCacheDispatchNodeGen.DispatchData> dispatch_cache;

        /**
         * Indices 0 and 1 select the state field and the reference field handed to
         * InlineTarget.create, in that order.
         */
        private ArrayWriteElementCacheDispatchNodeInlined(InlineTarget target) {
            // Confirms the target was built for this node type.
            assert target.getTargetClass().isAssignableFrom(ArrayWriteElementCacheDispatchNode.class);
            this.state_0_ = target.getState(0, 1);
            this.dispatch_cache = target.getReference(1, ArrayWriteElementCacheDispatchNodeGen.DispatchData.class);
        }

        /**
         * Looks up the array by identity in the host's chain and runs doDispatch with that entry's
         * handler. A miss, or a state still at 0, goes to the slow path.
         */
        @ExplodeLoop
        @Override
        protected boolean executeSetArray(final Node node, final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            // Reads through the accessor, so the value comes from the host's packed state (bit 6
            // of state_0_ for JSObjectWriteElementTypeCacheNodeGen).
            int state_0 = state_0_.get(node);
            if (state_0 != 0 /* is-active doDispatch */) {
                for (ArrayWriteElementCacheDispatchNodeGen.DispatchData s0 = dispatch_cache.get(node); s0 != null; s0 = s0.next_) {
                    // Reference equality: each distinct ScriptArray object gets its own entry,
                    // even when two such objects look alike.
                    if (array == (s0.cachedArrayType_)) {
                        return doDispatch(target, array, index, value, writeNode, s0.cachedArrayType_, s0.handler_);
                    }
                }
            }
            // Invalidates compiled code that relied on the current chain before the slow path may
            // extend it.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, target, array, index, value, writeNode);
        }

        /**
         * Same find-or-prepend loop as the standalone variant, except that every field access goes
         * through the host node.
         */
        private boolean executeAndSpecialize(final Node node, final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = state_0_.get(node);
            ArrayWriteElementCacheDispatchNodeGen.DispatchData s0_;
            // Retry when another thread published a new cache entry concurrently.
            while (true) {
                int count0_ = 0;
                // Volatile read of the host's chain head, so entries published by other threads
                // are seen complete.
                s0_ = dispatch_cache.getVolatile(node);
                ArrayWriteElementCacheDispatchNodeGen.DispatchData s0_original_ = s0_;
                while (s0_ != null) {
                    if (array == (s0_.cachedArrayType_)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next_;
                }
                // Leaves the loop when a matching entry exists; the count guard fires only at
                // Integer.MAX_VALUE entries.
                if (s0_ != null || count0_ >= Integer.MAX_VALUE) {
                    break;
                }
                // The entry is inserted into the host, because this inlined object cannot act as a
                // parent. Its next_ is the old head, so the entry is prepended.
                s0_ = node.insert(new ArrayWriteElementCacheDispatchNodeGen.DispatchData(s0_original_));
                s0_.cachedArrayType_ = array;
                // makeHandler receives the target and the cached array and builds the per-array
                // handler, which the entry adopts.
                s0_.handler_ = s0_.insert(makeHandler(target, s0_.cachedArrayType_));
                // If another thread has changed the head, the loop searches again from the new
                // head, so an entry just added for the same array is reused.
                if (dispatch_cache.compareAndSet(node, s0_original_, s0_)) {
                    // Sets the single doDispatch bit in the host's state.
                    state_0_.set(node, state_0 |= 0b1 /* add-active doDispatch */);
                    break;
                }
            }
            if (s0_ != null) {
                return doDispatch(target, array, index, value, writeNode, s0_.cachedArrayType_, s0_.handler_);
            } else {
                // Reachable only when the count guard stops the loop without finding an entry.
                throw new UnsupportedSpecializationException(this, null, node, target, array, index, value, writeNode);
            }
        }
    }

    /**
     * Standalone ArrayWriteElementCacheDispatchNode with its own fields, returned by create, while
     * inline returns the accessor-based variant. Both keep a DispatchData chain keyed by
     * ScriptArray identity and follow the same steps.
     */
    @GeneratedBy(WriteElementNode.ArrayWriteElementCacheDispatchNode.class)
    static final class ArrayWriteElementCacheDispatchNodeGen extends ArrayWriteElementCacheDispatchNode {

        /**
         * Volatile and compare-and-set access to dispatch_cache for the race-safe prepend.
         */
        static final ReferenceField<DispatchData> DISPATCH_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "dispatch_cache", DispatchData.class);

        /**
         * Only bit 0 is used; it is set once doDispatch has an entry.
         */
        @CompilationFinal private int state_0_;

        /**
         * Chain head, newest first, or null before the first array is seen.
         */
        @Child @UnsafeAccessedField private DispatchData dispatch_cache;

        private ArrayWriteElementCacheDispatchNodeGen() {
        }

        /**
         * The node argument is only carried into the error report; state and cache come from this
         * node itself.
         */
        @ExplodeLoop
        @Override
        protected boolean executeSetArray(final Node node, final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (state_0 != 0 /* is-active doDispatch */) {
                // Exploded walk over a compilation-constant chain, so compiled code becomes a
                // series of identity tests.
                for (DispatchData s0 = dispatch_cache; s0 != null; s0 = s0.next_) {
                    if (array == (s0.cachedArrayType_)) {
                        return doDispatch(target, array, index, value, writeNode, s0.cachedArrayType_, s0.handler_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(node, target, array, index, value, writeNode);
        }

        /**
         * Find-or-prepend with retry, as in the inlined variant, but inserting into this node.
         */
        private boolean executeAndSpecialize(final Node node, final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            DispatchData s0_;
            // Retry when another thread published a new cache entry concurrently.
            while (true) {
                int count0_ = 0;
                s0_ = DISPATCH_CACHE_UPDATER.getVolatile(this);
                DispatchData s0_original_ = s0_;
                while (s0_ != null) {
                    if (array == (s0_.cachedArrayType_)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next_;
                }
                if (s0_ != null || count0_ >= Integer.MAX_VALUE) {
                    break;
                }
                // New head whose next_ is the head that was searched, so older entries stay
                // reachable behind it.
                s0_ = insert(new DispatchData(s0_original_));
                s0_.cachedArrayType_ = array;
                s0_.handler_ = s0_.insert(makeHandler(target, s0_.cachedArrayType_));
                // Fails if another thread published first; the loop then searches the newer chain
                // before adding anything.
                if (DISPATCH_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_)) {
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active doDispatch */;
                    break;
                }
            }
            if (s0_ != null) {
                return doDispatch(target, array, index, value, writeNode, s0_.cachedArrayType_, s0_.handler_);
            } else {
                throw new UnsupportedSpecializationException(this, null, node, target, array, index, value, writeNode);
            }
        }

        /**
         * The host must supply a one-bit StateField and a Node-typed ReferenceField, in that
         * order, matching indices 0 and 1 in the inlined constructor.
         */
        @NeverDefault
        public static ArrayWriteElementCacheDispatchNode inline(@InlineSupport.RequiredFields({@InlineSupport.RequiredField(bits = 1, value = InlineSupport.StateField.class),
                        @InlineSupport.RequiredField(type = Node.class, value = InlineSupport.ReferenceField.class)}) InlineTarget target) {
            return new ArrayWriteElementCacheDispatchNodeInlined(target);
        }

        /**
         * Returns a standalone dispatcher with state 0 and an empty chain.
         */
        @NeverDefault
        public static ArrayWriteElementCacheDispatchNode create() {
            return new ArrayWriteElementCacheDispatchNodeGen();
        }

        /**
         * One cache link: a ScriptArray seen at this site and the handler built for it.
         */
        @GeneratedBy(WriteElementNode.ArrayWriteElementCacheDispatchNode.class)
        @DenyReplace
        private static final class DispatchData extends Node implements DSLSupport.SpecializationDataNode {

            @Node.Child DispatchData next_;
            /**
             * Compilation-final, so compiled code compares against a constant array object.
             */
            @CompilationFinal ScriptArray cachedArrayType_;
            /**
             * Built by makeHandler for cachedArrayType_ and owned by this link.
             */
            @Child ArrayWriteElementCacheNode handler_;

            DispatchData(DispatchData next) {
                this.next_ = next;
            }
        }
    }

    /**
     * Handles writes into LazyRegexResultArray storage through one specialization, bit 0. Bits 1
     * and 2 hold the in-bounds condition profile. Any other array type raises
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(WriteElementNode.LazyRegexResultArrayWriteElementCacheNode.class)
    static final class LazyRegexResultArrayWriteElementCacheNodeGen extends LazyRegexResultArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Two bits starting at bit 1 (mask 0x06), right above the specialization bit.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private LazyRegexResultArrayWriteElementCacheNodeGen() {
        }

        /**
         * Bit 0 and the instanceof test together guard the fast call; a miss re-specializes, which
         * either sets the bit or throws.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doLazyRegexResultArray */ && array instanceof LazyRegexResultArray) {
                LazyRegexResultArray lazyArray = (LazyRegexResultArray) array;
                return doLazyRegexResultArray(target, lazyArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * The type test here is the only decision: a LazyRegexResultArray sets bit 0 and is
         * written; any other array raises the exception.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof LazyRegexResultArray) {
                LazyRegexResultArray lazyArray = (LazyRegexResultArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doLazyRegexResultArray */;
                return doLazyRegexResultArray(target, lazyArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        /**
         * Starts with state 0, so the first call always goes through executeAndSpecialize.
         */
        @NeverDefault
        public static LazyRegexResultArrayWriteElementCacheNode create() {
            return new LazyRegexResultArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Same shape as the LazyRegexResultArray node, for LazyRegexResultIndicesArray: bit 0 enables
     * the one specialization and bits 1 and 2 hold its in-bounds profile.
     */
    @GeneratedBy(WriteElementNode.LazyRegexResultIndicesArrayWriteElementCacheNode.class)
    static final class LazyRegexResultIndicesArrayWriteElementCacheNodeGen extends LazyRegexResultIndicesArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 1 and 2 (mask 0x06) of state_0_.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private LazyRegexResultIndicesArrayWriteElementCacheNodeGen() {
        }

        /**
         * Fast call only when bit 0 is set and the array has the expected type; otherwise
         * interpreter and slow path.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doLazyRegexResultIndicesArray */ && array instanceof LazyRegexResultIndicesArray) {
                LazyRegexResultIndicesArray lazyIndicesArray = (LazyRegexResultIndicesArray) array;
                return doLazyRegexResultIndicesArray(target, lazyIndicesArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 and writes for the expected array type, and throws for anything else.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof LazyRegexResultIndicesArray) {
                LazyRegexResultIndicesArray lazyIndicesArray = (LazyRegexResultIndicesArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doLazyRegexResultIndicesArray */;
                return doLazyRegexResultIndicesArray(target, lazyIndicesArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static LazyRegexResultIndicesArrayWriteElementCacheNode create() {
            return new LazyRegexResultIndicesArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doConstantArray specialization for AbstractConstantArray storage. Bit 0 enables it,
     * and bits 1 to 14 hold six inlined profiles passed in on every call.
     */
    @GeneratedBy(WriteElementNode.ConstantArrayWriteElementCacheNode.class)
    static final class ConstantArrayWriteElementCacheNodeGen extends ConstantArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bit 1, the branch profile passed as the int-value branch.
         */
        private static final InlinedBranchProfile INLINED_INT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        /**
         * Bit 2, the double-value branch profile.
         */
        private static final InlinedBranchProfile INLINED_DOUBLE_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        /**
         * Bit 3, the JS-object-value branch profile.
         */
        private static final InlinedBranchProfile INLINED_JS_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
        /**
         * Bit 4, the object-value branch profile.
         */
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(4, 1)));
        /**
         * Bits 5 and 6 (mask 0x60), the in-bounds condition profile.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
        /**
         * Eight bits, 7 through 14 (mask 0x7F80), for the create-writable profile; together with
         * the bits below, 15 of the 32 bits are used.
         */
        private static final CreateWritableProfileAccess INLINED_CREATE_WRITABLE_PROFILE_ = CreateWritableProfileAccess.inline(InlineSupport.InlineTarget.create(CreateWritableProfileAccess.class, STATE_0_UPDATER.subUpdater(7, 8)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private ConstantArrayWriteElementCacheNodeGen() {
        }

        /**
         * The fast path passes the same six profile objects as the slow path, so state they record
         * is shared by both.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doConstantArray */ && array instanceof AbstractConstantArray) {
                AbstractConstantArray constantArray = (AbstractConstantArray) array;
                return doConstantArray(target, constantArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_IF_,
                                INLINED_CREATE_WRITABLE_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for any AbstractConstantArray; other arrays raise
         * UnsupportedSpecializationException.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractConstantArray) {
                AbstractConstantArray constantArray = (AbstractConstantArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doConstantArray */;
                return doConstantArray(target, constantArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_IF_,
                                INLINED_CREATE_WRITABLE_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static ConstantArrayWriteElementCacheNode create() {
            return new ConstantArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doWritableArray specialization for AbstractWritableArray storage. Bit 0 enables it,
     * and bits 1 and 2 hold the in-bounds profile.
     */
    @GeneratedBy(WriteElementNode.WritableArrayWriteElementCacheNode.class)
    static final class WritableArrayWriteElementCacheNodeGen extends WritableArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 1 and 2 (mask 0x06).
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private WritableArrayWriteElementCacheNodeGen() {
        }

        /**
         * Any AbstractWritableArray subtype passes the instanceof test here.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doWritableArray */ && array instanceof AbstractWritableArray) {
                AbstractWritableArray writableArray = (AbstractWritableArray) array;
                return doWritableArray(target, writableArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * ORing bit 0 into the state keeps whatever the in-bounds profile has already recorded.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractWritableArray) {
                AbstractWritableArray writableArray = (AbstractWritableArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doWritableArray */;
                return doWritableArray(target, writableArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static WritableArrayWriteElementCacheNode create() {
            return new WritableArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doIntArray specialization for AbstractIntArray storage, carrying eleven inlined
     * profiles. state_0_ holds bit 0 and bits 1 to 16 for ten profiles; the 21-bit set-supported
     * profile lives in state_1_ because 17 + 21 = 38 bits would not fit in one int.
     */
    @GeneratedBy(WriteElementNode.IntArrayWriteElementCacheNode.class)
    static final class IntArrayWriteElementCacheNodeGen extends IntArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        /**
         * Bits 1, 2 and 3 hold the int-, double- and object-value branch profiles, one bit each.
         */
        private static final InlinedBranchProfile INLINED_INT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_DOUBLE_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
        /**
         * Six condition profiles of two bits each fill bits 4 through 15. For example,
         * in-bounds-fast uses bits 4 and 5 (mask 0x30) and the holes profile bits 14 and 15.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(6, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NON_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(10, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTIGUOUS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(12, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(14, 2)));
        /**
         * Bit 16, the last used bit of state_0_.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(16, 1)));
        /**
         * Bits 0 to 20 of state_1_.
         */
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        /**
         * Bit 0 enables doIntArray; bits 1 to 16 are profile state.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Profile state only; no specialization bit is kept here.
         */
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private IntArrayWriteElementCacheNodeGen() {
        }

        /**
         * All eleven profiles go to doIntArray on every call; only bit 0 and the array type are
         * checked here.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doIntArray */ && array instanceof AbstractIntArray) {
                AbstractIntArray intArray = (AbstractIntArray) array;
                return doIntArray(target, intArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for AbstractIntArray storage and throws for every other array type.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractIntArray) {
                AbstractIntArray intArray = (AbstractIntArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doIntArray */;
                return doIntArray(target, intArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static IntArrayWriteElementCacheNode create() {
            return new IntArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doDoubleArray specialization for AbstractDoubleArray storage, with the same bit
     * layout as the int array node: bit 0, then profile bits 1 to 16 in state_0_, and the 21-bit
     * set-supported profile in state_1_.
     */
    @GeneratedBy(WriteElementNode.DoubleArrayWriteElementCacheNode.class)
    static final class DoubleArrayWriteElementCacheNodeGen extends DoubleArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        private static final InlinedBranchProfile INLINED_INT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_DOUBLE_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
        /**
         * Bits 4 and 5 (mask 0x30); the following condition profiles continue two bits at a time
         * up to bit 15.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(6, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NON_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(10, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTIGUOUS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(12, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(14, 2)));
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(16, 1)));
        /**
         * Needs its own int: 17 bits in state_0_ plus 21 would exceed 32.
         */
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private DoubleArrayWriteElementCacheNodeGen() {
        }

        /**
         * Profiles are static, and their state is read from this node's two ints whenever they are
         * used.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doDoubleArray */ && array instanceof AbstractDoubleArray) {
                AbstractDoubleArray doubleArray = (AbstractDoubleArray) array;
                return doDoubleArray(target, doubleArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_,
                                INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for AbstractDoubleArray storage and throws for every other array type.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractDoubleArray) {
                AbstractDoubleArray doubleArray = (AbstractDoubleArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doDoubleArray */;
                return doDoubleArray(target, doubleArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_,
                                INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static DoubleArrayWriteElementCacheNode create() {
            return new DoubleArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doObjectArray specialization for AbstractObjectArray storage. It has no value-type
     * branch profiles, so state_0_ uses bit 0 plus bits 1 to 13, while the set-supported profile
     * takes bits 0 to 20 of state_1_ (14 + 21 = 35 bits in total).
     */
    @GeneratedBy(WriteElementNode.ObjectArrayWriteElementCacheNode.class)
    static final class ObjectArrayWriteElementCacheNodeGen extends ObjectArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        /**
         * Six two-bit condition profiles fill bits 1 to 12; the first, in-bounds-fast, uses mask
         * 0x06.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NON_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(7, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTIGUOUS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(9, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(11, 2)));
        /**
         * Bit 13.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(13, 1)));
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private ObjectArrayWriteElementCacheNodeGen() {
        }

        /**
         * Fast call needs bit 0 and an AbstractObjectArray; anything else goes through the
         * interpreter.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doObjectArray */ && array instanceof AbstractObjectArray) {
                AbstractObjectArray objectArray = (AbstractObjectArray) array;
                return doObjectArray(target, objectArray, index, value, writeNode, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_, INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_,
                                INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for AbstractObjectArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractObjectArray) {
                AbstractObjectArray objectArray = (AbstractObjectArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doObjectArray */;
                return doObjectArray(target, objectArray, index, value, writeNode, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_, INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_,
                                INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static ObjectArrayWriteElementCacheNode create() {
            return new ObjectArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doJSObjectArray specialization for AbstractJSObjectArray storage. state_0_ holds bit
     * 0, two value branch profiles at bits 1 and 2, six condition profiles at bits 3 to 14 and the
     * prototype branch at bit 15; set-supported state sits in state_1_.
     */
    @GeneratedBy(WriteElementNode.JSObjectArrayWriteElementCacheNode.class)
    static final class JSObjectArrayWriteElementCacheNodeGen extends JSObjectArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        /**
         * Bit 1 for JS-object values, bit 2 (next line) for other values.
         */
        private static final InlinedBranchProfile INLINED_JS_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        /**
         * Bits 3 and 4 (mask 0x18), the first of six two-bit condition profiles ending at bit 14.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NON_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(7, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_ZERO_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(9, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTIGUOUS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(11, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(13, 2)));
        /**
         * Bit 15.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(15, 1)));
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private JSObjectArrayWriteElementCacheNodeGen() {
        }

        /**
         * Bit 0 and an AbstractJSObjectArray are required; otherwise the call re-specializes.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doJSObjectArray */ && array instanceof AbstractJSObjectArray) {
                AbstractJSObjectArray jsObjectArray = (AbstractJSObjectArray) array;
                return doJSObjectArray(target, jsObjectArray, index, value, writeNode, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for AbstractJSObjectArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof AbstractJSObjectArray) {
                AbstractJSObjectArray jsObjectArray = (AbstractJSObjectArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doJSObjectArray */;
                return doJSObjectArray(target, jsObjectArray, index, value, writeNode, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_SUPPORTED_NON_ZERO_IF_, INLINED_SUPPORTED_ZERO_IF_, INLINED_SUPPORTED_CONTIGUOUS_IF_, INLINED_SUPPORTED_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static JSObjectArrayWriteElementCacheNode create() {
            return new JSObjectArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doHolesIntArray specialization for HolesIntArray storage. It adds hole-related
     * condition profiles: state_0_ uses bit 0, three branch bits, seven two-bit condition profiles
     * at bits 4 to 17 and bit 18, and set-supported state lives in state_1_.
     */
    @GeneratedBy(WriteElementNode.HolesIntArrayWriteElementCacheNode.class)
    static final class HolesIntArrayWriteElementCacheNodeGen extends HolesIntArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        private static final InlinedBranchProfile INLINED_INT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_DOUBLE_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(6, 2)));
        /**
         * Bits 8 and 9 (mask 0x300), the contains-holes profile; the hole-specific profiles follow
         * up to bit 17.
         */
        private static final InlinedConditionProfile INLINED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_HOLE_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(10, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(12, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(14, 2)));
        private static final InlinedConditionProfile INLINED_HAS_EXPLICIT_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(16, 2)));
        /**
         * Bit 18, the highest bit used in state_0_.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(18, 1)));
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private HolesIntArrayWriteElementCacheNodeGen() {
        }

        /**
         * Tests the concrete HolesIntArray type, not an abstract base.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doHolesIntArray */ && array instanceof HolesIntArray) {
                HolesIntArray holesIntArray = (HolesIntArray) array;
                return doHolesIntArray(target, holesIntArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_,
                                INLINED_HAS_EXPLICIT_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for HolesIntArray storage and throws for anything else.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof HolesIntArray) {
                HolesIntArray holesIntArray = (HolesIntArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doHolesIntArray */;
                return doHolesIntArray(target, holesIntArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_,
                                INLINED_HAS_EXPLICIT_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static HolesIntArrayWriteElementCacheNode create() {
            return new HolesIntArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doHolesDoubleArray specialization for HolesDoubleArray storage, with the same layout
     * as the holes int node: bits 0 to 18 of state_0_ plus 21 bits of state_1_.
     */
    @GeneratedBy(WriteElementNode.HolesDoubleArrayWriteElementCacheNode.class)
    static final class HolesDoubleArrayWriteElementCacheNodeGen extends HolesDoubleArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        private static final InlinedBranchProfile INLINED_INT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_DOUBLE_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(3, 1)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(6, 2)));
        /**
         * Bits 8 and 9, the contains-holes profile.
         */
        private static final InlinedConditionProfile INLINED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(8, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_HOLE_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(10, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(12, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(14, 2)));
        private static final InlinedConditionProfile INLINED_HAS_EXPLICIT_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(16, 2)));
        /**
         * Bit 18.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(18, 1)));
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private HolesDoubleArrayWriteElementCacheNodeGen() {
        }

        /**
         * Tests the concrete HolesDoubleArray type.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doHolesDoubleArray */ && array instanceof HolesDoubleArray) {
                HolesDoubleArray holesDoubleArray = (HolesDoubleArray) array;
                return doHolesDoubleArray(target, holesDoubleArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_,
                                INLINED_HAS_EXPLICIT_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for HolesDoubleArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof HolesDoubleArray) {
                HolesDoubleArray holesDoubleArray = (HolesDoubleArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doHolesDoubleArray */;
                return doHolesDoubleArray(target, holesDoubleArray, index, value, writeNode, INLINED_INT_VALUE_BRANCH_, INLINED_DOUBLE_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_,
                                INLINED_IN_BOUNDS_IF_, INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_,
                                INLINED_HAS_EXPLICIT_HOLES_IF_, INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static HolesDoubleArrayWriteElementCacheNode create() {
            return new HolesDoubleArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Holes variant for JS object storage: its one specialization calls doJSObjectArray with a
     * HolesJSObjectArray. state_0_ uses bit 0, branch bits 1 and 2, seven condition profiles at
     * bits 3 to 16 and bit 17; set-supported state sits in state_1_.
     */
    @GeneratedBy(WriteElementNode.HolesJSObjectArrayWriteElementCacheNode.class)
    static final class HolesJSObjectArrayWriteElementCacheNodeGen extends HolesJSObjectArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_1_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_1_");
        private static final InlinedBranchProfile INLINED_JS_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(1, 1)));
        private static final InlinedBranchProfile INLINED_OBJECT_VALUE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
        /**
         * Bits 7 and 8 (mask 0x180), the contains-holes profile.
         */
        private static final InlinedConditionProfile INLINED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(7, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_HOLE_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(9, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(11, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(13, 2)));
        private static final InlinedConditionProfile INLINED_HAS_EXPLICIT_HOLES_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(15, 2)));
        /**
         * Bit 17.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(17, 1)));
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_1_UPDATER.subUpdater(0, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        @CompilationFinal @UnsafeAccessedField private int state_1_;

        private HolesJSObjectArrayWriteElementCacheNodeGen() {
        }

        /**
         * The bit tested is named after doJSObjectArray, the method it enables here, but the array
         * must be a HolesJSObjectArray.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doJSObjectArray */ && array instanceof HolesJSObjectArray) {
                HolesJSObjectArray holesJSObjectArray = (HolesJSObjectArray) array;
                return doJSObjectArray(target, holesJSObjectArray, index, value, writeNode, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_, INLINED_HAS_EXPLICIT_HOLES_IF_,
                                INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for HolesJSObjectArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof HolesJSObjectArray) {
                HolesJSObjectArray holesJSObjectArray = (HolesJSObjectArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doJSObjectArray */;
                return doJSObjectArray(target, holesJSObjectArray, index, value, writeNode, INLINED_JS_OBJECT_VALUE_BRANCH_, INLINED_OBJECT_VALUE_BRANCH_, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_,
                                INLINED_CONTAINS_HOLES_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_CONTAINS_HOLES_IF_, INLINED_SUPPORTED_NOT_CONTAINS_HOLES_IF_, INLINED_HAS_EXPLICIT_HOLES_IF_,
                                INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static HolesJSObjectArrayWriteElementCacheNode create() {
            return new HolesJSObjectArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Single doHolesObjectArray specialization for HolesObjectArray storage. It has fewer profiles
     * than the other holes nodes, so all state fits in one int: bit 0, four condition profiles at
     * bits 1 to 8, bit 9, and set-supported at bits 10 to 30, which is 31 bits.
     */
    @GeneratedBy(WriteElementNode.HolesObjectArrayWriteElementCacheNode.class)
    static final class HolesObjectArrayWriteElementCacheNodeGen extends HolesObjectArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 1 to 8 hold four two-bit condition profiles: in-bounds-fast, in-bounds,
         * in-bounds-fast-hole and supported.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_FAST_HOLE_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));
        private static final InlinedConditionProfile INLINED_SUPPORTED_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(7, 2)));
        /**
         * Bit 9.
         */
        private static final InlinedBranchProfile INLINED_NEED_PROTOTYPE_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(9, 1)));
        /**
         * Bits 10 through 30, placed in the same int because 10 + 21 = 31 is still below 32.
         */
        private static final SetSupportedProfileAccess INLINED_SET_SUPPORTED_PROFILE_ = SetSupportedProfileAccess.inline(InlineSupport.InlineTarget.create(SetSupportedProfileAccess.class, STATE_0_UPDATER.subUpdater(10, 21)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private HolesObjectArrayWriteElementCacheNodeGen() {
        }

        /**
         * Tests the concrete HolesObjectArray type.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doHolesObjectArray */ && array instanceof HolesObjectArray) {
                HolesObjectArray holesObjectArray = (HolesObjectArray) array;
                return doHolesObjectArray(target, holesObjectArray, index, value, writeNode, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_IF_,
                                INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for HolesObjectArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof HolesObjectArray) {
                HolesObjectArray holesObjectArray = (HolesObjectArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doHolesObjectArray */;
                return doHolesObjectArray(target, holesObjectArray, index, value, writeNode, INLINED_IN_BOUNDS_FAST_IF_, INLINED_IN_BOUNDS_IF_, INLINED_IN_BOUNDS_FAST_HOLE_IF_, INLINED_SUPPORTED_IF_,
                                INLINED_NEED_PROTOTYPE_BRANCH_, INLINED_SET_SUPPORTED_PROFILE_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static HolesObjectArrayWriteElementCacheNode create() {
            return new HolesObjectArrayWriteElementCacheNodeGen();
        }
    }

    /**
     * Writes into integer typed arrays through three specializations. Bit 0 is an Integer value on
     * a TypedIntArray, bit 1 is any value on a non-special TypedIntArray using a cached
     * JSToInt32Node, and bit 2 is an AbstractUint8ClampedArray using a cached JSToDoubleNode.
     * Either converter case removes the Integer-only case.
     */
    @GeneratedBy(WriteElementNode.TypedIntArrayWriteElementCacheNode.class)
    static final class TypedIntArrayWriteElementCacheNodeGen extends TypedIntArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 3 and 4 (mask 0x18), right above the three specialization bits.
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Cached for the bit 1 case; set before that bit in executeAndSpecialize.
         */
        @Child private JSToInt32Node typedIntArray0_toIntNode_;
        /**
         * Cached for the bit 2 case, used only with AbstractUint8ClampedArray.
         */
        @Child private JSToDoubleNode typedIntArray1_toDoubleNode_;

        /**
         * arrayType goes to the superclass constructor; this class adds only state and the cached
         * converters.
         */
        private TypedIntArrayWriteElementCacheNodeGen(final TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            // One mask test covers all three specializations, so an unspecialized node skips
            // straight to the slow path.
            if ((state_0 & 0b111) != 0 /* is-active doTypedIntArrayIntValue || doTypedIntArray (JSToInt32Node) || doTypedIntArray (JSToDoubleNode) */) {
                if ((state_0 & 0b11) != 0 /* is-active doTypedIntArrayIntValue || doTypedIntArray (JSToInt32Node) */ && array instanceof TypedIntArray) {
                    TypedIntArray typedArray = (TypedIntArray) array;
                    // An Integer value takes the converter-free path first, but only while bit 0
                    // is still set.
                    if ((state_0 & 0b1) != 0 /* is-active doTypedIntArrayIntValue */ && value instanceof Integer) {
                        int intValue = (int) (Integer) value;
                        return doTypedIntArrayIntValue(target, typedArray, index, intValue, writeNode, INLINED_IN_BOUNDS_IF);
                    }
                    if ((state_0 & 0b10) != 0 /* is-active doTypedIntArray (JSToInt32Node) */) {
                        JSToInt32Node toIntNode__ = this.typedIntArray0_toIntNode_;
                        // isSpecial is checked again on every call, because the cached Int32
                        // converter is used only for arrays where it is false.
                        if (toIntNode__ != null && (!isSpecial(typedArray))) {
                            return doTypedIntArray(target, typedArray, index, value, writeNode, toIntNode__, INLINED_IN_BOUNDS_IF);
                        }
                    }
                }
                // Reached for arrays that aren't a TypedIntArray, or when the TypedIntArray checks
                // above didn't match.
                if ((state_0 & 0b100) != 0 /* is-active doTypedIntArray (JSToDoubleNode) */ && array instanceof AbstractUint8ClampedArray) {
                    AbstractUint8ClampedArray uint8ClampedArray = (AbstractUint8ClampedArray) array;
                    JSToDoubleNode toDoubleNode__ = this.typedIntArray1_toDoubleNode_;
                    if (toDoubleNode__ != null) {
                        return doTypedIntArray(target, uint8ClampedArray, index, value, writeNode, toDoubleNode__, INLINED_IN_BOUNDS_IF);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Tries the Integer-only case, then the Int32 converter case, then the Uint8Clamped case.
         * An array that matches none of them throws.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof TypedIntArray) {
                TypedIntArray typedArray = (TypedIntArray) array;
                // The Integer-only case is added only while neither converter case is active.
                // After either has been added, Integer values go through a converter path.
                if ((state_0 & 0b110) == 0 /* is-not-active doTypedIntArray (JSToInt32Node) || doTypedIntArray (JSToDoubleNode) */ && value instanceof Integer) {
                    int intValue = (int) (Integer) value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active doTypedIntArrayIntValue */;
                    return doTypedIntArrayIntValue(target, typedArray, index, intValue, writeNode, INLINED_IN_BOUNDS_IF);
                }
                if (!isSpecial(typedArray)) {
                    // Each pass through this branch inserts a new converter and overwrites the
                    // field, which then holds the latest one.
                    JSToInt32Node toIntNode__ = super.insert((JSToInt32Node.create()));
                    Objects.requireNonNull(toIntNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.typedIntArray0_toIntNode_ = toIntNode__;
                    // Example: after an Integer write the state is 0b001. A later double value on
                    // a non-special array gives (0b001 & 0xfffffffe) | 0b010 = 0b010, which drops
                    // the Integer-only case.
                    this.state_0_ = state_0 = (state_0 & 0xfffffffe /* remove-state_0 doTypedIntArrayIntValue */) | 0b10 /* add-active doTypedIntArray (JSToInt32Node) */;
                    return doTypedIntArray(target, typedArray, index, value, writeNode, toIntNode__, INLINED_IN_BOUNDS_IF);
                }
            }
            // Reached when the array is not a TypedIntArray or when isSpecial(typedArray) is true.
            if (array instanceof AbstractUint8ClampedArray) {
                AbstractUint8ClampedArray uint8ClampedArray = (AbstractUint8ClampedArray) array;
                JSToDoubleNode toDoubleNode__ = super.insert((JSToDoubleNode.create()));
                Objects.requireNonNull(toDoubleNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.typedIntArray1_toDoubleNode_ = toDoubleNode__;
                // Also clears bit 0, so afterwards Integer values are not routed to
                // doTypedIntArrayIntValue; a non-special TypedIntArray then comes back here and
                // gains bit 1.
                this.state_0_ = state_0 = (state_0 & 0xfffffffe /* remove-state_0 doTypedIntArrayIntValue */) | 0b100 /* add-active doTypedIntArray (JSToDoubleNode) */;
                return doTypedIntArray(target, uint8ClampedArray, index, value, writeNode, toDoubleNode__, INLINED_IN_BOUNDS_IF);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        /**
         * arrayType is stored by the superclass; specialization still depends on the runtime array
         * passed to each call.
         */
        @NeverDefault
        public static TypedIntArrayWriteElementCacheNode create(final TypedArray arrayType) {
            return new TypedIntArrayWriteElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Single doBigIntArray specialization for TypedBigIntArray storage. Bit 0 enables it and bits
     * 1 and 2 hold the in-bounds profile.
     */
    @GeneratedBy(WriteElementNode.TypedBigIntArrayWriteElementCacheNode.class)
    static final class TypedBigIntArrayWriteElementCacheNodeGen extends TypedBigIntArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 1 and 2 (mask 0x06).
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * arrayType is passed on unchanged to the superclass.
         */
        private TypedBigIntArrayWriteElementCacheNodeGen(final TypedArray arrayType) {
            super(arrayType);
        }

        /**
         * No value type test here; the raw value goes to doBigIntArray.
         */
        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doBigIntArray */ && array instanceof TypedBigIntArray) {
                TypedBigIntArray bigIntArray = (TypedBigIntArray) array;
                return doBigIntArray(target, bigIntArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        /**
         * Sets bit 0 for TypedBigIntArray storage and throws otherwise.
         */
        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof TypedBigIntArray) {
                TypedBigIntArray bigIntArray = (TypedBigIntArray) array;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doBigIntArray */;
                return doBigIntArray(target, bigIntArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static TypedBigIntArrayWriteElementCacheNode create(final TypedArray arrayType) {
            return new TypedBigIntArrayWriteElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Single doTypedFloatArray specialization for TypedFloatArray storage, with a cached
     * JSToDoubleNode. Bit 0 enables it and bits 1 and 2 hold the in-bounds profile.
     */
    @GeneratedBy(WriteElementNode.TypedFloatArrayWriteElementCacheNode.class)
    static final class TypedFloatArrayWriteElementCacheNodeGen extends TypedFloatArrayWriteElementCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 1 and 2 (mask 0x06).
         */
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_IF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Converter handed to doTypedFloatArray; null until the first specialization.
         */
        @Child private JSToDoubleNode toDouble_;

        private TypedFloatArrayWriteElementCacheNodeGen(final TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected boolean executeSetArray(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b1) != 0 /* is-active doTypedFloatArray */ && array instanceof TypedFloatArray) {
                TypedFloatArray typedArray = (TypedFloatArray) array;
                JSToDoubleNode toDouble__ = this.toDouble_;
                // A bit 0 with a null converter counts as a miss and leads to re-specialization.
                if (toDouble__ != null) {
                    return doTypedFloatArray(target, typedArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_, toDouble__);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, array, index, value, writeNode);
        }

        private boolean executeAndSpecialize(final JSDynamicObject target, final ScriptArray array, final long index, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (array instanceof TypedFloatArray) {
                TypedFloatArray typedArray = (TypedFloatArray) array;
                // Each slow-path pass inserts a new converter and publishes it behind the
                // store-store fence before setting bit 0.
                JSToDoubleNode toDouble__ = super.insert((JSToDoubleNode.create()));
                Objects.requireNonNull(toDouble__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toDouble_ = toDouble__;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doTypedFloatArray */;
                return doTypedFloatArray(target, typedArray, index, value, writeNode, INLINED_IN_BOUNDS_IF_, toDouble__);
            }
            throw new UnsupportedSpecializationException(this, null, target, array, index, value, writeNode);
        }

        @NeverDefault
        public static TypedFloatArrayWriteElementCacheNode create(final TypedArray arrayType) {
            return new TypedFloatArrayWriteElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Handles string targets. Bit 0 enables doStringIntegerIndex for Long indices, and bit 1
     * enables doString for everything else, which replaces bit 0. Bits 2 and 3 hold the
     * immutability profile, and bits 4 to 22 with two Node fields hold an inlined
     * ToArrayIndexNoToPropertyKeyNode that only doString receives.
     */
    @GeneratedBy(WriteElementNode.StringWriteElementTypeCacheNode.class)
    static final class StringWriteElementTypeCacheNodeGen extends StringWriteElementTypeCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Bits 2 and 3 (mask 0x0C), passed to both specializations.
         */
        private static final InlinedConditionProfile INLINED_IS_IMMUTABLE = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(2, 2)));
        /**
         * 19 state bits, 4 through 22, plus the two Node fields declared below, in the order the
         * inline target lists them.
         */
        private static final ToArrayIndexNoToPropertyKeyNode INLINED_STRING_TO_ARRAY_INDEX_NODE_ = ToArrayIndexNoToPropertyKeyNodeGen.inline(InlineSupport.InlineTarget.create(ToArrayIndexNoToPropertyKeyNode.class,
                        STATE_0_UPDATER.subUpdater(4, 19), ReferenceField.create(MethodHandles.lookup(), "string_toArrayIndexNode__field1_", Node.class), ReferenceField.create(MethodHandles.lookup(), "string_toArrayIndexNode__field2_", Node.class)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Child storage owned by the inlined array-index node; this class does not touch it
         * directly.
         */
        @Child @UnsafeAccessedField private Node string_toArrayIndexNode__field1_;
        @Child @UnsafeAccessedField private Node string_toArrayIndexNode__field2_;
        /**
         * Created when doString is first activated and replaced each time executeAndSpecialize
         * picks doString again.
         */
        @Child private JSToPropertyKeyNode string_indexToPropertyKeyNode_;

        private StringWriteElementTypeCacheNodeGen() {
        }

        /**
         * Long index first if bit 0 is set; otherwise doString if its key converter is present;
         * otherwise the slow path.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doStringIntegerIndex || doString */) {
                if ((state_0 & 0b1) != 0 /* is-active doStringIntegerIndex */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doStringIntegerIndex(target, longIndex, receiver, value, writeNode, INLINED_IS_IMMUTABLE);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doString */) {
                    JSToPropertyKeyNode indexToPropertyKeyNode_ = this.string_indexToPropertyKeyNode_;
                    if (indexToPropertyKeyNode_ != null) {
                        doString(target, index, receiver, value, writeNode, INLINED_IS_IMMUTABLE, INLINED_STRING_TO_ARRAY_INDEX_NODE_, indexToPropertyKeyNode_);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
            return;
        }

        /**
         * Long indices use doStringIntegerIndex only while doString is off; every other case,
         * including a Long index once doString is on, goes to doString.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b10) == 0 /* is-not-active doString */ && index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doStringIntegerIndex */;
                doStringIntegerIndex(target, longIndex, receiver, value, writeNode, INLINED_IS_IMMUTABLE);
                return;
            }
            // A new JSToPropertyKeyNode is inserted each time this branch is reached and replaces
            // the field's previous value.
            JSToPropertyKeyNode indexToPropertyKeyNode_ = super.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(indexToPropertyKeyNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.string_indexToPropertyKeyNode_ = indexToPropertyKeyNode_;
            // Example: state 0b01 becomes 0b10, so Long indices then go through doString; the
            // profile bits above bit 1 are kept by the mask.
            this.state_0_ = state_0 = (state_0 & 0xfffffffe /* remove-state_0 doStringIntegerIndex */) | 0b10 /* add-active doString */;
            doString(target, index, receiver, value, writeNode, INLINED_IS_IMMUTABLE, INLINED_STRING_TO_ARRAY_INDEX_NODE_, indexToPropertyKeyNode_);
            return;
        }

        @NeverDefault
        public static StringWriteElementTypeCacheNode create() {
            return new StringWriteElementTypeCacheNodeGen();
        }
    }

    /**
     * Handles number targets of the class given at creation. Bit 0 enables doNumber with a long
     * index, and bit 1 enables doNumber with a JSToPropertyKeyNode. Adding bit 1 does not clear
     * bit 0, so both can stay active, and a Long index still takes the long overload.
     */
    @GeneratedBy(WriteElementNode.NumberWriteElementTypeCacheNode.class)
    static final class NumberWriteElementTypeCacheNodeGen extends NumberWriteElementTypeCacheNode {

        /**
         * Only bits 0 and 1 are used; this node has no inlined profiles.
         */
        @CompilationFinal private int state_0_;
        /**
         * Converter for non-Long indices, created with bit 1.
         */
        @Child private JSToPropertyKeyNode number1_indexToPropertyKeyNode_;

        /**
         * numberClass goes to the superclass; this node adds only state and the property key
         * converter.
         */
        private NumberWriteElementTypeCacheNodeGen(final Class<?> numberClass) {
            super(numberClass);
        }

        /**
         * Long indices are checked first, so with both bits set a Long index never reaches the
         * converter path.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doNumber (long index) || doNumber (JSToPropertyKeyNode) */) {
                if ((state_0 & 0b1) != 0 /* is-active doNumber (long index) */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doNumber(target, longIndex, receiver, value, writeNode);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doNumber (JSToPropertyKeyNode) */) {
                    JSToPropertyKeyNode indexToPropertyKeyNode__ = this.number1_indexToPropertyKeyNode_;
                    if (indexToPropertyKeyNode__ != null) {
                        doNumber(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
            return;
        }

        /**
         * Chooses by index type: Long sets bit 0, anything else inserts a converter and sets bit
         * 1. Example: a Long then a String index leave state 0b11.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doNumber (long index) */;
                doNumber(target, longIndex, receiver, value, writeNode);
                return;
            }
            JSToPropertyKeyNode indexToPropertyKeyNode__ = super.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(indexToPropertyKeyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.number1_indexToPropertyKeyNode_ = indexToPropertyKeyNode__;
            // Plain OR, unlike the string node, so the long-index case survives.
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doNumber (JSToPropertyKeyNode) */;
            doNumber(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
            return;
        }

        @NeverDefault
        public static NumberWriteElementTypeCacheNode create(final Class<?> numberClass) {
            return new NumberWriteElementTypeCacheNodeGen(numberClass);
        }
    }

    /**
     * Handles boolean targets with the same two-bit scheme as the number node: bit 0 is doBoolean
     * with a long index, and bit 1 is doBoolean with a cached JSToPropertyKeyNode. Neither bit
     * clears the other.
     */
    @GeneratedBy(WriteElementNode.BooleanWriteElementTypeCacheNode.class)
    static final class BooleanWriteElementTypeCacheNodeGen extends BooleanWriteElementTypeCacheNode {

        @CompilationFinal private int state_0_;
        /**
         * Converter for non-Long indices, published before bit 1 is set.
         */
        @Child private JSToPropertyKeyNode boolean1_indexToPropertyKeyNode_;

        private BooleanWriteElementTypeCacheNodeGen() {
        }

        /**
         * Tries the Long case first, then the converter case if its node is present, then the slow
         * path.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doBoolean (long index) || doBoolean (JSToPropertyKeyNode) */) {
                if ((state_0 & 0b1) != 0 /* is-active doBoolean (long index) */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doBoolean(target, longIndex, receiver, value, writeNode);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doBoolean (JSToPropertyKeyNode) */) {
                    JSToPropertyKeyNode indexToPropertyKeyNode__ = this.boolean1_indexToPropertyKeyNode_;
                    if (indexToPropertyKeyNode__ != null) {
                        doBoolean(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
            return;
        }

        /**
         * Chooses by index type: Long sets bit 0; anything else inserts a converter and sets bit
         * 1.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doBoolean (long index) */;
                doBoolean(target, longIndex, receiver, value, writeNode);
                return;
            }
            JSToPropertyKeyNode indexToPropertyKeyNode__ = super.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(indexToPropertyKeyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.boolean1_indexToPropertyKeyNode_ = indexToPropertyKeyNode__;
            // ORed in, so a node that has seen both index kinds keeps both paths.
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doBoolean (JSToPropertyKeyNode) */;
            doBoolean(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
            return;
        }

        @NeverDefault
        public static BooleanWriteElementTypeCacheNode create() {
            return new BooleanWriteElementTypeCacheNodeGen();
        }
    }

    /**
     * Handles symbol targets with the same two-bit scheme: bit 0 is doSymbol with a long index,
     * and bit 1 is doSymbol with a cached JSToPropertyKeyNode. Adding the second leaves the first
     * in place.
     */
    @GeneratedBy(WriteElementNode.SymbolWriteElementTypeCacheNode.class)
    static final class SymbolWriteElementTypeCacheNodeGen extends SymbolWriteElementTypeCacheNode {

        @CompilationFinal private int state_0_;
        /**
         * Converter for non-Long indices, published behind a store-store fence before bit 1.
         */
        @Child private JSToPropertyKeyNode symbol1_indexToPropertyKeyNode_;

        private SymbolWriteElementTypeCacheNodeGen() {
        }

        /**
         * The Long test comes first, so a Long index never uses the converter while bit 0 is set.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doSymbol (long index) || doSymbol (JSToPropertyKeyNode) */) {
                if ((state_0 & 0b1) != 0 /* is-active doSymbol (long index) */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doSymbol(target, longIndex, receiver, value, writeNode);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doSymbol (JSToPropertyKeyNode) */) {
                    JSToPropertyKeyNode indexToPropertyKeyNode__ = this.symbol1_indexToPropertyKeyNode_;
                    if (indexToPropertyKeyNode__ != null) {
                        doSymbol(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
            return;
        }

        /**
         * Chooses by index type only; there is no failing case, so no
         * UnsupportedSpecializationException is thrown here.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doSymbol (long index) */;
                doSymbol(target, longIndex, receiver, value, writeNode);
                return;
            }
            JSToPropertyKeyNode indexToPropertyKeyNode__ = super.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(indexToPropertyKeyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.symbol1_indexToPropertyKeyNode_ = indexToPropertyKeyNode__;
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doSymbol (JSToPropertyKeyNode) */;
            doSymbol(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
            return;
        }

        @NeverDefault
        public static SymbolWriteElementTypeCacheNode create() {
            return new SymbolWriteElementTypeCacheNodeGen();
        }
    }

    /**
     * Handles BigInt targets. Bit 0 enables doBigIntIntegerIndex for Long indices, and bit 1
     * enables doBigInt with a cached JSToPropertyKeyNode. Both can be active together.
     */
    @GeneratedBy(WriteElementNode.BigIntWriteElementTypeCacheNode.class)
    static final class BigIntWriteElementTypeCacheNodeGen extends BigIntWriteElementTypeCacheNode {

        @CompilationFinal private int state_0_;
        /**
         * Converter used by doBigInt, set before bit 1.
         */
        @Child private JSToPropertyKeyNode bigInt_indexToPropertyKeyNode_;

        private BigIntWriteElementTypeCacheNodeGen() {
        }

        /**
         * Long indices take doBigIntIntegerIndex whenever bit 0 is set, even if doBigInt is also
         * active.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if ((state_0 & 0b11) != 0 /* is-active doBigIntIntegerIndex || doBigInt */) {
                if ((state_0 & 0b1) != 0 /* is-active doBigIntIntegerIndex */ && index instanceof Long) {
                    long longIndex = (long) index;
                    doBigIntIntegerIndex(target, longIndex, receiver, value, writeNode);
                    return;
                }
                if ((state_0 & 0b10) != 0 /* is-active doBigInt */) {
                    JSToPropertyKeyNode indexToPropertyKeyNode__ = this.bigInt_indexToPropertyKeyNode_;
                    if (indexToPropertyKeyNode__ != null) {
                        doBigInt(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
                        return;
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            executeAndSpecialize(target, index, receiver, value, writeNode);
            return;
        }

        /**
         * Chooses by index type: a Long index sets bit 0, and any other index inserts a new
         * converter and sets bit 1.
         */
        private void executeAndSpecialize(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            int state_0 = this.state_0_;
            if (index instanceof Long) {
                long longIndex = (long) index;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doBigIntIntegerIndex */;
                doBigIntIntegerIndex(target, longIndex, receiver, value, writeNode);
                return;
            }
            JSToPropertyKeyNode indexToPropertyKeyNode__ = super.insert((JSToPropertyKeyNode.create()));
            Objects.requireNonNull(indexToPropertyKeyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.bigInt_indexToPropertyKeyNode_ = indexToPropertyKeyNode__;
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active doBigInt */;
            doBigInt(target, index, receiver, value, writeNode, indexToPropertyKeyNode__);
            return;
        }

        @NeverDefault
        public static BigIntWriteElementTypeCacheNode create() {
            return new BigIntWriteElementTypeCacheNodeGen();
        }
    }

    /**
     * Handles foreign targets with no specialization bits: every call goes straight to
     * doForeignObject with two inlined profiles. Bits 0 and 1 of state_0_ and
     * classProfile__field1_ back the exact class profile, and bit 2 backs the error branch
     * profile.
     */
    @GeneratedBy(WriteElementNode.ForeignObjectWriteElementTypeCacheNode.class)
    static final class ForeignObjectWriteElementTypeCacheNodeGen extends ForeignObjectWriteElementTypeCacheNode {

        private static final StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Two state bits (mask 0x03) plus a Class reference field that records the profiled class.
         */
        private static final InlinedExactClassProfile INLINED_CLASS_PROFILE_ = InlinedExactClassProfile.inline(InlineSupport.InlineTarget.create(InlinedExactClassProfile.class,
                        STATE_0_UPDATER.subUpdater(0, 2), ReferenceField.create(MethodHandles.lookup(), "classProfile__field1_", Class.class)));
        /**
         * Bit 2 (mask 0x04).
         */
        private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(2, 1)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Compilation-final, so compiled code can treat the recorded class as a constant.
         */
        @CompilationFinal @UnsafeAccessedField private Class<?> classProfile__field1_;

        private ForeignObjectWriteElementTypeCacheNodeGen() {
        }

        /**
         * No state test or slow path: the profiles alone record what this node has seen.
         */
        @Override
        protected void executeWithTargetAndIndexUnguarded(final Object target, final Object index, final Object receiver, final Object value, final WriteElementNode writeNode) {
            doForeignObject(target, index, receiver, value, writeNode, INLINED_CLASS_PROFILE_, INLINED_ERROR_BRANCH_);
            return;
        }

        @NeverDefault
        public static ForeignObjectWriteElementTypeCacheNode create() {
            return new ForeignObjectWriteElementTypeCacheNodeGen();
        }
    }
}
