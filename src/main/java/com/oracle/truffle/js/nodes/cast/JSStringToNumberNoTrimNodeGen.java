/*
 * Picks how to turn a TruffleString into a double without trimming it, choosing among twelve cases
 * whose bodies and guards are static methods of JSStringToNumberNoTrimNode: doLengthIsZero,
 * doInfinity, doNaN, doHexSafe, doHex, doOctalSafe, doOctal, doBinarySafe, doBinary,
 * doSmallPosInt, doInteger and doDouble. The cached node records the cases it has seen as bits in
 * state_0_. executeNoTrim retests only those guards and, on a miss, leaves compiled code and lets
 * executeAndSpecialize add the case that matches. All cases share one lazily inserted
 * ReadCharUTF16Node child. The Uncached variant tests the guards again on each call, using
 * uncached helper nodes and no state.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.SlowPathException;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.api.strings.TruffleString.ReadCharUTF16Node;
import com.oracle.truffle.api.strings.TruffleString.RegionEqualByteIndexNode;
import com.oracle.truffle.js.nodes.JSGuards;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Cached, self-specializing node. It is built only through create(), and getUncached() hands out
 * the shared stateless variant.
 */
@GeneratedBy(JSStringToNumberNoTrimNode.class)
final class JSStringToNumberNoTrimNodeGen extends JSStringToNumberNoTrimNode {

    /**
     * Gives bit-level access to state_0_. Bits 0 to 10 mark active cases, bit 11 excludes
     * doInteger, bit 12 marks doDouble, and bits 13 and 14 belong to the inlined profile below.
     */
    private static final com.oracle.truffle.api.dsl.InlineSupport.StateField STATE_UPDATER = com.oracle.truffle.api.dsl.InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    /**
     * Condition profile passed to doInfinity. It keeps its two bits at offset 13 of state_0_, so
     * it needs no field of its own, and the case masks used below never touch those bits.
     */
    private static final InlinedConditionProfile INLINED_INFINITY_ENDS_WITH_INFINITY = InlinedConditionProfile.inline(com.oracle.truffle.api.dsl.InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(13, 2)));
    /**
     * Single stateless instance returned by getUncached(). It can be shared because Uncached keeps
     * no per-call state.
     */
    private static final JSStringToNumberNoTrimNodeGen.Uncached UNCACHED = new JSStringToNumberNoTrimNodeGen.Uncached();

    @CompilationFinal @UnsafeAccessedField private int state_0_;
    /**
     * Character reader shared by every case except doLengthIsZero. It stays null until the first
     * case that needs it is chosen. The fast path treats null as meaning the case is not yet
     * usable.
     */
    @Child private ReadCharUTF16Node readChar;
    /**
     * Region comparer used only by doInfinity. It is set in the same step that turns on bit 1.
     */
    @Child private RegionEqualByteIndexNode infinityRegionEqualsNode;

    private JSStringToNumberNoTrimNodeGen() {
    }

    /**
     * Fast path. Guards are tested in the same order as in executeAndSpecialize, and only for
     * cases whose bit is set, so the first active case whose guard holds wins. If none matches,
     * the node falls back to respecializing.
     */
    @Override
    double executeNoTrim(TruffleString value) {
        int state_ = state_0_;
        // 0x17ff covers bits 0 to 10 and bit 12, which are the active-case bits. Bit 11, the
        // doInteger exclusion, is left out, so a state holding only that bit (0x800) still goes
        // straight to executeAndSpecialize.
        if ((state_ & 0x17ff) != 0 /* is-active doLengthIsZero(TruffleString) || doInfinity(TruffleString, InlinedConditionProfile, RegionEqualByteIndexNode, ReadCharUTF16Node) || doNaN(TruffleString, ReadCharUTF16Node) || doHexSafe(TruffleString, ReadCharUTF16Node) || doHex(TruffleString, ReadCharUTF16Node) || doOctalSafe(TruffleString, ReadCharUTF16Node) || doOctal(TruffleString, ReadCharUTF16Node) || doBinarySafe(TruffleString, ReadCharUTF16Node) || doBinary(TruffleString, ReadCharUTF16Node) || doSmallPosInt(TruffleString, ReadCharUTF16Node) || doInteger(TruffleString, ReadCharUTF16Node) || doDouble(TruffleString, ReadCharUTF16Node) */) {
            // The length check must come first, because every later guard assumes at least one
            // character to read.
            if ((state_ & 0b1) != 0 /* is-active doLengthIsZero(TruffleString) */ && JSGuards.stringLength(value) == 0) {
                return JSStringToNumberNoTrimNode.doLengthIsZero(value);
            }
            // doInfinity runs only if both its cached children were stored. Otherwise the check
            // falls through to the next case.
            if ((state_ & 0b10) != 0 /* is-active doInfinity(TruffleString, InlinedConditionProfile, RegionEqualByteIndexNode, ReadCharUTF16Node) */) {
                RegionEqualByteIndexNode regionEqualsNode = this.infinityRegionEqualsNode;
                if (regionEqualsNode != null) {
                    ReadCharUTF16Node readCharCached = this.readChar;
                    if (readCharCached != null) {
                        // The guard is tested again on each call because a different string may
                        // reach this node. A string that fails it goes on to the later cases.
                        if (JSStringToNumberNoTrimNode.startsWithI(value, readCharCached)) {
                            Node node = this;
                            return JSStringToNumberNoTrimNode.doInfinity(value, node, INLINED_INFINITY_ENDS_WITH_INFINITY, regionEqualsNode, readCharCached);
                        }
                    }
                }
            }
            if ((state_ & 0b100) != 0 /* is-active doNaN(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached1 = this.readChar;
                if (readCharCached1 != null) {
                    // doNaN applies only when no other numeric form fits: not startsWithI, not
                    // startsWithValidDouble, not isHex, not isOctal and not isBinary. The
                    // non-empty check keeps empty strings for doLengthIsZero.
                    if (JSGuards.stringLength(value) > 0 && !JSStringToNumberNoTrimNode.startsWithI(value, readCharCached1) && !JSStringToNumberNoTrimNode.startsWithValidDouble(value, readCharCached1) && !JSStringToNumberNoTrimNode.isHex(value, readCharCached1) && !JSStringToNumberNoTrimNode.isOctal(value, readCharCached1) && !JSStringToNumberNoTrimNode.isBinary(value, readCharCached1)) {
                        return JSStringToNumberNoTrimNode.doNaN(value, readCharCached1);
                    }
                }
            }
            if ((state_ & 0b1000) != 0 /* is-active doHexSafe(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached2 = this.readChar;
                if (readCharCached2 != null) {
                    // Length 15 is the dividing line. For example, a string of length 15 that
                    // passes isHex takes doHexSafe, and one of length 16 takes doHex. The same
                    // split is made at 19 for the octal pair and at 55 for the binary pair.
                    if (JSStringToNumberNoTrimNode.isHex(value, readCharCached2) && JSGuards.stringLength(value) <= 15) {
                        return JSStringToNumberNoTrimNode.doHexSafe(value, readCharCached2);
                    }
                }
            }
            if ((state_ & 0b10000) != 0 /* is-active doHex(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached3 = this.readChar;
                if (readCharCached3 != null) {
                    if (JSStringToNumberNoTrimNode.isHex(value, readCharCached3) && JSGuards.stringLength(value) > 15) {
                        return JSStringToNumberNoTrimNode.doHex(value, readCharCached3);
                    }
                }
            }
            // Octal pair, split at length 19. A length of exactly 19 still takes doOctalSafe.
            if ((state_ & 0b100000) != 0 /* is-active doOctalSafe(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached4 = this.readChar;
                if (readCharCached4 != null) {
                    if (JSStringToNumberNoTrimNode.isOctal(value, readCharCached4) && JSGuards.stringLength(value) <= 19) {
                        return JSStringToNumberNoTrimNode.doOctalSafe(value, readCharCached4);
                    }
                }
            }
            if ((state_ & 0b1000000) != 0 /* is-active doOctal(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached5 = this.readChar;
                if (readCharCached5 != null) {
                    if (JSStringToNumberNoTrimNode.isOctal(value, readCharCached5) && JSGuards.stringLength(value) > 19) {
                        return JSStringToNumberNoTrimNode.doOctal(value, readCharCached5);
                    }
                }
            }
            // Binary pair, split at length 55 in the same way.
            if ((state_ & 0b10000000) != 0 /* is-active doBinarySafe(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached6 = this.readChar;
                if (readCharCached6 != null) {
                    if (JSStringToNumberNoTrimNode.isBinary(value, readCharCached6) && JSGuards.stringLength(value) <= 55) {
                        return JSStringToNumberNoTrimNode.doBinarySafe(value, readCharCached6);
                    }
                }
            }
            if ((state_ & 0b100000000) != 0 /* is-active doBinary(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached7 = this.readChar;
                if (readCharCached7 != null) {
                    if (JSStringToNumberNoTrimNode.isBinary(value, readCharCached7) && JSGuards.stringLength(value) > 55) {
                        return JSStringToNumberNoTrimNode.doBinary(value, readCharCached7);
                    }
                }
            }
            // doSmallPosInt accepts lengths 1 to 9 where allDigits, given a limit of 9, holds. It
            // is cleared from the state once doInteger or doDouble is added, so this test is
            // reached only before that.
            if ((state_ & 0b1000000000) != 0 /* is-active doSmallPosInt(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached8 = this.readChar;
                if (readCharCached8 != null) {
                    if (JSGuards.stringLength(value) > 0 && JSGuards.stringLength(value) <= 9 && JSStringToNumberNoTrimNode.allDigits(value, 9, readCharCached8)) {
                        return JSStringToNumberNoTrimNode.doSmallPosInt(value, readCharCached8);
                    }
                }
            }
            // doInteger covers lengths 1 to 17 that pass startsWithValidInt. It may throw
            // SlowPathException when it cannot produce the result itself.
            if ((state_ & 0b10000000000) != 0 /* is-active doInteger(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached9 = this.readChar;
                if (readCharCached9 != null) {
                    if (JSGuards.stringLength(value) > 0 && JSGuards.stringLength(value) <= 17 && JSStringToNumberNoTrimNode.startsWithValidInt(value, readCharCached9)) {
                        try {
                            return JSStringToNumberNoTrimNode.doInteger(value, readCharCached9);
                        } catch (SlowPathException ex) {
                            // The state change must happen in the interpreter and must invalidate
                            // compiled code that assumed doInteger stays active.
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            // state_0_ is read again instead of reusing the local copy, so the
                            // update starts from the latest stored bits.
                            state_ = state_0_;
                            // Example: state 0x400, with only doInteger active, becomes 0 after
                            // the removal and 0x800 after the exclusion. From then on the fast
                            // path skips doInteger, and executeAndSpecialize never re-adds it.
                            state_ = state_ & 0xfffffbff /* remove doInteger(TruffleString, ReadCharUTF16Node) */;
                            state_ = state_ | 0x800 /* exclude doInteger(TruffleString, ReadCharUTF16Node) */;
                            state_0_ = state_;
                            // Re-dispatching the same value lets one of the later cases, such as
                            // doDouble, handle it under the new state.
                            return executeAndSpecialize(value);
                        }
                    }
                }
            }
            // doDouble is the most general case. Once it is added it replaces doSmallPosInt and
            // doInteger in the state.
            if ((state_ & 0b1000000000000) != 0 /* is-active doDouble(TruffleString, ReadCharUTF16Node) */) {
                ReadCharUTF16Node readCharCached10 = this.readChar;
                if (readCharCached10 != null) {
                    if (JSGuards.stringLength(value) > 0 && JSStringToNumberNoTrimNode.startsWithValidDouble(value, readCharCached10)) {
                        return JSStringToNumberNoTrimNode.doDouble(value, readCharCached10);
                    }
                }
            }
        }
        // No active case matched. Compiled code assumed the current state, so it is invalidated
        // before the state grows.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Slow path. It tests every case's guard in fixed order, ignoring which bits are already set.
     * It inserts missing children, sets the bit for the first matching case and calls that case.
     * If nothing matches, it throws UnsupportedSpecializationException.
     */
    private double executeAndSpecialize(TruffleString value) {
        int state_ = state_0_;
        // Empty strings need no child node. Setting bit 0 alone is enough.
        if (JSGuards.stringLength(value) == 0) {
            state_ |= 0b1 /* add doLengthIsZero(TruffleString) */;
            state_0_ = state_;
            return JSStringToNumberNoTrimNode.doLengthIsZero(value);
        }
        // node is non-null only on the doInfinity path, where it is the node that owns the inlined
        // profile's state bits.
        Node node = null;
        RegionEqualByteIndexNode regionEqualsNode;
        ReadCharUTF16Node readCharCached;
        {
            // Each block below reuses the stored readChar if there is one. Otherwise it inserts a
            // new reader so the guard can be evaluated, and stores it only if that block's case is
            // chosen.
            ReadCharUTF16Node sharedReadChar = this.readChar;
            if (sharedReadChar != null) {
                readCharCached = sharedReadChar;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                // A null reader could not be told apart from the uninitialized field, which the
                // fast path reads as a case that is not yet usable, so null is rejected here.
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (JSStringToNumberNoTrimNode.startsWithI(value, readCharCached)) {
                node = this;
                // A fresh RegionEqualByteIndexNode is created each time doInfinity is added. It is
                // adopted through insert before it is published.
                regionEqualsNode = super.insert((RegionEqualByteIndexNode.create()));
                Objects.requireNonNull(regionEqualsNode, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Store-store fence. Another thread that sees the new field value also sees the
                // fully built child node.
                VarHandle.storeStoreFence();
                this.infinityRegionEqualsNode = regionEqualsNode;
                // readChar is written at most once per node. Later cases reuse whatever reader is
                // already stored.
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                // Bit 1 is set only after both child fields are written. The fast path therefore
                // never sees doInfinity active while its children are still null.
                state_ |= 0b10 /* add doInfinity(TruffleString, InlinedConditionProfile, RegionEqualByteIndexNode, ReadCharUTF16Node) */;
                state_0_ = state_;
                // The inlined profile reads and writes its bits in state_0_ of the node passed
                // here, which is why this node is passed along.
                return JSStringToNumberNoTrimNode.doInfinity(value, node, INLINED_INFINITY_ENDS_WITH_INFINITY, regionEqualsNode, readCharCached);
            }
        }
        // This check is always true at this point, because empty strings returned above.
        if (JSGuards.stringLength(value) > 0) {
            {
                ReadCharUTF16Node sharedReadChar1 = this.readChar;
                if (sharedReadChar1 != null) {
                    readCharCached = sharedReadChar1;
                } else {
                    readCharCached = super.insert((ReadCharUTF16Node.create()));
                    if (readCharCached == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (!JSStringToNumberNoTrimNode.startsWithI(value, readCharCached) && !JSStringToNumberNoTrimNode.startsWithValidDouble(value, readCharCached) && !JSStringToNumberNoTrimNode.isHex(value, readCharCached) && !JSStringToNumberNoTrimNode.isOctal(value, readCharCached) && !JSStringToNumberNoTrimNode.isBinary(value, readCharCached)) {
                    if (this.readChar == null) {
                        VarHandle.storeStoreFence();
                        this.readChar = readCharCached;
                    }
                    state_ |= 0b100 /* add doNaN(TruffleString, ReadCharUTF16Node) */;
                    state_0_ = state_;
                    return JSStringToNumberNoTrimNode.doNaN(value, readCharCached);
                }
            }
        }
        {
            ReadCharUTF16Node sharedReadChar2 = this.readChar;
            if (sharedReadChar2 != null) {
                readCharCached = sharedReadChar2;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Hex, octal and binary are each split into a short and a long case by length. This
            // decision is made here and then repeated by the fast-path guards.
            if (JSStringToNumberNoTrimNode.isHex(value, readCharCached) && JSGuards.stringLength(value) <= 15) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b1000 /* add doHexSafe(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doHexSafe(value, readCharCached);
            }
        }
        {
            ReadCharUTF16Node sharedReadChar3 = this.readChar;
            if (sharedReadChar3 != null) {
                readCharCached = sharedReadChar3;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Strings longer than 15 that pass isHex land here.
            if (JSStringToNumberNoTrimNode.isHex(value, readCharCached) && JSGuards.stringLength(value) > 15) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b10000 /* add doHex(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doHex(value, readCharCached);
            }
        }
        {
            ReadCharUTF16Node sharedReadChar4 = this.readChar;
            if (sharedReadChar4 != null) {
                readCharCached = sharedReadChar4;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Octal strings of length up to 19 land here.
            if (JSStringToNumberNoTrimNode.isOctal(value, readCharCached) && JSGuards.stringLength(value) <= 19) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b100000 /* add doOctalSafe(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doOctalSafe(value, readCharCached);
            }
        }
        {
            ReadCharUTF16Node sharedReadChar5 = this.readChar;
            if (sharedReadChar5 != null) {
                readCharCached = sharedReadChar5;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (JSStringToNumberNoTrimNode.isOctal(value, readCharCached) && JSGuards.stringLength(value) > 19) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b1000000 /* add doOctal(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doOctal(value, readCharCached);
            }
        }
        {
            ReadCharUTF16Node sharedReadChar6 = this.readChar;
            if (sharedReadChar6 != null) {
                readCharCached = sharedReadChar6;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Binary strings of length up to 55 land here.
            if (JSStringToNumberNoTrimNode.isBinary(value, readCharCached) && JSGuards.stringLength(value) <= 55) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b10000000 /* add doBinarySafe(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doBinarySafe(value, readCharCached);
            }
        }
        {
            ReadCharUTF16Node sharedReadChar7 = this.readChar;
            if (sharedReadChar7 != null) {
                readCharCached = sharedReadChar7;
            } else {
                readCharCached = super.insert((ReadCharUTF16Node.create()));
                if (readCharCached == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (JSStringToNumberNoTrimNode.isBinary(value, readCharCached) && JSGuards.stringLength(value) > 55) {
                if (this.readChar == null) {
                    VarHandle.storeStoreFence();
                    this.readChar = readCharCached;
                }
                state_ |= 0b100000000 /* add doBinary(TruffleString, ReadCharUTF16Node) */;
                state_0_ = state_;
                return JSStringToNumberNoTrimNode.doBinary(value, readCharCached);
            }
        }
        // 0x1400 is bits 10 and 12. doSmallPosInt is added only while neither doInteger nor
        // doDouble is active, so the node never returns to the narrower case.
        if ((state_ & 0x1400) == 0 /* is-not doInteger(TruffleString, ReadCharUTF16Node) && is-not doDouble(TruffleString, ReadCharUTF16Node) */) {
            if (JSGuards.stringLength(value) > 0 && JSGuards.stringLength(value) <= 9) {
                {
                    ReadCharUTF16Node sharedReadChar8 = this.readChar;
                    if (sharedReadChar8 != null) {
                        readCharCached = sharedReadChar8;
                    } else {
                        readCharCached = super.insert((ReadCharUTF16Node.create()));
                        if (readCharCached == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // The digit limit of 9 passed to allDigits matches the length cap tested
                    // above.
                    if (JSStringToNumberNoTrimNode.allDigits(value, 9, readCharCached)) {
                        if (this.readChar == null) {
                            VarHandle.storeStoreFence();
                            this.readChar = readCharCached;
                        }
                        state_ |= 0b1000000000 /* add doSmallPosInt(TruffleString, ReadCharUTF16Node) */;
                        state_0_ = state_;
                        return JSStringToNumberNoTrimNode.doSmallPosInt(value, readCharCached);
                    }
                }
            }
        }
        // doInteger is considered only while doDouble is inactive and bit 11, set after doInteger
        // once threw SlowPathException, is clear.
        if ((state_ & 0x1000) == 0 /* is-not doDouble(TruffleString, ReadCharUTF16Node) */ && (state_ & 0b100000000000) == 0 /* is-not-excluded doInteger(TruffleString, ReadCharUTF16Node) */) {
            if (JSGuards.stringLength(value) > 0 && JSGuards.stringLength(value) <= 17) {
                {
                    ReadCharUTF16Node sharedReadChar9 = this.readChar;
                    if (sharedReadChar9 != null) {
                        readCharCached = sharedReadChar9;
                    } else {
                        readCharCached = super.insert((ReadCharUTF16Node.create()));
                        if (readCharCached == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // When chosen, doInteger replaces doSmallPosInt. For example, state 0x200
                    // (only doSmallPosInt) becomes 0x400.
                    if (JSStringToNumberNoTrimNode.startsWithValidInt(value, readCharCached)) {
                        if (this.readChar == null) {
                            VarHandle.storeStoreFence();
                            this.readChar = readCharCached;
                        }
                        state_ &= 0xfffffdff /* remove doSmallPosInt(TruffleString, ReadCharUTF16Node) */;
                        state_ |= 0b10000000000 /* add doInteger(TruffleString, ReadCharUTF16Node) */;
                        state_0_ = state_;
                        // The state is stored before the call. If the call throws, the catch block
                        // can then remove the doInteger bit it just added.
                        try {
                            return JSStringToNumberNoTrimNode.doInteger(value, readCharCached);
                        } catch (SlowPathException ex) {
                            // Same recovery as in the fast path. It removes doInteger, excludes it
                            // for good, and dispatches again. The recursive call cannot pick
                            // doInteger a second time.
                            CompilerDirectives.transferToInterpreterAndInvalidate();
                            state_ = state_0_;
                            state_ = state_ & 0xfffffbff /* remove doInteger(TruffleString, ReadCharUTF16Node) */;
                            state_ = state_ | 0x800 /* exclude doInteger(TruffleString, ReadCharUTF16Node) */;
                            state_0_ = state_;
                            return executeAndSpecialize(value);
                        }
                    }
                }
            }
        }
        // Last case. It covers any non-empty string passing startsWithValidDouble that no earlier
        // case took.
        if (JSGuards.stringLength(value) > 0) {
            {
                ReadCharUTF16Node sharedReadChar10 = this.readChar;
                if (sharedReadChar10 != null) {
                    readCharCached = sharedReadChar10;
                } else {
                    readCharCached = super.insert((ReadCharUTF16Node.create()));
                    if (readCharCached == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                if (JSStringToNumberNoTrimNode.startsWithValidDouble(value, readCharCached)) {
                    if (this.readChar == null) {
                        VarHandle.storeStoreFence();
                        this.readChar = readCharCached;
                    }
                    // doDouble replaces both integer cases. For example, state 0x608 (doHexSafe,
                    // doSmallPosInt and doInteger) becomes 0x1008.
                    state_ &= 0xfffffdff /* remove doSmallPosInt(TruffleString, ReadCharUTF16Node) */;
                    state_ &= 0xfffffbff /* remove doInteger(TruffleString, ReadCharUTF16Node) */;
                    state_ |= 0b1000000000000 /* add doDouble(TruffleString, ReadCharUTF16Node) */;
                    state_0_ = state_;
                    return JSStringToNumberNoTrimNode.doDouble(value, readCharCached);
                }
            }
        }
        // Reached when no guard holds, for example a non-empty string matching none of the tests
        // above. The exception carries this node and the value.
        throw newUnsupportedSpecializationException(this, null, value);
    }

    @TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecializationException(Node arg0Node, Node[] reason, Object arg0Value) {
        return new UnsupportedSpecializationException(arg0Node, reason, arg0Value);
    }

    /**
     * Each call returns a new node with empty state. It must be adopted into a tree before use,
     * because it inserts children.
     */
    @NeverDefault
    public static JSStringToNumberNoTrimNode create() {
        return new JSStringToNumberNoTrimNodeGen();
    }

    /**
     * Returns the shared stateless instance, for callers that cannot adopt a node.
     */
    @NeverDefault
    public static JSStringToNumberNoTrimNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(JSStringToNumberNoTrimNode.class)
    @DenyReplace
    private static final class Uncached extends JSStringToNumberNoTrimNode implements UnadoptableNode {

        /**
         * Tests the guards in the same order as the cached path, but passes uncached
         * ReadCharUTF16Node, RegionEqualByteIndexNode and InlinedConditionProfile instances on
         * every call. doSmallPosInt and doInteger are not offered here.
         */
        @Override
        @TruffleBoundary
        double executeNoTrim(TruffleString value) {
            if (JSGuards.stringLength(value) == 0) {
                return doLengthIsZero(value);
            }
            // The uncached profile and this node stand in for the inlined profile and its owner
            // that the cached path passes to doInfinity.
            if (JSStringToNumberNoTrimNode.startsWithI(value, ReadCharUTF16Node.getUncached())) {
                return JSStringToNumberNoTrimNode.doInfinity(value, this, InlinedConditionProfile.getUncached(), RegionEqualByteIndexNode.getUncached(), ReadCharUTF16Node.getUncached());
            }
            if (JSGuards.stringLength(value) > 0) {
                // Same exclusion test as the cached doNaN guard. The outer length check cannot
                // fail here, because empty strings returned above.
                if (!JSStringToNumberNoTrimNode.startsWithI(value, ReadCharUTF16Node.getUncached()) && !JSStringToNumberNoTrimNode.startsWithValidDouble(value, ReadCharUTF16Node.getUncached()) && !JSStringToNumberNoTrimNode.isHex(value, ReadCharUTF16Node.getUncached()) && !JSStringToNumberNoTrimNode.isOctal(value, ReadCharUTF16Node.getUncached()) && !JSStringToNumberNoTrimNode.isBinary(value, ReadCharUTF16Node.getUncached())) {
                    return JSStringToNumberNoTrimNode.doNaN(value, ReadCharUTF16Node.getUncached());
                }
            }
            // Uses the same length splits as the cached path: 15 for hex, 19 for octal and 55 for
            // binary.
            if (JSStringToNumberNoTrimNode.isHex(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) <= 15) {
                return JSStringToNumberNoTrimNode.doHexSafe(value, ReadCharUTF16Node.getUncached());
            }
            if (JSStringToNumberNoTrimNode.isHex(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) > 15) {
                return JSStringToNumberNoTrimNode.doHex(value, ReadCharUTF16Node.getUncached());
            }
            if (JSStringToNumberNoTrimNode.isOctal(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) <= 19) {
                return JSStringToNumberNoTrimNode.doOctalSafe(value, ReadCharUTF16Node.getUncached());
            }
            if (JSStringToNumberNoTrimNode.isOctal(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) > 19) {
                return JSStringToNumberNoTrimNode.doOctal(value, ReadCharUTF16Node.getUncached());
            }
            if (JSStringToNumberNoTrimNode.isBinary(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) <= 55) {
                return JSStringToNumberNoTrimNode.doBinarySafe(value, ReadCharUTF16Node.getUncached());
            }
            if (JSStringToNumberNoTrimNode.isBinary(value, ReadCharUTF16Node.getUncached()) && JSGuards.stringLength(value) > 55) {
                return JSStringToNumberNoTrimNode.doBinary(value, ReadCharUTF16Node.getUncached());
            }
            // Integer-like strings that the cached node would route to doSmallPosInt or doInteger
            // go to doDouble here, provided startsWithValidDouble accepts them.
            if (JSGuards.stringLength(value) > 0 && JSStringToNumberNoTrimNode.startsWithValidDouble(value, ReadCharUTF16Node.getUncached())) {
                return JSStringToNumberNoTrimNode.doDouble(value, ReadCharUTF16Node.getUncached());
            }
            // Same failure as the cached path when no guard holds.
            throw newUnsupportedSpecializationException(this, null, value);
        }

    }
}
