/*
 * Dispatches a call that takes a source array, a target array, a length and an optional comparator
 * to one of two paths, doCached or doUncached. The cached path keeps a linked list of up to six
 * CachedData entries. Each entry is keyed by the source and target array types and by whether the
 * comparator is null, and execute walks the list on every call. A call that matches no entry drops
 * to executeAndSpecialize, which adds an entry or, once the list is full, discards it and switches
 * to the uncached path for good. Both paths share one lazily created InteropLibrary child.
 */
package com.oracle.truffle.js.nodes.array;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.runtime.array.TypedArray;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Comparator;

@GeneratedBy(JSTypedArraySortNode.class)
public final class JSTypedArraySortNodeGen extends JSTypedArraySortNode {

    /**
     * Bit 0 (0b1) marks doCached active and bit 1 (0b10) marks doUncached active; zero means
     * nothing is specialized yet, so execute goes straight to executeAndSpecialize.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    /**
     * Stays null until the first specialization inserts it, which is why each fast-path check
     * tests it before dispatching.
     */
    @Node.Child private InteropLibrary interop;
    /**
     * Head of the cache list; new entries are prepended, so the most recently added key is tried
     * first. Set to null when the node switches to doUncached.
     */
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private CachedData cached_cache;

    /**
     * Provides volatile reads and compare-and-set on cached_cache, so concurrent specializations
     * cannot silently overwrite each other's new entries.
     */
    static final InlineSupport.ReferenceField<CachedData> CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached_cache", CachedData.class);

    /**
     * createDispatched(5) below builds a dispatched library with a specialization limit of five.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    private JSTypedArraySortNodeGen() {
    }

    @Override
    @ExplodeLoop
    public void execute(JSTypedArrayObject sourceArray, JSTypedArrayObject targetArray, int length, Comparator<Object> comparator) {
        int state_0 = state_0_;
        if (state_0 != 0 /* is-not void */) {
            if ((state_0 & 0b1) != 0 /* is-active doCached */) {
                for (CachedData s0_ = this.cached_cache; s0_ != null; s0_ = s0_.next_) {
                    InteropLibrary interop__ = (this.interop);
                    if (interop__ != null) {
                        TypedArray fromType__ = (sourceArray.getArrayType());
                        // The match uses isInstance on the cached TypedArray rather than reference
                        // identity.
                        if ((s0_.cachedFromType_.isInstance(fromType__))) {
                            TypedArray toType__ = (targetArray.getArrayType());
                            if ((s0_.cachedToType_.isInstance(toType__))) {
                                boolean comparatorIsNull__ = comparator == null;
                                if ((s0_.cachedComparatorIsNull_ == comparatorIsNull__)) {
                                    {
                                        doCached(sourceArray, targetArray, length, comparator, fromType__, toType__, comparatorIsNull__, s0_.cachedFromType_, s0_.cachedToType_, s0_.cachedComparatorIsNull_, interop__);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active doUncached */) {
                InteropLibrary interop__1 = (this.interop);
                if (interop__1 != null) {
                    TypedArray fromType__1 = (sourceArray.getArrayType());
                    TypedArray toType__1 = (targetArray.getArrayType());
                    boolean comparatorIsNull__1 = comparator == null;
                    {
                        doUncached(sourceArray, targetArray, length, comparator, fromType__1, toType__1, comparatorIsNull__1, interop__1);
                        return;
                    }
                }
            }
        }
        // Nothing matched, so compiled code that relied on the current state is invalidated before
        // the state changes.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        executeAndSpecialize(sourceArray, targetArray, length, comparator);
    }

    /**
     * Either finds a matching entry, since a racing thread may have added one, or adds an entry,
     * or switches to the uncached path. It then performs the call itself, so execute needs no
     * second dispatch.
     */
    private void executeAndSpecialize(JSTypedArrayObject sourceArray, JSTypedArrayObject targetArray, int length, Comparator<Object> comparator) {
        int state_0 = this.state_0_;
        boolean comparatorIsNull__ = false;
        TypedArray toType__ = null;
        TypedArray fromType__ = null;
        // Once doUncached is active, the cache is never consulted or rebuilt again.
        if ((state_0 & 0b10) == 0 /* is-not-active doUncached */) {
            retry: while (true) {
                // Ends as the number of entries that did not match; with six such entries no new
                // entry is made.
                int count0_ = 0;
                CachedData s0_ = CACHED_CACHE_UPDATER.getVolatile(this);
                CachedData prev = s0_;
                while (true) {
                    if (s0_ != null) {
                        InteropLibrary interop__ = (this.interop);
                        if (interop__ == null) {
                            count0_++;
                            s0_ = s0_.next_;
                            continue;
                        }
                        fromType__ = (sourceArray.getArrayType());
                        if (!(s0_.cachedFromType_.isInstance(fromType__))) {
                            count0_++;
                            s0_ = s0_.next_;
                            continue;
                        }
                        toType__ = (targetArray.getArrayType());
                        if (!(s0_.cachedToType_.isInstance(toType__))) {
                            count0_++;
                            s0_ = s0_.next_;
                            continue;
                        }
                        comparatorIsNull__ = comparator == null;
                        if (!(s0_.cachedComparatorIsNull_ == comparatorIsNull__)) {
                            count0_++;
                            s0_ = s0_.next_;
                            continue;
                        }
                    }
                    if (s0_ == null) {
                        fromType__ = (sourceArray.getArrayType());
                        TypedArray cachedFromType__ = (fromType__);
                        if ((cachedFromType__.isInstance(fromType__))) {
                            toType__ = (targetArray.getArrayType());
                            TypedArray cachedToType__ = (toType__);
                            if ((cachedToType__.isInstance(toType__))) {
                                // at most 6 cached entries
                                if (count0_ < 6) {
                                    // The new entry links to the head read earlier, so it is
                                    // prepended, and prev must still be the head at the
                                    // compare-and-set below.
                                    s0_ = new CachedData(prev);
                                    comparatorIsNull__ = comparator == null;
                                    s0_.cachedFromType_ = cachedFromType__;
                                    s0_.cachedToType_ = cachedToType__;
                                    s0_.cachedComparatorIsNull_ = comparatorIsNull__;
                                    InteropLibrary interop__shared = this.interop;
                                    InteropLibrary interop__;
                                    if (interop__shared != null) {
                                        interop__ = interop__shared;
                                    } else {
                                        // Inserted as a child so the library is adopted into this
                                        // node's tree.
                                        interop__ = super.insert((INTEROP_LIBRARY_.createDispatched(5)));
                                        if (interop__ == null) {
                                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                                        }
                                    }
                                    if (this.interop == null) {
                                        // The fence orders the library's construction before it is
                                        // published through the field, so another thread reading
                                        // interop does not see a half-built object.
                                        VarHandle.storeStoreFence();
                                        this.interop = interop__;
                                    }
                                    // If another thread changed the head since prev was read, this
                                    // entry is dropped and the scan restarts from the new head,
                                    // where that thread's entry may now match.
                                    if (!CACHED_CACHE_UPDATER.compareAndSet(this, prev, s0_)) {
                                        continue retry;
                                    }
                                    // The doCached bit is set only after the entry is actually
                                    // linked in.
                                    state_0 = state_0 | 0b1;
                                    this.state_0_ = state_0;
                                }
                            }
                        }
                    }
                    if (s0_ != null) {
                        {
                            // The field is read here because the entry may have been created
                            // during this call, after interop was filled in.
                            doCached(sourceArray, targetArray, length, comparator, fromType__, toType__, comparatorIsNull__, s0_.cachedFromType_, s0_.cachedToType_, s0_.cachedComparatorIsNull_, interop);
                            return;
                        }
                    }
                    // Reached with six non-matching entries; for example, a seventh distinct
                    // combination of types and comparator flag falls through to the uncached setup
                    // below.
                    break retry;
                }
            }
        }
        // Fresh locals, because values left by the cached scan may be partial or stale.
        boolean comparatorIsNull__1 = false;
        TypedArray toType__1 = null;
        TypedArray fromType__1 = null;
        {
            fromType__1 = (sourceArray.getArrayType());
            toType__1 = (targetArray.getArrayType());
            comparatorIsNull__1 = comparator == null;
            InteropLibrary interop__1_shared = this.interop;
            InteropLibrary interop__1;
            if (interop__1_shared != null) {
                interop__1 = interop__1_shared;
            } else {
                interop__1 = this.insert((INTEROP_LIBRARY_.createDispatched(5)));
                if (interop__1 == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.interop == null) {
                VarHandle.storeStoreFence();
                this.interop = interop__1;
            }
            // Dropping the list and clearing bit 0 stops execute from walking it, so every later
            // call goes straight to doUncached.
            this.cached_cache = null;
            state_0 = state_0 & 0xfffffffe /* remove-active doCached */;
            state_0 = state_0 | 0b10 /* add-active doUncached */;
            this.state_0_ = state_0;
            doUncached(sourceArray, targetArray, length, comparator, fromType__1, toType__1, comparatorIsNull__1, interop__1);
            return;
        }
    }

    @NeverDefault
    public static JSTypedArraySortNode create() {
        // Starts with state zero, an empty cache and no interop library, so the first execute
        // always specializes.
        return new JSTypedArraySortNodeGen();
    }

    @GeneratedBy(JSTypedArraySortNode.class)
    @DenyReplace
    private static final class CachedData implements DSLSupport.SpecializationDataNode {

        @CompilerDirectives.CompilationFinal final CachedData next_;
        @CompilerDirectives.CompilationFinal TypedArray cachedFromType_;
        @CompilerDirectives.CompilationFinal TypedArray cachedToType_;
        @CompilerDirectives.CompilationFinal boolean cachedComparatorIsNull_;

        CachedData(CachedData next_) {
            this.next_ = next_;
        }

    }

}
