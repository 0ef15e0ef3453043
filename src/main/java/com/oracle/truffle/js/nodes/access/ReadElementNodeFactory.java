/*
 * Chooses at run time how to read an element from a target by an index, and builds one node class
 * for each case. Each class keeps an int of state bits that records the cases it has taken. Its
 * fast execute method tests those bits plus a cheap type check. On any miss it leaves compiled
 * code through transferToInterpreterAndInvalidate and calls executeAndSpecialize, which sets a
 * bit, creates and inserts any cached child node, and runs the matching do* method.
 * ReadElementTypeCacheDispatchNodeGen sorts targets into JS objects, TruffleStrings and a list of
 * other guarded handlers, and the JS-object handler passes an inlined dispatcher keyed by
 * ScriptArray identity to its do* methods. Cache lists grow by prepending an entry with
 * compareAndSet and are scanned again when another thread has replaced the head first.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredFields;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.nodes.UnexpectedResultException;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.profiles.InlinedExactClassProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.nodes.cast.JSToPropertyKeyNode;
import com.oracle.truffle.js.nodes.cast.ToArrayIndexNoToPropertyKeyNode;
import com.oracle.truffle.js.nodes.cast.ToArrayIndexNoToPropertyKeyNodeGen;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.array.ScriptArray;
import com.oracle.truffle.js.runtime.array.TypedArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractConstantArray;
import com.oracle.truffle.js.runtime.array.dyn.AbstractWritableArray;
import com.oracle.truffle.js.runtime.array.dyn.ConstantEmptyArray;
import com.oracle.truffle.js.runtime.array.dyn.ConstantObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesDoubleArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesIntArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesJSObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.HolesObjectArray;
import com.oracle.truffle.js.runtime.array.dyn.LazyRegexResultArray;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Serves only as a namespace for the nested node classes; it has no fields or methods of its own,
 * and callers reach each class through its static create or inline method.
 */
@GeneratedBy(ReadElementNode.class)
public final class ReadElementNodeFactory {

    /**
     * Handles reads whose target passed the JS-object test, choosing between a long-index route
     * and a general-index route. Both routes receive the same three inlined helpers, whose state
     * lives in bits 2 to 6 of state_0_, so switching routes keeps their recorded profiles.
     */
    @GeneratedBy(ReadElementNode.JSObjectReadElementTypeCacheNode.class)
    static final class JSObjectReadElementTypeCacheNodeGen extends ReadElementNode.JSObjectReadElementTypeCacheNode {

        /**
         * Handle onto state_0_ from which each inlined helper below cuts its own slice of bits; no
         * slice may overlap bits 0 and 1, which the execute methods test as route flags.
         */
        private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * One object shared by all instances: it keeps no per-node data itself, but reads bit 2 of
         * state_0_ and the arrayDispatch_field1_ slot of whichever node is passed as the inlining
         * target.
         */
        private static final ReadElementNode.ArrayReadElementCacheDispatchNode INLINED_ARRAY_DISPATCH = ArrayReadElementCacheDispatchNodeGen.inline(InlineTarget.create(ReadElementNode.ArrayReadElementCacheDispatchNode.class,
                        STATE_0_UPDATER.subUpdater(2, 1),
                        ReferenceField.create(MethodHandles.lookup(), "arrayDispatch_field1_", Node.class)));
        /**
         * Condition profile packed into bits 3 and 4 of state_0_, two bits that record which
         * outcomes have been seen.
         */
        private static final InlinedConditionProfile INLINED_ARRAY_IF = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(3, 2)));
        /**
         * Second condition profile, in bits 5 and 6; together with the slices above it fills bits
         * 0 to 6 of the int.
         */
        private static final InlinedConditionProfile INLINED_ARRAY_INDEX_IF = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(5, 2)));

        /**
         * Bit 0 means the long-index route is active and bit 1 the general route; the higher bits
         * belong to the inlined helpers. As a compilation-final field it is folded into compiled
         * code, which is why every change to it happens after an invalidation.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Head of the inlined array dispatch list; written only through the reference field handle
         * given to INLINED_ARRAY_DISPATCH, which stores DispatchData entries here.
         */
        @Child @UnsafeAccessedField private Node arrayDispatch_field1_;

        /**
         * Cached conversion node used only by the long-index route; it is filled before bit 0 is
         * set and cleared to null when the general route takes over.
         */
        @Child private TruffleString.FromLongNode longIndex_fromLong_;

        private JSObjectReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeExpectReturn(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            // Only bits 0 and 1 decide whether any route is ready. For example, state 0b0101000
            // has profile bits set, but (state & 0b11) is 0, so the call still goes to
            // specialization.
            int state = state_0_;
            if ((state & 0b11) != 0) {
                // A boxed Long index qualifies for the long route only while bit 0 is set; the
                // field is read once into a local, so the null check and the call see the same
                // node.
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    TruffleString.FromLongNode fromLong = longIndex_fromLong_;
                    // Null here means the general route has replaced the long one, so control
                    // falls through to the bit 1 test.
                    if (fromLong != null) {
                        return doLongIndex(target, indexLong, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF, fromLong);
                    }
                }
                // The general route accepts any index, including a Long when bit 0 is clear.
                if ((state & 0b10) != 0) {
                    return doObjectIndex(target, index, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF);
                }
            }
            // Leaves compiled code and discards it, so the new state bits are seen when the method
            // is compiled again.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root, flags);
        }

        @Override
        protected Object executeExpectReturn(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            // Makes the same choice as the Object overload, but the index is already a primitive
            // long, so the long route needs no instanceof Long test.
            int state = state_0_;
            if ((state & 0b11) != 0) {
                if ((state & 0b1) != 0) {
                    TruffleString.FromLongNode fromLong = longIndex_fromLong_;
                    if (fromLong != null) {
                        return doLongIndex(target, index, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF, fromLong);
                    }
                }
                if ((state & 0b10) != 0) {
                    return doObjectIndex(target, index, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // executeAndSpecialize takes an Object, so the long is boxed here and then passes its
            // instanceof Long check.
            return executeAndSpecialize(target, index, receiver, defaultValue, root, flags);
        }

        /**
         * Runs in the interpreter and picks a route from the current bits. A Long index gets the
         * long route unless the general route is already active; any other index turns the general
         * route on for good. Example: a first call with Long 3 gives state 0b1; a later call with
         * a string key gives 0b10 with bit 0 cleared; after that, Long 4 also goes through
         * doObjectIndex.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            int state = state_0_;
            if ((state & 0b10) == 0 && index instanceof Long) {
                long indexLong = (long) (Long) index;
                // insert adopts the new node as a child of this node before it is used.
                TruffleString.FromLongNode fromLong = this.insert(TruffleString.FromLongNode.create());
                // The fast path treats null as an unset cache, so a null from create would make
                // the route look uninitialised forever.
                Objects.requireNonNull(fromLong, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders the node's construction before its publication, so another thread that
                // reads a non-null longIndex_fromLong_ also sees a fully built node.
                VarHandle.storeStoreFence();
                this.longIndex_fromLong_ = fromLong;
                // The bit is set only after the field is filled, to match the fast path, which
                // checks the bit and then the field.
                this.state_0_ = state = state | 0b1;
                return doLongIndex(target, indexLong, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF, fromLong);
            }
            // Dropping the node disables the long route even where bit 0 is still read as set,
            // because the fast path tests the field for null.
            this.longIndex_fromLong_ = null;
            // Since & binds tighter than |, this is (state & ~1) | 2: it clears bit 0, sets bit 1
            // and keeps the profile bits, so 0b0011001 becomes 0b0011010.
            this.state_0_ = state = state & ~(0b1) | 0b10;
            return doObjectIndex(target, index, receiver, defaultValue, root, flags, INLINED_ARRAY_DISPATCH, INLINED_ARRAY_IF, INLINED_ARRAY_INDEX_IF);
        }

        /**
         * Each call returns a new node with every state bit at zero.
         */
        @NeverDefault
        public static ReadElementNode.JSObjectReadElementTypeCacheNode create() {
            return new JSObjectReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Node form of the array dispatch: it owns one state bit and one reference slot and hands them
     * to the shared inlined dispatcher on every read.
     */
    @GeneratedBy(ReadElementNode.ReadElementArrayDispatchNode.class)
    public static final class ReadElementArrayDispatchNodeGen extends ReadElementNode.ReadElementArrayDispatchNode {

        /**
         * Handle onto this class's own state_0_; bit 0 is the only slice handed out.
         */
        private static final StateField STATE_0_ReadElementArrayDispatchNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * Static and shared; its per-node state is bit 0 of state_0_ plus the dispatcher__field1_
         * slot of the node passed in.
         */
        private static final ReadElementNode.ArrayReadElementCacheDispatchNode INLINED_DISPATCHER_ = ArrayReadElementCacheDispatchNodeGen.inline(InlineTarget.create(ReadElementNode.ArrayReadElementCacheDispatchNode.class,
                        STATE_0_ReadElementArrayDispatchNode_UPDATER.subUpdater(0, 1),
                        ReferenceField.create(MethodHandles.lookup(), "dispatcher__field1_", Node.class)));

        /**
         * Only bit 0 is used, and only by the inlined dispatcher, which sets it once its list
         * holds an entry.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Head of the DispatchData list kept on behalf of INLINED_DISPATCHER_.
         */
        @Child @UnsafeAccessedField private Node dispatcher__field1_;

        private ReadElementArrayDispatchNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            return doDispatch(checkedTarget, checkedArray, index, receiver, defaultValue, context, INLINED_DISPATCHER_);
        }

        @NeverDefault
        public static ReadElementNode.ReadElementArrayDispatchNode create() {
            return new ReadElementArrayDispatchNodeGen();
        }

    }

    /**
     * Not a node itself; it only builds inlined dispatchers that keep their data in fields of a
     * host node.
     */
    @GeneratedBy(ReadElementNode.ArrayReadElementCacheDispatchNode.class)
    public static final class ArrayReadElementCacheDispatchNodeGen {

        /**
         * The annotation states what a caller must supply: one state bit and one Node-typed
         * reference slot, matching the subUpdater(2, 1) and subUpdater(0, 1) slices used above.
         */
        @NeverDefault
        public static ReadElementNode.ArrayReadElementCacheDispatchNode inline(@RequiredFields({
                        @RequiredField(bits = 1, value = StateField.class),
                        @RequiredField(type = Node.class, value = ReferenceField.class)
        }) InlineTarget target) {
            // Each call wraps the given target; nothing is cached across calls.
            return new Inlined(target);
        }

        /**
         * The dispatcher object is shared through static fields, so it is never adopted into a
         * tree or replaced; all reads and writes go through the inliningTarget argument.
         */
        @GeneratedBy(ReadElementNode.ArrayReadElementCacheDispatchNode.class)
        @DenyReplace
        private static final class Inlined extends ReadElementNode.ArrayReadElementCacheDispatchNode implements UnadoptableNode {

            /**
             * Accessor for the single bit that turns on once any list entry has been published.
             */
            private final StateField stateBits;
            /**
             * Accessor for the host slot that holds the newest DispatchData entry.
             */
            private final ReferenceField<DispatchData> dispatch_cache;

            private Inlined(InlineTarget target) {
                // Checks that the target was made for this dispatcher class before any slots are
                // taken from it.
                assert target.getTargetClass().isAssignableFrom(ReadElementNode.ArrayReadElementCacheDispatchNode.class);
                // Slice 0 is the state bit and reference 1 is the list head, in the order of the
                // RequiredFields declaration.
                this.stateBits = target.getState(0, 1);
                this.dispatch_cache = target.getReference(1, DispatchData.class);
            }

            @Override
            @ExplodeLoop
            protected Object executeExpectReturn(Node inliningTarget, JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue,
                            JSContext context, int flags) {
                // A zero bit means the list is empty, so the walk is skipped and the call goes
                // straight to specialization.
                int state = stateBits.get(inliningTarget);
                if (state != 0) {
                    // ExplodeLoop asks the compiler to unroll this walk over the entries, each
                    // tried in turn from the newest.
                    for (DispatchData dispatch1 = dispatch_cache.get(inliningTarget); dispatch1 != null; dispatch1 = dispatch1.next_) {
                        // The test compares identity, not class, so two distinct ScriptArray
                        // objects of the same class get separate entries.
                        if (checkedArray == dispatch1.cachedArrayType_) {
                            return ReadElementNode.ArrayReadElementCacheDispatchNode.doDispatch(checkedTarget, checkedArray, index, receiver, defaultValue, context, flags, dispatch1.cachedArrayType_, dispatch1.handler_);
                        }
                    }
                }
                // Reached for an empty list or for an array that no entry matches; the compiled
                // code is dropped because the list is about to change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(inliningTarget, checkedTarget, checkedArray, index, receiver, defaultValue, context, flags);
            }

            /**
             * Finds or adds the list entry for checkedArray, then dispatches through it. The outer
             * loop repeats only when compareAndSet finds the head changed, so a type that another
             * thread added meanwhile is found instead of being added twice.
             */
            private Object executeAndSpecialize(Node inliningTarget, JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context,
                            int flags) {
                int state = stateBits.get(inliningTarget);
                DispatchData dispatchData;
                while (true) {

                    int count = 0;
                    // Volatile read of the head, so entries published by other threads are seen;
                    // the value is kept as the expected value for the later compareAndSet.
                    DispatchData originalDispatchData = dispatch_cache.getVolatile(inliningTarget);
                    dispatchData = originalDispatchData;
                    // When no entry matches, count ends as the number of entries walked.
                    while (dispatchData != null) {
                        if (checkedArray == dispatchData.cachedArrayType_) {
                            break;
                        }
                        count++;
                        dispatchData = dispatchData.next_;
                    }
                    if (dispatchData == null) {
                        // The cap is Integer.MAX_VALUE, so in practice every unmatched array gets
                        // a new entry.
                        if (count < Integer.MAX_VALUE) {
                            // The new entry points at the old head, which prepends it; insert
                            // adopts it under the host node.
                            dispatchData = inliningTarget.insert(new DispatchData(originalDispatchData));
                            dispatchData.cachedArrayType_ = checkedArray;
                            // The handler is built from the target and the array type and adopted
                            // under the entry, so it lives in the entry's subtree.
                            dispatchData.handler_ = dispatchData.insert(ReadElementNode.ArrayReadElementCacheDispatchNode.makeHandler(checkedTarget, dispatchData.cachedArrayType_));
                            // Publishes only if the head is still the value read at the top;
                            // otherwise the whole entry is dropped and the scan starts over from
                            // the new head.
                            if (!dispatch_cache.compareAndSet(inliningTarget, originalDispatchData, dispatchData)) {
                                continue;
                            }
                            // Set after a successful publish, so the fast path never sees the bit
                            // with an empty list.
                            state = state | 0b1;

                            stateBits.set(inliningTarget, state);
                        }
                    }
                    break;
                }
                // Null only when the cap stopped the entry from being added.
                if (dispatchData != null) {
                    return ReadElementNode.ArrayReadElementCacheDispatchNode.doDispatch(checkedTarget, checkedArray, index, receiver, defaultValue, context, flags, dispatchData.cachedArrayType_, dispatchData.handler_);
                } else {
                    throw new UnsupportedSpecializationException(this, null, inliningTarget, checkedTarget, checkedArray, index, receiver, defaultValue, context, flags);
                }
            }

        }

        /**
         * One entry of the dispatch list; both links are children, so the chain and its handlers
         * are part of the node tree.
         */
        @GeneratedBy(ReadElementNode.ArrayReadElementCacheDispatchNode.class)
        @DenyReplace
        private static final class DispatchData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Older entry, or null at the end of the list.
             */
            @Child DispatchData next_;
            /**
             * The ScriptArray this entry matches by identity; it is compilation-final, so compiled
             * code treats it as a constant.
             */
            @CompilationFinal ScriptArray cachedArrayType_;
            /**
             * Handler from makeHandler, passed to doDispatch on every match.
             */
            @Child ReadElementNode.ArrayReadElementCacheNode handler_;

            DispatchData(DispatchData next_) {
                this.next_ = next_;
            }
        }
    }

    /**
     * Handler with no type test: bits 0-1 and 2-3 of state_0_ hold two condition profiles, and
     * every call goes straight to doLazyArray, so there is no specialization step and no failure
     * path.
     */
    @GeneratedBy(ReadElementNode.LazyArrayReadElementCacheNode.class)
    static final class LazyArrayReadElementCacheNodeGen extends ReadElementNode.LazyArrayReadElementCacheNode {

        /**
         * Handle used only to cut the profile slices out of state_0_.
         */
        private static final StateField STATE_0_LazyArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyArrayReadElementCacheNode_UPDATER.subUpdater(0, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyArrayReadElementCacheNode_UPDATER.subUpdater(2, 2)));

        /**
         * Holds only profile bits; nothing in this class sets a specialization bit.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private LazyArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            return doLazyArray(checkedTarget, checkedArray, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
        }

        @NeverDefault
        public static ReadElementNode.LazyArrayReadElementCacheNode create() {
            return new LazyArrayReadElementCacheNodeGen();
        }

    }

    /**
     * Handler for AbstractConstantArray stores. Bit 0 marks its one specialization; the in-bounds
     * profile sits in bits 1-2 and the get-property profile in bits 3-4.
     */
    @GeneratedBy(ReadElementNode.ConstantArrayReadElementCacheNode.class)
    static final class ConstantArrayReadElementCacheNodeGen extends ReadElementNode.ConstantArrayReadElementCacheNode {

        private static final StateField STATE_0_ConstantArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private ConstantArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // Both the bit and the instanceof pattern must hold; the pattern also supplies the
            // narrowed type passed on.
            if ((state & 0b1) != 0 && (checkedArray instanceof AbstractConstantArray checkedArray_)) {
                return doConstantArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            // Also taken when an array of another kind reaches this node; the slow path then
            // throws.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Sets bit 0 and runs doConstantArray when the array is an AbstractConstantArray; for any
         * other array it throws UnsupportedSpecializationException carrying every argument,
         * because this node has no fallback.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof AbstractConstantArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doConstantArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.ConstantArrayReadElementCacheNode create() {
            return new ConstantArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler for ConstantEmptyArray; it carries only the get-property profile in bits 1-2, with
     * bit 0 marking the specialization.
     */
    @GeneratedBy(ReadElementNode.EmptyArrayReadElementCacheNode.class)
    static final class EmptyArrayReadElementCacheNodeGen extends ReadElementNode.EmptyArrayReadElementCacheNode {

        private static final StateField STATE_0_EmptyArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_EmptyArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private EmptyArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // An array of another kind fails the pattern and goes to the slow path, which throws.
            if ((state & 0b1) != 0 && (checkedArray instanceof ConstantEmptyArray checkedArray_)) {
                return doEmptyArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Follows the same one-case pattern as the constant-array handler: set bit 0 and call
         * doEmptyArray, or throw when the array is not a ConstantEmptyArray.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof ConstantEmptyArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doEmptyArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.EmptyArrayReadElementCacheNode create() {
            return new EmptyArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler for ConstantObjectArray, with four two-bit profiles in bits 1-8 of state_0_ and bit
     * 0 for the specialization.
     */
    @GeneratedBy(ReadElementNode.ConstantObjectArrayReadElementCacheNode.class)
    static final class ConstantObjectArrayReadElementCacheNodeGen extends ReadElementNode.ConstantObjectArrayReadElementCacheNode {

        private static final StateField STATE_0_ConstantObjectArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantObjectArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        /**
         * Bits 3-4 profile the hole-array test, kept apart from the per-value hole test in bits
         * 5-6.
         */
        private static final InlinedConditionProfile INLINED_NOT_HOLE_ARRAY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantObjectArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_NOT_HOLE_VALUE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantObjectArrayReadElementCacheNode_UPDATER.subUpdater(5, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_ConstantObjectArrayReadElementCacheNode_UPDATER.subUpdater(7, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private ConstantObjectArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // Fast path only when the node is already specialized and the array is a
            // ConstantObjectArray; all four profiles are passed along.
            if ((state & 0b1) != 0 && (checkedArray instanceof ConstantObjectArray checkedArray_)) {
                return doConstantObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_ARRAY_, INLINED_NOT_HOLE_VALUE_,
                                INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Sets bit 0 and reads through doConstantObjectArray, or throws for any other array kind.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof ConstantObjectArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doConstantObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_ARRAY_, INLINED_NOT_HOLE_VALUE_,
                                INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.ConstantObjectArrayReadElementCacheNode create() {
            return new ConstantObjectArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler for LazyRegexResultArray; bit 0 marks the specialization, and the profiles fill bits
     * 1-2 and 3-4.
     */
    @GeneratedBy(ReadElementNode.LazyRegexResultArrayReadElementCacheNode.class)
    static final class LazyRegexResultArrayReadElementCacheNodeGen extends ReadElementNode.LazyRegexResultArrayReadElementCacheNode {

        private static final StateField STATE_0_LazyRegexResultArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyRegexResultArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyRegexResultArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private LazyRegexResultArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // Any other array kind falls through to the slow path and then to an exception.
            if ((state & 0b1) != 0 && (checkedArray instanceof LazyRegexResultArray checkedArray_)) {
                return doLazyRegexResultArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Sets bit 0 for a LazyRegexResultArray and reads through doLazyRegexResultArray;
         * otherwise it throws.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof LazyRegexResultArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doLazyRegexResultArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.LazyRegexResultArrayReadElementCacheNode create() {
            return new LazyRegexResultArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler with no type test and no specialization bit: profiles occupy bits 0-1 and 2-3, and
     * every call goes to doLazyRegexResultIndicesArray.
     */
    @GeneratedBy(ReadElementNode.LazyRegexResultIndicesArrayReadElementCacheNode.class)
    static final class LazyRegexResultIndicesArrayReadElementCacheNodeGen extends ReadElementNode.LazyRegexResultIndicesArrayReadElementCacheNode {

        private static final StateField STATE_0_LazyRegexResultIndicesArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyRegexResultIndicesArrayReadElementCacheNode_UPDATER.subUpdater(0, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_LazyRegexResultIndicesArrayReadElementCacheNode_UPDATER.subUpdater(2, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private LazyRegexResultIndicesArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            // The array is passed on as a plain ScriptArray; this node performs no check of its
            // kind.
            return doLazyRegexResultIndicesArray(checkedTarget, checkedArray, index, receiver, defaultValue, context,
                            INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
        }

        @NeverDefault
        public static ReadElementNode.LazyRegexResultIndicesArrayReadElementCacheNode create() {
            return new LazyRegexResultIndicesArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler for AbstractWritableArray with three entry points, returning Object, double and int.
     * All three share bit 0 as the specialization flag and the same two profiles in bits 1-2 and
     * 3-4.
     */
    @GeneratedBy(ReadElementNode.WritableArrayReadElementCacheNode.class)
    static final class WritableArrayReadElementCacheNodeGen extends ReadElementNode.WritableArrayReadElementCacheNode {

        private static final StateField STATE_0_WritableArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_WritableArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_WritableArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private WritableArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof AbstractWritableArray checkedArray_)) {
                return doWritableArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Typed read for callers that want a double; on the fast path, any
         * UnexpectedResultException from doWritableArrayDouble reaches the caller through this
         * method's throws clause.
         */
        @Override
        protected double executeArrayGetDouble(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof AbstractWritableArray checkedArray_)) {
                return doWritableArrayDouble(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            // The slow path knows only the generic Object read, so JSTypesGen.expectDouble narrows
            // that result and signals UnexpectedResultException when it is not a double.
            return JSTypesGen.expectDouble(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        /**
         * int form of the same read; its slow path narrows the generic result with expectInteger
         * in the same way.
         */
        @Override
        protected int executeArrayGetInt(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof AbstractWritableArray checkedArray_)) {
                return doWritableArrayInt(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectInteger(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        /**
         * Shared by all three entry points: it always reads through the generic doWritableArray
         * and leaves any narrowing to its caller.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof AbstractWritableArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doWritableArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.WritableArrayReadElementCacheNode create() {
            return new WritableArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Handler for HolesIntArray: bit 0 is the specialization, and the in-bounds, not-hole and
     * get-property profiles sit in bits 1-2, 3-4 and 5-6.
     */
    @GeneratedBy(ReadElementNode.HolesIntArrayReadElementCacheNode.class)
    static final class HolesIntArrayReadElementCacheNodeGen extends ReadElementNode.HolesIntArrayReadElementCacheNode {

        private static final StateField STATE_0_HolesIntArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesIntArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NOT_HOLE_VALUE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesIntArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesIntArrayReadElementCacheNode_UPDATER.subUpdater(5, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private HolesIntArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // An array of another kind fails the pattern and reaches the slow path, which throws.
            if ((state & 0b1) != 0 && (checkedArray instanceof HolesIntArray checkedArray_)) {
                return doHolesIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Sets bit 0 when the array is a HolesIntArray and reads through doHolesIntArray; any
         * other array raises UnsupportedSpecializationException.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof HolesIntArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doHolesIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.HolesIntArrayReadElementCacheNode create() {
            return new HolesIntArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Same layout as the hole-aware int handler, for HolesDoubleArray: bit 0 plus three two-bit
     * profiles in bits 1-6.
     */
    @GeneratedBy(ReadElementNode.HolesDoubleArrayReadElementCacheNode.class)
    static final class HolesDoubleArrayReadElementCacheNodeGen extends ReadElementNode.HolesDoubleArrayReadElementCacheNode {

        private static final StateField STATE_0_HolesDoubleArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesDoubleArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NOT_HOLE_VALUE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesDoubleArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesDoubleArrayReadElementCacheNode_UPDATER.subUpdater(5, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private HolesDoubleArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof HolesDoubleArray checkedArray_)) {
                return doHolesDoubleArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * One case only: mark bit 0 and read through doHolesDoubleArray, or else throw.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof HolesDoubleArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doHolesDoubleArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.HolesDoubleArrayReadElementCacheNode create() {
            return new HolesDoubleArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Hole-aware handler for HolesJSObjectArray, with the same bit layout as the other hole-aware
     * handlers.
     */
    @GeneratedBy(ReadElementNode.HolesJSObjectArrayReadElementCacheNode.class)
    static final class HolesJSObjectArrayReadElementCacheNodeGen extends ReadElementNode.HolesJSObjectArrayReadElementCacheNode {

        private static final StateField STATE_0_HolesJSObjectArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesJSObjectArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NOT_HOLE_VALUE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesJSObjectArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesJSObjectArrayReadElementCacheNode_UPDATER.subUpdater(5, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private HolesJSObjectArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof HolesJSObjectArray checkedArray_)) {
                return doHolesJSObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Marks bit 0 and reads through doHolesJSObjectArray for a HolesJSObjectArray, or else
         * throws.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof HolesJSObjectArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doHolesJSObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.HolesJSObjectArrayReadElementCacheNode create() {
            return new HolesJSObjectArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Hole-aware handler for HolesObjectArray, with bit 0 and three profiles in bits 1-6.
     */
    @GeneratedBy(ReadElementNode.HolesObjectArrayReadElementCacheNode.class)
    static final class HolesObjectArrayReadElementCacheNodeGen extends ReadElementNode.HolesObjectArrayReadElementCacheNode {

        private static final StateField STATE_0_HolesObjectArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesObjectArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NOT_HOLE_VALUE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesObjectArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));
        private static final InlinedConditionProfile INLINED_NEED_GET_PROPERTY_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_HolesObjectArrayReadElementCacheNode_UPDATER.subUpdater(5, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private HolesObjectArrayReadElementCacheNodeGen() {
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof HolesObjectArray checkedArray_)) {
                return doHolesObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Marks bit 0 and reads through doHolesObjectArray, or throws for any other array kind.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof HolesObjectArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doHolesObjectArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_HOLE_VALUE_, INLINED_NEED_GET_PROPERTY_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.HolesObjectArrayReadElementCacheNode create() {
            return new HolesObjectArrayReadElementCacheNodeGen();
        }
    }

    /**
     * Typed-array handler for TypedArray.TypedIntArray with Object, double and int entry points;
     * the TypedArray given to create goes to the superclass constructor.
     */
    @GeneratedBy(ReadElementNode.TypedIntArrayReadElementCacheNode.class)
    static final class TypedIntArrayReadElementCacheNodeGen extends ReadElementNode.TypedIntArrayReadElementCacheNode {

        private static final StateField STATE_0_TypedIntArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_TypedIntArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private TypedIntArrayReadElementCacheNodeGen(TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof TypedArray.TypedIntArray checkedArray_)) {
                return doTypedIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * The double entry uses doTypedIntArrayDouble on its fast path; on a miss, the slow path
         * reads through doTypedIntArray and expectDouble narrows that Object result.
         */
        @Override
        protected double executeArrayGetDouble(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.TypedIntArray checkedArray_)) {
                return doTypedIntArrayDouble(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectDouble(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        @Override
        protected int executeArrayGetInt(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.TypedIntArray checkedArray_)) {
                return doTypedIntArrayInt(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectInteger(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        /**
         * Marks bit 0 for a TypedIntArray and reads through doTypedIntArray; any other array
         * throws.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof TypedArray.TypedIntArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doTypedIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.TypedIntArrayReadElementCacheNode create(TypedArray arrayType) {
            return new TypedIntArrayReadElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Handler for TypedArray.AbstractUint32Array, with a not-negative profile in bits 3-4 next to
     * the in-bounds profile in bits 1-2.
     */
    @GeneratedBy(ReadElementNode.Uint32ArrayReadElementCacheNode.class)
    static final class Uint32ArrayReadElementCacheNodeGen extends ReadElementNode.Uint32ArrayReadElementCacheNode {

        private static final StateField STATE_0_Uint32ArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_Uint32ArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));
        private static final InlinedConditionProfile INLINED_NOT_NEGATIVE_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_Uint32ArrayReadElementCacheNode_UPDATER.subUpdater(3, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private Uint32ArrayReadElementCacheNodeGen(TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            // The Object entry reads through doTypedUint32ArrayGet, while the int entry below uses
            // doTypedUint32Array and the double entry uses doTypedUint32ArrayDouble.
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.AbstractUint32Array checkedArray_)) {
                return doTypedUint32ArrayGet(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_NEGATIVE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @Override
        protected double executeArrayGetDouble(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.AbstractUint32Array checkedArray_)) {
                return doTypedUint32ArrayDouble(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_NEGATIVE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectDouble(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        @Override
        protected int executeArrayGetInt(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.AbstractUint32Array checkedArray_)) {
                // int read of the same array; its fast path may throw UnexpectedResultException,
                // as the method's throws clause allows.
                return doTypedUint32Array(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_NEGATIVE_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectInteger(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        /**
         * Always reads through doTypedUint32ArrayGet; the double and int callers then narrow the
         * result with expectDouble or expectInteger.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof TypedArray.AbstractUint32Array checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doTypedUint32ArrayGet(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_, INLINED_NOT_NEGATIVE_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.Uint32ArrayReadElementCacheNode create(TypedArray arrayType) {
            return new Uint32ArrayReadElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Handler for TypedArray.TypedFloatArray that overrides only the Object and double entry
     * points, both sharing bit 0 and the in-bounds profile in bits 1-2.
     */
    @GeneratedBy(ReadElementNode.TypedFloatArrayReadElementCacheNode.class)
    static final class TypedFloatArrayReadElementCacheNodeGen extends ReadElementNode.TypedFloatArrayReadElementCacheNode {

        private static final StateField STATE_0_TypedFloatArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_TypedFloatArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private TypedFloatArrayReadElementCacheNodeGen(TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 && (checkedArray instanceof TypedArray.TypedFloatArray checkedArray_)) {
                return doTypedFloatArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @Override
        protected double executeArrayGetDouble(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context)
                        throws UnexpectedResultException {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.TypedFloatArray checkedArray_)) {
                return doTypedFloatArrayDouble(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return JSTypesGen.expectDouble(executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context));
        }

        /**
         * Marks bit 0 and reads through doTypedFloatArray, or else throws.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof TypedArray.TypedFloatArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doTypedFloatArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.TypedFloatArrayReadElementCacheNode create(TypedArray arrayType) {
            return new TypedFloatArrayReadElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Handler for TypedArray.TypedBigIntArray; it overrides only the Object entry point, with the
     * in-bounds profile in bits 1-2.
     */
    @GeneratedBy(ReadElementNode.TypedBigIntArrayReadElementCacheNode.class)
    static final class TypedBigIntArrayReadElementCacheNodeGen extends ReadElementNode.TypedBigIntArrayReadElementCacheNode {

        private static final StateField STATE_0_TypedBigIntArrayReadElementCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedConditionProfile INLINED_IN_BOUNDS_ = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_TypedBigIntArrayReadElementCacheNode_UPDATER.subUpdater(1, 2)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        private TypedBigIntArrayReadElementCacheNodeGen(TypedArray arrayType) {
            super(arrayType);
        }

        @Override
        protected Object executeArrayGet(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if ((state & 0b1) != 0 &&
                            (checkedArray instanceof TypedArray.TypedBigIntArray checkedArray_)) {
                return doTypedBigIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        /**
         * Marks bit 0 and reads through doTypedBigIntArray, or else throws.
         */
        private Object executeAndSpecialize(JSDynamicObject checkedTarget, ScriptArray checkedArray, long index, Object receiver, Object defaultValue, JSContext context) {
            int state = state_0_;
            if (checkedArray instanceof TypedArray.TypedBigIntArray checkedArray_) {
                this.state_0_ = state = state | 0b1;
                return doTypedBigIntArray(checkedTarget, checkedArray_, index, receiver, defaultValue, context, INLINED_IN_BOUNDS_);
            }
            throw new UnsupportedSpecializationException(this, null, checkedTarget, checkedArray, index, receiver, defaultValue, context);
        }

        @NeverDefault
        public static ReadElementNode.TypedBigIntArrayReadElementCacheNode create(TypedArray arrayType) {
            return new TypedBigIntArrayReadElementCacheNodeGen(arrayType);
        }
    }

    /**
     * Handles string targets through a long-index route (bit 0) and a general route (bit 1) that
     * converts the index through a cached JSToPropertyKeyNode. Unlike the object handler, the two
     * routes do not exclude each other: setting one never clears the other.
     */
    @GeneratedBy(ReadElementNode.StringReadElementTypeCacheNode.class)
    static final class StringReadElementTypeCacheNodeGen extends ReadElementNode.StringReadElementTypeCacheNode {

        /**
         * Two handles onto the same state_0_ field; they differ only in which slices are cut from
         * them.
         */
        private static final StateField STATE_0_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final StateField STATE_0_StringReadElementTypeCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * In-bounds profile in bits 2-3, shared by both routes.
         */
        private static final InlinedConditionProfile INLINED_STRING_INDEX_IN_BOUNDS = InlinedConditionProfile.inline(
                        InlineTarget.create(InlinedConditionProfile.class, STATE_0_UPDATER.subUpdater(2, 2)));
        /**
         * Inlined index converter given 19 bits, bits 4 to 22, plus two Node slots; only the
         * general route uses it.
         */
        private static final ToArrayIndexNoToPropertyKeyNode INLINED_STRING_TO_ARRAY_INDEX_NODE_ = ToArrayIndexNoToPropertyKeyNodeGen.inline(
                        InlineTarget.create(ToArrayIndexNoToPropertyKeyNode.class, STATE_0_StringReadElementTypeCacheNode_UPDATER.subUpdater(4, 19),
                                        ReferenceField.create(MethodHandles.lookup(), "string_toArrayIndexNode__field1_", Node.class),
                                        ReferenceField.create(MethodHandles.lookup(), "string_toArrayIndexNode__field2_", Node.class)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Node slots owned by the inlined converter; nothing else in this class reads them.
         */
        @Child @UnsafeAccessedField private Node string_toArrayIndexNode__field1_;
        @Child @UnsafeAccessedField private Node string_toArrayIndexNode__field2_;

        /**
         * Cached key converter for the general route; it stays null until that route is first
         * taken.
         */
        @Child private JSToPropertyKeyNode string_indexToPropertyKeyNode_;

        private StringReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = state_0_;
            if ((state & 0b11) != 0) {
                // With bit 0 set, a boxed Long always takes the long route, even when bit 1 is
                // also set.
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    return doStringLongIndex(target, indexLong, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS);
                }
                // If only bit 1 is set, a Long index lands here too. Example: a first call with
                // key "x" sets bit 1; a later Long 0 then goes to doString, and bit 0 is never
                // set.
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doStringIndexToPropertyKeyNode_ = this.string_indexToPropertyKeyNode_;
                    if (doStringIndexToPropertyKeyNode_ != null) {
                        return doString(target, index, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS, INLINED_STRING_TO_ARRAY_INDEX_NODE_, doStringIndexToPropertyKeyNode_);
                    }
                }
            }
            // Reached when no bit fits or the key converter is still null.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = state_0_;
            if ((state & 0b11) != 0) {
                if ((state & 0b1) != 0) {
                    // Bit 0 takes priority for a primitive long; without it, the general route
                    // takes the long index.
                    return doStringLongIndex(target, index, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doStringIndexToPropertyKeyNode_ = this.string_indexToPropertyKeyNode_;
                    if (doStringIndexToPropertyKeyNode_ != null) {
                        return doString(target, index, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS, INLINED_STRING_TO_ARRAY_INDEX_NODE_, doStringIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        /**
         * Any Long index turns on bit 0 and reads by position; any other index builds a key
         * converter and turns on bit 1.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = state_0_;
            if ((index instanceof Long)) {
                long indexLong = (long) (Long) index;
                this.state_0_ = state = state | 0b1;
                return doStringLongIndex(target, indexLong, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS);
            }
            // Reached with a non-Long index only while bit 1 is unset or its converter is missing,
            // so the converter is normally created once.
            JSToPropertyKeyNode doStringIndexToPropertyKeyNodeThreadLocal_ = this.insert(JSToPropertyKeyNode.create());
            Objects.requireNonNull(doStringIndexToPropertyKeyNodeThreadLocal_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Publishes a fully built converter before the field and the bit make it visible to
            // the fast path.
            VarHandle.storeStoreFence();
            this.string_indexToPropertyKeyNode_ = doStringIndexToPropertyKeyNodeThreadLocal_;
            this.state_0_ = state = state | 0b10;
            return doString(target, index, receiver, defaultValue, root, INLINED_STRING_INDEX_IN_BOUNDS, INLINED_STRING_TO_ARRAY_INDEX_NODE_, doStringIndexToPropertyKeyNodeThreadLocal_);
        }

        @NeverDefault
        public static ReadElementNode.StringReadElementTypeCacheNode create() {
            return new StringReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Handler whose routes read through doNumber. Its plain stateBits int holds only the two route
     * bits, so the fast path can test state != 0; the Class given to create goes to the
     * superclass.
     */
    @GeneratedBy(ReadElementNode.NumberReadElementTypeCacheNode.class)
    static final class NumberReadElementTypeCacheNodeGen extends ReadElementNode.NumberReadElementTypeCacheNode {

        @CompilationFinal private int stateBits;

        /**
         * Key converter for the general route, filled before bit 1 is set.
         */
        @Child private JSToPropertyKeyNode number1_indexToPropertyKeyNode_;

        private NumberReadElementTypeCacheNodeGen(Class<?> stringClass) {
            super(stringClass);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                // Same precedence as in the string handler: with bit 0 set, a Long never takes the
                // general route; with only bit 1 set, it does.
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    return doNumber(target, indexLong, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doNumberIndexToPropertyKeyNode_ = this.number1_indexToPropertyKeyNode_;
                    if (doNumberIndexToPropertyKeyNode_ != null) {
                        return doNumber(target, index, receiver, defaultValue, root, doNumberIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0) {
                    return doNumber(target, index, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doNumberIndexToPropertyKeyNode_ = this.number1_indexToPropertyKeyNode_;
                    if (doNumberIndexToPropertyKeyNode_ != null) {
                        return doNumber(target, index, receiver, defaultValue, root, doNumberIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        /**
         * A Long index sets bit 0; any other index creates and inserts a JSToPropertyKeyNode,
         * publishes it after a store fence and sets bit 1.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if ((index instanceof Long)) {
                long indexLong = (long) (Long) index;
                this.stateBits = state = state | 0b1;
                return doNumber(target, indexLong, receiver, defaultValue, root);
            }
            JSToPropertyKeyNode doNumberIndexToPropertyKeyNodeThreadLocal_ = this.insert(JSToPropertyKeyNode.create());
            Objects.requireNonNull(doNumberIndexToPropertyKeyNodeThreadLocal_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.number1_indexToPropertyKeyNode_ = doNumberIndexToPropertyKeyNodeThreadLocal_;
            this.stateBits = state = state | 0b10;
            return doNumber(target, index, receiver, defaultValue, root, doNumberIndexToPropertyKeyNodeThreadLocal_);
        }

        @NeverDefault
        public static ReadElementNode.NumberReadElementTypeCacheNode create(Class<?> stringClass) {
            return new NumberReadElementTypeCacheNodeGen(stringClass);
        }
    }

    /**
     * Same two-route layout as the doNumber handler, reading through doBoolean.
     */
    @GeneratedBy(ReadElementNode.BooleanReadElementTypeCacheNode.class)
    static final class BooleanReadElementTypeCacheNodeGen extends ReadElementNode.BooleanReadElementTypeCacheNode {

        @CompilationFinal private int stateBits;

        @Child private JSToPropertyKeyNode boolean1_indexToPropertyKeyNode_;

        private BooleanReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                // Bit 0 matters only for boxed Long indexes; everything else needs bit 1 and its
                // converter.
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    return doBoolean(target, indexLong, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doBooleanIndexToPropertyKeyNode_ = this.boolean1_indexToPropertyKeyNode_;
                    if (doBooleanIndexToPropertyKeyNode_ != null) {
                        return doBoolean(target, index, receiver, defaultValue, root, doBooleanIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0) {
                    return doBoolean(target, index, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doBooleanIndexToPropertyKeyNode_ = this.boolean1_indexToPropertyKeyNode_;
                    if (doBooleanIndexToPropertyKeyNode_ != null) {
                        return doBoolean(target, index, receiver, defaultValue, root, doBooleanIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        /**
         * Sets bit 0 for a Long index; otherwise creates the converter, fences, stores it and sets
         * bit 1. Bits are only ever added, never cleared.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if ((index instanceof Long)) {
                long indexLong = (long) (Long) index;
                this.stateBits = state = state | 0b1;
                return doBoolean(target, indexLong, receiver, defaultValue, root);
            }
            JSToPropertyKeyNode doBooleanIndexToPropertyKeyNodeThreadLocal_ = this.insert(JSToPropertyKeyNode.create());
            Objects.requireNonNull(doBooleanIndexToPropertyKeyNodeThreadLocal_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.boolean1_indexToPropertyKeyNode_ = doBooleanIndexToPropertyKeyNodeThreadLocal_;
            this.stateBits = state = state | 0b10;
            return doBoolean(target, index, receiver, defaultValue, root, doBooleanIndexToPropertyKeyNodeThreadLocal_);
        }

        @NeverDefault
        public static ReadElementNode.BooleanReadElementTypeCacheNode create() {
            return new BooleanReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Two-route handler reading through doSymbol, laid out like the doBoolean and doNumber
     * handlers.
     */
    @GeneratedBy(ReadElementNode.SymbolReadElementTypeCacheNode.class)
    static final class SymbolReadElementTypeCacheNodeGen extends ReadElementNode.SymbolReadElementTypeCacheNode {

        @CompilationFinal private int stateBits;

        @Child private JSToPropertyKeyNode symbol1_indexToPropertyKeyNode_;

        private SymbolReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    return doSymbol(target, indexLong, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doSymbolIndexToPropertyKeyNode_ = this.symbol1_indexToPropertyKeyNode_;
                    if (doSymbolIndexToPropertyKeyNode_ != null) {
                        return doSymbol(target, index, receiver, defaultValue, root, doSymbolIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0) {
                    return doSymbol(target, index, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doSymbolIndexToPropertyKeyNode_ = this.symbol1_indexToPropertyKeyNode_;
                    if (doSymbolIndexToPropertyKeyNode_ != null) {
                        return doSymbol(target, index, receiver, defaultValue, root, doSymbolIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        /**
         * Same specialization as the other two-route handlers: bit 0 for a Long index, otherwise a
         * new converter and bit 1.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if ((index instanceof Long)) {
                long indexLong = (long) (Long) index;
                this.stateBits = state = state | 0b1;
                return doSymbol(target, indexLong, receiver, defaultValue, root);
            }
            JSToPropertyKeyNode doSymbolIndexToPropertyKeyNodeThreadLocal_ = this.insert(JSToPropertyKeyNode.create());
            Objects.requireNonNull(doSymbolIndexToPropertyKeyNodeThreadLocal_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.symbol1_indexToPropertyKeyNode_ = doSymbolIndexToPropertyKeyNodeThreadLocal_;
            this.stateBits = state = state | 0b10;
            return doSymbol(target, index, receiver, defaultValue, root, doSymbolIndexToPropertyKeyNodeThreadLocal_);
        }

        @NeverDefault
        public static ReadElementNode.SymbolReadElementTypeCacheNode create() {
            return new SymbolReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Two-route handler reading through doBigInt.
     */
    @GeneratedBy(ReadElementNode.BigIntReadElementTypeCacheNode.class)
    static final class BigIntReadElementTypeCacheNodeGen extends ReadElementNode.BigIntReadElementTypeCacheNode {

        @CompilationFinal private int stateBits;

        @Child private JSToPropertyKeyNode bigInt1_indexToPropertyKeyNode_;

        private BigIntReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0 && (index instanceof Long)) {
                    long indexLong = (long) (Long) index;
                    return doBigInt(target, indexLong, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doBigIntIndexToPropertyKeyNode_ = this.bigInt1_indexToPropertyKeyNode_;
                    if (doBigIntIndexToPropertyKeyNode_ != null) {
                        return doBigInt(target, index, receiver, defaultValue, root, doBigIntIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b1) != 0) {
                    return doBigInt(target, index, receiver, defaultValue, root);
                }
                if ((state & 0b10) != 0) {
                    JSToPropertyKeyNode doBigIntIndexToPropertyKeyNode_ = this.bigInt1_indexToPropertyKeyNode_;
                    if (doBigIntIndexToPropertyKeyNode_ != null) {
                        return doBigInt(target, index, receiver, defaultValue, root, doBigIntIndexToPropertyKeyNode_);
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root);
        }

        /**
         * Bit 0 for a Long index, otherwise a converter plus bit 1. Both bits end up set when a
         * Long arrives first, and then bit 0 is tried first for Long indexes.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            int state = stateBits;
            if ((index instanceof Long)) {
                long indexLong = (long) (Long) index;
                this.stateBits = state = state | 0b1;
                return doBigInt(target, indexLong, receiver, defaultValue, root);
            }
            JSToPropertyKeyNode doBigIntIndexToPropertyKeyNodeThreadLocal_ = this.insert(JSToPropertyKeyNode.create());
            Objects.requireNonNull(doBigIntIndexToPropertyKeyNodeThreadLocal_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.bigInt1_indexToPropertyKeyNode_ = doBigIntIndexToPropertyKeyNodeThreadLocal_;
            this.stateBits = state = state | 0b10;
            return doBigInt(target, index, receiver, defaultValue, root, doBigIntIndexToPropertyKeyNodeThreadLocal_);
        }

        @NeverDefault
        public static ReadElementNode.BigIntReadElementTypeCacheNode create() {
            return new BigIntReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Hands every read to doForeignObject with no state tests of its own; an exact-class profile
     * takes bits 0-1 plus the classProfile__field1_ slot, and a branch profile takes bit 2.
     */
    @GeneratedBy(ReadElementNode.ForeignObjectReadElementTypeCacheNode.class)
    static final class ForeignObjectReadElementTypeCacheNodeGen extends ReadElementNode.ForeignObjectReadElementTypeCacheNode {

        private static final StateField STATE_0_ForeignObjectReadElementTypeCacheNode_UPDATER = StateField.create(MethodHandles.lookup(), "state_0_");
        private static final InlinedExactClassProfile INLINED_CLASS_PROFILE_ = InlinedExactClassProfile.inline(
                        InlineTarget.create(InlinedExactClassProfile.class, STATE_0_ForeignObjectReadElementTypeCacheNode_UPDATER.subUpdater(0, 2),
                                        ReferenceField.create(MethodHandles.lookup(), "classProfile__field1_", Class.class)));
        private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                        InlineTarget.create(InlinedBranchProfile.class, STATE_0_ForeignObjectReadElementTypeCacheNode_UPDATER.subUpdater(2, 1)));

        @CompilationFinal @UnsafeAccessedField private int state_0_;

        /**
         * Class slot owned by the inlined class profile; it is compilation-final, so a recorded
         * class is folded into compiled code.
         */
        @CompilationFinal @UnsafeAccessedField private Class<?> classProfile__field1_;

        private ForeignObjectReadElementTypeCacheNodeGen() {
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root) {
            // Both overloads share the same helpers; the long overload forwards the primitive
            // index as given.
            return doForeignObject(target, index, receiver, defaultValue, root, INLINED_CLASS_PROFILE_, INLINED_ERROR_BRANCH_);
        }

        @Override
        protected Object executeWithTargetAndIndexUnchecked(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root) {
            return doForeignObject(target, index, receiver, defaultValue, root, INLINED_CLASS_PROFILE_, INLINED_ERROR_BRANCH_);
        }

        @NeverDefault
        public static ReadElementNode.ForeignObjectReadElementTypeCacheNode create() {
            return new ForeignObjectReadElementTypeCacheNodeGen();
        }
    }

    /**
     * Top-level dispatch by target kind. Bits 0 and 1 are the JS-object long and general routes,
     * bits 2 and 3 the string routes, and bit 4 means the list of other handlers is non-empty. The
     * fast path tries these groups in that order, so the first group that matches decides.
     */
    @GeneratedBy(ReadElementNode.ReadElementTypeCacheDispatchNode.class)
    static final class ReadElementTypeCacheDispatchNodeGen extends ReadElementNode.ReadElementTypeCacheDispatchNode {

        /**
         * Handle used for the volatile read and the compareAndSet of other_cache when the list
         * grows.
         */
        static final ReferenceField<ReadElementTypeCacheDispatchNodeGen.OtherData> OTHER_CACHE_UPDATER = ReferenceField.create(MethodHandles.lookup(), "other_cache", ReadElementTypeCacheDispatchNodeGen.OtherData.class);

        /**
         * Holds only route bits; this class has no inlined profiles.
         */
        @CompilationFinal private int stateBits;

        /**
         * Test for JS objects, shared by both object routes and created on first need.
         */
        @Child private IsJSDynamicObjectNode isObjectNode;
        /**
         * Object handler shared by both object routes, so switching routes keeps its caches.
         */
        @Child private ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler;
        /**
         * String handler shared by both string routes.
         */
        @Child private ReadElementNode.StringReadElementTypeCacheNode stringHandler;
        /**
         * Newest entry of the list of other handlers; read through OTHER_CACHE_UPDATER when the
         * list grows.
         */
        @Child @UnsafeAccessedField private ReadElementTypeCacheDispatchNodeGen.OtherData other_cache;

        private ReadElementTypeCacheDispatchNodeGen() {
        }

        @Override
        @ExplodeLoop
        protected Object executeExpectReturn(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            // A zero state skips every test; otherwise the groups are tried in fixed order, and a
            // target that every group rejects ends in specialization.
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b11) != 0) {
                    // Bit 0 serves only boxed Long indexes; a target that fails the object test
                    // moves on to the next group, not to specialization.
                    if ((state & 0b1) != 0 && (index instanceof Long)) {
                        long indexLong = (long) (Long) index;
                        IsJSDynamicObjectNode isObjectNode_ = isObjectNode;
                        if (isObjectNode_ != null) {
                            ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_ = objectHandler;
                            if (objectHandler_ != null) {
                                // The object test runs on every read, because the route bit alone
                                // does not say what the target is.
                                if (isObjectNode_.executeBoolean(target)) {
                                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObjectLongIndex(target, indexLong, receiver, defaultValue, root, flags, isObjectNode_, objectHandler_);
                                }
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        IsJSDynamicObjectNode isObjectNode_1 = isObjectNode;
                        if (isObjectNode_1 != null) {
                            ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_1 = objectHandler;
                            if (objectHandler_1 != null) {
                                if (isObjectNode_1.executeBoolean(target)) {
                                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObject(target, index, receiver, defaultValue, root, flags, isObjectNode_1, objectHandler_1);
                                }
                            }
                        }
                    }
                }
                // Either string bit admits a TruffleString target; bit 2 still needs a Long index.
                if ((state & 0b1100) != 0) {
                    if (target instanceof TruffleString) {
                        TruffleString targetString = (TruffleString) target;
                        if ((state & 0b100) != 0 && (index instanceof Long)) {
                            long indexLong1 = (long) (Long) index;
                            ReadElementNode.StringReadElementTypeCacheNode stringHandler_ = stringHandler;
                            if (stringHandler_ != null) {
                                return ReadElementNode.ReadElementTypeCacheDispatchNode.doStringLongIndex(targetString, indexLong1, receiver, defaultValue, root, flags, stringHandler_);
                            }
                        }
                        if ((state & 0b1000) != 0) {
                            ReadElementNode.StringReadElementTypeCacheNode stringHandler_1 = stringHandler;
                            if (stringHandler_1 != null) {
                                return ReadElementNode.ReadElementTypeCacheDispatchNode.doString(targetString, index, receiver, defaultValue, root, flags, stringHandler_1);
                            }
                        }
                    }
                }
                if ((state & 0b10000) != 0) {
                    // The first handler whose guard accepts the target wins; new entries are
                    // prepended, so the newest handler is tried first.
                    for (OtherData other0 = other_cache; other0 != null; other0 = other0.next_) {
                        if (other0.otherHandler_.guard(target)) {
                            return ReadElementNode.ReadElementTypeCacheDispatchNode.doOther(target, index, receiver, defaultValue, root, flags, other0.otherHandler_);
                        }
                    }
                }
            }
            // Every group missed: the target is of a new kind, or the active routes refuse this
            // index.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root, flags);
        }

        @Override
        @ExplodeLoop
        protected Object executeExpectReturn(Object target, long index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            // Same order as the Object overload; with a primitive long index, the long routes need
            // no index test.
            int state = stateBits;
            if (state != 0) {
                if ((state & 0b11) != 0) {
                    if ((state & 0b1) != 0) {
                        IsJSDynamicObjectNode isObjectNode_ = isObjectNode;
                        if (isObjectNode_ != null) {
                            ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_ = objectHandler;
                            if (objectHandler_ != null) {
                                if (isObjectNode_.executeBoolean(target)) {
                                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObjectLongIndex(target, index, receiver, defaultValue, root, flags, isObjectNode_, objectHandler_);
                                }
                            }
                        }
                    }
                    if ((state & 0b10) != 0) {
                        IsJSDynamicObjectNode isObjectNode_1 = isObjectNode;
                        if (isObjectNode_1 != null) {
                            ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_1 = objectHandler;
                            if (objectHandler_1 != null) {
                                if (isObjectNode_1.executeBoolean(target)) {
                                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObject(target, index, receiver, defaultValue, root, flags, isObjectNode_1, objectHandler_1);
                                }
                            }
                        }
                    }
                }
                if ((state & 0b1100) != 0) {
                    if (target instanceof TruffleString) {
                        TruffleString targetString = (TruffleString) target;
                        if ((state & 0b100) != 0) {
                            ReadElementNode.StringReadElementTypeCacheNode stringHandler_ = stringHandler;
                            if (stringHandler_ != null) {
                                return ReadElementNode.ReadElementTypeCacheDispatchNode.doStringLongIndex(targetString, index, receiver, defaultValue, root, flags, stringHandler_);
                            }
                        }
                        if ((state & 0b1000) != 0) {
                            ReadElementNode.StringReadElementTypeCacheNode stringHandler_1 = stringHandler;
                            if (stringHandler_1 != null) {
                                return ReadElementNode.ReadElementTypeCacheDispatchNode.doString(targetString, index, receiver, defaultValue, root, flags, stringHandler_1);
                            }
                        }
                    }
                }
                if ((state & 0b10000) != 0) {
                    for (OtherData other0 = other_cache; other0 != null; other0 = other0.next_) {
                        if (other0.otherHandler_.guard(target)) {
                            return ReadElementNode.ReadElementTypeCacheDispatchNode.doOther(target, index, receiver, defaultValue, root, flags, other0.otherHandler_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(target, index, receiver, defaultValue, root, flags);
        }

        /**
         * Runs in the interpreter and tries the groups in the fast path's order: JS object,
         * string, then the list. A route is added only when its target test passes, and a
         * long-index route only while the matching general route is off.
         */
        private Object executeAndSpecialize(Object target, Object index, Object receiver, Object defaultValue, ReadElementNode root, int flags) {
            int state = stateBits;

            // The long route for objects applies only while bit 1 is clear; once the general route
            // exists, Long indexes use it too.
            if ((state & 0b10) == 0 && index instanceof Long) {
                long indexLong = (long) (Long) index;
                IsJSDynamicObjectNode isObjectNode_;
                // Reuses the shared test node if it is set; a new one is created, but it is stored
                // in the field only after the target passes it.
                IsJSDynamicObjectNode isObjectNodeSharedThreadLocal = isObjectNode;
                if (isObjectNodeSharedThreadLocal != null) {
                    isObjectNode_ = isObjectNodeSharedThreadLocal;
                } else {
                    isObjectNode_ = this.insert(IsJSDynamicObjectNodeGen.create());
                    if (isObjectNode_ == null) {
                        // Null is reserved for the unset state of a shared field, so a null from
                        // create is rejected.
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (isObjectNode_.executeBoolean(target)) {
                    // Checks the field again before writing, so a node already stored is kept
                    // rather than replaced.
                    if (isObjectNode == null) {
                        // Fence so that any thread seeing the field non-null also sees a fully
                        // built node.
                        VarHandle.storeStoreFence();
                        isObjectNode = isObjectNode_;
                    }
                    ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_;
                    ReadElementNode.JSObjectReadElementTypeCacheNode objectHandlerSharedThreadLocal = objectHandler;
                    if (objectHandlerSharedThreadLocal != null) {
                        objectHandler_ = objectHandlerSharedThreadLocal;
                    } else {
                        // objectHandler is shared with the general route, so whichever route comes
                        // first creates it.
                        objectHandler_ = this.insert(JSObjectReadElementTypeCacheNodeGen.create());
                        if (objectHandler_ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (objectHandler == null) {
                        VarHandle.storeStoreFence();
                        objectHandler = objectHandler_;
                    }
                    // Adds only bit 0; any string or list bit already set stays set.
                    this.stateBits = state = state | 0b1;
                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObjectLongIndex(target, indexLong, receiver, defaultValue, root, flags, isObjectNode_, objectHandler_);
                }
            }

            // Reached when the long route was skipped or its object test failed. Example: a
            // TruffleString target with a Long index fails the test in both blocks and goes on to
            // the string group.
            IsJSDynamicObjectNode isObjectNode_1;
            IsJSDynamicObjectNode isObjectNodeSharedThreadLocal1 = isObjectNode;
            if (isObjectNodeSharedThreadLocal1 != null) {
                isObjectNode_1 = isObjectNodeSharedThreadLocal1;
            } else {
                isObjectNode_1 = this.insert(IsJSDynamicObjectNodeGen.create());
                if (isObjectNode_1 == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // A target that passes here gets the general object route, whatever the type of its
            // index.
            if (isObjectNode_1.executeBoolean(target)) {
                if (isObjectNode == null) {
                    VarHandle.storeStoreFence();
                    isObjectNode = isObjectNode_1;
                }
                ReadElementNode.JSObjectReadElementTypeCacheNode objectHandler_1;
                ReadElementNode.JSObjectReadElementTypeCacheNode objectHandlerSharedThreadLocal1 = objectHandler;
                if (objectHandlerSharedThreadLocal1 != null) {
                    objectHandler_1 = objectHandlerSharedThreadLocal1;
                } else {
                    // Built only if neither object route has created it earlier.
                    objectHandler_1 = this.insert(JSObjectReadElementTypeCacheNodeGen.create());
                    if (objectHandler_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (objectHandler == null) {
                    VarHandle.storeStoreFence();
                    objectHandler = objectHandler_1;
                }
                // the generic object specialization replaces the long-index one
                this.stateBits = state = state & ~(0b1) | 0b10;
                return ReadElementNode.ReadElementTypeCacheDispatchNode.doJSObject(target, index, receiver, defaultValue, root, flags, isObjectNode_1, objectHandler_1);
            }

            // Strings are recognised by type alone, with no cached test node.
            if (target instanceof TruffleString) {
                TruffleString targetString = (TruffleString) target;

                // The long route for strings applies only while bit 3 is clear, mirroring the rule
                // for objects.
                if ((state & 0b1000) == 0 && index instanceof Long) {
                    long indexLong1 = (long) (Long) index;
                    ReadElementNode.StringReadElementTypeCacheNode stringHandler_;
                    ReadElementNode.StringReadElementTypeCacheNode stringHandlerSharedThreadLocal = stringHandler;
                    if (stringHandlerSharedThreadLocal != null) {
                        stringHandler_ = stringHandlerSharedThreadLocal;
                    } else {
                        stringHandler_ = this.insert(StringReadElementTypeCacheNodeGen.create());
                        if (stringHandler_ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (stringHandler == null) {
                        VarHandle.storeStoreFence();
                        stringHandler = stringHandler_;
                    }
                    // Adds only bit 2, leaving the other groups' bits as they are.
                    this.stateBits = state = state | 0b100;
                    return ReadElementNode.ReadElementTypeCacheDispatchNode.doStringLongIndex(targetString, indexLong1, receiver, defaultValue, root, flags, stringHandler_);
                }
                ReadElementNode.StringReadElementTypeCacheNode stringHandler_1;
                ReadElementNode.StringReadElementTypeCacheNode stringHandlerSharedThreadLocal1 = stringHandler;
                if (stringHandlerSharedThreadLocal1 != null) {
                    stringHandler_1 = stringHandlerSharedThreadLocal1;
                } else {
                    // Created here only if the long string route has not created it first.
                    stringHandler_1 = this.insert(StringReadElementTypeCacheNodeGen.create());
                    if (stringHandler_1 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (stringHandler == null) {
                    VarHandle.storeStoreFence();
                    stringHandler = stringHandler_1;
                }
                // the generic string specialization replaces the long-index one
                this.stateBits = state = state & ~(0b100) | 0b1000;
                return ReadElementNode.ReadElementTypeCacheDispatchNode.doString(targetString, index, receiver, defaultValue, root, flags, stringHandler_1);
            }
            // Holds the matched or new entry; null after the loop means no handler could be found.
            OtherData otherData;
            // retried when another thread has changed the cache list in the meantime
            while (true) {
                int otherCount = 0;
                // Volatile read of the head, kept as the expected value for compareAndSet.
                otherData = OTHER_CACHE_UPDATER.getVolatile(this);
                OtherData originalOtherData = otherData;
                // otherCount counts the entries whose guard rejects the target.
                while (otherData != null && !otherData.otherHandler_.guard(target)) {
                    otherCount++;
                    otherData = otherData.next_;
                }
                // An entry, possibly added by another thread, already accepts this target, so
                // nothing new is built.
                if (otherData != null) {
                    break;
                }
                // makeTypeCacheNode builds a handler for this target, and insert adopts it under
                // this node.
                ReadElementNode.GuardedReadElementTypeCacheNode otherHandler = this.insert(ReadElementNode.ReadElementTypeCacheDispatchNode.makeTypeCacheNode(target));
                // A handler that rejects the very target it was built for cannot be cached;
                // otherData is still null here, so the method then throws. The count cap is
                // Integer.MAX_VALUE, so in practice it never stops growth.
                if (!otherHandler.guard(target) || otherCount >= Integer.MAX_VALUE) {
                    break;
                }
                // New entry prepended ahead of the head read above; insert moves the handler under
                // the entry.
                otherData = this.insert(new OtherData(originalOtherData));
                otherData.otherHandler_ = otherData.insert(otherHandler);
                // Publishes only if no other thread changed the head; on failure the built entry
                // is dropped and the loop reads the list again.
                if (OTHER_CACHE_UPDATER.compareAndSet(this, originalOtherData, otherData)) {
                    // Set after publication, so the fast path never walks an empty list with bit 4
                    // on.
                    this.stateBits = state = state | 0b10000;
                    break;
                }
            }
            if (otherData != null) {
                return ReadElementNode.ReadElementTypeCacheDispatchNode.doOther(target, index, receiver, defaultValue, root, flags, otherData.otherHandler_);
            } else {
                // Every argument is carried in the exception for reporting.
                throw new UnsupportedSpecializationException(this, null, target, index, receiver, defaultValue, root, flags);
            }
        }

        @NeverDefault
        public static ReadElementNode.ReadElementTypeCacheDispatchNode create() {
            return new ReadElementTypeCacheDispatchNodeGen();
        }

        /**
         * One entry in the list of other handlers; both fields are children, so handlers stay in
         * the node tree.
         */
        @GeneratedBy(ReadElementNode.ReadElementTypeCacheDispatchNode.class)
        @DenyReplace
        private static final class OtherData extends Node implements DSLSupport.SpecializationDataNode {

            /**
             * Older entry, or null at the end of the list.
             */
            @Child OtherData next_;
            /**
             * Handler whose guard decides whether this entry fits a target; set once, right after
             * construction.
             */
            @Child ReadElementNode.GuardedReadElementTypeCacheNode otherHandler_;

            /**
             * Takes the current head, so the new entry sits in front of it.
             */
            OtherData(OtherData next_) {
                this.next_ = next_;
            }

        }
    }
}
