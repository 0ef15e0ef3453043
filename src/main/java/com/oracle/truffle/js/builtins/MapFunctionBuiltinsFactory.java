/*
 * Implements Map.groupBy as a node that evaluates two argument nodes and passes both values,
 * together with a cached GroupByNode child, to groupBy. There is a single case with no guard. The
 * first call creates the child, publishes it and sets bit 0b1, and later calls go straight to
 * groupBy while that child is present.
 */
package com.oracle.truffle.js.builtins;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.nodes.access.GroupByNode;
import com.oracle.truffle.js.nodes.access.GroupByNodeGen;
import com.oracle.truffle.js.nodes.function.JSBuiltin;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(MapFunctionBuiltins.class)
public final class MapFunctionBuiltinsFactory {

    @GeneratedBy(MapFunctionBuiltins.MapGroupByNode.class)
    public static final class MapGroupByNodeGen extends MapFunctionBuiltins.MapGroupByNode {

        @Node.Child private JavaScriptNode argument0;
        @Node.Child private JavaScriptNode argument1;
        @CompilerDirectives.CompilationFinal private int state;
        @Node.Child private GroupByNode groupByNodeField;

        private MapGroupByNodeGen(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            super(context, builtin);
            this.argument0 = arguments != null && arguments.length > 0 ? arguments[0] : null;
            // Arguments 0 and 1 come from the matching array slots and are left null when the
            // array is shorter.
            this.argument1 = arguments != null && arguments.length > 1 ? arguments[1] : null;
        }

        @Override
        public JavaScriptNode[] getArguments() {
            return new JavaScriptNode[]{argument0, argument1};
        }

        @Override
        public Object execute(VirtualFrame frameValue) {
            int stateLocal = state;
            Object argument0Value = argument0.execute(frameValue);
            Object argument1Value = argument1.execute(frameValue);
            // Both the state bit and a non-null child are needed for the fast path; without
            // either, the node deoptimizes and specializes again.
            if (stateLocal != 0) {
                GroupByNode groupByNodeLocal = this.groupByNodeField;
                if (groupByNodeLocal != null) {
                    return groupBy(argument0Value, argument1Value, groupByNodeLocal);
                }
            }
            CompilerDirectives.transferToInterpreterAndInvalidate();
            return executeAndSpecialize(argument0Value, argument1Value);
        }

        private JSObject executeAndSpecialize(Object argument0Value, Object argument1Value) {
            int stateLocal = state;
            // In the interpreter, a new GroupByNode, created with the context and false, is
            // inserted as a child. A fence then ensures the node is fully built before the field
            // publishes it, and the state bit is set last.
            GroupByNode groupByNodeLocal = this.insert((GroupByNodeGen.create(getContext(), false)));
            Objects.requireNonNull(groupByNodeLocal, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            VarHandle.storeStoreFence();
            this.groupByNodeField = groupByNodeLocal;
            this.state = stateLocal = stateLocal | 0b1;
            return groupBy(argument0Value, argument1Value, groupByNodeLocal);
        }

        @NeverDefault
        public static MapFunctionBuiltins.MapGroupByNode create(JSContext context, JSBuiltin builtin, JavaScriptNode[] arguments) {
            return new MapGroupByNodeGen(context, builtin, arguments);
        }

    }
}
