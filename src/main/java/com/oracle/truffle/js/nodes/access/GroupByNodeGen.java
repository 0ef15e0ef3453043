/*
 * Computes a grouping of an iterable's values into a map from key to list, with a single
 * specialization that is set up once and then reused. On the first call executeAndSpecialize
 * builds a GroupByData holder, fills it with child nodes, publishes it and sets the state bit.
 * Later calls pass those cached children, plus three inlined helpers, to the inherited groupBy
 * method. The inlined iterator getter, long converter and error branch profile have no node of
 * their own: they keep their state in bits of GroupByData.groupBy_state_0_ and in its
 * getIteratorNode__field reference fields.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.profiles.InlinedBranchProfile;
import com.oracle.truffle.js.builtins.helper.JSCollectionsNormalizeNode;
import com.oracle.truffle.js.nodes.cast.JSToPropertyKeyNode;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNode;
import com.oracle.truffle.js.nodes.cast.LongToIntOrDoubleNodeGen;
import com.oracle.truffle.js.nodes.function.JSFunctionCallNode;
import com.oracle.truffle.js.nodes.unary.IsCallableNode;
import com.oracle.truffle.js.runtime.JSContext;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@GeneratedBy(GroupByNode.class)
public final class GroupByNodeGen extends GroupByNode {

    /**
     * Updater for the int groupBy_state_0_ inside GroupByData, whose bits are split among the
     * inlined helpers below. The sub-ranges must not overlap: bits 0 to 5 go to the iterator
     * getter, bit 6 to the converter and bit 7 to the branch profile.
     */
    private static final InlineSupport.StateField GROUP_BY_GROUP_BY_NODE_GROUP_BY_STATE_0_UPDATER = InlineSupport.StateField.create(GroupByData.lookup_(), "groupBy_state_0_");
    /**
     * The iterator getter is bound to six state bits and to the five reference fields
     * getIteratorNode__field1_ to getIteratorNode__field5_ of GroupByData; those fields are found
     * by name, so the strings must match the declarations.
     */
    private static final GetIteratorNode INLINED_GET_ITERATOR_NODE_ = GetIteratorNodeGen.inline(InlineSupport.InlineTarget.create(GetIteratorNode.class, GROUP_BY_GROUP_BY_NODE_GROUP_BY_STATE_0_UPDATER.subUpdater(0, 6), InlineSupport.ReferenceField.create(GroupByData.lookup_(), "getIteratorNode__field1_", Node.class), InlineSupport.ReferenceField.create(GroupByData.lookup_(), "getIteratorNode__field2_", Node.class), InlineSupport.ReferenceField.create(GroupByData.lookup_(), "getIteratorNode__field3_", Node.class), InlineSupport.ReferenceField.create(GroupByData.lookup_(), "getIteratorNode__field4_", Node.class),
                    InlineSupport.ReferenceField.create(GroupByData.lookup_(), "getIteratorNode__field5_", Node.class)));
    /**
     * Takes a single state bit, bit 6, directly after the iterator getter's six bits.
     */
    private static final LongToIntOrDoubleNode INLINED_TO_INT_OR_DOUBLE_NODE_ = LongToIntOrDoubleNodeGen.inline(InlineSupport.InlineTarget.create(LongToIntOrDoubleNode.class, GROUP_BY_GROUP_BY_NODE_GROUP_BY_STATE_0_UPDATER.subUpdater(6, 1)));
    /**
     * Takes bit 7, the last bit claimed in groupBy_state_0_.
     */
    private static final InlinedBranchProfile INLINED_ERROR_BRANCH_ = InlinedBranchProfile.inline(InlineSupport.InlineTarget.create(InlinedBranchProfile.class, GROUP_BY_GROUP_BY_NODE_GROUP_BY_STATE_0_UPDATER.subUpdater(7, 1)));

    /**
     * Bit 0 set means groupBy_cache has been published. Compiled code folds this value as a
     * constant, so it is changed only after leaving compiled code.
     */
    @CompilerDirectives.CompilationFinal private int state_0_;
    /**
     * Holds every cached child of the specialization. It is also passed as the node argument, so
     * the inlined helpers can reach their state fields through it.
     */
    @Child private GroupByData groupBy_cache;

    private GroupByNodeGen(JSContext context, boolean toPropertyKeyCoercion) {
        super(context, toPropertyKeyCoercion);
    }

    @Override
    public Map<Object, List<Object>> execute(Object arg0Value, Object arg1Value) {
        int state_0 = state_0_;
        // The fast path needs both the state bit and a non-null holder; if either is missing,
        // control falls through to specialization.
        if (state_0 != 0 /* is-active groupBy */) {
            GroupByData s0_ = groupBy_cache;
            if (s0_ != null) {
                // The holder itself is the node on which the inlined helpers' updaters operate,
                // matching the GroupByData lookup used to build them.
                Node node__ = (s0_);
                return groupBy(arg0Value, arg1Value, node__, s0_.requireObjectCoercibleNode_, s0_.isCallableNode_, INLINED_GET_ITERATOR_NODE_, s0_.iteratorStepNode_, s0_.iteratorValueNode_, s0_.iteratorCloseNode_, s0_.callNode_, INLINED_TO_INT_OR_DOUBLE_NODE_, s0_.toPropertyKeyNode_, s0_.normalizeKeyNode_, INLINED_ERROR_BRANCH_);
            }
        }
        // Any other case leaves compiled code and specializes in the interpreter.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value);
    }

    private Map<Object, List<Object>> executeAndSpecialize(Object arg0Value, Object arg1Value) {
        int state_0 = state_0_;
        Node node__ = null;
        // The holder is adopted into this node before its children are inserted, so each child's
        // parent chain reaches this node.
        GroupByData s0_ = insert(new GroupByData());
        node__ = s0_;
        RequireObjectCoercibleNode requireObjectCoercibleNode__ = s0_.insert(RequireObjectCoercibleNode.create());
        // A cache initializer must not yield null; a null here throws NullPointerException with
        // this message instead of caching the default. The same check follows each of the next
        // four children.
        Objects.requireNonNull(requireObjectCoercibleNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.requireObjectCoercibleNode_ = requireObjectCoercibleNode__;
        IsCallableNode isCallableNode__ = s0_.insert(IsCallableNode.create());
        Objects.requireNonNull(isCallableNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.isCallableNode_ = isCallableNode__;
        IteratorStepNode iteratorStepNode__ = s0_.insert((IteratorStepNode.create()));
        Objects.requireNonNull(iteratorStepNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.iteratorStepNode_ = iteratorStepNode__;
        IteratorValueNode iteratorValueNode__ = s0_.insert(IteratorValueNode.create());
        Objects.requireNonNull(iteratorValueNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.iteratorValueNode_ = iteratorValueNode__;
        IteratorCloseNode iteratorCloseNode__ = s0_.insert((IteratorCloseNode.create(context)));
        Objects.requireNonNull(iteratorCloseNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.iteratorCloseNode_ = iteratorCloseNode__;
        JSFunctionCallNode callNode__ = s0_.insert(JSFunctionCallNode.createCall());
        Objects.requireNonNull(callNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        s0_.callNode_ = callNode__;
        // These two children depend on toPropertyKeyCoercion and get no null check, so groupBy
        // receives whatever the two factory methods return, null included.
        s0_.toPropertyKeyNode_ = s0_.insert((GroupByNode.maybeCreateToPropertyKeyNode(toPropertyKeyCoercion)));
        s0_.normalizeKeyNode_ = s0_.insert((GroupByNode.maybeCreateNormalizeKeyNode(toPropertyKeyCoercion)));
        {
            // The fence orders all child stores before the holder is published in groupBy_cache,
            // so a thread that sees the holder also sees its filled fields.
            VarHandle.storeStoreFence();
            groupBy_cache = s0_;
            state_0 = state_0 | 0b1 /* add-active groupBy */;
            state_0_ = state_0;
        }
        // The first call runs groupBy directly with the freshly created locals, using the same
        // arguments as the fast path.
        return groupBy(arg0Value, arg1Value, node__, requireObjectCoercibleNode__, isCallableNode__, INLINED_GET_ITERATOR_NODE_, iteratorStepNode__, iteratorValueNode__, iteratorCloseNode__, callNode__, INLINED_TO_INT_OR_DOUBLE_NODE_, s0_.toPropertyKeyNode_, s0_.normalizeKeyNode_, INLINED_ERROR_BRANCH_);
    }

    /**
     * Each call returns a new, unspecialized node; state_0_ starts at zero, so its first execute
     * goes through executeAndSpecialize.
     */
    @NeverDefault
    public static GroupByNode create(JSContext context, boolean toPropertyKeyCoercion) {
        return new GroupByNodeGen(context, toPropertyKeyCoercion);
    }

    /**
     * Holder node for the single specialization. DenyReplace forbids replacing it in the tree,
     * since the static updaters are tied to its fields.
     */
    @GeneratedBy(GroupByNode.class)
    @DenyReplace
    private static final class GroupByData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Raw state bits of the inlined helpers, read and written only through the field updaters
         * created above.
         */
        @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int groupBy_state_0_;
        @Child RequireObjectCoercibleNode requireObjectCoercibleNode_;
        @Child IsCallableNode isCallableNode_;
        @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field1_;
        @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field2_;
        @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field3_;
        @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field4_;
        @Child @InlineSupport.UnsafeAccessedField private Node getIteratorNode__field5_;
        @Child IteratorStepNode iteratorStepNode_;
        @Child IteratorValueNode iteratorValueNode_;
        @Child IteratorCloseNode iteratorCloseNode_;
        @Child JSFunctionCallNode callNode_;
        @Child JSToPropertyKeyNode toPropertyKeyNode_;
        @Child JSCollectionsNormalizeNode normalizeKeyNode_;

        GroupByData() {
        }

        /**
         * Gives the static updaters private lookup access, so they can reach this class's fields
         * by name.
         */
        private static MethodHandles.Lookup lookup_() {
            return MethodHandles.lookup();
        }

    }

}
