/*
 * Gives DefaultBytecodeScope objects their answers to interop messages: member reads and writes,
 * readability and modifiability checks, language, members, source location and display string. A
 * static initializer registers a LibraryExport whose factories build one of two libraries. The
 * uncached library resolves every request through the scope's generic paths behind Truffle
 * boundaries. The cached library is bound to one scope's bytecode node, tag tree node, bytecode
 * index and name-to-index cache. For the four member messages the cached library keeps, per
 * message, a list of up to five member names with their slot indices, and switches to the generic
 * path once a sixth name arrives; an int bit set and atomically updated list heads record this,
 * and every change first deoptimizes compiled code.
 */
package com.oracle.truffle.api.bytecode;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.TruffleLanguage;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.interop.UnknownIdentifierException;
import com.oracle.truffle.api.interop.UnsupportedMessageException;
import com.oracle.truffle.api.interop.UnsupportedTypeException;
import com.oracle.truffle.api.library.DynamicDispatchLibrary;
import com.oracle.truffle.api.library.LibraryExport;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.source.SourceSection;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;

/**
 * Holder for the export and a shared factory; its private constructor keeps it from being
 * instantiated from outside.
 */
@GeneratedBy(DefaultBytecodeScope.class)
final class DefaultBytecodeScopeGen {

    /**
     * Used only by the accepts assertions, to confirm that a scope receiver exports no dynamic
     * dispatch target.
     */
    private static final LibraryFactory<DynamicDispatchLibrary> DYNAMIC_DISPATCH_LIBRARY_ = LibraryFactory.resolve(DynamicDispatchLibrary.class);

    private DefaultBytecodeScopeGen() {
    }

    static {
        // Runs once when this class is initialized, tying DefaultBytecodeScope to the cached and
        // uncached factories below.
        LibraryExport.register(DefaultBytecodeScope.class, new InteropLibraryExports());
    }

    /**
     * Factory the library registry calls to build libraries for DefaultBytecodeScope receivers.
     * Both factory methods check the receiver type only by assertion; a wrong receiver in
     * createCached would fail at the cast in the Cached constructor.
     */
    @GeneratedBy(DefaultBytecodeScope.class)
    private static final class InteropLibraryExports extends LibraryExport<InteropLibrary> {

        private InteropLibraryExports() {
            super(InteropLibrary.class, DefaultBytecodeScope.class, false, false, 0);
        }

        /**
         * Builds a fresh Uncached instance on each call; it keeps no per-receiver state, so the
         * receiver is used only by the assertion.
         */
        @Override
        protected InteropLibrary createUncached(Object receiver) {
            assert receiver instanceof DefaultBytecodeScope;
            InteropLibrary uncached = new Uncached();
            return uncached;
        }

        /**
         * The cached library snapshots this receiver's bytecode, node, bci and cache, and later
         * serves only scopes that pass accepts against that snapshot.
         */
        @Override
        protected InteropLibrary createCached(Object receiver) {
            assert receiver instanceof DefaultBytecodeScope;
            return new Cached(receiver);
        }

        /**
         * Stateless library that can serve any DefaultBytecodeScope. Each message runs behind a
         * Truffle boundary and takes the cache from the scope itself rather than from a snapshot;
         * the instance can be neither adopted into a node tree nor replaced.
         */
        @GeneratedBy(DefaultBytecodeScope.class)
        @DenyReplace
        private static final class Uncached extends InteropLibrary implements UnadoptableNode {

            protected Uncached() {
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean accepts(Object receiver) {
                // Holds only when assertions are on: a DefaultBytecodeScope receiver must not
                // resolve through dynamic dispatch, because this export is registered for the
                // class directly.
                assert !(receiver instanceof DefaultBytecodeScope) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                // The type check runs first so that accepts_ can cast safely; acceptance then
                // depends only on the receiver's own fields.
                return receiver instanceof DefaultBytecodeScope && accepts_(receiver);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object readMember(Object receiver, String member) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                // Always the generic path with the scope's own cache; the uncached library never
                // caches member names or indices.
                return DefaultBytecodeScope.ReadMember.doGeneric(scope, member, scope.getCache());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                // The readability check likewise resolves the name on every call through the
                // scope's cache.
                return DefaultBytecodeScope.IsMemberReadable.doGeneric(scope, member, scope.getCache());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberModifiable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                return DefaultBytecodeScope.IsMemberModifiable.doGeneric(scope, member, scope.getCache());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public void writeMember(Object receiver, String member, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                // Writes also take the generic path, and exceptions thrown by doGeneric reach the
                // caller unchanged.
                DefaultBytecodeScope.WriteMember.doGeneric(scope, member, value, scope.getCache());
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).hasLanguage();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                // Language comes from the receiver's own tag tree node, whereas the cached library
                // uses the node it captured at creation.
                return scope.getLanguage(scope.node);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isScope(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).isScope();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).hasMembers();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).getMembers(includeInternal);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).isMemberInsertable(member);
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasSourceLocation(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).hasSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public SourceSection getSourceLocation(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).getSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                return ((DefaultBytecodeScope) receiver).toDisplayString(allowSideEffects);
            }

            /**
             * Hands the receiver's own bytecode, node, bci and cache to its accepts check; the
             * cached counterpart passes captured values instead.
             */
            @CompilerDirectives.TruffleBoundary
            private static boolean accepts_(Object receiver) {
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                return scope.accepts(scope.bytecode, scope.node, scope.bci, scope.getCache());
            }

        }

        /**
         * Library bound to one scope snapshot. For readMember, isMemberReadable,
         * isMemberModifiable and writeMember, a call with an unseen member name leaves compiled
         * code, resolves that name's index once, and prepends an entry to the list for that
         * message. Later calls with the same name find the entry on the fast path and reuse the
         * stored index.
         */
        @GeneratedBy(DefaultBytecodeScope.class)
        private static final class Cached extends InteropLibrary {

            /**
             * Bit set of active specializations, two bits per member message: bits 0 and 1 are
             * readMember cached and generic, bits 2 and 3 isMemberReadable, bits 4 and 5
             * isMemberModifiable, bits 6 and 7 writeMember. Setting a generic bit clears the
             * matching cached bit. The slow path skips the list while generic is active, so the
             * cached bit is not set again.
             */
            @CompilerDirectives.CompilationFinal private int state;
            /**
             * Bytecode node captured from the first receiver; accepts_ compares later receivers
             * against it, and cached reads and writes pass it instead of the receiver's field.
             */
            @CompilerDirectives.CompilationFinal private BytecodeNode cachedBytecode;
            /**
             * Bytecode index captured together with the bytecode node; both are handed to the
             * cached read and write paths along with the stored slot index.
             */
            @CompilerDirectives.CompilationFinal private int cachedBci;
            /**
             * Name-to-index cache from the first receiver; every entry's index is computed through
             * it by slotToIndex, and the generic paths receive it too.
             */
            @CompilerDirectives.CompilationFinal private DefaultBytecodeScope.NameToIndexCache cache;
            /**
             * Tag tree node from the first receiver, checked in accepts_ and used to resolve the
             * language in getLanguage.
             */
            @CompilerDirectives.CompilationFinal private TagTreeNode cachedNode;
            /**
             * Head of the readMember entry list, newest first. It is replaced only by
             * compare-and-set through READ_MEMBER_CACHED_CACHE_UPDATER and set to null when
             * readMember turns generic.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private ReadMemberCachedData readMember_cached_cache;
            /**
             * This head and the next two follow the same rules for isMemberReadable,
             * isMemberModifiable and writeMember, each with its own updater and state bits.
             */
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private IsMemberReadableCachedData isMemberReadable_cached_cache;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private IsMemberModifiableCachedData isMemberModifiable_cached_cache;
            @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private WriteMemberCachedData writeMember_cached_cache;

            /**
             * Copies the receiver's fields once. No code here writes these copies again, so they
             * stay fixed for the library's lifetime.
             */
            protected Cached(Object receiver) {
                DefaultBytecodeScope castReceiver = (DefaultBytecodeScope) receiver;
                BytecodeNode bytecode = castReceiver.bytecode;
                // Each storeStoreFence orders the earlier stores before the following reference
                // field store. The int bci is stored without a fence.
                VarHandle.storeStoreFence();
                cachedBytecode = bytecode;
                TagTreeNode node = castReceiver.node;
                VarHandle.storeStoreFence();
                cachedNode = node;
                int bci = castReceiver.bci;
                cachedBci = bci;
                DefaultBytecodeScope.NameToIndexCache cacheValue = castReceiver.getCache();
                VarHandle.storeStoreFence();
                cache = cacheValue;
            }

            /**
             * Same type check as the uncached library, but here acceptance compares the receiver
             * against the captured snapshot.
             */
            @Override
            public boolean accepts(Object receiver) {
                assert !(receiver instanceof DefaultBytecodeScope) || DYNAMIC_DISPATCH_LIBRARY_.getUncached().dispatch(receiver) == null :
                        "Invalid library export. Exported receiver with dynamic dispatch found but not expected.";
                return receiver instanceof DefaultBytecodeScope && accepts_(receiver);
            }

            /**
             * Fast path for readMember. State is read once into a local so that every check in
             * this call sees one value.
             */
            @Override
            @ExplodeLoop
            public Object readMember(Object receiver, String member) throws UnsupportedMessageException, UnknownIdentifierException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                // A cached library must be adopted into a node tree before use; this is checked
                // only when assertions are on.
                assert assertAdopted();
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                int state = this.state;
                // Mask 0b11 tests both readMember bits at once. If neither is set, nothing is
                // specialized yet and the call goes straight to the slow path.
                if ((state & 0b11) != 0 /* is-active readMember(DefaultBytecodeScope, String) */) {
                    if ((state & 0b1) != 0 /* is-active readMember_cached(DefaultBytecodeScope, String, ReadMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */) {
                        // The list holds at most five entries, which keeps the ExplodeLoop
                        // unrolling bounded; the first entry whose name matches supplies the
                        // precomputed index.
                        for (ReadMemberCachedData cached = readMember_cached_cache; cached != null; cached = cached.next) {
                            if (DefaultBytecodeScope.equalsString(cached.cachedMember, member)) {
                                return DefaultBytecodeScope.ReadMember.doCached(scope, member, cachedBytecode, cachedBci, cache, cached.cachedMember, cached.index);
                            }
                        }
                    }
                    // Setting the generic bit clears the cached bit, so this branch runs only when
                    // no list is in use. A name missing from an active list goes to the slow path
                    // instead.
                    if ((state & 0b10) != 0 /* is-active readMember_generic(DefaultBytecodeScope, String) */) {
                        return DefaultBytecodeScope.ReadMember.doGeneric(scope, member, cache);
                    }
                }
                // State and list heads are compilation-final, so compiled code that embedded their
                // old values is invalidated before they change.
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return readMemberAndSpecialize(scope, member);
            }

            /**
             * Slow path, run in the interpreter. It either finds or adds an entry for the member
             * or, once five other names are cached, switches readMember to generic for good.
             */
            private Object readMemberAndSpecialize(DefaultBytecodeScope scope, String member) throws UnsupportedMessageException {
                int state = this.state;
                {
                    // Once generic is active, the list is neither consulted nor grown, and control
                    // drops to the generic tail.
                    if ((state & 0b10) == 0 /* is-not-active readMember_generic(DefaultBytecodeScope, String) */) {
                        do {
                            int count1_ = 0;
                            // Volatile read of the list head; original_ keeps this value as the
                            // expected head for the compare-and-set.
                            ReadMemberCachedData cached = READ_MEMBER_CACHED_CACHE_UPDATER.getVolatile(this);
                            ReadMemberCachedData original_ = cached;
                            // count1_ ends as the number of entries passed over, so when no name
                            // matches it equals the list length.
                            while (cached != null && !(DefaultBytecodeScope.equalsString(cached.cachedMember, member))) {
                                count1_++;
                                cached = cached.next;
                            }
                            if (cached == null) {
                                String cachedMember__ = member;
                                // Re-checks the specialization guard against the value just bound
                                // to cachedMember__.
                                if (DefaultBytecodeScope.equalsString(cachedMember__, member)) {
                                    // Limit of five names. Example: after adding a, b, c, d and e
                                    // the list reads e, d, c, b, a. A call for f passes all five,
                                    // count1_ is 5, no entry is made, cached stays null and the
                                    // loop breaks to the generic tail. A call for c stops after
                                    // passing two entries and reuses its entry.
                                    if (count1_ < (5)) {
                                        // The new entry links to the head read earlier, so it is
                                        // prepended. Its fields are filled before the
                                        // compare-and-set makes it visible.
                                        cached = new ReadMemberCachedData(original_);
                                        cached.cachedMember = cachedMember__;
                                        // The slot index for this name is resolved once here and
                                        // reused by every later cached call with the same name.
                                        cached.index = cache.slotToIndex(scope, cachedMember__);
                                        // If another thread replaced the head since the volatile
                                        // read, this entry is dropped and the scan restarts from
                                        // the new head. This re-checks both duplicates and the
                                        // five-entry limit.
                                        if (!READ_MEMBER_CACHED_CACHE_UPDATER.compareAndSet(this, original_, cached)) {
                                            continue;
                                        }
                                        // The cached bit is set only after the entry has been
                                        // published into the list.
                                        state = state | 0b1 /* add-active readMember_cached(DefaultBytecodeScope, String, ReadMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */;
                                        this.state = state;
                                    }
                                }
                            }
                            // Reached either with a freshly added entry or with an existing match
                            // found by the scan.
                            if (cached != null) {
                                return DefaultBytecodeScope.ReadMember.doCached(scope, member, cachedBytecode, cachedBci, cache, cached.cachedMember, cached.index);
                            }
                            // cached is null here only when five other names already fill the
                            // list.
                            break;
                        } while (true);
                    }
                    // Switch to generic: the list is discarded and mask 0xfffffffe clears bit 0
                    // while keeping every other bit, so from now on the fast path sends every name
                    // to doGeneric.
                    readMember_cached_cache = null;
                    state = state & 0xfffffffe /* remove-active readMember_cached(DefaultBytecodeScope, String, ReadMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */;
                    state = state | 0b10 /* add-active readMember_generic(DefaultBytecodeScope, String) */;
                    this.state = state;
                    return DefaultBytecodeScope.ReadMember.doGeneric(scope, member, cache);
                }
            }

            /**
             * isMemberReadable fast path; mask 0b1100 covers bits 2 and 3. Cached entries here
             * need only the name, the cache and the index, not the bytecode location.
             */
            @Override
            @ExplodeLoop
            public boolean isMemberReadable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                int state = this.state;
                if ((state & 0b1100) != 0 /* is-active isMemberReadable(DefaultBytecodeScope, String) */) {
                    if ((state & 0b100) != 0 /* is-active isMemberReadable_cached(DefaultBytecodeScope, String, IsMemberReadableCachedData, String, NameToIndexCache, int) */) {
                        for (IsMemberReadableCachedData cached = isMemberReadable_cached_cache; cached != null; cached = cached.next) {
                            if (DefaultBytecodeScope.equalsString(cached.cachedMember, member)) {
                                return DefaultBytecodeScope.IsMemberReadable.doCached(scope, member, cached.cachedMember, cache, cached.index);
                            }
                        }
                    }
                    if ((state & 0b1000) != 0 /* is-active isMemberReadable_generic(DefaultBytecodeScope, String) */) {
                        return DefaultBytecodeScope.IsMemberReadable.doGeneric(scope, member, cache);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberReadableAndSpecialize(scope, member);
            }

            /**
             * Same slow-path scheme as readMemberAndSpecialize, with bit 2 for the list and bit 3
             * for generic.
             */
            private boolean isMemberReadableAndSpecialize(DefaultBytecodeScope scope, String member) {
                int state = this.state;
                {
                    if ((state & 0b1000) == 0 /* is-not-active isMemberReadable_generic(DefaultBytecodeScope, String) */) {
                        do {
                            int count1_ = 0;
                            IsMemberReadableCachedData cached = IS_MEMBER_READABLE_CACHED_CACHE_UPDATER.getVolatile(this);
                            IsMemberReadableCachedData original_ = cached;
                            while (cached != null && !(DefaultBytecodeScope.equalsString(cached.cachedMember, member))) {
                                count1_++;
                                cached = cached.next;
                            }
                            if (cached == null) {
                                String cachedMember__ = member;
                                if (DefaultBytecodeScope.equalsString(cachedMember__, member)) {
                                    // A sixth distinct name makes count1_ reach 5, so
                                    // isMemberReadable turns generic exactly as readMember does.
                                    if (count1_ < (5)) {
                                        cached = new IsMemberReadableCachedData(original_);
                                        cached.cachedMember = cachedMember__;
                                        cached.index = cache.slotToIndex(scope, cachedMember__);
                                        if (!IS_MEMBER_READABLE_CACHED_CACHE_UPDATER.compareAndSet(this, original_, cached)) {
                                            continue;
                                        }
                                        state = state | 0b100 /* add-active isMemberReadable_cached(DefaultBytecodeScope, String, IsMemberReadableCachedData, String, NameToIndexCache, int) */;
                                        this.state = state;
                                    }
                                }
                            }
                            if (cached != null) {
                                return DefaultBytecodeScope.IsMemberReadable.doCached(scope, member, cached.cachedMember, cache, cached.index);
                            }
                            break;
                        } while (true);
                    }
                    // Mask 0xfffffffb clears bit 2 only.
                    isMemberReadable_cached_cache = null;
                    state = state & 0xfffffffb /* remove-active isMemberReadable_cached(DefaultBytecodeScope, String, IsMemberReadableCachedData, String, NameToIndexCache, int) */;
                    state = state | 0b1000 /* add-active isMemberReadable_generic(DefaultBytecodeScope, String) */;
                    this.state = state;
                    return DefaultBytecodeScope.IsMemberReadable.doGeneric(scope, member, cache);
                }
            }

            /**
             * isMemberModifiable fast path; mask 0b110000 covers bits 4 and 5.
             */
            @Override
            @ExplodeLoop
            public boolean isMemberModifiable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                int state = this.state;
                if ((state & 0b110000) != 0 /* is-active isMemberModifiable(DefaultBytecodeScope, String) */) {
                    if ((state & 0b10000) != 0 /* is-active isMemberModifiable_cached(DefaultBytecodeScope, String, IsMemberModifiableCachedData, String, NameToIndexCache, int) */) {
                        for (IsMemberModifiableCachedData cached = isMemberModifiable_cached_cache; cached != null; cached = cached.next) {
                            if (DefaultBytecodeScope.equalsString(cached.cachedMember, member)) {
                                return DefaultBytecodeScope.IsMemberModifiable.doCached(scope, member, cached.cachedMember, cache, cached.index);
                            }
                        }
                    }
                    if ((state & 0b100000) != 0 /* is-active isMemberModifiable_generic(DefaultBytecodeScope, String) */) {
                        return DefaultBytecodeScope.IsMemberModifiable.doGeneric(scope, member, cache);
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                return isMemberModifiableAndSpecialize(scope, member);
            }

            /**
             * Same slow-path scheme, with bit 4 for the list and bit 5 for generic.
             */
            private boolean isMemberModifiableAndSpecialize(DefaultBytecodeScope scope, String member) {
                int state = this.state;
                {
                    if ((state & 0b100000) == 0 /* is-not-active isMemberModifiable_generic(DefaultBytecodeScope, String) */) {
                        do {
                            int count1_ = 0;
                            IsMemberModifiableCachedData cached = IS_MEMBER_MODIFIABLE_CACHED_CACHE_UPDATER.getVolatile(this);
                            IsMemberModifiableCachedData original_ = cached;
                            while (cached != null && !(DefaultBytecodeScope.equalsString(cached.cachedMember, member))) {
                                count1_++;
                                cached = cached.next;
                            }
                            if (cached == null) {
                                String cachedMember__ = member;
                                if (DefaultBytecodeScope.equalsString(cachedMember__, member)) {
                                    if (count1_ < (5)) {
                                        cached = new IsMemberModifiableCachedData(original_);
                                        cached.cachedMember = cachedMember__;
                                        cached.index = cache.slotToIndex(scope, cachedMember__);
                                        if (!IS_MEMBER_MODIFIABLE_CACHED_CACHE_UPDATER.compareAndSet(this, original_, cached)) {
                                            continue;
                                        }
                                        state = state | 0b10000 /* add-active isMemberModifiable_cached(DefaultBytecodeScope, String, IsMemberModifiableCachedData, String, NameToIndexCache, int) */;
                                        this.state = state;
                                    }
                                }
                            }
                            if (cached != null) {
                                return DefaultBytecodeScope.IsMemberModifiable.doCached(scope, member, cached.cachedMember, cache, cached.index);
                            }
                            break;
                        } while (true);
                    }
                    // Mask 0xffffffef clears bit 4 only.
                    isMemberModifiable_cached_cache = null;
                    state = state & 0xffffffef /* remove-active isMemberModifiable_cached(DefaultBytecodeScope, String, IsMemberModifiableCachedData, String, NameToIndexCache, int) */;
                    state = state | 0b100000 /* add-active isMemberModifiable_generic(DefaultBytecodeScope, String) */;
                    this.state = state;
                    return DefaultBytecodeScope.IsMemberModifiable.doGeneric(scope, member, cache);
                }
            }

            /**
             * writeMember fast path; mask 0b11000000 covers bits 6 and 7. As with readMember,
             * cached writes also pass the captured bytecode node and bci.
             */
            @Override
            @ExplodeLoop
            public void writeMember(Object receiver, String member, Object value) throws UnsupportedMessageException, UnknownIdentifierException, UnsupportedTypeException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                int state = this.state;
                if ((state & 0b11000000) != 0 /* is-active writeMember(DefaultBytecodeScope, String, Object) */) {
                    if ((state & 0b1000000) != 0 /* is-active writeMember_cached(DefaultBytecodeScope, String, Object, WriteMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */) {
                        for (WriteMemberCachedData cached = writeMember_cached_cache; cached != null; cached = cached.next) {
                            if (DefaultBytecodeScope.equalsString(cached.cachedMember, member)) {
                                // The method returns void, so each branch returns right after its
                                // write to keep later branches and the slow path from running a
                                // second write.
                                DefaultBytecodeScope.WriteMember.doCached(scope, member, value, cachedBytecode, cachedBci, cache, cached.cachedMember, cached.index);
                                return;
                            }
                        }
                    }
                    if ((state & 0b10000000) != 0 /* is-active writeMember_generic(DefaultBytecodeScope, String, Object) */) {
                        DefaultBytecodeScope.WriteMember.doGeneric(scope, member, value, cache);
                        return;
                    }
                }
                CompilerDirectives.transferToInterpreterAndInvalidate();
                writeMemberAndSpecialize(scope, member, value);
            }

            /**
             * Same slow-path scheme, with bit 6 for the list and bit 7 for generic; the write is
             * performed here for the call that triggered specialization.
             */
            private void writeMemberAndSpecialize(DefaultBytecodeScope scope, String member, Object value) throws UnknownIdentifierException, UnsupportedMessageException {
                int state = this.state;
                {
                    if ((state & 0b10000000) == 0 /* is-not-active writeMember_generic(DefaultBytecodeScope, String, Object) */) {
                        do {
                            int count1_ = 0;
                            WriteMemberCachedData cached = WRITE_MEMBER_CACHED_CACHE_UPDATER.getVolatile(this);
                            WriteMemberCachedData original_ = cached;
                            while (cached != null && !(DefaultBytecodeScope.equalsString(cached.cachedMember, member))) {
                                count1_++;
                                cached = cached.next;
                            }
                            if (cached == null) {
                                String cachedMember__ = member;
                                if (DefaultBytecodeScope.equalsString(cachedMember__, member)) {
                                    // Five names at most; a sixth distinct name leaves cached null
                                    // and the write falls through to the generic tail.
                                    if (count1_ < (5)) {
                                        cached = new WriteMemberCachedData(original_);
                                        cached.cachedMember = cachedMember__;
                                        cached.index = cache.slotToIndex(scope, cachedMember__);
                                        if (!WRITE_MEMBER_CACHED_CACHE_UPDATER.compareAndSet(this, original_, cached)) {
                                            continue;
                                        }
                                        state = state | 0b1000000 /* add-active writeMember_cached(DefaultBytecodeScope, String, Object, WriteMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */;
                                        this.state = state;
                                    }
                                }
                            }
                            if (cached != null) {
                                DefaultBytecodeScope.WriteMember.doCached(scope, member, value, cachedBytecode, cachedBci, cache, cached.cachedMember, cached.index);
                                return;
                            }
                            break;
                        } while (true);
                    }
                    // Mask 0xffffffbf clears bit 6 only.
                    writeMember_cached_cache = null;
                    state = state & 0xffffffbf /* remove-active writeMember_cached(DefaultBytecodeScope, String, Object, WriteMemberCachedData, BytecodeNode, int, NameToIndexCache, String, int) */;
                    state = state | 0b10000000 /* add-active writeMember_generic(DefaultBytecodeScope, String, Object) */;
                    this.state = state;
                    DefaultBytecodeScope.WriteMember.doGeneric(scope, member, value, cache);
                }
            }

            /**
             * Passes the snapshot from construction to the receiver's accepts check. A receiver
             * that check rejects cannot be served by this instance.
             */
            private boolean accepts_(Object receiver) {
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                return scope.accepts(cachedBytecode, cachedNode, cachedBci, cache);
            }

            /**
             * The messages from here on keep no specialization state and delegate to the receiver
             * directly.
             */
            @Override
            public boolean hasLanguage(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).hasLanguage();
            }

            /**
             * Resolves the language from the captured tag tree node rather than from the
             * receiver's.
             */
            @Override
            public Class<? extends TruffleLanguage<?>> getLanguage(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                DefaultBytecodeScope scope = (DefaultBytecodeScope) receiver;
                return scope.getLanguage(cachedNode);
            }

            @Override
            public boolean isScope(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).isScope();
            }

            @Override
            public boolean hasMembers(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).hasMembers();
            }

            @Override
            public Object getMembers(Object receiver, boolean includeInternal) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).getMembers(includeInternal);
            }

            @Override
            public boolean isMemberInsertable(Object receiver, String member) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).isMemberInsertable(member);
            }

            /**
             * Source location and display string stay behind Truffle boundaries even in the cached
             * library, so compiled code calls them instead of inlining them.
             */
            @CompilerDirectives.TruffleBoundary
            @Override
            public boolean hasSourceLocation(Object receiver) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).hasSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public SourceSection getSourceLocation(Object receiver) throws UnsupportedMessageException {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).getSourceLocation();
            }

            @CompilerDirectives.TruffleBoundary
            @Override
            public Object toDisplayString(Object receiver, boolean allowSideEffects) {
                assert accepts(receiver) : "Invalid library usage. Library does not accept given receiver.";
                assert assertAdopted();
                return ((DefaultBytecodeScope) receiver).toDisplayString(allowSideEffects);
            }

            /**
             * Field handles that give atomic volatile reads and compare-and-set on the four
             * list-head fields. They are looked up by name, so each string must match its field
             * declaration above.
             */
            static final InlineSupport.ReferenceField<ReadMemberCachedData> READ_MEMBER_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(
                            MethodHandles.lookup(), "readMember_cached_cache", ReadMemberCachedData.class);
            static final InlineSupport.ReferenceField<IsMemberReadableCachedData> IS_MEMBER_READABLE_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(
                            MethodHandles.lookup(), "isMemberReadable_cached_cache", IsMemberReadableCachedData.class);
            static final InlineSupport.ReferenceField<IsMemberModifiableCachedData> IS_MEMBER_MODIFIABLE_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(
                            MethodHandles.lookup(), "isMemberModifiable_cached_cache", IsMemberModifiableCachedData.class);
            static final InlineSupport.ReferenceField<WriteMemberCachedData> WRITE_MEMBER_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(
                            MethodHandles.lookup(), "writeMember_cached_cache", WriteMemberCachedData.class);

            /**
             * List node for one cached readMember name. next is final and set at construction, so
             * a published list never changes shape; name and index are written only before the
             * entry is published.
             */
            @GeneratedBy(DefaultBytecodeScope.class)
            @DenyReplace
            private static final class ReadMemberCachedData implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal final ReadMemberCachedData next;
                @CompilerDirectives.CompilationFinal String cachedMember;
                /**
                 * Slot index from slotToIndex for cachedMember, passed unchanged to doCached on
                 * each hit.
                 */
                @CompilerDirectives.CompilationFinal int index;

                ReadMemberCachedData(ReadMemberCachedData next) {
                    this.next = next;
                }

            }

            /**
             * Same structure as ReadMemberCachedData, used for isMemberReadable.
             */
            @GeneratedBy(DefaultBytecodeScope.class)
            @DenyReplace
            private static final class IsMemberReadableCachedData implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal final IsMemberReadableCachedData next;
                @CompilerDirectives.CompilationFinal String cachedMember;
                @CompilerDirectives.CompilationFinal int index;

                IsMemberReadableCachedData(IsMemberReadableCachedData next) {
                    this.next = next;
                }

            }

            /**
             * Same structure as ReadMemberCachedData, used for isMemberModifiable.
             */
            @GeneratedBy(DefaultBytecodeScope.class)
            @DenyReplace
            private static final class IsMemberModifiableCachedData implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal final IsMemberModifiableCachedData next;
                @CompilerDirectives.CompilationFinal String cachedMember;
                @CompilerDirectives.CompilationFinal int index;

                IsMemberModifiableCachedData(IsMemberModifiableCachedData next) {
                    this.next = next;
                }

            }

            /**
             * Same structure as ReadMemberCachedData, used for writeMember.
             */
            @GeneratedBy(DefaultBytecodeScope.class)
            @DenyReplace
            private static final class WriteMemberCachedData implements DSLSupport.SpecializationDataNode {

                @CompilerDirectives.CompilationFinal final WriteMemberCachedData next;
                @CompilerDirectives.CompilationFinal String cachedMember;
                @CompilerDirectives.CompilationFinal int index;

                WriteMemberCachedData(WriteMemberCachedData next) {
                    this.next = next;
                }

            }

        }
    }
}
