/*
 * Provides the executable nodes behind the TextEncoder builtins: construction, the encoding
 * getter, encode and encodeInto, plus a helper node that writes a string into a typed array's
 * backing buffer. Each node first evaluates its argument child nodes. It then checks a
 * compilation-final state bitmask to choose one of the specialization methods it inherits. When no
 * active case matches, it drops to the interpreter, sets the bit for the case the values fit, and
 * calls that case. Bits are only ever added, so a node widens over time. EncodeIntoNodeGen creates
 * one UTF8EncodeIntoNodeGen lazily and shares it between its two receiver-typed cases.
 */
package com.oracle.truffle.js.builtins.web;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNodeGen;
import com.oracle.truffle.js.nodes.cast.JSToStringNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.array.TypedArrayFactory;
import com.oracle.truffle.js.runtime.builtins.JSArrayBuffer;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(TextEncoderBuiltins.class)
public final class TextEncoderBuiltinsFactory {

    /**
     * Shared resolver for interop libraries; UTF8EncodeIntoNodeGen draws its dispatched
     * InteropLibrary children from it only when a buffer turns out to be an interop buffer.
     */
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    /**
     * Constructor node with a single case: the argument must be a JSDynamicObject and goes to
     * construct. Any other value throws UnsupportedSpecializationException and sets no state, so
     * such values re-enter the slow path on every call.
     */
    @GeneratedBy(TextEncoderBuiltins.ConstructorNode.class)
    public static final class ConstructorNodeGen extends TextEncoderBuiltins.ConstructorNode {

        /**
         * Holds the first entry of the arguments array; it is null when that array is null or
         * empty.
         */
        @Child private JavaScriptNode arguments0_;
        /**
         * Bit 0 is set once construct has been taken. Because the field is compilation-final,
         * compiled code treats its current value as a constant and must be invalidated when it
         * changes.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        private ConstructorNodeGen(JSContext context, JSBuiltin builtin, boolean isNewTargetCase, JavaScriptNode[] arguments) {
            super(context, builtin, isNewTargetCase);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // A new array is built on every call, so writing into the returned array does not
            // change arguments0_.
            return new JavaScriptNode[]{arguments0_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read once into a local so every check below tests the same value.
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // The fast path is valid only after executeAndSpecialize has set bit 0. The instanceof
            // test still runs on each call because a later call may pass a different type.
            if (state_0 != 0 /* is-active construct */ && arguments0Value_ instanceof JSDynamicObject) {
                JSDynamicObject arguments0Value1_ = (JSDynamicObject) arguments0Value_;
                return construct(arguments0Value1_);
            }
            // Leaving compiled code and invalidating it is required here, since the
            // compilation-final state is about to change.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        /**
         * Runs in the interpreter and records the matching case in state_0_ before calling it, so
         * the next execute takes the fast path. For example, a primitive number sets no bit and
         * throws, so it reaches this method again on every call.
         */
        private JSObject executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSDynamicObject) {
                JSDynamicObject arguments0Value1_ = (JSDynamicObject) arguments0Value;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active construct */;
                return construct(arguments0Value1_);
            }
            throw new UnsupportedSpecializationException(this, new Node[] {this.arguments0_}, arguments0Value);
        }

        /**
         * The annotation declares that this factory never returns null.
         */
        @NeverDefault
        public static TextEncoderBuiltins.ConstructorNode create(JSContext context, JSBuiltin builtin, boolean isNewTargetCase,
                        JavaScriptNode[] arguments) {
            return new ConstructorNodeGen(context, builtin, isNewTargetCase, arguments);
        }

    }

    /**
     * Getter node with two cases: a JSTextEncoderObject receiver goes to encoding, and any other
     * value goes to incompatibleReceiver. Unlike the constructor node, it never throws
     * UnsupportedSpecializationException.
     */
    @GeneratedBy(TextEncoderBuiltins.GetEncodingNode.class)
    public static final class GetEncodingNodeGen extends TextEncoderBuiltins.GetEncodingNode {

        @Child private JavaScriptNode arguments0_;
        /**
         * Bit 0 marks encoding active and bit 1 marks incompatibleReceiver. Both bits are set once
         * the node has seen both kinds of receiver.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;

        private GetEncodingNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{arguments0_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            if (state_0 != 0) {
                // This case is checked first, so once bit 0 is set a text encoder receiver never
                // reaches incompatibleReceiver.
                if ((state_0 & 0b1) != 0 /* is-active encoding */ && arguments0Value_ instanceof JSTextEncoderObject) {
                    JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value_;
                    return encoding(arguments0Value1_);
                }
                // The guard keeps a text encoder receiver out of the fallback until its own case
                // exists. For example, with state 0b10 such a receiver fails the guard, falls
                // through to executeAndSpecialize, and that call adds bit 0.
                if ((state_0 & 0b10) != 0 /* is-active incompatibleReceiver */ && fallbackGuard_(state_0, arguments0Value_)) {
                    return incompatibleReceiver(arguments0Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_);
        }

        private Object executeAndSpecialize(Object arguments0Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTextEncoderObject) {
                JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value;
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active encoding */;
                return encoding(arguments0Value1_);
            }
            // Every value that is not a text encoder lands here, including null and undefined.
            this.state_0_ = state_0 = state_0 | 0b10 /* add-active incompatibleReceiver */;
            return incompatibleReceiver(arguments0Value);
        }

        /**
         * Returns false only for a text encoder receiver whose encoding case is not yet active;
         * every other combination may use the fallback.
         */
        private boolean fallbackGuard_(int state_0, Object arguments0Value) {
            if (!((state_0 & 0b1) != 0 /* is-active encoding */) && arguments0Value instanceof JSTextEncoderObject) {
                return false;
            }
            return true;
        }

        @NeverDefault
        public static TextEncoderBuiltins.GetEncodingNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new GetEncodingNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for encode. When the receiver is a JSTextEncoderObject, a TruffleString input uses
     * doString and any other input goes to doOther with a cached JSToStringNode. A receiver of any
     * other type goes to incompatibleReceiver.
     */
    @GeneratedBy(TextEncoderBuiltins.EncodeNode.class)
    public static final class EncodeNodeGen extends TextEncoderBuiltins.EncodeNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;
        /**
         * Bit 0 is doString, bit 1 is doOther and bit 2 is incompatibleReceiver.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created on the first doOther specialization. It is non-null whenever bit 1 is set,
         * because the store happens before the state update.
         */
        @Child private JSToStringNode other_toStringNode_;

        private EncodeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{arguments0_, arguments1_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            if (state_0 != 0) {
                // Masking with 0b11 checks that either receiver-typed case is active before the
                // receiver is cast.
                if ((state_0 & 0b11) != 0 /* is-active doString || doOther */ && arguments0Value_ instanceof JSTextEncoderObject) {
                    JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active doString */ && arguments1Value_ instanceof TruffleString) {
                        TruffleString arguments1Value1_ = (TruffleString) arguments1Value_;
                        return doString(arguments0Value1_, arguments1Value1_);
                    }
                    // doOther accepts any input, including a TruffleString. For example, with
                    // state 0b10 a string input skips doString and runs through the converter
                    // instead of respecializing.
                    if ((state_0 & 0b10) != 0 /* is-active doOther */ && (other_toStringNode_ != null)) {
                        return doOther(arguments0Value1_, arguments1Value_, other_toStringNode_);
                    }
                }
                // Once doOther is active, the fallback guard accepts any receiver, but text
                // encoder receivers have already returned above.
                if ((state_0 & 0b100) != 0 /* is-active incompatibleReceiver */ && fallbackGuard_(state_0, arguments0Value_, arguments1Value_)) {
                    return incompatibleReceiver(arguments0Value_, arguments1Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_);
        }

        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTextEncoderObject) {
                JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value;
                if (arguments1Value instanceof TruffleString) {
                    TruffleString arguments1Value1_ = (TruffleString) arguments1Value;
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active doString */;
                    return doString(arguments0Value1_, arguments1Value1_);
                }
                {
                    // insert adopts the converter as a child, so it becomes part of this node's
                    // tree before it is used.
                    JSToStringNode other_toStringNode__ = (insert(JSToStringNode.createUndefinedToEmpty()));
                    Objects.requireNonNull(other_toStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    // The fence orders the child's construction before its publication in the
                    // field, so a thread that reads a non-null other_toStringNode_ sees a fully
                    // built node.
                    VarHandle.storeStoreFence();
                    this.other_toStringNode_ = other_toStringNode__;
                    this.state_0_ = state_0 = state_0 | 0b10 /* add-active doOther */;
                    return doOther(arguments0Value1_, arguments1Value, other_toStringNode__);
                }
            }
            this.state_0_ = state_0 = state_0 | 0b100 /* add-active incompatibleReceiver */;
            return incompatibleReceiver(arguments0Value, arguments1Value);
        }

        /**
         * Keyed on doOther because that case covers every input for a text encoder receiver; only
         * this bit decides whether such a receiver must respecialize rather than fall back.
         */
        private boolean fallbackGuard_(int state_0, Object arguments0Value, Object arguments1Value) {
            if (!((state_0 & 0b10) != 0 /* is-active doOther */) && arguments0Value instanceof JSTextEncoderObject) {
                return false;
            }
            return true;
        }

        @NeverDefault
        public static TextEncoderBuiltins.EncodeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new EncodeNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Node for encodeInto. A text encoder receiver with a TruffleString source and a Uint8Array
     * destination uses encodeInto, and any other source or destination with that receiver goes to
     * doValidate along with a string converter. A different receiver uses incompatibleReceiver.
     */
    @GeneratedBy(TextEncoderBuiltins.EncodeIntoNode.class)
    public static final class EncodeIntoNodeGen extends TextEncoderBuiltins.EncodeIntoNode {

        @Child private JavaScriptNode arguments0_;
        @Child private JavaScriptNode arguments1_;
        @Child private JavaScriptNode arguments2_;
        /**
         * Bit 0 is encodeInto, bit 1 is doValidate and bit 2 is incompatibleReceiver.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Shared by encodeInto and doValidate. Whichever case specializes first creates it, and it
         * is not replaced afterwards.
         */
        @Child private TextEncoderBuiltins.UTF8EncodeIntoNode utf8EncodeInto;
        /**
         * Built with JSToStringNode.create, unlike the converter the encode node uses; it is
         * non-null whenever bit 1 is set.
         */
        @Child private JSToStringNode validate_toStringNode_;

        private EncodeIntoNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.arguments0_ = arguments != null && arguments.length > 0 ? arguments[0] : null;
            this.arguments1_ = arguments != null && arguments.length > 1 ? arguments[1] : null;
            this.arguments2_ = arguments != null && arguments.length > 2 ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{arguments0_, arguments1_, arguments2_};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            Object arguments1Value_ = this.arguments1_.execute(frameValue);
            Object arguments2Value_ = this.arguments2_.execute(frameValue);
            if (state_0 != 0) {
                if ((state_0 & 0b11) != 0 /* is-active encodeInto || doValidate */ && arguments0Value_ instanceof JSTextEncoderObject) {
                    JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value_;
                    if ((state_0 & 0b1) != 0 /* is-active encodeInto */ && arguments1Value_ instanceof TruffleString && arguments2Value_ instanceof JSTypedArrayObject) {
                        TruffleString arguments1Value1_ = (TruffleString) arguments1Value_;
                        JSTypedArrayObject arguments2Value1_ = (JSTypedArrayObject) arguments2Value_;
                        TextEncoderBuiltins.UTF8EncodeIntoNode utf8EncodeInto_ = this.utf8EncodeInto;
                        // The factory check runs on every call because it depends on the runtime
                        // array, not on the state. For example, a destination built by another
                        // TypedArrayFactory constant fails this identity test and falls to
                        // doValidate when bit 1 is set.
                        if (utf8EncodeInto_ != null && (arguments2Value1_.getArrayType().getFactory() == TypedArrayFactory.Uint8Array)) {
                            return encodeInto(arguments0Value1_, arguments1Value1_, arguments2Value1_, utf8EncodeInto_);
                        }
                    }
                    // doValidate reads the shared utf8EncodeInto field directly; bit 1 is only set
                    // after both children are stored.
                    if ((state_0 & 0b10) != 0 /* is-active doValidate */ && (validate_toStringNode_ != null) && (utf8EncodeInto != null)) {
                        return doValidate(arguments0Value1_, arguments1Value_, arguments2Value_, validate_toStringNode_, utf8EncodeInto);
                    }
                }
                if ((state_0 & 0b100) != 0 /* is-active incompatibleReceiver */ && fallbackGuard_(state_0, arguments0Value_, arguments1Value_, arguments2Value_)) {
                    return incompatibleReceiver(arguments0Value_, arguments1Value_, arguments2Value_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arguments0Value_, arguments1Value_, arguments2Value_);
        }

        private Object executeAndSpecialize(Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            int state_0 = state_0_;
            if (arguments0Value instanceof JSTextEncoderObject) {
                JSTextEncoderObject arguments0Value1_ = (JSTextEncoderObject) arguments0Value;
                // The factory test is part of the guard here too, so a typed array of another
                // element type reaches the doValidate branch.
                if (arguments1Value instanceof TruffleString && arguments2Value instanceof JSTypedArrayObject && ((JSTypedArrayObject) arguments2Value).getArrayType().getFactory() == TypedArrayFactory.Uint8Array) {
                    TruffleString arguments1Value1_ = (TruffleString) arguments1Value;
                    JSTypedArrayObject arguments2Value1_ = (JSTypedArrayObject) arguments2Value;
                    TextEncoderBuiltins.UTF8EncodeIntoNode utf8EncodeInto_;
                    // Reuses the child if doValidate already created it, so both cases keep
                    // working with the same node.
                    if ((utf8EncodeInto) != null) {
                        utf8EncodeInto_ = this.utf8EncodeInto;
                    } else {
                        utf8EncodeInto_ = this.insert((UTF8EncodeIntoNodeGen.create()));
                        if (utf8EncodeInto_ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Publishes only while the field is still unset, which leaves the child
                    // already held by the other case untouched.
                    if (this.utf8EncodeInto == null) {
                        VarHandle.storeStoreFence();
                        this.utf8EncodeInto = utf8EncodeInto_;
                    }
                    this.state_0_ = state_0 = state_0 | 0b1 /* add-active encodeInto */;
                    return encodeInto(arguments0Value1_, arguments1Value1_, arguments2Value1_, utf8EncodeInto_);
                }
                {
                    // This converter is stored for doValidate only; encodeInto never receives it.
                    JSToStringNode validate_toStringNode__ = (insert(JSToStringNode.create()));
                    Objects.requireNonNull(validate_toStringNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.validate_toStringNode_ = validate_toStringNode__;
                    TextEncoderBuiltins.UTF8EncodeIntoNode utf8EncodeInto_1;
                    if ((utf8EncodeInto) != null) {
                        utf8EncodeInto_1 = this.utf8EncodeInto;
                    } else {
                        utf8EncodeInto_1 = this.insert((UTF8EncodeIntoNodeGen.create()));
                        if (utf8EncodeInto_1 == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if (this.utf8EncodeInto == null) {
                        VarHandle.storeStoreFence();
                        this.utf8EncodeInto = utf8EncodeInto_1;
                    }
                    // The state is updated only after both cached children are stored, matching
                    // the non-null checks in execute.
                    this.state_0_ = state_0 = state_0 | 0b10 /* add-active doValidate */;
                    return doValidate(arguments0Value1_, arguments1Value, arguments2Value, validate_toStringNode__, utf8EncodeInto_1);
                }
            }
            this.state_0_ = state_0 = state_0 | 0b100 /* add-active incompatibleReceiver */;
            return incompatibleReceiver(arguments0Value, arguments1Value, arguments2Value);
        }

        /**
         * Follows the same pattern as encode: doValidate covers every source and destination for a
         * text encoder receiver, so only its bit decides whether such a receiver may fall back.
         */
        private boolean fallbackGuard_(int state_0, Object arguments0Value, Object arguments1Value, Object arguments2Value) {
            if (!((state_0 & 0b10) != 0 /* is-active doValidate */) && arguments0Value instanceof JSTextEncoderObject) {
                return false;
            }
            return true;
        }

        @NeverDefault
        public static TextEncoderBuiltins.EncodeIntoNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new EncodeIntoNodeGen(context, builtin, arguments);
        }

    }

    /**
     * Writes a string into a typed array through one of three buffer kinds: heap, direct or
     * shared, and interop. The case is chosen from the typed array's backing ArrayBuffer on each
     * call. Each case receives an inlined byte-length node whose state lives in the upper bits of
     * state_0_.
     */
    @GeneratedBy(TextEncoderBuiltins.UTF8EncodeIntoNode.class)
    public static final class UTF8EncodeIntoNodeGen extends TextEncoderBuiltins.UTF8EncodeIntoNode {

        /**
         * Field handle onto state_0_. It lets the inlined byte-length node read and write its own
         * slice of the state bits.
         */
        private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");

        /**
         * First interop library passed to doInteropBuffer, dispatched with a cache limit of 1.
         */
        @Node.Child private InteropLibrary interopBuffer_asByteBufferInterop_;
        /**
         * Second interop library passed to doInteropBuffer, dispatched with a cache limit of 5.
         */
        @Node.Child private InteropLibrary interopBuffer_bufferInterop_;

        private UTF8EncodeIntoNodeGen() {
        }

        @Override
        public long execute(TruffleString arg0Value, JSTypedArrayObject arg1Value, int arg2Value, int arg3Value) {
            int state_0 = state_0_;
            // 0b111 masks only the three case bits. Higher bits belong to the inlined byte-length
            // node, so state_0_ can be non-zero while no case is active.
            if ((state_0 & 0b111) != 0 /* is-active doHeapBuffer || doDirectBuffer || doInteropBuffer */) {
                // The buffer kind is rechecked on each call because the same node may see typed
                // arrays backed by different kinds of buffer.
                if ((state_0 & 0b1) != 0 /* is-active doHeapBuffer */ && JSArrayBuffer.isJSHeapArrayBuffer(arg1Value.getArrayBuffer())) {
                    return doHeapBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE);
                }
                if ((state_0 & 0b10) != 0 /* is-active doDirectBuffer */ && JSArrayBuffer.isJSDirectOrSharedArrayBuffer(arg1Value.getArrayBuffer())) {
                    return doDirectBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE);
                }
                // The interop case also requires both library children to be present, since they
                // are only created when this case first specializes.
                if ((state_0 & 0b100) != 0 /* is-active doInteropBuffer */ && (interopBuffer_asByteBufferInterop_ != null) && (interopBuffer_bufferInterop_ != null) && JSArrayBuffer.isJSInteropArrayBuffer(arg1Value.getArrayBuffer())) {
                    return doInteropBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE, interopBuffer_asByteBufferInterop_, interopBuffer_bufferInterop_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(arg0Value, arg1Value, arg2Value, arg3Value);
        }

        /**
         * Tries heap, then direct or shared, then interop. A buffer of none of these kinds sets no
         * bit and throws UnsupportedSpecializationException, with no child nodes to report.
         */
        private long executeAndSpecialize(TruffleString arg0Value, JSTypedArrayObject arg1Value, int arg2Value, int arg3Value) {
            int state_0 = state_0_;
            if (JSArrayBuffer.isJSHeapArrayBuffer(arg1Value.getArrayBuffer())) {
                this.state_0_ = state_0 = state_0 | 0b1 /* add-active doHeapBuffer */;
                return doHeapBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE);
            }
            if (JSArrayBuffer.isJSDirectOrSharedArrayBuffer(arg1Value.getArrayBuffer())) {
                this.state_0_ = state_0 = state_0 | 0b10 /* add-active doDirectBuffer */;
                return doDirectBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE);
            }
            if (JSArrayBuffer.isJSInteropArrayBuffer(arg1Value.getArrayBuffer())) {
                {
                    // Both libraries are inserted as children and published behind a fence before
                    // bit 2 is set, so the non-null checks in execute hold once that bit is
                    // visible.
                    InteropLibrary interopBuffer_asByteBufferInterop__ = (insert(INTEROP_LIBRARY_.createDispatched(1)));
                    Objects.requireNonNull(interopBuffer_asByteBufferInterop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.interopBuffer_asByteBufferInterop_ = interopBuffer_asByteBufferInterop__;
                    InteropLibrary interopBuffer_bufferInterop__ = (insert(INTEROP_LIBRARY_.createDispatched(5)));
                    Objects.requireNonNull(interopBuffer_bufferInterop__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.interopBuffer_bufferInterop_ = interopBuffer_bufferInterop__;
                    this.state_0_ = state_0 = state_0 | 0b100 /* add-active doInteropBuffer */;
                    return doInteropBuffer(arg0Value, arg1Value, arg2Value, arg3Value, INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE, interopBuffer_asByteBufferInterop__, interopBuffer_bufferInterop__);
                }
            }
            throw new UnsupportedSpecializationException(this, null, arg0Value, arg1Value, arg2Value, arg3Value);
        }

        @NeverDefault
        public static TextEncoderBuiltins.UTF8EncodeIntoNode create() {
            return new UTF8EncodeIntoNodeGen();
        }

        /**
         * One static inlined instance serves all nodes of this class. Its per-node state lives in
         * bits 3 through 11 of state_0_ (offset 3, length 9) and in the two fields below. Each
         * case passes this node, and the instance reaches that storage through it.
         */
        private static final ArrayBufferViewGetByteLengthNode INLINED_GET_TYPED_ARRAY_BYTE_LENGTH_NODE = (ArrayBufferViewGetByteLengthNodeGen.inline(InlineSupport.InlineTarget.create(ArrayBufferViewGetByteLengthNode.class, STATE_0_UPDATER.subUpdater(3, 9), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getTypedArrayByteLengthNode_field1_", Object.class), InlineSupport.ReferenceField.create(MethodHandles.lookup(), "getTypedArrayByteLengthNode_field2_", Node.class))));

        /**
         * The low three bits select the buffer cases and the higher bits belong to the inlined
         * node, so the field is marked for unsafe access by that node.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
        /**
         * Storage owned by the inlined byte-length node; code in this class never reads or writes
         * it directly.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private Object getTypedArrayByteLengthNode_field1_;
        @Node.Child @InlineSupport.UnsafeAccessedField private Node getTypedArrayByteLengthNode_field2_;

    }
}
