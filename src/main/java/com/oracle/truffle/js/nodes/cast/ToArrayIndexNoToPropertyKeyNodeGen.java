/*
 * Converts a value to an array index as a long by dispatching on its runtime type to the static
 * conversion methods of ToArrayIndexNoToPropertyKeyNode: int, long, double, BigInt, TruffleString,
 * or any other object through interop. The node is inlined, so it keeps no state of its own; it
 * reads a 19-bit state word and two reference slots that live in the host node passed to every
 * call. executeLong tries only the cases whose state bits are set. Any miss drops to the
 * interpreter, invalidates compiled code and runs executeAndSpecialize, which picks the first
 * matching case, records its bit and any cache it needs, and computes the result. Objects that are
 * not array indices use a linked list of up to five cached InteropLibrary nodes, then switch to a
 * single uncached library.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.RequiredField;
import com.oracle.truffle.api.dsl.InlineSupport.StateField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.ReadCharUTF16Node;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.JSRuntime;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ToArrayIndexNoToPropertyKeyNode.class)
@SuppressWarnings({"unused", "hiding", "unchecked", "rawtypes", "static-method", "this-escape"})
public final class ToArrayIndexNoToPropertyKeyNodeGen {

    // Resolved once for the class; cached entries call create(argument) on it to get a library for
    // that receiver, while the generic path calls getUncached.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    // Builds the inlined form for a host whose target supplies the fields listed on the parameter:
    // 19 state bits and two Node reference slots, in the order the constructor reads them (state
    // index 0, then references 1 and 2).
    @NeverDefault
    public static ToArrayIndexNoToPropertyKeyNode inline(@RequiredField(bits = 19, value = StateField.class) @RequiredField(type = Node.class, value = ReferenceField.class) @RequiredField(type = Node.class, value = ReferenceField.class) InlineTarget target) {
        return new Inlined(target);
    }

    // Every field is an accessor into a host node, so one instance serves whatever host is passed
    // in as arrayIndexNode; UnadoptableNode and DenyReplace stop it from being adopted into or
    // replaced in a node tree.
    @GeneratedBy(ToArrayIndexNoToPropertyKeyNode.class)
    @DenyReplace
    private static final class Inlined extends ToArrayIndexNoToPropertyKeyNode implements UnadoptableNode {

        /**
         * Bit layout: 0–12 mark active cases (0–1 int, 2–3 long, 4–6 double, 7–8 BigInt, 9–10
         * string, 11 cached interop, 12 uncached interop), 13–15 hold the implicit-double cast
         * order, and 16–18 are the three branch profiles.
         */
        private final StateField stateBits;
        /**
         * Filled once by the first in-range string; while it reads as null, convertFromString
         * cannot run even if bit 9 is seen.
         */
        private final ReferenceField<ReadCharUTF16Node> stringReadNode;
        /**
         * Head of the cached interop list; new entries are pushed at the head, and the list is set
         * to null when the uncached case takes over.
         */
        private final ReferenceField<NonArrayIndex0Data> nonArrayIndexCache;
        private final InlinedBranchProfile startsWithDigitBranch;
        private final InlinedBranchProfile isArrayIndexBranch;
        private final InlinedBranchProfile invalidArrayIndexBranch;

        private Inlined(InlineTarget target) {
            assert target.getTargetClass().isAssignableFrom(ToArrayIndexNoToPropertyKeyNode.class);
            this.stateBits = target.getState(0, 19);
            this.stringReadNode = target.getReference(1, ReadCharUTF16Node.class);
            this.nonArrayIndexCache = target.getReference(2, NonArrayIndex0Data.class);
            // Each profile gets a one-bit sub-updater of the shared state word instead of a field
            // of its own, so these bits must stay outside the 0–15 range used for dispatch.
            this.startsWithDigitBranch = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, stateBits.subUpdater(16, 1)));
            this.isArrayIndexBranch = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, stateBits.subUpdater(17, 1)));
            this.invalidArrayIndexBranch = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, stateBits.subUpdater(18, 1)));
        }

        @Override
        @ExplodeLoop
        public long executeLong(Node arrayIndexNode, Object argument) {
            // Read once; every check below tests this snapshot, so a concurrent specialization
            // only takes effect on a later call.
            int state = stateBits.get(arrayIndexNode);
            // Zero means nothing has been specialized yet on this host, which goes straight to
            // executeAndSpecialize.
            if ((state & 0b11111_11111111) != 0 /* is-active doInteger(int) || doIntegerNonArrayIndex(int) || doLong(long) || doLongNonArrayIndex(long) || doDoubleAsIntIndex(double) || doDoubleAsUintIndex(double) || doDoubleNonArrayIndex(double) || doBigInt(BigInt) || doBigIntNonArrayIndex(BigInt) || convertFromString(Node, TruffleString, ReadCharUTF16Node, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) || convertFromStringNotInRange(TruffleString) || doNonArrayIndex(Object, InteropLibrary) */) {
                if ((state & 0b00011) != 0 /* is-active doInteger(int) || doIntegerNonArrayIndex(int) */ && argument instanceof Integer) {
                    int argument_ = (int) argument;
                    // Both int cases may be active together and the guard chooses per call; if the
                    // value fails the guard of the only active case, control falls through to
                    // specialization.
                    if ((state & 0b1) != 0 /* is-active doInteger(int) */ && JSGuards.isIntArrayIndex(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.doInteger(argument_);
                    }
                    if ((state & 0b10) != 0 /* is-active doIntegerNonArrayIndex(int) */ && !(JSGuards.isIntArrayIndex(argument_))) {
                        return ToArrayIndexNoToPropertyKeyNode.doIntegerNonArrayIndex(argument_);
                    }
                }
                if ((state & 0b01100) != 0 /* is-active doLong(long) || doLongNonArrayIndex(long) */ && argument instanceof Long) {
                    long argument_ = (long) argument;
                    if ((state & 0b100) != 0 /* is-active doLong(long) */ && JSGuards.isLongArrayIndex(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.doLong(argument_);
                    }
                    if ((state & 0b1000) != 0 /* is-active doLongNonArrayIndex(long) */ && !(JSGuards.isLongArrayIndex(argument_))) {
                        return ToArrayIndexNoToPropertyKeyNode.doLongNonArrayIndex(argument_);
                    }
                }
                // Bits 13–15 hold the cast order recorded in executeAndSpecialize, telling
                // isImplicitDouble and asImplicitDouble which boxed types count as a double here.
                if ((state & 0b01110000) != 0 /* is-active doDoubleAsIntIndex(double) || doDoubleAsUintIndex(double) || doDoubleNonArrayIndex(double) */ && JSTypesGen.isImplicitDouble((state & 0b1110000000000000) >>> 13, argument)) {
                    double argument_ = JSTypesGen.asImplicitDouble((state & 0b1110000000000000) >>> 13, argument);
                    // doDoubleAsIntIndex and doDoubleAsUintIndex are never active together,
                    // because specializing the uint case clears the int bit.
                    if ((state & 0b10000) != 0 /* is-active doDoubleAsIntIndex(double) */ && ToArrayIndexNoToPropertyKeyNode.doubleIsIntIndex(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.doDoubleAsIntIndex(argument_);
                    }
                    if ((state & 0b100000) != 0 /* is-active doDoubleAsUintIndex(double) */ && ToArrayIndexNoToPropertyKeyNode.doubleIsUintIndex(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.doDoubleAsUintIndex(argument_);
                    }
                    if ((state & 0b1000000) != 0 /* is-active doDoubleNonArrayIndex(double) */ && !(ToArrayIndexNoToPropertyKeyNode.doubleIsUintIndex(argument_))) {
                        return ToArrayIndexNoToPropertyKeyNode.doDoubleNonArrayIndex(argument_);
                    }
                }
                if ((state & 0b110000000) != 0 /* is-active doBigInt(BigInt) || doBigIntNonArrayIndex(BigInt) */ && argument instanceof BigInt) {
                    BigInt argument_ = (BigInt) argument;
                    if ((state & 0b10000000) != 0 /* is-active doBigInt(BigInt) */ && JSGuards.isBigIntArrayIndex(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.doBigInt(argument_);
                    }
                    // This case takes only BigInts that are not array indices, so a valid index
                    // with doBigInt still inactive goes on to specialization.
                    if ((state & 0b100000000) != 0 /* is-active doBigIntNonArrayIndex(BigInt) */ && !(JSGuards.isBigIntArrayIndex(argument_))) {
                        return ToArrayIndexNoToPropertyKeyNode.doBigIntNonArrayIndex(argument_);
                    }
                }
                if ((state & 0b11000000000) != 0 /* is-active convertFromString(Node, TruffleString, ReadCharUTF16Node, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) || convertFromStringNotInRange(TruffleString) */ && argument instanceof TruffleString) {
                    TruffleString argument_ = (TruffleString) argument;
                    if ((state & 0b1000000000) != 0 /* is-active convertFromString(Node, TruffleString, ReadCharUTF16Node, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) */) {
                        // The null check covers a reader that sees bit 9 before the reference;
                        // such a call falls through to specialization.
                        ReadCharUTF16Node stringReadNode__ = this.stringReadNode.get(arrayIndexNode);
                        // Strings whose length is out of range skip this case and go to
                        // convertFromStringNotInRange below.
                        if (stringReadNode__ != null && JSRuntime.arrayIndexLengthInRange(argument_)) {
                            assert InlineSupport.validate(arrayIndexNode, stateBits, stateBits, stateBits);
                            // Passing the host node and the three profiles lets the branch taken
                            // inside be recorded in bits 16–18 of the host state.
                            return ToArrayIndexNoToPropertyKeyNode.convertFromString(arrayIndexNode, argument_, stringReadNode__, this.startsWithDigitBranch, this.isArrayIndexBranch, this.invalidArrayIndexBranch);
                        }
                    }
                    if ((state & 0b10000000000) != 0 /* is-active convertFromStringNotInRange(TruffleString) */ && !JSRuntime.arrayIndexLengthInRange(argument_)) {
                        return ToArrayIndexNoToPropertyKeyNode.convertFromStringNotInRange(argument_);
                    }
                }
                // Bits 11 and 12 are the cached and uncached forms of doNonArrayIndex; setting bit
                // 12 also clears bit 11 and empties the list.
                if ((state & 0b1100000000000) != 0 /* is-active doNonArrayIndex(Object, InteropLibrary) */) {
                    if ((state & 0b100000000000) != 0 /* is-active doNonArrayIndex(Object, InteropLibrary) */) {
                        NonArrayIndex0Data s4_ = this.nonArrayIndexCache.get(arrayIndexNode);
                        // Linear walk of at most five entries, taking the first whose library
                        // accepts the argument; an argument that notArrayIndex rejects matches no
                        // entry and falls through.
                        while (s4_ != null) {
                            if ((s4_.interop.accepts(argument)) && (ToArrayIndexNoToPropertyKeyNode.notArrayIndex(argument))) {
                                return ToArrayIndexNoToPropertyKeyNode.doNonArrayIndex(argument, s4_.interop);
                            }
                            s4_ = s4_.next;
                        }
                    }
                    // Uncached fallback for any receiver, called through a boundary method so the
                    // generic library lookup stays out of compiled code.
                    if ((state & 0b1000000000000) != 0 /* is-active doNonArrayIndex(Object, InteropLibrary) */ && (ToArrayIndexNoToPropertyKeyNode.notArrayIndex(argument))) {
                        return nonArrayIndex1Boundary(state, arrayIndexNode, argument);
                    }
                }
            }
            // The state is about to change, so compiled code built on the old state is invalidated
            // and this call finishes in the interpreter.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arrayIndexNode, argument);
        }

        /**
         * Makes the host the encapsulating node while the unadopted uncached library runs, so code
         * it reaches sees this location; the previous node is restored in finally even if
         * doNonArrayIndex throws.
         */
        @TruffleBoundary
        private long nonArrayIndex1Boundary(int state, Node arrayIndexNode, Object argument) {
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulatingNode_ = encapsulating_.set(arrayIndexNode);
            try {
                InteropLibrary interop__ = INTEROP_LIBRARY.getUncached(argument);
                return ToArrayIndexNoToPropertyKeyNode.doNonArrayIndex(argument, interop__);
            } finally {
                encapsulating_.set(encapsulatingNode_);
            }
        }

        @SuppressWarnings("static-method")
        private long executeAndSpecialize(Node arrayIndexNode, Object argument) {
            // Re-reads the state; checks follow the same order as executeLong, so the first
            // matching case is chosen and only its bits are added.
            int state = stateBits.get(arrayIndexNode);
            if (argument instanceof Integer) {
                int argument_ = (int) argument;
                // The two guards are complementary, so every Integer returns from one of these
                // branches.
                if (JSGuards.isIntArrayIndex(argument_)) {
                    state = state | 0b1 /* add-active doInteger(int) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doInteger(argument_);
                }
                if (!(JSGuards.isIntArrayIndex(argument_))) {
                    state = state | 0b10 /* add-active doIntegerNonArrayIndex(int) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doIntegerNonArrayIndex(argument_);
                }
            }
            if (argument instanceof Long) {
                long argument_ = (long) argument;
                if (JSGuards.isLongArrayIndex(argument_)) {
                    state = state | 0b100 /* add-active doLong(long) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doLong(argument_);
                }
                if (!(JSGuards.isLongArrayIndex(argument_))) {
                    state = state | 0b1000 /* add-active doLongNonArrayIndex(long) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doLongNonArrayIndex(argument_);
                }
            }
            int order_;
            // A non-zero order means the argument can be treated as a double; it is ORed into bits
            // 13–15 so the fast path widens the same way.
            if ((order_ = JSTypesGen.specializeImplicitDouble(argument)) != 0) {
                double argument_ = JSTypesGen.asImplicitDouble(order_, argument);
                // The int-index double case is only added while the uint case is inactive;
                // otherwise the value goes on to the uint and non-index checks below.
                if ((state & 0b100000) == 0 /* is-not-active doDoubleAsUintIndex(double) */ && ToArrayIndexNoToPropertyKeyNode.doubleIsIntIndex(argument_)) {
                    state = state | (order_ << 13) /* add-implicit-cast double */;
                    state = state | 0b10000 /* add-active doDoubleAsIntIndex(double) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doDoubleAsIntIndex(argument_);
                }
                if (ToArrayIndexNoToPropertyKeyNode.doubleIsUintIndex(argument_)) {
                    // 0xffffffef clears only bit 4, so doDoubleAsUintIndex replaces
                    // doDoubleAsIntIndex: after a value that passed doubleIsIntIndex set bit 4, a
                    // later value that fails it but passes doubleIsUintIndex clears bit 4 and sets
                    // bit 5.
                    state = state & 0xffffffef /* remove-active doDoubleAsIntIndex(double) */;
                    state = state | (order_ << 13) /* add-implicit-cast double */;
                    state = state | 0b100000 /* add-active doDoubleAsUintIndex(double) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doDoubleAsUintIndex(argument_);
                }
                if (!(ToArrayIndexNoToPropertyKeyNode.doubleIsUintIndex(argument_))) {
                    state = state | (order_ << 13) /* add-implicit-cast double */;
                    state = state | 0b1000000 /* add-active doDoubleNonArrayIndex(double) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doDoubleNonArrayIndex(argument_);
                }
            }
            if (argument instanceof BigInt) {
                BigInt argument_ = (BigInt) argument;
                if (JSGuards.isBigIntArrayIndex(argument_)) {
                    state = state | 0b10000000 /* add-active doBigInt(BigInt) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doBigInt(argument_);
                }
                // No guard is needed here: any BigInt that fails isBigIntArrayIndex takes
                // doBigIntNonArrayIndex.
                state = state | 0b100000000 /* add-active doBigIntNonArrayIndex(BigInt) */;
                stateBits.set(arrayIndexNode, state);
                return ToArrayIndexNoToPropertyKeyNode.doBigIntNonArrayIndex(argument_);
            }
            if (argument instanceof TruffleString) {
                TruffleString argument_ = (TruffleString) argument;
                if (JSRuntime.arrayIndexLengthInRange(argument_)) {
                    // The read node is inserted under the host so that it is adopted there; the
                    // fence publishes its initialized state before the reference is stored, and
                    // the reference is stored before bit 9 is set.
                    ReadCharUTF16Node stringReadNode__ = (arrayIndexNode.insert((ReadCharUTF16Node.create())));
                    Objects.requireNonNull(stringReadNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.stringReadNode.set(arrayIndexNode, stringReadNode__);
                    state = state | 0b1000000000 /* add-active convertFromString(Node, TruffleString, ReadCharUTF16Node, InlinedBranchProfile, InlinedBranchProfile, InlinedBranchProfile) */;
                    stateBits.set(arrayIndexNode, state);
                    assert InlineSupport.validate(arrayIndexNode, stateBits, stateBits, stateBits);
                    return ToArrayIndexNoToPropertyKeyNode.convertFromString(arrayIndexNode, argument_, stringReadNode__, this.startsWithDigitBranch, this.isArrayIndexBranch, this.invalidArrayIndexBranch);
                }
                if (!(JSRuntime.arrayIndexLengthInRange(argument_))) {
                    state = state | 0b10000000000 /* add-active convertFromStringNotInRange(TruffleString) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.convertFromStringNotInRange(argument_);
                }
            }
            // Cached entries are only tried or added while the uncached case is inactive; after
            // the switch, every non-index object goes straight to the uncached library.
            if ((state & 0b1000000000000) == 0 /* is-not-active doNonArrayIndex(Object, InteropLibrary) */) {
                while (true) {
                    // The loop starts again from a fresh volatile read of the head whenever the
                    // compare-and-set below loses to another thread.
                    NonArrayIndex0Data s4_ = this.nonArrayIndexCache.getVolatile(arrayIndexNode);
                    // A new entry is only created while fewer than five exist, so a sixth receiver
                    // that no entry accepts finds a count of 5 and falls to the uncached path.
                    int s4_threshold = 5;
                    int s4_count = 0;
                    {
                        NonArrayIndex0Data s4_original = s4_;
                        while (s4_ != null) {
                            if ((s4_.interop.accepts(argument)) && (ToArrayIndexNoToPropertyKeyNode.notArrayIndex(argument))) {
                                break;
                            }
                            s4_count++;
                            s4_ = s4_.next;
                        }
                        if (s4_ == null) {
                            if (ToArrayIndexNoToPropertyKeyNode.notArrayIndex(argument) && s4_count < s4_threshold) {
                                // The new entry points at the old head s4_original and is inserted
                                // under the host, and its library is inserted under the entry, so
                                // both are adopted.
                                s4_ = (arrayIndexNode.insert(new NonArrayIndex0Data(s4_original)));
                                InteropLibrary interop__ = (s4_.insert((INTEROP_LIBRARY.create(argument))));
                                Objects.requireNonNull(interop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                s4_.interop = interop__;
                                // The head is replaced only if it is still s4_original; otherwise
                                // the new entry is dropped and the whole search runs again.
                                if (!this.nonArrayIndexCache.compareAndSet(arrayIndexNode, s4_original, s4_)) {
                                    continue;
                                }
                                // Bit 11 is set only after the list is published, so this thread
                                // never sets the bit over an empty list.
                                state = state | 0b100000000000 /* add-active doNonArrayIndex(Object, InteropLibrary) */;
                                stateBits.set(arrayIndexNode, state);
                            }
                        }
                        // A non-null entry is either a match or the one just added; null (an array
                        // index or a full list) breaks out to the uncached path.
                        if (s4_ != null) {
                            return ToArrayIndexNoToPropertyKeyNode.doNonArrayIndex(argument, s4_.interop);
                        }
                        break;
                    }
                }
            }
            InteropLibrary interop__ = null;
            EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
            Node encapsulatingNode_ = encapsulating_.set(arrayIndexNode);
            try {
                // An argument that notArrayIndex rejects gets no case here and ends in
                // UnsupportedSpecializationException.
                if (ToArrayIndexNoToPropertyKeyNode.notArrayIndex(argument)) {
                    interop__ = INTEROP_LIBRARY.getUncached(argument);
                    // Switching to uncached drops the list and bit 11 and sets bit 12, so later
                    // calls skip the list and use the boundary method.
                    this.nonArrayIndexCache.set(arrayIndexNode, null);
                    state = state & 0xfffff7ff /* remove-active doNonArrayIndex(Object, InteropLibrary) */;
                    state = state | 0b1000000000000 /* add-active doNonArrayIndex(Object, InteropLibrary) */;
                    stateBits.set(arrayIndexNode, state);
                    return ToArrayIndexNoToPropertyKeyNode.doNonArrayIndex(argument, interop__);
                }
            } finally {
                encapsulating_.set(encapsulatingNode_);
            }
            // Reached only when the argument matched none of the typed cases and notArrayIndex
            // returned false for it.
            throw new UnsupportedSpecializationException(this, null, arrayIndexNode, argument);
        }
    }

    // One cache entry: a Node so that its InteropLibrary child is adopted, linked through next
    // into a singly linked list whose head sits in the host's reference slot.
    @GeneratedBy(ToArrayIndexNoToPropertyKeyNode.class)
    @DenyReplace
    private static final class NonArrayIndex0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child NonArrayIndex0Data next;
        @Child InteropLibrary interop;

        NonArrayIndex0Data(NonArrayIndex0Data next) {
            this.next = next;
        }
    }

}
