/*
 * Implements next for Map iterators as a node that evaluates its receiver and runs doMapIterator
 * for a Map iterator object or doIncompatibleReceiver for any other value. The state int keeps the
 * two handler bits in its lowest two bits and, above them, two bits for each of the four inlined
 * condition profiles passed to doMapIterator. Unseen cases invalidate compiled code and go through
 * executeAndSpecialize, which always finds a handler because the incompatible-receiver case
 * accepts every value the first case does not claim.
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
import com.oracle.truffle.js.runtime.builtins.JSMapIteratorObject;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;

/**
 * Factory class for instantiating builtin objects of class {@link MapIteratorPrototypeBuiltins}.
 */
@GeneratedBy(MapIteratorPrototypeBuiltins.class)
public final class MapIteratorPrototypeBuiltinsFactory {

    @GeneratedBy(MapIteratorPrototypeBuiltins.MapIteratorNextNode.class)
    public static final class MapIteratorNextNodeGen extends MapIteratorPrototypeBuiltins.MapIteratorNextNode {

        @Node.Child private JavaScriptNode argument0;
        /**
         * Bit 0 marks the Map iterator handler and bit 1 the fallback. Bits 2 to 9 hold profile
         * data written through the updater, hence the unsafe-access marking.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state;
        private static final InlineSupport.StateField STATE_MapIteratorNextNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state");
        /**
         * Each profile takes a two-bit slice: detached at bits 2-3, done at 4-5, key kind at 6-7
         * and value kind at 8-9.
         */
        private static final InlinedConditionProfile INLINED_MAP_ITERATOR_DETACHED_PROF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                        STATE_MapIteratorNextNode_UPDATER.subUpdater(2, 2)));
        private static final InlinedConditionProfile INLINED_MAP_ITERATOR_DONE_PROF_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                        STATE_MapIteratorNextNode_UPDATER.subUpdater(4, 2)));
        private static final InlinedConditionProfile INLINED_MAP_ITERATOR_ITER_KIND_KEY_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                        STATE_MapIteratorNextNode_UPDATER.subUpdater(6, 2)));
        private static final InlinedConditionProfile INLINED_MAP_ITERATOR_ITER_KIND_VALUE_ = InlinedConditionProfile.inline(InlineSupport.InlineTarget.create(InlinedConditionProfile.class,
                        STATE_MapIteratorNextNode_UPDATER.subUpdater(8, 2)));

        private MapIteratorNextNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0};
        }

        /**
         * Returns false only while the Map iterator handler is inactive and the value is a Map
         * iterator, so such a value triggers specialization instead of reaching the fallback. Once
         * bit 0b1 is set the guard is true for every value, since execute sends Map iterators to
         * the first handler before it.
         */
        private boolean fallbackGuard(int stateLocal, Object argument0Value) {
            if ((stateLocal & 0b1) == 0) {
                if (argument0Value instanceof JSMapIteratorObject) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateLocal = state;
            Object argument0Value = argument0.execute(frameValue);
            if ((stateLocal & 0b11) != 0) {
                if ((stateLocal & 0b1) != 0 && argument0Value instanceof JSMapIteratorObject) {
                    JSMapIteratorObject mapIterator = (JSMapIteratorObject) argument0Value;
                    return doMapIterator(frameValue, mapIterator, INLINED_MAP_ITERATOR_DETACHED_PROF_, INLINED_MAP_ITERATOR_DONE_PROF_, INLINED_MAP_ITERATOR_ITER_KIND_KEY_, INLINED_MAP_ITERATOR_ITER_KIND_VALUE_);
                }
                // Example: after a first call with a plain object, state is 0b10. A Map iterator
                // then fails both the first test and this guard, so the node deoptimizes and state
                // becomes 0b11.
                if ((stateLocal & 0b10) != 0 && fallbackGuard(stateLocal, argument0Value)) {
                    return MapIteratorPrototypeBuiltins.MapIteratorNextNode.doIncompatibleReceiver(argument0Value);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(frameValue, argument0Value);
        }

        private JSObject executeAndSpecialize(VirtualFrame frameValue, Object argument0Value) {
            int stateLocal = state;
            // The Map iterator test comes first, so a Map iterator always takes doMapIterator and
            // never the fallback.
            if (argument0Value instanceof JSMapIteratorObject) {
                JSMapIteratorObject mapIterator = (JSMapIteratorObject) argument0Value;
                this.state = stateLocal = stateLocal | 0b1;
                return doMapIterator(frameValue, mapIterator, INLINED_MAP_ITERATOR_DETACHED_PROF_, INLINED_MAP_ITERATOR_DONE_PROF_, INLINED_MAP_ITERATOR_ITER_KIND_KEY_,
                                INLINED_MAP_ITERATOR_ITER_KIND_VALUE_);
            }
            // Every other value lands here, so this method never throws for lack of a matching
            // handler.
            this.state = stateLocal = stateLocal | 0b10;
            return MapIteratorPrototypeBuiltins.MapIteratorNextNode.doIncompatibleReceiver(argument0Value);
        }

        @NeverDefault
        public static MapIteratorPrototypeBuiltins.MapIteratorNextNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new MapIteratorNextNodeGen(context, builtin, arguments);
        }

    }
}
