/*
 * Converts an arbitrary value to an object by choosing a conversion handler from the value's
 * runtime type: boolean, string, int, implicit double, BigInt, Symbol, JS object, null/undefined
 * or foreign value. The `state` bit set records which handlers have been used, so `execute` tests
 * only those. On a miss, it drops to `executeAndSpecialize`, which sets the matching bit and may
 * fill one of two caches: a single exact JS object class, or a list of up to five per-receiver
 * interop libraries. An uncached singleton runs the same checks without any state. A wrapper node
 * runs an operand node and passes its result through a lazily created converter.
 */
package com.oracle.truffle.js.nodes.cast;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.CompilerDirectives.TruffleBoundary;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.EncapsulatingNodeReference;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.nodes.UnadoptableNode;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JSTypesGen;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.runtime.BigInt;
import com.oracle.truffle.js.runtime.Symbol;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(JSToObjectNode.class)
public final class JSToObjectNodeGen extends JSToObjectNode {

    /**
     * Lets `executeAndSpecialize` read the single-class cache field volatilely and swap it with
     * compareAndSet; it finds the field by its name string, so renaming the field at 47 breaks
     * this lookup.
     */
    static final InlineSupport.ReferenceField<JSObjectCachedData> J_SOBJECT_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(),
                    "jSObjectCached_cache", JSObjectCachedData.class);
    /**
     * Same atomic access for the head of the foreign interop cache list held in
     * `foreignObject0_cache`.
     */
    static final InlineSupport.ReferenceField<ForeignObject0Data> FOREIGN_OBJECT0_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(),
                    "foreignObject0_cache", ForeignObject0Data.class);

    /**
     * One shared instance with no per-node state, handed out by `getUncached`.
     */
    private static final JSToObjectNodeGen.Uncached UNCACHED = new JSToObjectNodeGen.Uncached();

    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Bits 0 to 10 mark which handlers are active, in the order they are tested in `execute`; bits
     * 11 to 13 hold the implicit double cast code for the double handler.
     */
    @CompilationFinal private int state;
    /**
     * Holds at most one exact class, because `executeAndSpecialize` stops adding once one entry
     * has missed; it is cleared when the generic JS object handler is enabled.
     */
    @CompilationFinal @UnsafeAccessedField private JSObjectCachedData jSObjectCached_cache;
    /**
     * Head of a singly linked list of at most five interop libraries, newest first; it is dropped
     * when the uncached foreign handler takes over.
     */
    @Child @UnsafeAccessedField private ForeignObject0Data foreignObject0_cache;

    private JSToObjectNodeGen() {
    }

    /**
     * Fast path that tests only handlers whose bits are set; a value that matches none of them
     * invalidates compiled code and specializes again.
     */
    @ExplodeLoop
    @Override
    public Object execute(Object value) {
        int state = this.state;
        // A zero state means nothing has run yet, so all guards are skipped and specialization
        // starts at once.
        if ((state & 0b11111111111) != 0 /* is-state_0 doBoolean(boolean) || doString(TruffleString) || doInt(int) || doDouble(double) || doBigInt(BigInt) || doSymbol(Symbol) || doJSObjectCached(Object, Class<?>) || doJSObject(JSObject) || doNullOrUndefined(Object) || doForeignObject(Object, InteropLibrary) || doForeignObject(Object, InteropLibrary) */) {
            if ((state & 0b1) != 0 /* is-state_0 doBoolean(boolean) */ && value instanceof Boolean) {
                boolean booleanValue = (boolean) value;
                return doBoolean(booleanValue);
            }
            if ((state & 0b10) != 0 /* is-state_0 doString(TruffleString) */ && value instanceof TruffleString) {
                TruffleString stringValue = (TruffleString) value;
                return doString(stringValue);
            }
            if ((state & 0b100) != 0 /* is-state_0 doInt(int) */ && value instanceof Integer) {
                int intValue = (int) value;
                return doInt(intValue);
            }
            // The three cast bits are shifted down to a small code. For example, state 0x1008
            // gives (0x1000 >>> 11) = 2, which `JSTypesGen` uses to pick how the value is widened
            // to double.
            if ((state & 0b1000) != 0 /* is-state_0 doDouble(double) */ && JSTypesGen.isImplicitDouble((state & 0b111_00000000000) >>> 11, value)) {
                double doubleValue = JSTypesGen.asImplicitDouble((state & 0b111_00000000000) >>> 11, value);
                return doDouble(doubleValue);
            }
            if ((state & 0b10000) != 0 /* is-state_0 doBigInt(BigInt) */ && value instanceof BigInt) {
                BigInt bigIntValue = (BigInt) value;
                return doBigInt(bigIntValue);
            }
            if ((state & 0b100000) != 0 /* is-state_0 doSymbol(Symbol) */ && value instanceof Symbol) {
                Symbol symbolValue = (Symbol) value;
                return doSymbol(symbolValue);
            }
            if ((state & 0b1000000) != 0 /* is-state_0 doJSObjectCached(Object, Class<?>) */) {
                JSObjectCachedData s7_ = jSObjectCached_cache;
                if (s7_ != null) {
                    assert (DSLSupport.assertIdempotence(s7_.cachedClass != null));
                    // The cache matches only when the value's class is exactly the stored class,
                    // so a subclass instance does not hit it.
                    if (CompilerDirectives.isExact(value, s7_.cachedClass)) {
                        return JSToObjectNode.doJSObjectCached(value, s7_.cachedClass);
                    }
                }
            }
            if ((state & 0b10000000) != 0 /* is-state_0 doJSObject(JSObject) */ && value instanceof JSObject) {
                JSObject objectValue = (JSObject) value;
                return doJSObject(objectValue);
            }
            if ((state & 0b11100000000) != 0 /* is-state_0 doNullOrUndefined(Object) || doForeignObject(Object, InteropLibrary) || doForeignObject(Object, InteropLibrary) */) {
                if ((state & 0b100000000) != 0 /* is-state_0 doNullOrUndefined(Object) */ && (JSGuards.isNullOrUndefined(value))) {
                    return doNullOrUndefined(value);
                }
                if ((state & 0b1000000000) != 0 /* is-state_0 doForeignObject(Object, InteropLibrary) */) {
                    // The list is bounded at five entries and its links are children, so loop
                    // unrolling over it stays finite; each entry matches only if its library
                    // accepts this value.
                    for (ForeignObject0Data s24_ = foreignObject0_cache; s24_ != null; s24_ = s24_.next) {
                        if ((s24_.interop.accepts(value)) && (JSGuards.isForeignObjectOrNumber(value))) {
                            return doForeignObject(value, s24_.interop);
                        }
                    }
                }
                // Used only after the per-receiver list overflowed, and it runs behind a boundary
                // with a library looked up per call.
                if ((state & 0b10000000000) != 0 /* is-state_0 doForeignObject(Object, InteropLibrary) */ && (JSGuards.isForeignObjectOrNumber(value))) {
                    return foreignObject1Boundary(state, value);
                }
            }
        }
        // Specialization changes `state` and the caches, which compiled code assumed constant, so
        // the compiled code is discarded before they are modified.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    /**
     * Keeps the uncached interop lookup and call out of compiled code; `state` is passed along but
     * not read here.
     */
    @TruffleBoundary
    private Object foreignObject1Boundary(int state, Object value) {
        // Makes this node the current encapsulating node while the uncached library runs, so that
        // library sees a location; the previous node is restored even when the handler throws.
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            InteropLibrary interop = (INTEROP_LIBRARY.getUncached(value));
            return doForeignObject(value, interop);
        } finally {
            encapsulating_.set(prev_);
        }
    }

    /**
     * Checks each type in the same order as `execute`, sets the bit of the first handler that
     * matches, and then calls it. Because bits only accumulate, apart from the two cache upgrades,
     * a later `execute` call will match this value on the fast path.
     */
    private Object executeAndSpecialize(Object value) {
        int state = this.state;
        int doubleCast0;
        if (value instanceof Boolean) {
            boolean booleanValue = (boolean) value;
            this.state = state = state | 0b1 /* add-state_0 doBoolean(boolean) */;
            return doBoolean(booleanValue);
        } else if (value instanceof TruffleString) {
            TruffleString stringValue = (TruffleString) value;
            this.state = state = state | 0b10 /* add-state_0 doString(TruffleString) */;
            return doString(stringValue);
        } else if (value instanceof Integer) {
            int intValue = (int) value;
            this.state = state = state | 0b100 /* add-state_0 doInt(int) */;
            return doInt(intValue);
        } else if ((doubleCast0 = JSTypesGen.specializeImplicitDouble(value)) != 0) {
            double doubleValue = JSTypesGen.asImplicitDouble(doubleCast0, value);
            // The cast code is stored above the handler bits; for example, code 3 sets bits 0x1800
            // and 0x8 together.
            this.state = state = state | doubleCast0 << 11 | 0b1000 /* add-state_0 doDouble(double) */;
            return doDouble(doubleValue);
        } else if (value instanceof BigInt) {
            BigInt bigIntValue = (BigInt) value;
            this.state = state = state | 0b10000 /* add-state_0 doBigInt(BigInt) */;
            return doBigInt(bigIntValue);
        } else if (value instanceof Symbol) {
            Symbol symbolValue = (Symbol) value;
            this.state = state = state | 0b100000 /* add-state_0 doSymbol(Symbol) */;
            return doSymbol(symbolValue);
        } else if ((state & 0b10000000) == 0 /* is-not-state_0 doJSObject(JSObject) */) {
            while (true) {
                int count0_ = 0;
                JSObjectCachedData cachedData_ = J_SOBJECT_CACHED_CACHE_UPDATER.getVolatile(this);
                JSObjectCachedData cachedDataOriginal_ = cachedData_;
                if (cachedData_ != null) {
                    assert (DSLSupport.assertIdempotence(cachedData_.cachedClass != null));
                    // A stored class that does not match counts as one miss, and since the limit
                    // is one, no new class is cached and control falls through to the generic
                    // handler below.
                    if (!CompilerDirectives.isExact(value, cachedData_.cachedClass)) {
                        count0_++;
                        cachedData_ = null;
                    }
                }
                // The cache is filled only if no entry exists yet and the value yields a class it
                // is exactly an instance of.
                if (cachedData_ == null && count0_ < (1)) {
                    Class<?> cachedClass__ = JSToObjectNode.getClassIfObject(value);
                    if (cachedClass__ != null && CompilerDirectives.isExact(value, cachedClass__)) {
                        cachedData_ = new JSObjectCachedData();
                        cachedData_.cachedClass = cachedClass__;
                        // another thread changed the cache; retry
                        if (!J_SOBJECT_CACHED_CACHE_UPDATER.compareAndSet(this, cachedDataOriginal_, cachedData_)) {
                            continue;
                        }
                        this.state = state = state | 0b1000000 /* add-state_0 doJSObjectCached(Object, Class<?>) */;
                    }
                }
                if (cachedData_ != null) {
                    return JSToObjectNode.doJSObjectCached(value, cachedData_.cachedClass);
                }
                break;
            }
        }
        // Enabling the generic handler clears the single-class cache and its bit 0x40 through mask
        // 0xffffffbf, so one handler replaces the other instead of both staying active.
        if (value instanceof JSObject) {
            JSObject objectValue = (JSObject) value;
            this.jSObjectCached_cache = null;
            this.state = state = state & 0xffffffbf /* remove-state_0 doJSObjectCached(Object, Class<?>) */;
            this.state = state = state | 0b10000000 /* add-state_0 doJSObject(JSObject) */;
            return doJSObject(objectValue);
        } else if ((JSGuards.isNullOrUndefined(value))) {
            this.state = state = state | 0b100000000 /* add-state_0 doNullOrUndefined(Object) */;
            return doNullOrUndefined(value);
        }
        // The per-receiver list grows only until the uncached foreign handler (bit 0x400) is on.
        if ((state & 0b10000000000) == 0 /* is-not-state_0 doForeignObject(Object, InteropLibrary) */) {
            while (true) {
                int count24_ = 0;
                ForeignObject0Data s24_ = FOREIGN_OBJECT0_CACHE_UPDATER.getVolatile(this);
                ForeignObject0Data s24_original = s24_;
                // Walks the list and counts entries that rejected the value; the count decides
                // whether another entry may be added.
                while (s24_ != null) {
                    if ((s24_.interop.accepts(value)) && (JSGuards.isForeignObjectOrNumber(value))) {
                        break;
                    }
                    s24_ = s24_.next;
                    count24_++;
                }
                // A new entry is added only if no entry accepted the value, the value is foreign
                // or a number, and fewer than five entries exist; a sixth receiver falls through
                // to the uncached path.
                if (s24_ == null && (JSGuards.isForeignObjectOrNumber(value)) && count24_ < (5)) {
                    // The new node takes the old head as `next`, so the list is prepended, and
                    // `insert` adopts it as a child of this node.
                    s24_ = this.insert(new ForeignObject0Data(s24_original));
                    InteropLibrary interop__ = s24_.insert(INTEROP_LIBRARY.create(value));
                    // Creating a library for a value is required to return non-null here; a null
                    // result fails fast rather than caching a null library.
                    Objects.requireNonNull(interop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s24_.interop = interop__;
                    // another thread changed the cache; retry
                    if (!FOREIGN_OBJECT0_CACHE_UPDATER.compareAndSet(this, s24_original, s24_)) {
                        continue;
                    }
                    this.state = state = state | 0b1000000000 /* add-state_0 doForeignObject(Object, InteropLibrary) */;
                }
                if (s24_ != null) {
                    return doForeignObject(value, s24_.interop);
                }
                break;
            }
        }
        InteropLibrary interop = null;
        EncapsulatingNodeReference encapsulating_ = EncapsulatingNodeReference.getCurrent();
        Node prev_ = encapsulating_.set(this);
        try {
            // Reached when the list is full or already replaced; the list and its bit 0x200 are
            // cleared through mask 0xfffffdff, and bit 0x400 is set, so later foreign values use
            // the boundary path.
            if ((JSGuards.isForeignObjectOrNumber(value))) {
                interop = INTEROP_LIBRARY.getUncached(value);
                this.foreignObject0_cache = null;
                this.state = state = state & 0xfffffdff /* remove-state_0 doForeignObject(Object, InteropLibrary) */;
                this.state = state = state | 0b10000000000 /* add-state_0 doForeignObject(Object, InteropLibrary) */;
                return doForeignObject(value, interop);
            }
        } finally {
            encapsulating_.set(prev_);
        }
        // Any value that no guard accepts, including a non-number, non-foreign value not caught
        // above, ends in this exception.
        throw newUnsupportedSpecializationException(this, value);
    }

    /**
     * Kept out of compiled code because building the exception is a slow path.
     */
    @TruffleBoundary
    private static UnsupportedSpecializationException newUnsupportedSpecializationException(Node node_, Object value) {
        return new UnsupportedSpecializationException(node_, null, value);
    }

    /**
     * Each call returns a new node with an empty state, so every call site specializes on its own.
     */
    @NeverDefault
    public static JSToObjectNode create() {
        return new JSToObjectNodeGen();
    }

    @NeverDefault
    public static JSToObjectNode getUncached() {
        return UNCACHED;
    }

    @GeneratedBy(JSToObjectNode.class)
    @DenyReplace
    private static final class JSObjectCachedData implements DSLSupport.SpecializationDataNode {

        @CompilationFinal Class<?> cachedClass;

    }

    /**
     * One list entry, itself a node, so that its library child is adopted and can be inserted into
     * the tree.
     */
    @GeneratedBy(JSToObjectNode.class)
    @DenyReplace
    private static final class ForeignObject0Data extends Node implements DSLSupport.SpecializationDataNode {

        @Child ForeignObject0Data next;
        @Child InteropLibrary interop;

        ForeignObject0Data(ForeignObject0Data next) {
            this.next = next;
        }

    }

    /**
     * Performs the same checks in the same order as the specialized node but keeps no state or
     * caches, and looks up an interop library for each foreign value.
     */
    @GeneratedBy(JSToObjectNode.class)
    @DenyReplace
    private static final class Uncached extends JSToObjectNode implements UnadoptableNode {

        @TruffleBoundary
        @Override
        public Object execute(Object value) {
            if (value instanceof Boolean) {
                boolean booleanValue = (boolean) value;
                return doBoolean(booleanValue);
            }
            if (value instanceof TruffleString) {
                TruffleString stringValue = (TruffleString) value;
                return doString(stringValue);
            }
            if (value instanceof Integer) {
                int intValue = (int) value;
                return doInt(intValue);
            }
            if (JSTypesGen.isImplicitDouble(value)) {
                double doubleValue = JSTypesGen.asImplicitDouble(value);
                return doDouble(doubleValue);
            }
            if (value instanceof BigInt) {
                BigInt bigIntValue = (BigInt) value;
                return doBigInt(bigIntValue);
            }
            if (value instanceof Symbol) {
                Symbol symbolValue = (Symbol) value;
                return doSymbol(symbolValue);
            }
            if (value instanceof JSObject) {
                JSObject objectValue = (JSObject) value;
                return doJSObject(objectValue);
            }
            if ((JSGuards.isNullOrUndefined(value))) {
                return doNullOrUndefined(value);
            }
            if ((JSGuards.isForeignObjectOrNumber(value))) {
                return doForeignObject(value, INTEROP_LIBRARY.getUncached(value));
            }
            throw newUnsupportedSpecializationException(this, value);
        }

    }

    /**
     * Node that runs an operand and converts its result to an object through a child converter
     * created on first use.
     */
    @GeneratedBy(JSToObjectNode.JSToObjectWrapperNode.class)
    public static final class JSToObjectWrapperNodeGen extends JSToObjectNode.JSToObjectWrapperNode {

        @CompilationFinal private int state;
        /**
         * Stays null until the first `execute` call, which creates and adopts it.
         */
        @Child private JSToObjectNode toObjectNode;

        private JSToObjectWrapperNodeGen(JavaScriptNode operand) {
            super(operand);
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state = this.state;
            Object operandValue_ = this.operandNode.execute(frameValue);
            // Uses the child only when both the state bit and the field are set; otherwise it
            // falls back to specialization.
            if (state != 0 /* is-state_0 doDefault(Object, JSToObjectNode) */) {
                JSToObjectNode toObjectNodeValue_ = this.toObjectNode;
                if (toObjectNodeValue_ != null) {
                    return doDefault(operandValue_, toObjectNodeValue_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(operandValue_);
        }

        /**
         * Runs the conversion for its effects only, for example the exception on an unsupported
         * value, and discards the result.
         */
        @Override
        public void executeVoid(VirtualFrame frameValue) {
            execute(frameValue);
        }

        /**
         * Each call creates and inserts a new converter, so reaching this path again replaces any
         * earlier child and its specialization state.
         */
        private Object executeAndSpecialize(Object operandValue) {
            int state = this.state;
            JSToObjectNode toObjectNodeValue = this.insert(JSToObjectNode.create());
            Objects.requireNonNull(toObjectNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            // Makes sure the fully built child is visible before the field that publishes it is
            // written, so another thread reading `toObjectNode` never sees a partly built node.
            VarHandle.storeStoreFence();
            this.toObjectNode = toObjectNodeValue;
            this.state = state = state | 0b1 /* add-state_0 doDefault(Object, JSToObjectNode) */;
            return doDefault(operandValue, toObjectNodeValue);
        }

        @NeverDefault
        public static JSToObjectNode.JSToObjectWrapperNode create(JavaScriptNode operand) {
            return new JSToObjectWrapperNodeGen(operand);
        }

    }

}
