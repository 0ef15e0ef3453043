/*
 * Holds the specializing node classes behind the TextDecoder builtins: a prototype getter, the
 * constructor, decode, and the buffer-slice decoder that decode delegates to. Each node evaluates
 * its argument children, then checks a state bit mask in which each set bit marks a case already
 * seen. A matching case runs its handler directly; anything else drops to the interpreter and
 * executeAndSpecialize, which picks the case by runtime type, records its bit and runs it. Cached
 * helper nodes are built on first use and published behind a store-store fence, so a thread that
 * sees the field also sees the helper fully set up. Decode reduces typed arrays, DataViews and
 * ArrayBuffers to an ArrayBuffer range and hands it to the shared DecodeBufferSlice node, which
 * picks a path by the buffer's storage kind.
 */
package com.oracle.truffle.js.builtins.web;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.InlineTarget;
import com.oracle.truffle.api.dsl.InlineSupport.ReferenceField;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.interop.InteropLibrary;
import com.oracle.truffle.api.library.LibraryFactory;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.builtins.web.TextDecoderBuiltins.DecodeBufferSlice;
import com.oracle.truffle.js.builtins.web.TextDecoderBuiltins.TextDecoderPrototype;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferByteLengthNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferByteLengthNodeGen;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNode;
import com.oracle.truffle.js.nodes.array.ArrayBufferViewGetByteLengthNodeGen;
import com.oracle.truffle.js.nodes.array.GetViewByteLengthNode;
import com.oracle.truffle.js.nodes.cast.JSToStringNode;
import com.oracle.truffle.js.nodes.cast.JSTrimWhitespaceNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.unary.JSIsNullOrUndefinedNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSArrayBufferObject;
import com.oracle.truffle.js.runtime.builtins.JSDataViewObject;
import com.oracle.truffle.js.runtime.builtins.JSTypedArrayObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Container of nested node classes and their static create factories; it has no instance state of
 * its own.
 */
@GeneratedBy(TextDecoderBuiltins.class)
@SuppressWarnings({"javadoc", "deprecation", "cast", "hiding", "this-escape", "unused", "truffle-unused", "unchecked", "rawtypes"})
public final class TextDecoderBuiltinsFactory {

    // Resolved once per class load; DecodeBufferSliceNodeGen draws a dispatched InteropLibrary
    // from it when it first meets an interop-backed ArrayBuffer.
    private static final LibraryFactory<InteropLibrary> INTEROP_LIBRARY_ = LibraryFactory.resolve(InteropLibrary.class);

    // Getter node for TextDecoder prototype properties. The property is picked by the method value
    // passed to the superclass; this class only selects between reading it from a decoder and
    // rejecting other receivers.
    @GeneratedBy(TextDecoderBuiltins.GetterNode.class)
    public static final class GetterNodeGen extends TextDecoderBuiltins.GetterNode {

        @Child private JavaScriptNode argument0_;
        /**
         * Bit 0x1 marks the get case for JSTextDecoderObject receivers and bit 0x2 the
         * incompatibleReceiver case for everything else; zero means no call has run yet. Both bits
         * may be set at once when a node sees both kinds of receiver.
         */
        @CompilationFinal private int state_0_;

        private GetterNodeGen(JSContext context, JSBuiltin builtin, TextDecoderPrototype method, JavaScriptNode[] arguments) {
            super(context, builtin, method);
            // The bounds check tolerates a null or empty array, leaving the child null; only index
            // 0 is read.
            this.argument0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        /**
         * Returns a fresh array on each call, so changing it does not rewire the node.
         */
        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0_};
        }

        /**
         * Returns false only for a decoder receiver whose get case is not yet enabled, so that
         * such a receiver goes on to specialization and earns bit 0x1 instead of being rejected by
         * the fallback. Example: with state 0x2, a decoder arrives; 0x2 & 0x1 is 0 and the
         * receiver matches, so the guard fails and execute respecializes.
         */
        private boolean fallbackGuard(int state, Object argument0Value) {
            if ((state & 0x1) == 0 && argument0Value instanceof JSTextDecoderObject) {
                return false;
            }
            return true;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            int state = state_0_;
            Object argument0Value = argument0_.execute(frame);
            // With state 0 nothing is known, so the fast checks are skipped and the call always
            // reaches executeAndSpecialize.
            if ((state != 0)) {
                if ((state & 0x1) != 0 && argument0Value instanceof JSTextDecoderObject) {
                    JSTextDecoderObject argument0Value_ = (JSTextDecoderObject) argument0Value;
                    return get(argument0Value_);
                }
                // Checked after the get case, so a decoder receiver with bit 0x1 set never reaches
                // incompatibleReceiver.
                if ((state & 0x2) != 0 && fallbackGuard(state, argument0Value)) {
                    return incompatibleReceiver(argument0Value);
                }
            }
            // Leaving compiled code here discards machine code built on the old state, so the next
            // compilation includes the newly added bit.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value);
        }

        /**
         * Runs in the interpreter. It decides by receiver type alone, ORs the chosen bit into
         * state_0_ and then performs the call, so the bits only grow.
         */
        private Object executeAndSpecialize(Object argument0Value) {
            int state = state_0_;
            if (argument0Value instanceof JSTextDecoderObject) {
                JSTextDecoderObject argument0Value_ = (JSTextDecoderObject) argument0Value;
                this.state_0_ = state = state | 0x1;
                return get(argument0Value_);
            }
            this.state_0_ = state = state | 0x2;
            return incompatibleReceiver(argument0Value);
        }

        /**
         * Factory used to build the getter for one prototype property; arguments supplies the
         * receiver child at index 0.
         */
        @NeverDefault
        public static TextDecoderBuiltins.GetterNode create(JSContext context, JSBuiltin builtin, TextDecoderPrototype method, JavaScriptNode[] arguments) {
            return new GetterNodeGen(context, builtin, method, arguments);
        }

    }
    // Constructor node that chooses between a no-options fast case and a general case, which
    // converts the label and options through cached helper nodes.
    @GeneratedBy(TextDecoderBuiltins.ConstructorNode.class)
    public static final class ConstructorNodeGen extends TextDecoderBuiltins.ConstructorNode {

        @Child private JavaScriptNode argument0_;
        @Child private JavaScriptNode argument1_;
        @Child private JavaScriptNode argument2_;
        /**
         * Bit 0x1 enables constructNoArgs (second and third values both undefined) and bit 0x2
         * enables the general construct case. Once 0x2 is set, 0x1 is cleared and never set again.
         */
        @CompilationFinal private int state_0_;
        /**
         * Published only after all six helpers inside it are set, and read as a whole, so the
         * general case sees either no cache or a complete one.
         */
        @Child private ConstructData constructCache;

        /**
         * isNewTargetCase goes to the superclass unchanged. The three children are taken from
         * arguments by position, and absent positions are left null.
         */
        private ConstructorNodeGen(JSContext context, JSBuiltin builtin, boolean isNewTargetCase, JavaScriptNode[] arguments) {
            super(context, builtin, isNewTargetCase);
            this.argument0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            this.argument2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0_, argument1_, argument2_};
        }

        @Override
        public Object execute(VirtualFrame frame) {
            int state = state_0_;
            Object argument0Value = argument0_.execute(frame);
            Object argument1Value = argument1_.execute(frame);
            Object argument2Value = argument2_.execute(frame);
            if ((state != 0)) {
                // A first value that is not a JSDynamicObject matches no case here and always goes
                // to executeAndSpecialize, which throws.
                if (argument0Value instanceof JSDynamicObject) {
                    JSDynamicObject argument0Value_ = (JSDynamicObject) argument0Value;
                    // The no-argument case is tried first; when both bits could apply, this order
                    // keeps undefined/undefined calls off the helper nodes.
                    if ((state & 0x1) != 0 && (JSGuards.isUndefined(argument1Value)) && (JSGuards.isUndefined(argument2Value))) {
                        return constructNoArgs(argument0Value_, argument1Value, argument2Value);
                    }
                    // A null cache under bit 0x2 falls through to respecialization rather than
                    // calling construct with missing helpers.
                    if ((state & 0x2) != 0) {
                        ConstructData s1_ = constructCache;
                        if ((s1_ != null)) {
                            return construct(argument0Value_, argument1Value, argument2Value, s1_.toStringNode_, s1_.equalNode_, s1_.trimWhitespaceNode_, s1_.toJavaStringNode_, s1_.isNullOrUndefinedNode_, s1_.isObjectNode_);
                        }
                    }
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value, argument1Value, argument2Value);
        }

        /**
         * The cheap no-argument case is taken only while the general case is absent; otherwise the
         * helper cache is built and the general case replaces it. Example: a first call new
         * TextDecoder() sets state 0x1. A later new TextDecoder("utf-8") builds the cache and sets
         * state to (0x1 & 0xfffffffe) | 0x2 = 0x2, after which even argument-free calls go through
         * construct.
         */
        private JSObject executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state = state_0_;
            if (argument0Value instanceof JSDynamicObject) {
                JSDynamicObject argument0Value_ = (JSDynamicObject) argument0Value;
                // Skipping constructNoArgs once 0x2 is set stops the state from regrowing 0x1
                // after the general case has taken over.
                if (((state & 0x2) == 0) && (JSGuards.isUndefined(argument1Value)) && (JSGuards.isUndefined(argument2Value))) {
                    this.state_0_ = state = state | 0x1;
                    return constructNoArgs(argument0Value_, argument1Value, argument2Value);
                }

                // The holder is adopted into this node's tree first, so each helper inserted into
                // it gets a parent before being stored.
                ConstructData s1_ = this.insert(new ConstructData());
                {
                    JSToStringNode s1__toStringNode_ = (s1_.insert((JSToStringNode.create())));
                    // Each create call must return a non-null node; a null here throws
                    // NullPointerException with this message instead of storing an incomplete
                    // cache.
                    Objects.requireNonNull(s1__toStringNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.toStringNode_ = s1__toStringNode_;
                }
                {
                    TruffleString.EqualNode s1__equalNode_ = (s1_.insert((TruffleString.EqualNode.create())));
                    Objects.requireNonNull(s1__equalNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.equalNode_ = s1__equalNode_;
                }
                {
                    JSTrimWhitespaceNode s1__trimWhitespaceNode_ = (s1_.insert((JSTrimWhitespaceNode.create())));
                    Objects.requireNonNull(s1__trimWhitespaceNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.trimWhitespaceNode_ = s1__trimWhitespaceNode_;
                }
                {
                    TruffleString.ToJavaStringNode s1__toJavaStringNode_ = (s1_.insert((TruffleString.ToJavaStringNode.create())));
                    Objects.requireNonNull(s1__toJavaStringNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.toJavaStringNode_ = s1__toJavaStringNode_;
                }
                {
                    JSIsNullOrUndefinedNode s1__isNullOrUndefinedNode_ = (s1_.insert((JSIsNullOrUndefinedNode.create())));
                    Objects.requireNonNull(s1__isNullOrUndefinedNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.isNullOrUndefinedNode_ = s1__isNullOrUndefinedNode_;
                }
                {
                    IsObjectNode s1__isObjectNode_ = (s1_.insert((IsObjectNode.create())));
                    Objects.requireNonNull(s1__isObjectNode_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    s1_.isObjectNode_ = s1__isObjectNode_;
                }
                // The fence orders the stores into the holder before the store of constructCache,
                // so a reader that sees the holder also sees its six fields.
                VarHandle.storeStoreFence();
                constructCache = s1_;
                // Clearing bit 0x1 while setting 0x2 makes execute stop trying constructNoArgs;
                // the general case handles undefined arguments as well.
                this.state_0_ = state = (state & 0xfffffffe) | 0x2;
                return construct(argument0Value_, argument1Value, argument2Value, s1_.toStringNode_, s1_.equalNode_, s1_.trimWhitespaceNode_, s1_.toJavaStringNode_, s1_.isNullOrUndefinedNode_, s1_.isObjectNode_);
            }
            // Reached only when the first value is not a JSDynamicObject; the exception carries
            // the three children and the values that failed to match.
            throw new UnsupportedSpecializationException(this, new Node[] {this.argument0_, this.argument1_, this.argument2_}, argument0Value, argument1Value, argument2Value);
        }

        @NeverDefault
        public static TextDecoderBuiltins.ConstructorNode create(JSContext context, JSBuiltin builtin, boolean isNewTargetCase, JavaScriptNode[] arguments) {
            return new ConstructorNodeGen(context, builtin, isNewTargetCase, arguments);
        }

        /**
         * Holder for the general case's helper nodes. DenyReplace keeps it from being swapped out
         * by node replacement, so the reference in constructCache stays valid.
         */
        @GeneratedBy(TextDecoderBuiltins.ConstructorNode.class)
        @DenyReplace
        private static final class ConstructData extends Node implements DSLSupport.SpecializationDataNode {

            @Child JSToStringNode toStringNode_;
            @Child TruffleString.EqualNode equalNode_;
            @Child JSTrimWhitespaceNode trimWhitespaceNode_;
            @Child TruffleString.ToJavaStringNode toJavaStringNode_;
            @Child JSIsNullOrUndefinedNode isNullOrUndefinedNode_;
            @Child IsObjectNode isObjectNode_;

            ConstructData() {
            }
        }
    }
    // Decode node: it accepts a TextDecoder receiver and an input that is a typed array, DataView,
    // ArrayBuffer or undefined, and passes the third value to the handler unchanged.
    @GeneratedBy(TextDecoderBuiltins.DecodeNode.class)
    public static final class DecodeNodeGen extends TextDecoderBuiltins.DecodeNode {

        @Child private JavaScriptNode argument0_;
        @Child private JavaScriptNode argument1_;
        @Child private JavaScriptNode argument2_;
        /**
         * The low five bits mean 0x1 typed array, 0x2 DataView, 0x4 ArrayBuffer, 0x8 undefined
         * input and 0x10 fallback. Bits 5 to 13 and 14 to 17 belong to the two inlined byte-length
         * nodes, which is why execute masks with 0x1f and 0xf rather than comparing the whole
         * field to zero.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * One DecodeBufferSlice serves all four decode cases; whichever case runs first creates
         * it, and later cases reuse it.
         */
        @Child private DecodeBufferSlice decodeBufferSlice;
        /**
         * Used by the DataView case only, and set when that case is first specialized.
         */
        @Child private GetViewByteLengthNode dataViewGetViewByteLengthNode;

        /**
         * Updater over state_0_ that lets the inlined nodes below read and write their own bit
         * ranges of this node's state field.
         */
        @SuppressWarnings({"FieldMayBeFinal", "unused", "this-escape"}) private static final InlineSupport.StateField STATE_0_DecodeNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * This field and the next are storage for the inlined typed-array byte-length node, which
         * reaches them through the ReferenceField handles below rather than by name.
         */
        @CompilationFinal @UnsafeAccessedField private Object typedArray_getTypedArrayByteLengthNode__field1_;
        @Child @UnsafeAccessedField private Node typedArray_getTypedArrayByteLengthNode__field2_;
        /**
         * A single static instance serves every DecodeNodeGen; its per-node data lives in this
         * node's state bits 5 to 13 and in the two fields above.
         */
        private static final ArrayBufferViewGetByteLengthNode INLINED_TYPED_ARRAY_GET_TYPED_ARRAY_BYTE_LENGTH_NODE_ = ArrayBufferViewGetByteLengthNodeGen.inline(InlineTarget.create(ArrayBufferViewGetByteLengthNode.class, STATE_0_DecodeNode_UPDATER.subUpdater(5, 9), ReferenceField.create(MethodHandles.lookup(), "typedArray_getTypedArrayByteLengthNode__field1_", Object.class), ReferenceField.create(MethodHandles.lookup(), "typedArray_getTypedArrayByteLengthNode__field2_", Node.class)));
        @Child @UnsafeAccessedField private Node arrayBuffer_arrayBufferByteLengthNode__field1_;
        /**
         * Same arrangement for the ArrayBuffer case: four state bits starting at bit 14 and one
         * child field, reached through a static instance.
         */
        private static final ArrayBufferByteLengthNode INLINED_ARRAY_BUFFER_ARRAY_BUFFER_BYTE_LENGTH_NODE_ = ArrayBufferByteLengthNodeGen.inline(InlineTarget.create(ArrayBufferByteLengthNode.class, STATE_0_DecodeNode_UPDATER.subUpdater(14, 4), ReferenceField.create(MethodHandles.lookup(), "arrayBuffer_arrayBufferByteLengthNode__field1_", Node.class)));

        private DecodeNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.argument1_ = arguments != null && 1 < arguments.length ? arguments[1] : null;
            this.argument2_ = arguments != null && 2 < arguments.length ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[] {argument0_, argument1_, argument2_};
        }

        /**
         * Returns false when the receiver is a decoder and the input matches a case whose bit is
         * still clear, so such calls respecialize instead of being handled by
         * incompatibleReceiver. Example: with state 0x11 (typed array and fallback), a decoder
         * plus a DataView fails the 0x2 test, the guard returns false, and execute falls through
         * to add bit 0x2.
         */
        private boolean fallbackGuard(int state, Object argument0Value, Object argument1Value, Object argument2Value) {
            if (argument0Value instanceof JSTextDecoderObject) {
                if ((state & 0x1) == 0 && argument1Value instanceof JSTypedArrayObject) {
                    return false;
                }
                if ((state & 0x2) == 0 && argument1Value instanceof JSDataViewObject) {
                    return false;
                }
                if ((state & 0x4) == 0 && argument1Value instanceof JSArrayBufferObject) {
                    return false;
                }
                if ((state & 0x8) == 0 && (JSGuards.isUndefined(argument1Value))) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Object execute(VirtualFrame frame) {
            int state = state_0_;
            Object argument0Value = argument0_.execute(frame);
            Object argument1Value = argument1_.execute(frame);
            Object argument2Value = argument2_.execute(frame);
            // Only the low five case bits matter; bits held only by the inlined nodes never count
            // as a specialized case.
            if ((state & 0x1f) != 0) {
                // 0xf covers the four decoder cases; if none is set, the receiver test is skipped
                // and only the fallback can apply.
                if ((state & 0xf) != 0 && argument0Value instanceof JSTextDecoderObject) {
                    JSTextDecoderObject argument0Value_ = (JSTextDecoderObject) argument0Value;
                    if ((state & 0x1) != 0 && argument1Value instanceof JSTypedArrayObject) {
                        JSTypedArrayObject argument1Value_ = (JSTypedArrayObject) argument1Value;
                        DecodeBufferSlice slice_value = this.decodeBufferSlice;
                        // The shared slice node is read into a local and checked, because a null
                        // means no case has created it yet; that path respecializes.
                        if ((slice_value != null)) {
                            // The inlined node is passed as a static instance, and its state comes
                            // from this node's own fields.
                            return doTypedArray(argument0Value_, argument1Value_, argument2Value, slice_value, INLINED_TYPED_ARRAY_GET_TYPED_ARRAY_BYTE_LENGTH_NODE_);
                        }
                    }
                    if ((state & 0x2) != 0 && argument1Value instanceof JSDataViewObject) {
                        JSDataViewObject argument1Value_ = (JSDataViewObject) argument1Value;
                        DecodeBufferSlice slice_value = this.decodeBufferSlice;
                        if ((slice_value != null)) {
                            // The DataView case needs both the shared slice node and its own
                            // byte-length node before it can run.
                            GetViewByteLengthNode getViewByteLength_ = this.dataViewGetViewByteLengthNode;
                            if ((getViewByteLength_ != null)) {
                                return doDataView(argument0Value_, argument1Value_, argument2Value, slice_value, getViewByteLength_);
                            }
                        }
                    }
                    if ((state & 0x4) != 0 && argument1Value instanceof JSArrayBufferObject) {
                        JSArrayBufferObject argument1Value_ = (JSArrayBufferObject) argument1Value;
                        DecodeBufferSlice slice_value = this.decodeBufferSlice;
                        if ((slice_value != null)) {
                            return doArrayBuffer(argument0Value_, argument1Value_, argument2Value, slice_value, INLINED_ARRAY_BUFFER_ARRAY_BUFFER_BYTE_LENGTH_NODE_);
                        }
                    }
                    // An undefined input decodes nothing from a buffer but still needs the slice
                    // node, which doEmpty receives.
                    if ((state & 0x8) != 0 && (JSGuards.isUndefined(argument1Value))) {
                        DecodeBufferSlice slice_value = this.decodeBufferSlice;
                        if ((slice_value != null)) {
                            return doEmpty(argument0Value_, argument1Value, argument2Value, slice_value);
                        }
                    }
                }
                // Only values the guard lets through reach incompatibleReceiver; a receiver that
                // is not a JSTextDecoderObject always passes it.
                if ((state & 0x10) != 0 && fallbackGuard(state, argument0Value, argument1Value, argument2Value)) {
                    return incompatibleReceiver(argument0Value, argument1Value, argument2Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value, argument1Value, argument2Value);
        }

        /**
         * Checks the input kinds in the fixed order typed array, DataView, ArrayBuffer, undefined;
         * the first match gets its bit and runs. Any other input, or a receiver that is not a
         * decoder, sets 0x10 and goes to incompatibleReceiver.
         */
        private TruffleString executeAndSpecialize(Object argument0Value, Object argument1Value, Object argument2Value) {
            int state = state_0_;
            if (argument0Value instanceof JSTextDecoderObject) {
                JSTextDecoderObject argument0Value_ = (JSTextDecoderObject) argument0Value;
                if (argument1Value instanceof JSTypedArrayObject) {
                    JSTypedArrayObject argument1Value_ = (JSTypedArrayObject) argument1Value;
                    DecodeBufferSlice slice_value_shared = this.decodeBufferSlice;
                    DecodeBufferSlice slice_value;
                    // Reuse keeps a single slice node across cases; only the first case to
                    // specialize creates one.
                    if ((slice_value_shared != null)) {
                        slice_value = slice_value_shared;
                    } else {
                        slice_value = this.insert(DecodeBufferSliceNodeGen.create());
                        if (slice_value == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // The field is written only while still null, so an existing slice node is
                    // never overwritten; the fence makes the inserted node visible before its
                    // reference is.
                    if ((this.decodeBufferSlice == null)) {
                        VarHandle.storeStoreFence();
                        this.decodeBufferSlice = slice_value;
                    }
                    this.state_0_ = state = state | 0x1;
                    return doTypedArray(argument0Value_, argument1Value_, argument2Value, slice_value, INLINED_TYPED_ARRAY_GET_TYPED_ARRAY_BYTE_LENGTH_NODE_);
                }
                if (argument1Value instanceof JSDataViewObject) {
                    JSDataViewObject argument1Value_ = (JSDataViewObject) argument1Value;
                    DecodeBufferSlice slice_value_shared = this.decodeBufferSlice;
                    DecodeBufferSlice slice_value;
                    if ((slice_value_shared != null)) {
                        slice_value = slice_value_shared;
                    } else {
                        slice_value = this.insert(DecodeBufferSliceNodeGen.create());
                        if (slice_value == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if ((this.decodeBufferSlice == null)) {
                        VarHandle.storeStoreFence();
                        this.decodeBufferSlice = slice_value;
                    }
                    // Unlike the slice node, the DataView byte-length node is created fresh each
                    // time this case specializes and is stored unconditionally.
                    GetViewByteLengthNode getViewByteLength_ = (this.insert(GetViewByteLengthNode.create()));
                    Objects.requireNonNull(getViewByteLength_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.dataViewGetViewByteLengthNode = getViewByteLength_;
                    this.state_0_ = state = state | 0x2;
                    return doDataView(argument0Value_, argument1Value_, argument2Value, slice_value, getViewByteLength_);
                }
                if (argument1Value instanceof JSArrayBufferObject) {
                    JSArrayBufferObject argument1Value_ = (JSArrayBufferObject) argument1Value;
                    DecodeBufferSlice slice_value_shared = this.decodeBufferSlice;
                    DecodeBufferSlice slice_value;
                    if ((slice_value_shared != null)) {
                        slice_value = slice_value_shared;
                    } else {
                        slice_value = this.insert(DecodeBufferSliceNodeGen.create());
                        if (slice_value == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if ((this.decodeBufferSlice == null)) {
                        VarHandle.storeStoreFence();
                        this.decodeBufferSlice = slice_value;
                    }
                    this.state_0_ = state = state | 0x4;
                    return doArrayBuffer(argument0Value_, argument1Value_, argument2Value, slice_value, INLINED_ARRAY_BUFFER_ARRAY_BUFFER_BYTE_LENGTH_NODE_);
                }
                // Reached only after the three object-input checks fail; undefined stands for a
                // call with no input.
                if (JSGuards.isUndefined(argument1Value)) {
                    DecodeBufferSlice slice_value_shared = this.decodeBufferSlice;
                    DecodeBufferSlice slice_value;
                    if ((slice_value_shared != null)) {
                        slice_value = slice_value_shared;
                    } else {
                        slice_value = this.insert(DecodeBufferSliceNodeGen.create());
                        if (slice_value == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    if ((this.decodeBufferSlice == null)) {
                        VarHandle.storeStoreFence();
                        this.decodeBufferSlice = slice_value;
                    }
                    this.state_0_ = state = state | 0x8;
                    return doEmpty(argument0Value_, argument1Value, argument2Value, slice_value);
                }
            }
            // Mixed cases are kept: this bit is ORed in beside any decoder-case bits, and
            // fallbackGuard keeps the two paths apart in execute.
            this.state_0_ = state = state | 0x10;
            return incompatibleReceiver(argument0Value, argument1Value, argument2Value);
        }

        /**
         * Factory for the decode builtin; arguments gives the receiver, the input and the third
         * value at indexes 0 to 2.
         */
        @NeverDefault
        public static TextDecoderBuiltins.DecodeNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new DecodeNodeGen(context, builtin, arguments);
        }

    }
    // Decodes byteLength bytes starting at bufferOffset of an ArrayBuffer with a given decoder and
    // stream flag. It chooses a path by the buffer's storage subclass: Heap, Direct, Shared or
    // Interop.
    @GeneratedBy(TextDecoderBuiltins.DecodeBufferSlice.class)
    public static final class DecodeBufferSliceNodeGen extends TextDecoderBuiltins.DecodeBufferSlice {

        /**
         * Bits 0x1 to 0x8 enable the Heap, Direct, Shared and Interop cases in that order; bit 4
         * (0x10) belongs to the inlined branch profile.
         */
        @CompilationFinal @UnsafeAccessedField private int state_0_;
        /**
         * Set on the first interop-backed buffer and reused for every later one.
         */
        @Child private InteropLibrary arrayBufferInterop;

        @SuppressWarnings({"FieldMayBeFinal", "unused", "this-escape"}) private static final InlineSupport.StateField STATE_0_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Shared static profile whose state is bit 4 of this node's state_0_; all four cases pass
         * it to their handler.
         */
        private static final InlinedBranchProfile INLINED_UTF16BRANCH = InlinedBranchProfile.inline(InlineTarget.create(InlinedBranchProfile.class, STATE_0_UPDATER.subUpdater(4, 1)));

        private DecodeBufferSliceNodeGen() {
        }

        /**
         * Called by the decode cases with a range already resolved to offset and length; the
         * parameters reach the handler unchanged.
         */
        @Override
        public TruffleString execute(JSTextDecoderObject textDecoder, JSArrayBufferObject arrayBuffer, int bufferOffset, int byteLength, boolean stream) {
            int state = state_0_;
            // Checks run in the order Heap, Direct, Shared, Interop, and each needs both its bit
            // and a matching subclass; a buffer whose kind is not yet enabled drops to
            // specialization.
            if ((state & 0xf) != 0) /* is-state_0 doArrayBufferHeap(JSTextDecoderObject, Heap, int, int, boolean, InlinedBranchProfile) || doArrayBufferDirect(JSTextDecoderObject, Direct, int, int, boolean, InlinedBranchProfile) || doArrayBufferShared(JSTextDecoderObject, Shared, int, int, boolean, InlinedBranchProfile) || doArrayBufferInterop(JSTextDecoderObject, Interop, int, int, boolean, InteropLibrary, InlinedBranchProfile) */ {
                if ((state & 0x1) != 0 /* is-state_0 doArrayBufferHeap(JSTextDecoderObject, Heap, int, int, boolean, InlinedBranchProfile) */  && arrayBuffer instanceof JSArrayBufferObject.Heap) {
                    JSArrayBufferObject.Heap arrayBuffer_ = (JSArrayBufferObject.Heap) arrayBuffer;
                    return doArrayBufferHeap(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
                }
                if ((state & 0x2) != 0 /* is-state_0 doArrayBufferDirect(JSTextDecoderObject, Direct, int, int, boolean, InlinedBranchProfile) */  && arrayBuffer instanceof JSArrayBufferObject.Direct) {
                    JSArrayBufferObject.Direct arrayBuffer_ = (JSArrayBufferObject.Direct) arrayBuffer;
                    return doArrayBufferDirect(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
                }
                if ((state & 0x4) != 0 /* is-state_0 doArrayBufferShared(JSTextDecoderObject, Shared, int, int, boolean, InlinedBranchProfile) */  && arrayBuffer instanceof JSArrayBufferObject.Shared) {
                    JSArrayBufferObject.Shared arrayBuffer_ = (JSArrayBufferObject.Shared) arrayBuffer;
                    return doArrayBufferShared(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
                }
                if ((state & 0x8) != 0 /* is-state_0 doArrayBufferInterop(JSTextDecoderObject, Interop, int, int, boolean, InteropLibrary, InlinedBranchProfile) */  && arrayBuffer instanceof JSArrayBufferObject.Interop) {
                    JSArrayBufferObject.Interop arrayBuffer_ = (JSArrayBufferObject.Interop) arrayBuffer;
                    InteropLibrary arrayBufferInterop_ = this.arrayBufferInterop;
                    // The interop case also needs its library; a null here means it has not been
                    // set yet, and the call respecializes.
                    if ((arrayBufferInterop_ != null)) {
                        return doArrayBufferInterop(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, arrayBufferInterop_, INLINED_UTF16BRANCH);
                    }
                }
            }
            // Invalidates compiled code built for the old state, so the newly added case is
            // compiled in.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(textDecoder, arrayBuffer, bufferOffset, byteLength, stream);
        }

        /**
         * Picks the case by the buffer's subclass, records its bit and runs it; these four checks
         * are the only accepted kinds.
         */
        private TruffleString executeAndSpecialize(JSTextDecoderObject textDecoder, JSArrayBufferObject arrayBuffer, int bufferOffset, int byteLength, boolean stream) {
            int state = state_0_;
            if (arrayBuffer instanceof JSArrayBufferObject.Heap) {
                JSArrayBufferObject.Heap arrayBuffer_ = (JSArrayBufferObject.Heap) arrayBuffer;
                this.state_0_ = state = state | 0x1 /* add-state_0 doArrayBufferHeap(JSTextDecoderObject, Heap, int, int, boolean, InlinedBranchProfile) */;
                return doArrayBufferHeap(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Direct) {
                JSArrayBufferObject.Direct arrayBuffer_ = (JSArrayBufferObject.Direct) arrayBuffer;
                this.state_0_ = state = state | 0x2 /* add-state_0 doArrayBufferDirect(JSTextDecoderObject, Direct, int, int, boolean, InlinedBranchProfile) */;
                return doArrayBufferDirect(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Shared) {
                JSArrayBufferObject.Shared arrayBuffer_ = (JSArrayBufferObject.Shared) arrayBuffer;
                this.state_0_ = state = state | 0x4 /* add-state_0 doArrayBufferShared(JSTextDecoderObject, Shared, int, int, boolean, InlinedBranchProfile) */;
                return doArrayBufferShared(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, INLINED_UTF16BRANCH);
            }
            if (arrayBuffer instanceof JSArrayBufferObject.Interop) {
                JSArrayBufferObject.Interop arrayBuffer_ = (JSArrayBufferObject.Interop) arrayBuffer;
                // A dispatched library with limit 5 handles up to five receiver kinds with
                // specialized libraries before going generic, so one cached instance serves
                // differing interop buffers.
                InteropLibrary arrayBufferInterop_ = this.insert((INTEROP_LIBRARY_.createDispatched(5)));
                Objects.requireNonNull(arrayBufferInterop_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // Orders the library's setup before its publication in arrayBufferInterop, which
                // execute reads without locking.
                VarHandle.storeStoreFence();
                this.arrayBufferInterop = arrayBufferInterop_;
                this.state_0_ = state = state | 0x8 /* add-state_0 doArrayBufferInterop(JSTextDecoderObject, Interop, int, int, boolean, InteropLibrary, InlinedBranchProfile) */;
                return doArrayBufferInterop(textDecoder, arrayBuffer_, bufferOffset, byteLength, stream, arrayBufferInterop_, INLINED_UTF16BRANCH);
            }
            // A buffer outside the four subclasses ends here. Null stands in place of child nodes
            // because this node takes its values as parameters rather than from children.
            throw new UnsupportedSpecializationException(this, null, textDecoder, arrayBuffer, bufferOffset, byteLength, stream);
        }

        /**
         * Creates an unspecialized slice node with state 0; DecodeNodeGen inserts one as its
         * shared child.
         */
        @NeverDefault
        public static TextDecoderBuiltins.DecodeBufferSlice create() {
            return new TextDecoderBuiltinsFactory.DecodeBufferSliceNodeGen();
        }

    }
}
