/*
 * Runs the next step of a for-in iterator for a builtin call. execute evaluates the single
 * receiver expression and then picks a path from the low two bits of state. Bit 0 sends a
 * JSForInIteratorObject to next together with three cached helper nodes and five profiles. Bit 1
 * sends other values to invalidReceiver. When no active path matches, it leaves compiled code and
 * calls executeAndSpecialize, which installs the caches or the fallback, sets the matching bit and
 * handles the current call. Higher bits of the same state int hold the inlined profile data.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.builtins.helper.ListGetNode;
import com.oracle.truffle.js.builtins.helper.ListGetNodeGen;
import com.oracle.truffle.js.builtins.helper.ListSizeNode;
import com.oracle.truffle.js.builtins.helper.ListSizeNodeGen;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.HasOnlyShapePropertiesNode;
import com.oracle.truffle.js.nodes.access.HasOnlyShapePropertiesNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSForInIteratorObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ForInIteratorPrototypeBuiltins.class)
public final class ForInIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(ForInIteratorPrototypeBuiltins.ForInIteratorPrototypeNextNode.class)
    public static final class ForInIteratorPrototypeNextNodeGen extends ForInIteratorPrototypeBuiltins.ForInIteratorPrototypeNextNode {

        /**
         * Every inlined profile keeps its data in the state int through a sub-updater given as bit
         * offset and bit length. Values use bits 2-3, error bit 4, grow bit 5, fast-own-keys bits
         * 6-7 and same-shape bits 8-9. Bits 0 and 1 stay free for the two specialization flags.
         */
        private static final InlineSupport.StateField STATE_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
        private static final InlinedConditionProfile INLINED_NEXT_VALUES_PROFILE_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(2, 2)));
        private static final InlinedBranchProfile INLINED_NEXT_ERROR_BRANCH_ = InlinedBranchProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(4, 1)));
        private static final InlinedBranchProfile INLINED_NEXT_GROW_PROFILE_ = InlinedBranchProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedBranchProfile.class, STATE_UPDATER.subUpdater(5, 1)));
        private static final InlinedConditionProfile INLINED_NEXT_FAST_OWN_KEYS_PROFILE_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(6, 2)));
        private static final InlinedConditionProfile INLINED_NEXT_SAME_SHAPE_PROFILE_ = InlinedConditionProfile.inline(
                        InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_UPDATER.subUpdater(8, 2)));

        /**
         * Receiver expression, taken from the first entry of the constructor's argument array. It
         * is null when that array is null or empty.
         */
        @Child private JavaScriptNode argument0;
        /**
         * Bit 0 means next is active and bit 1 means the invalid-receiver fallback is active. Bits
         * 2-9 belong to the profiles above.
         */
        @CompilationFinal @UnsafeAccessedField private int state;
        @Child private ListGetNode nextListGet;
        @Child private ListSizeNode nextListSize;
        @Child private HasOnlyShapePropertiesNode nextHasOnlyShapePropertiesNode;

        private ForInIteratorPrototypeNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments == null || arguments.length <= 0 ? null : arguments[0];
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            // The state is read once, so every check in this call sees the same snapshot.
            int stateValue = this.state;
            Object argument0Value_ = this.argument0.execute(frameValue);
            // A fresh node has state 0, so its first call skips both paths and goes straight to
            // specialization.
            if ((stateValue & 0b11) != 0 /* is-active next || fallback */) {
                if ((stateValue & 0b1) != 0 /* is-active next */ && argument0Value_ instanceof JSForInIteratorObject) {
                    JSForInIteratorObject iteratorValue_ = (JSForInIteratorObject) argument0Value_;
                    ListGetNode listGetValue = this.nextListGet;
                    // The fast path runs next only after all three cached nodes are present,
                    // because they are stored before bit 0 is set.
                    if (listGetValue != null) {
                        ListSizeNode listSizeValue = this.nextListSize;
                        if (listSizeValue != null) {
                            HasOnlyShapePropertiesNode hasOnlyShapePropertiesNodeValue = this.nextHasOnlyShapePropertiesNode;
                            if (hasOnlyShapePropertiesNodeValue != null) {
                                return next(frameValue, iteratorValue_, INLINED_NEXT_VALUES_PROFILE_, INLINED_NEXT_ERROR_BRANCH_, INLINED_NEXT_GROW_PROFILE_, INLINED_NEXT_FAST_OWN_KEYS_PROFILE_, INLINED_NEXT_SAME_SHAPE_PROFILE_, listGetValue, listSizeValue, hasOnlyShapePropertiesNodeValue);
                            }
                        }
                    }
                }
                // With state 0b10 and a for-in iterator argument, fallbackGuard returns false. The
                // call then falls through to specialization, which adds next instead of rejecting
                // a valid receiver.
                if ((stateValue & 0b10) != 0 /* is-active fallback */ && fallbackGuard(stateValue, argument0Value_)) {
                    return invalidReceiver(argument0Value_);
                }
            }
            // Compiled code that assumed the old state is discarded here, because specialization
            // is about to change the state.
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, argument0Value_);
        }

        /**
         * Creates the child nodes with insert so that they join this node's tree. Each child is
         * then published through a store-store fence, so another thread that sees the field also
         * sees a fully built node. Bit 0 is set only after all three fields are written.
         */
        private JSObject executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int stateValue = this.state;
            if (argument0Value instanceof JSForInIteratorObject) {
                JSForInIteratorObject iteratorValue = (JSForInIteratorObject) argument0Value;
                ListGetNode listGetValue = this.insert(ListGetNodeGen.create());
                Objects.requireNonNull(listGetValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextListGet = listGetValue;
                ListSizeNode listSizeValue = this.insert(ListSizeNodeGen.create());
                Objects.requireNonNull(listSizeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextListSize = listSizeValue;
                HasOnlyShapePropertiesNode hasOnlyShapePropertiesNodeValue = this.insert(HasOnlyShapePropertiesNodeGen.create());
                Objects.requireNonNull(hasOnlyShapePropertiesNodeValue, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. "
                                + "Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                VarHandle.storeStoreFence();
                this.nextHasOnlyShapePropertiesNode = hasOnlyShapePropertiesNodeValue;
                this.state = stateValue = stateValue | 0b1 /* add-active next */;
                return next(frameValue, iteratorValue, INLINED_NEXT_VALUES_PROFILE_, INLINED_NEXT_ERROR_BRANCH_, INLINED_NEXT_GROW_PROFILE_, INLINED_NEXT_FAST_OWN_KEYS_PROFILE_, INLINED_NEXT_SAME_SHAPE_PROFILE_, listGetValue, listSizeValue, hasOnlyShapePropertiesNodeValue);
            }
            // Any value that is not a for-in iterator turns on the fallback, and the call returns
            // whatever invalidReceiver gives.
            this.state = stateValue = stateValue | 0b10 /* add-active fallback */;
            return invalidReceiver(argument0Value);
        }

        /**
         * Stops the fallback from claiming for-in iterators while next is still inactive. Once
         * next is active, the fast path has already handled those receivers before this guard
         * runs.
         */
        private boolean fallbackGuard(int stateValue, Object argument0Value) {
            if (((stateValue & 0b1)) == 0 /* is-not-active next */ && argument0Value instanceof JSForInIteratorObject) {
                return false;
            }
            return true;
        }

        @NeverDefault
        public static ForInIteratorPrototypeBuiltins.ForInIteratorPrototypeNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new ForInIteratorPrototypeNextNodeGen(context, builtin, arguments);
        }

        @Override
        public JavaScriptNode[] getArguments() {
            // A new single-element array is built on each call.
            return new JavaScriptNode[]{this.argument0};
        }
    }
}
