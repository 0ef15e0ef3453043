/*
 * Builds the node that runs a set iterator's next builtin by choosing, from its single argument's
 * runtime type, between doSetIterator and doIncompatibleReceiver. Bits 0 and 1 of state_0_ record
 * which of the two paths has been seen, and bits 2 to 7 back three inlined condition profiles
 * handed to doSetIterator. execute evaluates the argument child and takes an already-recorded
 * path. On any miss it leaves compiled code, and executeAndSpecialize sets the matching bit and
 * calls the chosen method. create is how callers obtain the node.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSSetIteratorObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;

@GeneratedBy(SetIteratorPrototypeBuiltins.class)
public final class SetIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(SetIteratorPrototypeBuiltins.SetIteratorNextNode.class)
    public static final class SetIteratorNextNodeGen extends SetIteratorPrototypeBuiltins.SetIteratorNextNode {

        /**
         * The updater reaches state_0_ by its field name through MethodHandles.lookup, so renaming
         * that field breaks every inlined profile.
         */
        private static final InlineSupport.StateField STATE_0_SetIteratorNextNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
        /**
         * Each profile owns two bits of state_0_: bits 2-3 here, 4-5 for done and 6-7 for
         * iteration kind, leaving bits 0-1 free for dispatch.
         */
        private static final InlinedConditionProfile INLINED_SET_ITERATOR_DETACHED_PROF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_SetIteratorNextNode_UPDATER.subUpdater(2, 2)));
        private static final InlinedConditionProfile INLINED_SET_ITERATOR_DONE_PROF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_SetIteratorNextNode_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_SET_ITERATOR_ITER_KIND_PROF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_SetIteratorNextNode_UPDATER.subUpdater(6, 2)));

        @Node.Child private JavaScriptNode arguments0_;

        /**
         * Compiled code treats this value as constant, so execute invalidates the compiled code
         * before executeAndSpecialize writes a new value.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;

        private SetIteratorNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            // Only the first element is kept; further entries in the array are ignored.
            this.arguments0_ = arguments != null && 0 < arguments.length ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // A fresh one-element array is built on each call, and its element may be null.
            return new JavaScriptNode[] { arguments0_ };
        }

        /**
         * Returns false only for a set iterator whose path is not yet recorded, so such a value is
         * respecialized rather than treated as incompatible: with state 0b10 and a set iterator,
         * the guard fails and the state becomes 0b11.
         */
        private boolean fallbackGuard_(int state_0, Object arguments0Value) {
            if ((state_0 & 0b1) == 0 /* is-not SetIteratorNextNode.doSetIterator(VirtualFrame, JSSetIteratorObject, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile) */ && (arguments0Value instanceof JSSetIteratorObject)) {
                return false;
            }
            return true;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int state_0 = state_0_;
            Object arguments0Value_ = this.arguments0_.execute(frameValue);
            // A state of zero means no path has been recorded yet, so the first call always
            // specializes.
            if ((state_0 & 0b11) != 0 /* is-active */) {
                if ((state_0 & 0b1) != 0 /* is-active SetIteratorNextNode.doSetIterator(VirtualFrame, JSSetIteratorObject, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile) */ && (arguments0Value_ instanceof JSSetIteratorObject)) {
                    JSSetIteratorObject arguments0Value_1 = (JSSetIteratorObject) arguments0Value_;
                    return doSetIterator(frameValue, arguments0Value_1, INLINED_SET_ITERATOR_DETACHED_PROF_, INLINED_SET_ITERATOR_DONE_PROF_, INLINED_SET_ITERATOR_ITER_KIND_PROF_);
                } else if ((state_0 & 0b10) != 0 /* is-active SetIteratorNextNode.doIncompatibleReceiver(Object) */ && fallbackGuard_(state_0, arguments0Value_)) {
                    return SetIteratorPrototypeBuiltins.SetIteratorNextNode.doIncompatibleReceiver(arguments0Value_);
                }
            }
            // Dropping to the interpreter discards compiled code that assumed the old state before
            // that state changes.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, arguments0Value_);
        }

        private JSObject executeAndSpecialize(VirtualFrame frameValue, Object arguments0Value) {
            int state_0 = state_0_;
            // Any set iterator goes to doSetIterator, and every other value, null included, goes
            // to doIncompatibleReceiver.
            if (arguments0Value instanceof JSSetIteratorObject) {
                JSSetIteratorObject arguments0Value_1_ = (JSSetIteratorObject) arguments0Value;
                {
                    state_0 = state_0 | 0b1 /* add-active SetIteratorNextNode.doSetIterator(VirtualFrame, JSSetIteratorObject, InlinedConditionProfile, InlinedConditionProfile, InlinedConditionProfile) */;
                    // The bit is stored before the call, so it stays recorded even if the call
                    // throws.
                    state_0_ = state_0;
                    return doSetIterator(frameValue, arguments0Value_1_, INLINED_SET_ITERATOR_DETACHED_PROF_, INLINED_SET_ITERATOR_DONE_PROF_, INLINED_SET_ITERATOR_ITER_KIND_PROF_);
                }
            }
            {
                state_0 = state_0 | 0b10 /* add-active SetIteratorNextNode.doIncompatibleReceiver(Object) */;
                state_0_ = state_0;
                return SetIteratorPrototypeBuiltins.SetIteratorNextNode.doIncompatibleReceiver(arguments0Value);
            }
        }

        /**
         * The annotation declares that the result is never null, which lets callers cache it
         * without a default check.
         */
        @NeverDefault
        public static SetIteratorPrototypeBuiltins.SetIteratorNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new SetIteratorNextNodeGen(context, builtin, arguments);
        }

    }
}
