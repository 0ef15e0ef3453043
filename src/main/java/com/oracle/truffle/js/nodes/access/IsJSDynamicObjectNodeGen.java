/*
 * Decides whether a value is a JS dynamic object, first through a cache keyed by the value's exact
 * class and otherwise through a generic check guarded by a condition profile. The cache holds at
 * most one IsObjectCachedData and is set with compare-and-set. When a value of another class
 * arrives, or a value for which getClassIfJSDynamicObject gives null, the node drops the cache and
 * stays on the generic isObject path for good. In state_0_, bit 0 marks the cached path, bit 1 the
 * generic one, and bits 2 and 3 belong to the inlined profile.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.profiles.InlinedConditionProfile;
import com.oracle.truffle.js.nodes.JSGuards;

import java.lang.invoke.MethodHandles;

@GeneratedBy(IsJSDynamicObjectNode.class)
public final class IsJSDynamicObjectNodeGen extends IsJSDynamicObjectNode {

    private static final InlineSupport.StateField STATE_0_IsJSDynamicObjectNode_UPDATER = InlineSupport.StateField.create(MethodHandles.lookup(), "state_0_");
    static final InlineSupport.ReferenceField<IsObjectCachedData> IS_OBJECT_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(),
                    "isObjectCached_cache", IsObjectCachedData.class);
    /**
     * The profile lives in bits 2 and 3 of state_0_, beside the two path bits, so every state
     * write here keeps those bits as they were read.
     */
    private static final InlinedConditionProfile INLINED_IS_OBJECT_RESULT_PROFILE_ = InlinedConditionProfile.inline(
                    com.oracle.truffle.api.dsl.InlineSupport.InlineTarget.create(InlinedConditionProfile.class, STATE_0_IsJSDynamicObjectNode_UPDATER.subUpdater(2, 2)));

    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private int state_0_;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private IsObjectCachedData isObjectCached_cache;

    private IsJSDynamicObjectNodeGen() {
    }

    @Override
    public boolean executeBoolean(Object arg0Value) {
        int state_0 = state_0_;
        if ((state_0 & 0b11) != 0 /* is-active isObjectCached(Object, Class<?>, boolean) || isObject(Object, InlinedConditionProfile) */) {
            if ((state_0 & 0b1) != 0 /* is-active isObjectCached(Object, Class<?>, boolean) */) {
                IsObjectCachedData s0_ = isObjectCached_cache;
                if (s0_ != null) {
                    assert (DSLSupport.assertIdempotence(s0_.cachedClass_ != null));
                    // isExact requires the exact runtime class, so an instance of a subclass
                    // misses the cache and goes on to specialization.
                    if (CompilerDirectives.isExact(arg0Value, (s0_.cachedClass_))) {
                        return isObjectCached(arg0Value, s0_.cachedClass_, s0_.cachedResult_);
                    }
                }
            }
            if ((state_0 & 0b10) != 0 /* is-active isObject(Object, InlinedConditionProfile) */) {
                return isObject(arg0Value, INLINED_IS_OBJECT_RESULT_PROFILE_);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value);
    }

    private boolean executeAndSpecialize(Object arg0Value) {
        int state_0 = state_0_;
        // With a limit of 1, only one class is ever cached. Example: class A is cached and a value
        // of class B arrives, so count0_ becomes 1, the test 1 < 1 fails, and control falls to the
        // generic switch.
        if ((state_0 & 0b10) == 0 /* is-not-active isObject(Object, InlinedConditionProfile) */) {
            int count0_;
            int limit0_ = 1;
            while (true) {
                count0_ = 0;
                IsObjectCachedData s0_ = IS_OBJECT_CACHED_CACHE_UPDATER.getVolatile(this);
                IsObjectCachedData s0_original = s0_;
                if (s0_ != null) {
                    assert (DSLSupport.assertIdempotence(s0_.cachedClass_ != null));
                    if (!CompilerDirectives.isExact(arg0Value, (s0_.cachedClass_))) {
                        s0_ = null;
                        count0_++;
                    }
                }
                if (s0_ == null) {
                    if (count0_ < (limit0_)) {
                        // A null result means the value has no class the cache covers, which leads
                        // to the generic path below.
                        Class<?> cachedClass__ = (JSGuards.getClassIfJSDynamicObject(arg0Value));
                        if (cachedClass__ != null) {
                            if (CompilerDirectives.isExact(arg0Value, (cachedClass__))) {
                                s0_ = new IsObjectCachedData();
                                s0_.cachedClass_ = (cachedClass__);
                                // The answer is computed once for the class and reused for every
                                // later value of exactly that class.
                                s0_.cachedResult_ = (JSGuards.isJSDynamicObject(arg0Value));
                                // On a lost race the loop reads the current cache again and
                                // retries.
                                if (!IS_OBJECT_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                    continue;
                                }
                                state_0 = state_0 | 0b1 /* add-active isObjectCached(Object, Class<?>, boolean) */;
                                state_0_ = state_0;
                            }
                        }
                    }
                }
                if (s0_ != null) {
                    return isObjectCached(arg0Value, s0_.cachedClass_, s0_.cachedResult_);
                }
                break;
            }
        }
        // The generic path replaces the cache for good: the cache is cleared, bit 0 removed and
        // bit 1 set.
        isObjectCached_cache = null;
        state_0 = state_0 & 0xfffffffe /* remove-active isObjectCached(Object, Class<?>, boolean) */;
        state_0 = state_0 | 0b10 /* add-active isObject(Object, InlinedConditionProfile) */;
        state_0_ = state_0;
        return isObject(arg0Value, INLINED_IS_OBJECT_RESULT_PROFILE_);
    }

    @NeverDefault
    public static IsJSDynamicObjectNode create() {
        return new IsJSDynamicObjectNodeGen();
    }

    @GeneratedBy(IsJSDynamicObjectNode.class)
    @DenyReplace
    private static final class IsObjectCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * The exact class this entry matches, never null once the entry is published.
         */
        @CompilerDirectives.CompilationFinal Class<?> cachedClass_;
        @CompilerDirectives.CompilationFinal boolean cachedResult_;

        IsObjectCachedData() {
        }

    }

}
