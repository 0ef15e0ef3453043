/*
 * Provides four node classes for PolyglotByteSequence.Cache, and each one runs a single interop
 * call on a receiver. Each passes the context, the receiver, an argument array, an InteropLibrary,
 * a node and an inlined branch profile to doCached. All four dispatch the same way: a chain of up
 * to five libraries specialized to receivers, then a permanent switch to the uncached library
 * called behind a boundary. executeImpl is the fast path over the compilation-final state bits and
 * the chain. On a miss it deoptimizes and lets executeAndSpecialize grow the chain or change mode.
 */
package com.oracle.truffle.polyglot;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

@GeneratedBy(PolyglotByteSequence.class)
@SuppressWarnings({"unused", "javadoc", "deprecation", "unchecked", "rawtypes", "cast"})
final class PolyglotByteSequenceFactory {
    // Resolved once per class load and shared by all four node classes: create(receiver) gives a
    // library specialized to that receiver's kind, while getUncached(receiver) gives one that
    // dispatches dynamically on each call.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    // Groups one node class per Cache operation, each reachable only through its static create
    // factory, so callers never see the concrete node types.
    @GeneratedBy(PolyglotByteSequence.Cache.class)
    @SuppressWarnings("deprecation")
    static final class CacheFactory {

        /**
         * Node with an inline cache keyed by InteropLibrary.accepts, so receivers of differing
         * kinds each get their own specialized library until five kinds have been seen.
         */
        @GeneratedBy(PolyglotByteSequence.Cache.LengthNode.class)
        @SuppressWarnings("javadoc")
        static final class LengthNodeGen extends PolyglotByteSequence.Cache.LengthNode {
            // bit 0: cached interop libraries active, bit 1: uncached interop library active
            @CompilerDirectives.CompilationFinal
            @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Head of a singly linked chain of cache entries with the newest first; adopted as a
             * child so the libraries it holds belong to this node's tree.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private LengthNodeGen.Cached0Data cached0_cache;

            /**
             * Uses the entry class's own lookup_ so the private cached0_state_0_ field can be
             * reached from this enclosing class.
             */
            private static final InlineSupport.StateField CACHED0_LENGTH_NODE_CACHED0_STATE_0_UPDATER = InlineSupport.StateField.create(LengthNodeGen.Cached0Data.lookup_(), "cached0_state_0_");
            /**
             * Gives volatile reads and compare-and-set on cached0_cache, which
             * executeAndSpecialize needs to publish a new chain head without losing a concurrent
             * insertion.
             */
            static final InlineSupport.ReferenceField<LengthNodeGen.Cached0Data> CACHED0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached0_cache", LengthNodeGen.Cached0Data.class);

            /**
             * Profile state lives in bit 0 of each entry's cached0_state_0_, so the entry passed
             * as the node argument decides which field the shared static profile updates.
             */
            private static final InlinedBranchProfile INLINED_CACHED0_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, LengthNodeGen.CACHED0_LENGTH_NODE_CACHED0_STATE_0_UPDATER.subUpdater(0, 1)));

            /**
             * Used only to derive the one-bit sub-updater below; it views the same state_0_ word
             * as the dispatch bits.
             */
            private static final InlineSupport.StateField STATE_0_LengthNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Stores this profile in bit 2 of state_0_, above the two dispatch bits, so the masks
             * 0b11 and 0xfffffffe used elsewhere leave it untouched.
             */
            private static final InlinedBranchProfile INLINED_CACHED1_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, LengthNodeGen.STATE_0_LengthNode_UPDATER.subUpdater(2, 1)));

            /**
             * The cache constant is only forwarded to the superclass; instances are obtained
             * through create.
             */
            private LengthNodeGen(PolyglotByteSequence.Cache constant) {
                super(constant);
            }

            /**
             * Dispatch order matters: cached entries are tried first, then the uncached boundary,
             * and only when neither bit applies or no entry accepts does control leave compiled
             * code.
             */
            @Override
            @ExplodeLoop
            protected Object executeImpl(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                // State 0 means never specialized; skipping both checks sends the first call
                // straight to specialization.
                if ((state_0 & 0b11) != 0) {
                    if ((state_0 & 0b1) != 0) {
                        // ExplodeLoop unrolls this walk in compiled code; the unrolling stays
                        // bounded because executeAndSpecialize never lets the chain grow past five
                        // entries.
                        for (LengthNodeGen.Cached0Data s0_ = this.cached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if ((s0_.interop_.accepts(arg1))) {
                                Node cachedNode__ = (s0_);
                                return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                            }
                        }
                    }
                    // Bits 0 and 1 are never both set after a successful specialization, because
                    // switching to the uncached path clears bit 0 and discards the chain.
                    if ((state_0 & 0b10) != 0) {
                        return cached1Boundary(state_0, truffleContext, arg1, arg2Value);
                    }
                }
                // Reached when the state is empty, or when bit 0 alone is set and no entry accepts
                // arg1; the compiled code is invalidated because the state will change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(truffleContext, arg1, arg2Value);
            }

            /**
             * Kept out of partial evaluation because the uncached library dispatches on the
             * receiver at run time and cannot be folded into compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object cached1Boundary(int state_0, PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // Makes this node the current encapsulating node, so operations through the
                // uncached library, which has no node of its own, still report this location.
                Node prev_ = encapsulating_.set(this);
                try {
                    Node cachedNode__ = (this);
                    // The library is looked up again on each call, so any receiver kind works
                    // without growing the cache.
                    InteropLibrary interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                    return doCached(truffleContext, arg1, arg2Value, cachedNode__, interop__, INLINED_CACHED1_ERROR_);
                } finally {
                    // Restoring the previous node in finally keeps the thread's encapsulating
                    // reference balanced even when doCached throws.
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Runs in the interpreter only, and either reuses or adds a chain entry, or moves the
             * node permanently to the uncached path; it always finishes with a doCached call.
             */
            private Object executeAndSpecialize(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                Node cachedNode__ = (null);
                // Once bit 1 is set, the chain is never scanned or grown again.
                if ((state_0 & 0b10) == 0) {
                    // Loops only when the compare-and-set below fails, which means another thread
                    // changed the head since it was read.
                    while (true) {
                        int count1_ = 0;
                        // s0_original_ remembers the head that was read, so the compare-and-set
                        // succeeds only if no entry was added in between.
                        LengthNodeGen.Cached0Data s0_ = CACHED0_CACHE_UPDATER.getVolatile(this);
                        LengthNodeGen.Cached0Data s0_original_ = s0_;
                        // count1_ counts the entries passed without a match; for example, a chain
                        // of three kinds that all reject arg1 ends with s0_ null and count1_ 3,
                        // which still allows a fourth entry.
                        while (s0_ != null) {
                            if ((s0_.interop_.accepts(arg1))) {
                                cachedNode__ = (s0_);
                                break;
                            }
                            s0_ = s0_.next_;
                            count1_++;
                        }
                        // At most 5 cached libraries, afterwards the uncached library is used.
                        if (s0_ == null && count1_ < 5) {
                            // The new entry is prepended with the old head as its next_, and
                            // insert adopts it under this node before it becomes reachable.
                            s0_ = insert(new LengthNodeGen.Cached0Data(s0_original_));
                            cachedNode__ = (s0_);
                            // The specialized library is adopted as a child of the entry, not of
                            // this node, so each entry owns its own library.
                            InteropLibrary interop__ = (s0_.insert((INTEROP_LIBRARY_.create((arg1)))));
                            // A null library would leave an entry whose accepts call fails later,
                            // so it is rejected here before the entry is published.
                            Objects.requireNonNull(interop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                   "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.interop_ = interop__;
                            // If this fails, the new entry is dropped and the whole scan repeats
                            // against the current head, which may already accept arg1.
                            if (!CACHED0_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_)) {
                                /*
                                 * Entry invalidated, need to retry all cached entries.
                                 */
                                continue;
                            }
                            // Setting bit 0 only after publication means the fast path never sees
                            // the flag before a usable head exists.
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                        }
                        // Here s0_ is either an entry that accepted arg1 or the entry just added;
                        // it is null only when five entries were scanned and none matched.
                        if (s0_ != null) {
                            return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                        }
                        // Falling out with five non-matching entries, or arriving with bit 1
                        // already set, both lead to the uncached path below.
                        break;
                    }
                }
                {
                    InteropLibrary interop__ = null;
                    Node cachedNode__1 = null;
                    // Same encapsulating-node handling as cached1Boundary, so the first uncached
                    // call reports this node as its location too.
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        cachedNode__1 = (this);
                        interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                        // The cached entries are discarded because executeImpl will no longer
                        // consult them once the mode flips.
                        cached0_cache = null;
                        // Clears bit 0 and sets bit 1 while keeping higher bits: for example 0b101
                        // becomes 0b100 and then 0b110, so the profile bit 2 survives.
                        state_0 = state_0 & 0xfffffffe;
                        state_0_ = state_0 = state_0 | 0b10;
                        // The node itself is passed as the profile holder, which matches the
                        // profile kept in state_0_ bit 2.
                        return doCached(truffleContext, arg1, arg2Value, cachedNode__1, interop__, INLINED_CACHED1_ERROR_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }

            /**
             * Always returns a new instance, which is what the NeverDefault marking promises to
             * callers that cache the result.
             */
            @NeverDefault
            public static PolyglotByteSequence.Cache.LengthNode create(PolyglotByteSequence.Cache constant) {
                return new LengthNodeGen(constant);
            }

            /**
             * One link of the inline cache; DenyReplace stops Node.replace from swapping an entry
             * out of the chain.
             */
            @GeneratedBy(PolyglotByteSequence.Cache.LengthNode.class)
            @DenyReplace
            @SuppressWarnings("unused")
            private static final class Cached0Data extends Node implements DSLSupport.SpecializationDataNode {
                /**
                 * Marked as a child so each link is adopted by the one before it, and the whole
                 * chain hangs under the owning node.
                 */
                @Node.Child Cached0Data next_;
                @CompilerDirectives.CompilationFinal
                @InlineSupport.UnsafeAccessedField private int cached0_state_0_;
                /**
                 * Set once after construction and before the entry is published by the
                 * compare-and-set, so readers never see it null.
                 */
                @Node.Child InteropLibrary interop_;

                /**
                 * Exposes a lookup with private access so the outer class can build the state
                 * updater for cached0_state_0_.
                 */
                private static MethodHandles.Lookup lookup_() { return MethodHandles.lookup(); }
                /**
                 * The constructor only links the previous head; the library is filled in
                 * afterwards by executeAndSpecialize.
                 */
                Cached0Data(Cached0Data next_) {
                    this.next_ = next_;
                }
            }
        }

        /**
         * Same five-entry inline cache and uncached fallback as the previous class, applied to a
         * different Cache operation.
         */
        @GeneratedBy(PolyglotByteSequence.Cache.ByteAtNode.class)
        @SuppressWarnings("javadoc")
        static final class ByteAtNodeGen extends PolyglotByteSequence.Cache.ByteAtNode {
            // bit 0: cached interop libraries active, bit 1: uncached interop library active
            @CompilerDirectives.CompilationFinal
            @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Chain of specialized entries, newest first; it is cleared to null when the node
             * moves to the uncached library.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private ByteAtNodeGen.Cached0Data cached0_cache;

            private static final InlineSupport.StateField CACHED0_BYTE_AT_NODE_CACHED0_STATE_0_UPDATER = InlineSupport.StateField.create(ByteAtNodeGen.Cached0Data.lookup_(), "cached0_state_0_");
            /**
             * Compare-and-set on the head lets racing threads that both miss end up with one
             * consistent chain.
             */
            static final InlineSupport.ReferenceField<ByteAtNodeGen.Cached0Data> CACHED0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached0_cache", ByteAtNodeGen.Cached0Data.class);

            /**
             * The static profile reads and writes the entry passed at the call site, so each entry
             * keeps its own profile bit.
             */
            private static final InlinedBranchProfile INLINED_CACHED0_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, ByteAtNodeGen.CACHED0_BYTE_AT_NODE_CACHED0_STATE_0_UPDATER.subUpdater(0, 1)));

            private static final InlineSupport.StateField STATE_0_ByteAtNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Bit 2 of state_0_ is reserved for this profile; the dispatch masks only touch bits 0
             * and 1.
             */
            private static final InlinedBranchProfile INLINED_CACHED1_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, ByteAtNodeGen.STATE_0_ByteAtNode_UPDATER.subUpdater(2, 1)));

            private ByteAtNodeGen(PolyglotByteSequence.Cache constant) {
                super(constant);
            }

            /**
             * A receiver that no entry accepts, while the node is still in cached mode,
             * deoptimizes and goes through specialization.
             */
            @Override
            @ExplodeLoop
            protected Object executeImpl(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                if ((state_0 & 0b11) != 0) {
                    if ((state_0 & 0b1) != 0) {
                        // Walk bounded by five entries, so unrolling stays finite.
                        for (ByteAtNodeGen.Cached0Data s0_ = this.cached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if ((s0_.interop_.accepts(arg1))) {
                                Node cachedNode__ = (s0_);
                                return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0) {
                        // In uncached mode every call crosses the boundary, whatever kind of
                        // receiver it has.
                        return cached1Boundary(state_0, truffleContext, arg1, arg2Value);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(truffleContext, arg1, arg2Value);
            }

            /**
             * The boundary keeps the uncached library's run-time dispatch out of compiled code.
             */
            @CompilerDirectives.TruffleBoundary
            private Object cached1Boundary(int state_0, PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                // The previous encapsulating node is saved so that nested uncached calls see the
                // right location and get it back afterwards.
                Node prev_ = encapsulating_.set(this);
                try {
                    Node cachedNode__ = (this);
                    InteropLibrary interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                    return doCached(truffleContext, arg1, arg2Value, cachedNode__, interop__, INLINED_CACHED1_ERROR_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Adds an entry when fewer than five exist and none accept arg1; otherwise it switches
             * to the uncached library for good.
             */
            private Object executeAndSpecialize(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                Node cachedNode__ = (null);
                if ((state_0 & 0b10) == 0) {
                    while (true) {
                        int count1_ = 0;
                        // A volatile read so that entries published by other threads are visible
                        // before scanning.
                        ByteAtNodeGen.Cached0Data s0_ = CACHED0_CACHE_UPDATER.getVolatile(this);
                        ByteAtNodeGen.Cached0Data s0_original_ = s0_;
                        while (s0_ != null) {
                            if ((s0_.interop_.accepts(arg1))) {
                                cachedNode__ = (s0_);
                                break;
                            }
                            s0_ = s0_.next_;
                            count1_++;
                        }
                        // At most 5 cached libraries, afterwards the uncached library is used.
                        if (s0_ == null && count1_ < 5) {
                            // The new entry points at the head that was read, which keeps older
                            // entries reachable after publication.
                            s0_ = insert(new ByteAtNodeGen.Cached0Data(s0_original_));
                            cachedNode__ = (s0_);
                            InteropLibrary interop__ = (s0_.insert((INTEROP_LIBRARY_.create((arg1)))));
                            Objects.requireNonNull(interop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                   "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.interop_ = interop__;
                            // A failed swap means the chain changed under us; the retry scans the
                            // new chain, so a duplicate entry is not added for a receiver kind
                            // that is already cached.
                            if (!CACHED0_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_)) {
                                /*
                                 * Entry invalidated, need to retry all cached entries.
                                 */
                                continue;
                            }
                            // Written only after the new head is visible, so the fast path's bit 0
                            // check implies a non-null chain.
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                        }
                        if (s0_ != null) {
                            return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                        }
                        break;
                    }
                }
                {
                    InteropLibrary interop__ = null;
                    Node cachedNode__1 = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        cachedNode__1 = (this);
                        interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                        // Dropping the chain before setting bit 1 leaves no entry that can still
                        // be reached by the fast path.
                        cached0_cache = null;
                        state_0 = state_0 & 0xfffffffe;
                        // Bit 1 is sticky: no path shown here ever clears it.
                        state_0_ = state_0 = state_0 | 0b10;
                        return doCached(truffleContext, arg1, arg2Value, cachedNode__1, interop__, INLINED_CACHED1_ERROR_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }

            /**
             * Factory that pairs the node with the given cache constant.
             */
            @NeverDefault
            public static PolyglotByteSequence.Cache.ByteAtNode create(PolyglotByteSequence.Cache constant) {
                return new ByteAtNodeGen(constant);
            }

            /**
             * Cache link holding one specialized library and its own profile bit.
             */
            @GeneratedBy(PolyglotByteSequence.Cache.ByteAtNode.class)
            @DenyReplace
            @SuppressWarnings("unused")
            private static final class Cached0Data extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child Cached0Data next_;
                @CompilerDirectives.CompilationFinal
                @InlineSupport.UnsafeAccessedField private int cached0_state_0_;
                /**
                 * Adopted under this entry by s0_.insert, so its parent is the entry rather than
                 * the owning node.
                 */
                @Node.Child InteropLibrary interop_;

                private static MethodHandles.Lookup lookup_() { return MethodHandles.lookup(); }
                Cached0Data(Cached0Data next_) {
                    this.next_ = next_;
                }
            }
        }

        /**
         * Third node with the identical cache policy: five specialized libraries at most, then the
         * uncached library behind a boundary.
         */
        @GeneratedBy(PolyglotByteSequence.Cache.ToByteArrayNode.class)
        @SuppressWarnings("javadoc")
        static final class ToByteArrayNodeGen extends PolyglotByteSequence.Cache.ToByteArrayNode {
            // bit 0: cached interop libraries active, bit 1: uncached interop library active
            @CompilerDirectives.CompilationFinal
            @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * Only executeAndSpecialize writes this field, through the compare-and-set or the
             * reset to null.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private ToByteArrayNodeGen.Cached0Data cached0_cache;

            private static final InlineSupport.StateField CACHED0_TO_BYTE_ARRAY_NODE_CACHED0_STATE_0_UPDATER = InlineSupport.StateField.create(ToByteArrayNodeGen.Cached0Data.lookup_(), "cached0_state_0_");
            /**
             * Reference updater over cached0_cache, used for the volatile read and the atomic swap
             * of the head.
             */
            static final InlineSupport.ReferenceField<ToByteArrayNodeGen.Cached0Data> CACHED0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached0_cache",
                            ToByteArrayNodeGen.Cached0Data.class);

            /**
             * Entry-level profile kept in bit 0 of cached0_state_0_ in whichever entry handled the
             * call.
             */
            private static final InlinedBranchProfile INLINED_CACHED0_ERROR_ = InlinedBranchProfile.inline(
                            InlineSupport.InlineTarget.create(InlinedBranchProfile.class, ToByteArrayNodeGen.CACHED0_TO_BYTE_ARRAY_NODE_CACHED0_STATE_0_UPDATER.subUpdater(0, 1)));

            private static final InlineSupport.StateField STATE_0_ToByteArrayNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Node-level profile for the uncached path, kept in state_0_ bit 2.
             */
            private static final InlinedBranchProfile INLINED_CACHED1_ERROR_ = InlinedBranchProfile.inline(
                            InlineSupport.InlineTarget.create(InlinedBranchProfile.class, ToByteArrayNodeGen.STATE_0_ToByteArrayNode_UPDATER.subUpdater(2, 1)));

            private ToByteArrayNodeGen(PolyglotByteSequence.Cache constant) {
                super(constant);
            }

            @Override
            @ExplodeLoop
            protected Object executeImpl(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                // Reading the field once into a local keeps all later checks in this call on one
                // consistent state.
                int state_0 = state_0_;
                if ((state_0 & 0b11) != 0) {
                    if ((state_0 & 0b1) != 0) {
                        for (ToByteArrayNodeGen.Cached0Data s0_ = this.cached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if ((s0_.interop_.accepts(arg1))) {
                                Node cachedNode__ = (s0_);
                                return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0) {
                        return cached1Boundary(state_0, truffleContext, arg1, arg2Value);
                    }
                }
                // Deoptimization comes before any state change, because the compiled code assumed
                // the old bits.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(truffleContext, arg1, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object cached1Boundary(int state_0, PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    Node cachedNode__ = (this);
                    InteropLibrary interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                    return doCached(truffleContext, arg1, arg2Value, cachedNode__, interop__, INLINED_CACHED1_ERROR_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Cached mode is tried first; the uncached block below runs only when the chain is
             * full and nothing matched, or when bit 1 was already set.
             */
            private Object executeAndSpecialize(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                Node cachedNode__ = (null);
                if ((state_0 & 0b10) == 0) {
                    while (true) {
                        int count1_ = 0;
                        ToByteArrayNodeGen.Cached0Data s0_ = CACHED0_CACHE_UPDATER.getVolatile(this);
                        ToByteArrayNodeGen.Cached0Data s0_original_ = s0_;
                        // Stops at the first entry that accepts arg1, so an older matching entry
                        // is reused instead of adding a new one.
                        while (s0_ != null) {
                            if ((s0_.interop_.accepts(arg1))) {
                                cachedNode__ = (s0_);
                                break;
                            }
                            s0_ = s0_.next_;
                            count1_++;
                        }
                        // At most 5 cached libraries, afterwards the uncached library is used.
                        if (s0_ == null && count1_ < 5) {
                            // Adoption through insert happens before the library is created, so
                            // the library's parent chain is already in place.
                            s0_ = insert(new ToByteArrayNodeGen.Cached0Data(s0_original_));
                            cachedNode__ = (s0_);
                            InteropLibrary interop__ = (s0_.insert((INTEROP_LIBRARY_.create((arg1)))));
                            Objects.requireNonNull(interop__,
                                            "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                                            "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.interop_ = interop__;
                            // Only a successful swap makes the entry visible; a failure discards
                            // it and starts the scan over.
                            if (!CACHED0_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_)) {
                                /*
                                 * Entry invalidated, need to retry all cached entries.
                                 */
                                continue;
                            }
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                        }
                        if (s0_ != null) {
                            // Calls through the chosen entry, so its profile bit, not the node's
                            // bit 2, is updated.
                            return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                        }
                        break;
                    }
                }
                {
                    InteropLibrary interop__ = null;
                    Node cachedNode__1 = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        cachedNode__1 = (this);
                        interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                        // Releases all specialized libraries at once when the node gives up
                        // caching.
                        cached0_cache = null;
                        state_0 = state_0 & 0xfffffffe;
                        // For example, a cached-mode state of 0b01 becomes 0b00 and then 0b10.
                        state_0_ = state_0 = state_0 | 0b10;
                        return doCached(truffleContext, arg1, arg2Value, cachedNode__1, interop__, INLINED_CACHED1_ERROR_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }

            /**
             * Returns the generated node typed as its abstract Cache operation.
             */
            @NeverDefault
            public static PolyglotByteSequence.Cache.ToByteArrayNode create(PolyglotByteSequence.Cache constant) {
                return new ToByteArrayNodeGen(constant);
            }

            /**
             * Link type local to this node class, so chains of different operations cannot be
             * mixed.
             */
            @GeneratedBy(PolyglotByteSequence.Cache.ToByteArrayNode.class)
            @DenyReplace
            @SuppressWarnings("unused")
            private static final class Cached0Data extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child Cached0Data next_;
                @CompilerDirectives.CompilationFinal
                @InlineSupport.UnsafeAccessedField private int cached0_state_0_;
                @Node.Child InteropLibrary interop_;

                /**
                 * Lookup with private access, needed to build the updater for cached0_state_0_
                 * from outside this class.
                 */
                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

                Cached0Data(Cached0Data next_) {
                    this.next_ = next_;
                }
            }
        }

        /**
         * Fourth node, with the same caching rules and two-bit mode switch as the three before it.
         */
        @GeneratedBy(PolyglotByteSequence.Cache.SubSequenceNode.class)
        @SuppressWarnings("javadoc")
        static final class SubSequenceNodeGen extends PolyglotByteSequence.Cache.SubSequenceNode {
            // bit 0: cached interop libraries active, bit 1: uncached interop library active
            @CompilerDirectives.CompilationFinal
            @InlineSupport.UnsafeAccessedField private int state_0_;
            /**
             * At most five entries are ever linked here, because executeAndSpecialize stops adding
             * at that count.
             */
            @Node.Child @InlineSupport.UnsafeAccessedField private SubSequenceNodeGen.Cached0Data cached0_cache;

            private static final InlineSupport.StateField CACHED0_SUB_SEQUENCE_NODE_CACHED0_STATE_0_UPDATER = InlineSupport.StateField.create(SubSequenceNodeGen.Cached0Data.lookup_(), "cached0_state_0_");
            /**
             * The unqualified Cached0Data here resolves to this class's own nested entry type.
             */
            static final InlineSupport.ReferenceField<Cached0Data> CACHED0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "cached0_cache", Cached0Data.class);

            /**
             * Per-entry profile, so receivers of different kinds keep separate branch histories.
             */
            private static final InlinedBranchProfile INLINED_CACHED0_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, CACHED0_SUB_SEQUENCE_NODE_CACHED0_STATE_0_UPDATER.subUpdater(0, 1)));

            private static final InlineSupport.StateField STATE_0_SubSequenceNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

            /**
             * Shares the state_0_ word with the mode bits but keeps to bit 2.
             */
            private static final InlinedBranchProfile INLINED_CACHED1_ERROR_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_0_SubSequenceNode_UPDATER.subUpdater(2, 1)));

            private SubSequenceNodeGen(PolyglotByteSequence.Cache constant) {
                super(constant);
            }

            @Override
            @ExplodeLoop
            protected Object executeImpl(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                // Zero state means no specialization yet, which leads to the interpreter path
                // below.
                int state_0 = state_0_;
                if ((state_0 & 0b11) != 0) {
                    if ((state_0 & 0b1) != 0) {
                        for (SubSequenceNodeGen.Cached0Data s0_ = this.cached0_cache; s0_ != null; s0_ = s0_.next_) {
                            if ((s0_.interop_.accepts(arg1))) {
                                Node cachedNode__ = (s0_);
                                return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                            }
                        }
                    }
                    if ((state_0 & 0b10) != 0) {
                        // Once uncached, no receiver enters the chain again, since it has been
                        // cleared.
                        return cached1Boundary(state_0, truffleContext, arg1, arg2Value);
                    }
                }
                // Reached on the first call and on any cached-mode miss.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return executeAndSpecialize(truffleContext, arg1, arg2Value);
            }

            @CompilerDirectives.TruffleBoundary
            private Object cached1Boundary(int state_0, PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                Node prev_ = encapsulating_.set(this);
                try {
                    Node cachedNode__ = (this);
                    // Fetches the uncached library for this receiver on each call inside the
                    // boundary.
                    InteropLibrary interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                    return doCached(truffleContext, arg1, arg2Value, cachedNode__, interop__, INLINED_CACHED1_ERROR_);
                } finally {
                    encapsulating_.set(prev_);
                }
            }

            /**
             * Interpreter-only path that reuses a matching entry, adds one, or moves the node to
             * uncached mode.
             */
            private Object executeAndSpecialize(PolyglotLanguageContext truffleContext, Object arg1, Object[] arg2Value) {
                int state_0 = state_0_;
                Node cachedNode__ = (null);
                if ((state_0 & 0b10) == 0) {
                    while (true) {
                        int count1_ = 0;
                        // The compare-and-set below compares against the head saved from this
                        // read.
                        SubSequenceNodeGen.Cached0Data s0_ = CACHED0_CACHE_UPDATER.getVolatile(this);
                        SubSequenceNodeGen.Cached0Data s0_original_ = s0_;
                        while (s0_ != null) {
                            if ((s0_.interop_.accepts(arg1))) {
                                cachedNode__ = (s0_);
                                break;
                            }
                            s0_ = s0_.next_;
                            count1_++;
                        }
                        // At most 5 cached libraries, afterwards the uncached library is used.
                        if (s0_ == null && count1_ < 5) {
                            s0_ = insert(new SubSequenceNodeGen.Cached0Data(s0_original_));
                            cachedNode__ = (s0_);
                            // The library is specialized to arg1's kind, and accepts decides later
                            // which receivers it may serve.
                            InteropLibrary interop__ = (s0_.insert((INTEROP_LIBRARY_.create((arg1)))));
                            Objects.requireNonNull(interop__,
                                                                        "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. " +
                                                                        "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                            s0_.interop_ = interop__;
                            // Retrying after a lost race keeps the chain limit and the bit 0 flag
                            // consistent with what is actually linked.
                            if (!CACHED0_CACHE_UPDATER.compareAndSet(this, s0_original_, s0_)) {
                                /*
                                 * Entry invalidated, need to retry all cached entries.
                                 */
                                continue;
                            }
                            // Marks cached mode active so executeImpl walks the chain.
                            state_0 = state_0 | 0b1;
                            state_0_ = state_0;
                        }
                        if (s0_ != null) {
                            return doCached(truffleContext, arg1, arg2Value, cachedNode__, s0_.interop_, INLINED_CACHED0_ERROR_);
                        }
                        break;
                    }
                }
                {
                    InteropLibrary interop__ = null;
                    Node cachedNode__1 = null;
                    EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
                    Node prev_ = encapsulating_.set(this);
                    try {
                        cachedNode__1 = (this);
                        interop__ = (INTEROP_LIBRARY_.getUncached(arg1));
                        // Plain write to null is enough here, since only interpreter code changes
                        // the chain.
                        cached0_cache = null;
                        state_0 = state_0 & 0xfffffffe;
                        // Bit 1 now routes every later call to cached1Boundary.
                        state_0_ = state_0 = state_0 | 0b10;
                        return doCached(truffleContext, arg1, arg2Value, cachedNode__1, interop__, INLINED_CACHED1_ERROR_);
                    } finally {
                        encapsulating_.set(prev_);
                    }
                }
            }

            /**
             * Creates the node for the given cache constant.
             */
            @NeverDefault
            public static PolyglotByteSequence.Cache.SubSequenceNode create(PolyglotByteSequence.Cache constant) {
                return new SubSequenceNodeGen(constant);
            }

            /**
             * Chain entry type for this node, holding one library and one profile bit.
             */
            @GeneratedBy(PolyglotByteSequence.Cache.SubSequenceNode.class)
            @DenyReplace
            @SuppressWarnings("unused")
            private static final class Cached0Data extends Node implements DSLSupport.SpecializationDataNode {
                @Node.Child Cached0Data next_;
                @CompilerDirectives.CompilationFinal
                @InlineSupport.UnsafeAccessedField private int cached0_state_0_;
                /**
                 * Never null once published, because executeAndSpecialize checks it before the
                 * swap.
                 */
                @Node.Child InteropLibrary interop_;

                private static MethodHandles.Lookup lookup_() {
                    return MethodHandles.lookup();
                }

                /**
                 * Links the new entry in front of the previous head, which becomes its next_.
                 */
                Cached0Data(Cached0Data next_) {
                    this.next_ = next_;
                }
            }
        }
    }
}
