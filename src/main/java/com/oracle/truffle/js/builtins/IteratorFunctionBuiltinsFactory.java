/*
 * Provides nodes for three iterator builtins: one wrapping a value, one concatenating iterables,
 * and the step function of the concatenating helper. The wrapping node evaluates its one argument
 * and passes it to iteratorFrom. The concat node accepts only an Object[] of items. On first use
 * it caches an object check and a Symbol.iterator method lookup, and any other input type throws
 * UnsupportedSpecializationException. The step node takes its receiver as a parameter, and each
 * call yields to next or to incompatibleReceiver. Each specializing node follows the same order:
 * check the state bits, run the fast path, and otherwise transfer to the interpreter and
 * specialize.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.GetIteratorFromMethodNode;
import com.oracle.truffle.js.nodes.access.GetIteratorFromMethodNodeGen;
import com.oracle.truffle.js.nodes.access.GetMethodNode;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.nodes.access.IteratorCompleteNode;
import com.oracle.truffle.js.nodes.access.IteratorNextNode;
import com.oracle.truffle.js.nodes.access.IteratorValueNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.Symbol;
import com.oracle.truffle.js.runtime.builtins.JSIteratorHelperObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(IteratorFunctionBuiltins.class)
public final class IteratorFunctionBuiltinsFactory {

    @GeneratedBy(IteratorFunctionBuiltins.JSIteratorFromNode.class)
    public static final class JSIteratorFromNodeGen extends IteratorFunctionBuiltins.JSIteratorFromNode {

        /**
         * Argument expression. It is null when the constructor receives a null or empty argument
         * array.
         */
        @Child private JavaScriptNode argument0;

        private JSIteratorFromNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments == null || arguments.length <= 0 ? null : arguments[0];
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // No specialization state is kept here, and every value goes unchanged to
            // iteratorFrom.
            Object argument0Value = this.argument0.execute(frameValue);
            return iteratorFrom(argument0Value);
        }

        @NeverDefault
        public static IteratorFunctionBuiltins.JSIteratorFromNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new JSIteratorFromNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{this.argument0};
        }
    }

    @GeneratedBy(IteratorFunctionBuiltins.IteratorConcatNode.class)
    public static final class IteratorConcatNodeGen extends IteratorFunctionBuiltins.IteratorConcatNode {

        /**
         * Bit 0 marks the iteratorConcat specialization as active. The error branch profile lives
         * in bit 1 of the same state int.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
        private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(1, 1)));

        @Child private JavaScriptNode argument0;
        /**
         * Only bits 0 and 1 are used.
         */
        @CompilationFinal @UnsafeAccessedField private int state;
        /**
         * Both cached nodes are created once, on the first Object[] argument, and are reused for
         * every later call.
         */
        @Child private IsObjectNode isObjectNode;
        @Child private GetMethodNode getIteratorMethodNode;

        private IteratorConcatNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments == null || arguments.length <= 0 ? null : arguments[0];
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateValue = this.state;
            Object argument0Value = this.argument0.execute(frameValue);
            // The fast path needs bit 0 and an Object[] argument, and both cached nodes must be
            // non-null. A non-null cache can only come from a completed earlier specialization.
            if ((stateValue & 0b1) != 0 /* is-active iteratorConcat */ && argument0Value instanceof Object[]) {
                Object[] itemsValue = (Object[]) argument0Value;
                IsObjectNode isObjectNodeValue = this.isObjectNode;
                if (isObjectNodeValue != null) {
                    GetMethodNode getIteratorMethodNodeValue = this.getIteratorMethodNode;
                    if (getIteratorMethodNodeValue != null) {
                        return iteratorConcat(itemsValue, isObjectNodeValue, getIteratorMethodNodeValue, INLINED_ERROR_BRANCH_);
                    }
                }
            }
            // Reached on the first call and on any non-array argument. A non-array argument is
            // rejected below, but it still invalidates compiled code first.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value);
        }

        private Object executeAndSpecialize(Object argument0Value) {
            int stateValue = this.state;
            // The array carries the concat items. Each item is checked with the cached
            // IsObjectNode and looked up for its iterator method inside iteratorConcat.
            if (argument0Value instanceof Object[]) {
                Object[] itemsValue = (Object[]) argument0Value;
                IsObjectNode isObjectNodeValue = this.insert(IsObjectNode.create());
                Objects.requireNonNull(isObjectNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                // The fence makes the inserted node fully visible before the field reference is
                // published.
                VarHandle.storeStoreFence();
                this.isObjectNode = isObjectNodeValue;
                // The method lookup is bound to this node's context and to the well-known
                // Symbol.iterator key.
                GetMethodNode getIteratorMethodNodeValue = this.insert(GetMethodNode.create(this.getContext(), Symbol.SYMBOL_ITERATOR));
                Objects.requireNonNull(getIteratorMethodNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.getIteratorMethodNode = getIteratorMethodNodeValue;
                // The flag is set only after both caches are stored, which matches the null checks
                // on the fast path.
                this.state = stateValue = stateValue | 0b1 /* add-active iteratorConcat */;
                return iteratorConcat(itemsValue, isObjectNodeValue, getIteratorMethodNodeValue, INLINED_ERROR_BRANCH_);
            }
            // No fallback exists for this node. The exception names the argument node and the
            // rejected value, so an argument such as a plain string fails here on every call.
            throw new UnsupportedSpecializationException(this, new Node[]{this.argument0}, argument0Value);
        }

        @NeverDefault
        public static IteratorFunctionBuiltins.IteratorConcatNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new IteratorConcatNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{this.argument0};
        }
    }

    /**
     * Unlike the other two nodes, this one receives its receiver directly as arg0Value and keeps
     * no argument expression of its own.
     */
    @GeneratedBy(IteratorFunctionBuiltins.IteratorConcatNextNode.class)
    protected static final class IteratorConcatNextNodeGen extends IteratorFunctionBuiltins.IteratorConcatNextNode {

        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
        /**
         * The inlined iterator-from-method node takes state bits 2-6. It also uses the four
         * reference fields below as its child slots, so those fields must keep the names given
         * here.
         */
        private static final GetIteratorFromMethodNode INLINED_NEXT_GET_ITERATOR_FROM_METHOD_NODE_ = GetIteratorFromMethodNodeGen.inline(
                        InlineSupport.InlineTarget.create(GetIteratorFromMethodNode.class, STATE_UPDATER.subUpdater(2, 5),
                                        InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nextGetIteratorFromMethodNodeField1", Node.class),
                                        InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nextGetIteratorFromMethodNodeField2", Node.class),
                                        InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nextGetIteratorFromMethodNodeField3", Node.class),
                                        InlineSupport.ReferenceField.create(MethodHandles.lookup(), "nextGetIteratorFromMethodNodeField4", Node.class)));

        /**
         * Bit 0 is the next specialization and bit 1 is the incompatible-receiver fallback. Bits
         * 2-6 belong to the inlined node.
         */
        @CompilationFinal @UnsafeAccessedField private int state;
        /**
         * This slot and the next three are reached only through the inlined node's field handles,
         * never by direct reads in this class.
         */
        @Child @UnsafeAccessedField private Node nextGetIteratorFromMethodNodeField1;
        @Child @UnsafeAccessedField private Node nextGetIteratorFromMethodNodeField2;
        @Child @UnsafeAccessedField private Node nextGetIteratorFromMethodNodeField3;
        @Child @UnsafeAccessedField private Node nextGetIteratorFromMethodNodeField4;
        /**
         * These three caches drive one step of the inner iterator, and the inlined node obtains
         * each iterator from its method.
         */
        @Child private IteratorNextNode nextIteratorNode;
        @Child private IteratorCompleteNode nextIteratorCompleteNode;
        @Child private IteratorValueNode nextIteratorValueNode;

        private IteratorConcatNextNodeGen(JSContext context) {
            super(context);
        }

        @Override
        protected Object execute(VirtualFrame frameValue, Object arg0Value) {
            int stateValue = this.state;
            // The first call has state 0 and goes straight to executeAndSpecialize.
            if ((stateValue & 0b11) != 0 /* is-active next || fallback */) {
                if ((stateValue & 0b1) != 0 /* is-active next */ && arg0Value instanceof JSIteratorHelperObject) {
                    JSIteratorHelperObject iteratorValue_ = (JSIteratorHelperObject) arg0Value;
                    IteratorNextNode nextIteratorNodeValue = this.nextIteratorNode;
                    // The fast path runs only after all three iterator caches are present, because
                    // they are stored before bit 0 is set.
                    if (nextIteratorNodeValue != null) {
                        IteratorCompleteNode nextIteratorCompleteNodeValue = this.nextIteratorCompleteNode;
                        if (nextIteratorCompleteNodeValue != null) {
                            IteratorValueNode nextIteratorValueNodeValue = this.nextIteratorValueNode;
                            if (nextIteratorValueNodeValue != null) {
                                return next(frameValue, iteratorValue_, INLINED_NEXT_GET_ITERATOR_FROM_METHOD_NODE_, nextIteratorNodeValue, nextIteratorCompleteNodeValue, nextIteratorValueNodeValue);
                            }
                        }
                    }
                }
                // The fallback is chosen once it is active and the guard allows the value.
                if ((stateValue & 0b10) != 0 /* is-active fallback */ && fallbackGuard_(stateValue, arg0Value)) {
                    // A receiver that is not a JSIteratorHelperObject is handed to the shared
                    // incompatible-receiver handler, which produces this call's result.
                    return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(arg0Value);
                }
            }
            // Compiled code is invalidated before the state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arg0Value);
        }

        private Object executeAndSpecialize(VirtualFrame frameValue, Object arg0Value) {
            int stateValue = this.state;
            // Only JSIteratorHelperObject receivers get the next path. Its caches are created and
            // published one at a time, with a fence before each field write.
            if (arg0Value instanceof JSIteratorHelperObject) {
                JSIteratorHelperObject iteratorValue = (JSIteratorHelperObject) arg0Value;
                IteratorNextNode nextIteratorNodeValue = this.insert(IteratorNextNode.create());
                Objects.requireNonNull(nextIteratorNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextIteratorNode = nextIteratorNodeValue;
                IteratorCompleteNode nextIteratorCompleteNodeValue = this.insert(IteratorCompleteNode.create());
                Objects.requireNonNull(nextIteratorCompleteNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextIteratorCompleteNode = nextIteratorCompleteNodeValue;
                IteratorValueNode nextIteratorValueNodeValue = this.insert(IteratorValueNode.create());
                Objects.requireNonNull(nextIteratorValueNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextIteratorValueNode = nextIteratorValueNodeValue;
                // The flag follows the three field writes, so a reader that sees bit 0 finds the
                // caches already set.
                this.state = stateValue = stateValue | 0b1 /* add-active next */;
                return next(frameValue, iteratorValue, INLINED_NEXT_GET_ITERATOR_FROM_METHOD_NODE_, nextIteratorNodeValue, nextIteratorCompleteNodeValue, nextIteratorValueNodeValue);
            }
            // Any other receiver turns on the fallback permanently. Later calls with bad receivers
            // then stay on the fast check in execute.
            this.state = stateValue = stateValue | 0b10 /* add-active fallback */;
            return IteratorPrototypeBuiltins.IteratorFromGeneratorNode.IteratorFromGeneratorImplNode.incompatibleReceiver(arg0Value);
        }

        /**
         * Returns false only for a helper object while next is inactive. In that case a helper
         * object arriving after only the fallback was active, for example state 0b10, is
         * specialized to next rather than rejected.
         */
        private boolean fallbackGuard_(int stateValue, Object arg0Value) {
            if (((stateValue & 0b1)) == 0 /* is-not-active next */ && arg0Value instanceof JSIteratorHelperObject) {
                return false;
            }
            return true;
        }

        /**
         * Only a context is needed here, because the receiver is supplied by the caller of
         * execute.
         */
        @NeverDefault
        public static IteratorFunctionBuiltins.IteratorConcatNextNode create(JSContext context) {
            return new IteratorConcatNextNodeGen(context);
        }
    }
}
