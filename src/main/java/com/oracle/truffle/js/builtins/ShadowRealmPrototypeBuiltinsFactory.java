/*
 * Three ShadowRealm prototype builtin nodes each pick an execution path from the first values they
 * see and record every chosen path as a bit in their own state_0_ field. Each execute reads those
 * bits first and runs the matching handler only while its guards and cached child nodes hold. On a
 * miss it drops compiled code and calls executeAndSpecialize, which creates the needed children,
 * stores them behind a store-store fence, sets the bit and runs the handler. Bits are only ever
 * added, so a node's set of active paths only grows. GetWrappedValueNodeGen sorts a value into
 * callable, non-callable object or primitive, and ShadowRealmEvaluateNodeGen hands it its cached
 * instance alongside an IndirectCallNode.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.IndirectCallNode;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.JSGuards;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.IsObjectNode;
import com.oracle.truffle.js.nodes.access.PropertySetNode;
import com.oracle.truffle.js.nodes.cast.JSToStringNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.nodes.promise.ImportCallNode;
import com.oracle.truffle.js.nodes.promise.NewPromiseCapabilityNode;
import com.oracle.truffle.js.nodes.promise.PerformPromiseThenNode;
import com.oracle.truffle.js.nodes.unary.IsCallableNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.JSRealm;
import com.oracle.truffle.js.runtime.builtins.JSShadowRealm;
import com.oracle.truffle.js.runtime.builtins.JSShadowRealmObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

/**
 * Holds the three node classes; callers get instances only through each class's static create
 * method.
 */
@GeneratedBy(ShadowRealmPrototypeBuiltins.class)
public final class ShadowRealmPrototypeBuiltinsFactory {

    /**
     * Splits a value into three cases (callable, object that is not callable, primitive) and
     * passes it to the handler for that case together with the guard nodes it used.
     */
    @GeneratedBy(ShadowRealmPrototypeBuiltins.GetWrappedValueNode.class)
    static final class GetWrappedValueNodeGen extends ShadowRealmPrototypeBuiltins.GetWrappedValueNode {

        /**
         * Bit 1 marks the callable path, bit 2 the non-callable object path and bit 4 the
         * primitive path. For example, after a function and then the number 5 have been seen, the
         * state is 0b101.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Shared by the callable and non-callable object paths, so whichever path is specialized
         * first stores it and the other reuses it.
         */
        @Child private IsCallableNode isCallable;
        /**
         * Shared by the non-callable object and primitive paths; stored by whichever of them is
         * specialized first.
         */
        @Child private IsObjectNode isObject;
        /**
         * Used only on the callable path and passed to objectCallable.
         */
        @Child private FunctionPrototypeBuiltins.CopyFunctionNameAndLengthNode copyNameAndLengthNode;

        private GetWrappedValueNodeGen() {
        }

        @Override
        Object execute(JSContext context, JSRealm realm, Object value) {
            // Read once into a local so that every bit test in this call sees the same snapshot,
            // even if another call adds bits meanwhile.
            int state = state_0_;
            if (state != 0) {
                if ((state & 1) != 0) {
                    IsCallableNode isCallableNodeLocal = isCallable;
                    // The fields are read again here and tested for null, so a path whose children
                    // are not yet visible falls through to the slow path instead of failing.
                    if (isCallableNodeLocal != null) {
                        FunctionPrototypeBuiltins.CopyFunctionNameAndLengthNode copyFunctionNameAndLengthNodeLocal1 = copyNameAndLengthNode;
                        if (copyFunctionNameAndLengthNodeLocal1 != null && isCallableNodeLocal.executeBoolean(value)) {
                            return objectCallable(context, realm, value, isCallableNodeLocal, copyFunctionNameAndLengthNodeLocal1);
                        }
                    }
                }
                if ((state & 2) != 0) {
                    IsObjectNode isObjectNodeLocal = isObject;
                    if (isObjectNodeLocal != null) {
                        IsCallableNode isCallableNodeLocal2 = isCallable;
                        // The object test alone would also accept functions, so this path also
                        // requires the value not to be callable; functions are left to bit 1.
                        if (isCallableNodeLocal2 != null && isObjectNodeLocal.executeBoolean(value) && !isCallableNodeLocal2.executeBoolean(value)) {
                            return objectNotCallable(context, realm, value, isObjectNodeLocal, isCallableNodeLocal2);
                        }
                    }
                }
                // A primitive such as 42 or a string fails the object test and goes to the static
                // primitive handler.
                if ((state & 4) != 0) {
                    IsObjectNode isObjectNodeLocal2 = isObject;
                    if (isObjectNodeLocal2 != null && !isObjectNodeLocal2.executeBoolean(value)) {
                        return ShadowRealmPrototypeBuiltins.GetWrappedValueNode.primitive(context, realm, value, isObjectNodeLocal2);
                    }
                }
            }
            // Reached on the first call (state 0) and whenever no active path accepts the value;
            // compiled code is invalidated before new state is written.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(context, realm, value);
        }

        /**
         * Tries the paths in a fixed order (callable, then non-callable object, then primitive),
         * marks the first one whose guards hold and returns that handler's result.
         */
        private Object executeAndSpecialize(JSContext context, JSRealm realm, Object value) {
            int state = state_0_;
            IsCallableNode isCallableNodeLocal = this.isCallable;
            // A freshly created node is held only in a local and written to the field only if the
            // value takes this path. On a miss the field stays null, and the later blocks re-read
            // the field and create their own node.
            if (isCallableNodeLocal == null) {
                isCallableNodeLocal = insert(IsCallableNode.create());
                if (isCallableNodeLocal == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (isCallableNodeLocal.executeBoolean(value)) {
                if (isCallable == null) {
                    // The fence makes the inserted node's initialization visible before the field
                    // reference, so a fast-path reader on another thread never sees a half-built
                    // child.
                    VarHandle.storeStoreFence();
                    isCallable = isCallableNodeLocal;
                }
                // The copy node is built with the context given to this call; requireNonNull turns
                // a null from the factory into an immediate error rather than a null cache that
                // would look unspecialized.
                FunctionPrototypeBuiltins.CopyFunctionNameAndLengthNode copyFunctionNameAndLengthNodeLocal1 = insert(FunctionPrototypeBuiltins.CopyFunctionNameAndLengthNode.create(context));
                Objects.requireNonNull(copyFunctionNameAndLengthNodeLocal1, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.copyNameAndLengthNode = copyFunctionNameAndLengthNodeLocal1;
                // The bit is written only after both children are stored, so a fast path that sees
                // bit 1 finds non-null fields.
                this.state_0_ = state = state | 0b1;
                return objectCallable(context, realm, value, isCallableNodeLocal, copyFunctionNameAndLengthNodeLocal1);
            }
            IsObjectNode isObjectNodeLocal = this.isObject;
            if (isObjectNodeLocal == null) {
                isObjectNodeLocal = insert(IsObjectNode.create());
                if (isObjectNodeLocal == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (isObjectNodeLocal.executeBoolean(value)) {
                // Re-read because the callable block above stores its node only when the value was
                // callable.
                IsCallableNode isCallableNodeLocal2 = this.isCallable;
                if (isCallableNodeLocal2 == null) {
                    isCallableNodeLocal2 = insert(IsCallableNode.create());
                    if (isCallableNodeLocal2 == null) {
                        throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                    }
                }
                // A plain object such as {} passes the object test and fails this one, so bit 2 is
                // set; functions never get here because the first block already returned for them.
                if (!isCallableNodeLocal2.executeBoolean(value)) {
                    if (isObject == null) {
                        VarHandle.storeStoreFence();
                        isObject = isObjectNodeLocal;
                    }
                    if (isCallable == null) {
                        VarHandle.storeStoreFence();
                        isCallable = isCallableNodeLocal2;
                    }
                    this.state_0_ = state = state | 0b10;
                    return objectNotCallable(context, realm, value, isObjectNodeLocal, isCallableNodeLocal2);
                }
            }
            // Re-read because the object block above stores its node only for non-callable
            // objects.
            IsObjectNode isObjectNodeLocal2 = this.isObject;
            if (isObjectNodeLocal2 == null) {
                isObjectNodeLocal2 = insert(IsObjectNode.create());
                if (isObjectNodeLocal2 == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // Values that fail the object test, for example undefined, 42 or a string, take the
            // primitive path and set bit 4.
            if (!isObjectNodeLocal2.executeBoolean(value)) {
                if (isObject == null) {
                    VarHandle.storeStoreFence();
                    isObject = isObjectNodeLocal2;
                }
                this.state_0_ = state = state | 0b100;
                return ShadowRealmPrototypeBuiltins.GetWrappedValueNode.primitive(context, realm, value, isObjectNodeLocal2);
            }
            // Thrown when none of the three guards held for this value; it carries the context,
            // realm and value.
            throw new UnsupportedSpecializationException(this, null, context, realm, value);
        }

        /**
         * Each call returns a new, unspecialized node with state 0.
         */
        @NeverDefault
        public static ShadowRealmPrototypeBuiltins.GetWrappedValueNode create() {
            return new GetWrappedValueNodeGen();
        }
    }

    /**
     * Runs the evaluate builtin: it reads a receiver and a source text and picks the
     * valid-evaluate path, the bad-source path or the bad-receiver path.
     */
    @GeneratedBy(ShadowRealmPrototypeBuiltins.ShadowRealmEvaluateNode.class)
    public static final class ShadowRealmEvaluateNodeGen extends ShadowRealmPrototypeBuiltins.ShadowRealmEvaluateNode {

        @Child private JavaScriptNode receiverNode;
        @Child private JavaScriptNode sourceTextNode;
        /**
         * Bit 1 marks a shadow realm receiver with a TruffleString source, bit 2 a shadow realm
         * receiver with a non-string source, and bit 4 a receiver that is not a shadow realm.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        /**
         * Created only on the bit 1 path and passed to evaluate together with getWrappedValueNode.
         */
        @Child private IndirectCallNode callNode;
        @Child private ShadowRealmPrototypeBuiltins.GetWrappedValueNode getWrappedValueNode;

        private ShadowRealmEvaluateNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // Argument 0 is the receiver and argument 1 the source text; a missing entry leaves
            // the field null.
            this.receiverNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.sourceTextNode = arguments != null && 1 < arguments.length ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Returns a new array on each call, with the children in the same order the
            // constructor took them.
            return new JavaScriptNode[] {this.receiverNode, this.sourceTextNode };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state = state_0_;
            // Both arguments are evaluated before any check, so their side effects happen even
            // when the receiver or source is later rejected.
            Object receiverNodeValue_ = this.receiverNode.execute(frameValue);
            Object sourceTextNodeValue_ = this.sourceTextNode.execute(frameValue);
            if (state != 0) {
                // Mask 0b11 covers both receiver-is-shadow-realm paths, so the instanceof test is
                // done once for bits 1 and 2.
                if ((state & 0b11) != 0 && receiverNodeValue_ instanceof JSShadowRealmObject receiverNodeValue__) {
                    if ((state & 0b1) != 0 && sourceTextNodeValue_ instanceof TruffleString sourceTextNodeValue__) {
                        IndirectCallNode callNodeLocal = callNode;
                        if (callNodeLocal != null) {
                            ShadowRealmPrototypeBuiltins.GetWrappedValueNode getWrappedValueNodeLocal = getWrappedValueNode;
                            if (getWrappedValueNodeLocal != null) {
                                return evaluate(receiverNodeValue__, sourceTextNodeValue__, callNodeLocal, getWrappedValueNodeLocal);
                            }
                        }
                    }
                    // Bit 2 takes any source that JSGuards.isString rejects, for example the
                    // number 42, and reports it through invalidSourceText.
                    if ((state & 0b10) != 0 && !(JSGuards.isString(sourceTextNodeValue_))) {
                        return invalidSourceText(receiverNodeValue__, sourceTextNodeValue_);
                    }
                }
                // A receiver such as undefined or an ordinary object takes this path regardless of
                // the source value.
                if ((state & 0b100) != 0 && !(JSShadowRealm.isJSShadowRealm(receiverNodeValue_))) {
                    return invalidReceiver(receiverNodeValue_, sourceTextNodeValue_);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiverNodeValue_, sourceTextNodeValue_);
        }

        /**
         * Checks the cases in the same order as execute: the evaluate path, then the bad source,
         * then the bad receiver. It records the first one that matches.
         */
        private Object executeAndSpecialize(Object receiverNodeValue, Object sourceTextNodeValue) {
            int state = state_0_;
            if (receiverNodeValue instanceof JSShadowRealmObject receiverNodeValue_) {
                if (sourceTextNodeValue instanceof TruffleString sourceTextNodeValue_) {
                    VarHandle.storeStoreFence();
                    // The indirect call node is inserted directly into its field before the
                    // wrapped-value node is created; bit 1 is set only after both are stored.
                    callNode = insert((IndirectCallNode.create()));
                    ShadowRealmPrototypeBuiltins.GetWrappedValueNode getWrappedValueNodeLocal = insert(ShadowRealmPrototypeBuiltins.GetWrappedValueNode.create());
                    Objects.requireNonNull(getWrappedValueNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                    VarHandle.storeStoreFence();
                    this.getWrappedValueNode = getWrappedValueNodeLocal;
                    this.state_0_ = state = state | 0b1;
                    return evaluate(receiverNodeValue_, sourceTextNodeValue_, callNode, getWrappedValueNodeLocal);
                }
                // A shadow realm receiver whose source is not a TruffleString reaches this test
                // and is rejected when JSGuards.isString says it is not a string.
                if (!(JSGuards.isString(sourceTextNodeValue))) {
                    this.state_0_ = state = state | 0b10;
                    return invalidSourceText(receiverNodeValue_, sourceTextNodeValue);
                }
            }
            // Covers every receiver that is not a shadow realm, whatever the source is.
            if (!(JSShadowRealm.isJSShadowRealm(receiverNodeValue))) {
                this.state_0_ = state = state | 0b100;
                return invalidReceiver(receiverNodeValue, sourceTextNodeValue);
            }
            // Thrown when no guard held; it lists both child nodes and the two values that failed.
            throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode, this.sourceTextNode }, receiverNodeValue, sourceTextNodeValue);
        }

        @NeverDefault
        public static ShadowRealmPrototypeBuiltins.ShadowRealmEvaluateNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new ShadowRealmEvaluateNodeGen(context, builtin, arguments);
        }
    }

    /**
     * Runs the importValue builtin: it takes a receiver, a specifier and an export name and
     * dispatches on whether the receiver is a shadow realm object.
     */
    @GeneratedBy(ShadowRealmPrototypeBuiltins.ShadowRealmImportValueNode.class)
    public static final class ShadowRealmImportValueNodeGen extends ShadowRealmPrototypeBuiltins.ShadowRealmImportValueNode {

        @Child private JavaScriptNode receiverNode;
        @Child private JavaScriptNode specifierNode;
        @Child private JavaScriptNode exportNameNode;
        /**
         * Bit 1 marks a shadow realm receiver, which gets the full import path, and bit 2 marks
         * any other receiver, which goes to invalidReceiver.
         */
        @CompilerDirectives.CompilationFinal private int state_0_;
        @Child private JSToStringNode toStringNode;
        @Child private NewPromiseCapabilityNode newPromiseCapabilityNode;
        @Child private PerformPromiseThenNode performPromiseThenNode;
        /**
         * Sets a hidden property keyed by EXPORT_NAME_STRING, built with this node's context.
         */
        @Child private PropertySetNode setExportNameStringNode;
        @Child private ImportCallNode importNode;

        private ShadowRealmImportValueNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.receiverNode = arguments != null && 0 < arguments.length ? arguments[0] : null;
            this.specifierNode = arguments != null && 1 < arguments.length ? arguments[1] : null;
            // Argument 0 is the receiver, 1 the specifier and 2 the export name; missing entries
            // leave their fields null.
            this.exportNameNode = arguments != null && 2 < arguments.length ? arguments[2] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // Returns a new array on each call, in constructor order.
            return new JavaScriptNode[] {this.receiverNode, this.specifierNode, this.exportNameNode };
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state = state_0_;
            Object receiverNodeValue_ = this.receiverNode.execute(frameValue);
            Object specifierNodeValue_ = this.specifierNode.execute(frameValue);
            // All three arguments are evaluated, in order, before the receiver is checked.
            Object exportNameNodeValue_ = this.exportNameNode.execute(frameValue);
            if (state != 0) {
                // The import path runs only if all five cached children are non-null, because the
                // handler needs every one of them.
                if ((state & 0b1) != 0 && receiverNodeValue_ instanceof JSShadowRealmObject receiverNodeValue__) {
                    JSToStringNode toStringNodeLocal = toStringNode;
                    if (toStringNodeLocal != null) {
                        NewPromiseCapabilityNode newPromiseCapabilityNodeLocal = newPromiseCapabilityNode;
                        if (newPromiseCapabilityNodeLocal != null) {
                            PerformPromiseThenNode performPromiseThenNodeLocal = performPromiseThenNode;
                            if (performPromiseThenNodeLocal != null) {
                                PropertySetNode setExportNameStringNodeLocal = setExportNameStringNode;
                                if (setExportNameStringNodeLocal != null) {
                                    ImportCallNode importNodeLocal = importNode;
                                    if (importNodeLocal != null) {
                                        return importValue(receiverNodeValue__, specifierNodeValue_, exportNameNodeValue_, toStringNodeLocal, newPromiseCapabilityNodeLocal, performPromiseThenNodeLocal, setExportNameStringNodeLocal, importNodeLocal);
                                    }
                                }
                            }
                        }
                    }
                }
                // A receiver that is not a shadow realm, such as undefined, is rejected, and the
                // specifier and export name are passed along unchanged.
                if ((state & 0b10) != 0 && !(JSShadowRealm.isJSShadowRealm(receiverNodeValue_))) {
                    return invalidReceiver(receiverNodeValue_, specifierNodeValue_, exportNameNodeValue_);
                }
            }
            // Reached on the first call and whenever neither active path accepts the receiver.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(receiverNodeValue_, specifierNodeValue_, exportNameNodeValue_);
        }

        /**
         * A shadow realm receiver always specializes bit 1 here, because no other value is
         * checked. Any other receiver that fails isJSShadowRealm specializes bit 2.
         */
        private Object executeAndSpecialize(Object receiverNodeValue, Object specifierNodeValue, Object exportNameNodeValue) {
            int state = state_0_;
            if (receiverNodeValue instanceof JSShadowRealmObject receiverNodeValue_) {
                // The five children are created in a fixed order, and each is fenced and stored
                // before the next one is made. Bit 1 is set only after all five are in place.
                JSToStringNode toStringNodeLocal = insert(JSToStringNode.create());
                Objects.requireNonNull(toStringNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.toStringNode = toStringNodeLocal;
                // This and the later factories take getContext() rather than a call argument, so
                // they all share the context this builtin was created with.
                NewPromiseCapabilityNode newPromiseCapabilityNodeLocal = insert(NewPromiseCapabilityNode.create(getContext()));
                Objects.requireNonNull(newPromiseCapabilityNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.newPromiseCapabilityNode = newPromiseCapabilityNodeLocal;
                PerformPromiseThenNode performPromiseThenNodeLocal = insert(PerformPromiseThenNode.create(getContext()));
                Objects.requireNonNull(performPromiseThenNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.performPromiseThenNode = performPromiseThenNodeLocal;
                // Built with EXPORT_NAME_STRING as the hidden key; importValue receives it to
                // attach the export name.
                PropertySetNode setExportNameStringNodeLocal = insert(PropertySetNode.createSetHidden(ShadowRealmPrototypeBuiltins.ShadowRealmImportValueNode.EXPORT_NAME_STRING, getContext()));
                Objects.requireNonNull(setExportNameStringNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.setExportNameStringNode = setExportNameStringNodeLocal;
                ImportCallNode importNodeLocal = insert(ImportCallNode.create(getContext()));
                Objects.requireNonNull(importNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.importNode = importNodeLocal;
                this.state_0_ = state = state | 0b1;
                // The specifier and export name go to importValue as received, together with the
                // string conversion node for it to use.
                return importValue(receiverNodeValue_, specifierNodeValue, exportNameNodeValue, toStringNodeLocal, newPromiseCapabilityNodeLocal, performPromiseThenNodeLocal, setExportNameStringNodeLocal, importNodeLocal);
            }
            // Only receivers that are not shadow realm objects reach this test.
            if (!(JSShadowRealm.isJSShadowRealm(receiverNodeValue))) {
                this.state_0_ = state = state | 0b10;
                return invalidReceiver(receiverNodeValue, specifierNodeValue, exportNameNodeValue);
            }
            // Thrown when neither guard held; it lists all three child nodes and their values.
            throw new UnsupportedSpecializationException(this, new Node[] { this.receiverNode, this.specifierNode, this.exportNameNode }, receiverNodeValue, specifierNodeValue, exportNameNodeValue);
        }

        /**
         * Each call returns a new node with state 0 and no cached children.
         */
        @NeverDefault
        public static ShadowRealmPrototypeBuiltins.ShadowRealmImportValueNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new ShadowRealmImportValueNodeGen(context, builtin, arguments);
        }
    }

}
