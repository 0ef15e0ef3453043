/*
 * Answers a property question for a JS dynamic object by choosing among three paths from bits in
 * state_0_: a shape-keyed cache for global objects (bit 0), an uncached global-object path (bit 1)
 * and a proxy path (bit 2). The cache is an immutable linked list of GlobalObjectCachedData
 * entries, each holding a shape, the property read from that shape for the key, and the shape's
 * validity assumption. execute tries the active paths in order and otherwise calls
 * executeAndSpecialize, which grows the list with compare-and-set and retries when it loses a
 * race. Past three entries the node drops the list and stays on the uncached path, and
 * removeGlobalObjectCached_ unlinks an entry whose assumption has failed.
 */
package com.oracle.truffle.js.nodes.access;

import com.oracle.truffle.api.Assumption;
import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.object.Property;
import com.oracle.truffle.api.object.Shape;
import com.oracle.truffle.js.runtime.builtins.JSGlobalObject;
import com.oracle.truffle.js.runtime.builtins.JSProxyObject;
import com.oracle.truffle.js.runtime.objects.JSDynamicObject;

import java.lang.invoke.MethodHandles;
import java.util.Objects;

@GeneratedBy(HasRestrictedGlobalPropertyNode.class)
final class HasRestrictedGlobalPropertyNodeGen extends HasRestrictedGlobalPropertyNode {

    /**
     * Gives atomic getVolatile and compareAndSet access to globalObjectCached_cache, which is
     * found by name.
     */
    static final InlineSupport.ReferenceField<GlobalObjectCachedData> GLOBAL_OBJECT_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "globalObjectCached_cache", GlobalObjectCachedData.class);

    @CompilerDirectives.CompilationFinal private int state_0_;
    @CompilerDirectives.CompilationFinal @InlineSupport.UnsafeAccessedField private GlobalObjectCachedData globalObjectCached_cache;

    private HasRestrictedGlobalPropertyNodeGen() {
    }

    @Override
    @ExplodeLoop
    public boolean execute(JSDynamicObject arg0Value, Object arg1Value) {
        int state_0 = state_0_;
        if (state_0 != 0 /* is-active */) {
            // Global objects try the cached entries first, then the uncached path. A proxy fails
            // this instanceof test and goes on to the proxy check.
            if ((state_0 & 0b11) != 0 /* is-active doGlobalObjectCached(JSGlobalObject, Object, Shape, Property) || doGlobalObjectUncached(JSGlobalObject, Object) */ && arg0Value instanceof JSGlobalObject arg0Value_) {
                if ((state_0 & 0b1) != 0 /* is-active doGlobalObjectCached(JSGlobalObject, Object, Shape, Property) */) {
                    for (GlobalObjectCachedData s0_ = globalObjectCached_cache; s0_ != null; s0_ = s0_.next_) {
                        // An entry whose shape assumption has been invalidated is unlinked, and
                        // the call re-specializes, because its cached property may no longer fit
                        // the shape.
                        if (!Assumption.isValidAssumption(s0_.assumption0_)) {
                            {
                                CompilerDirectives.transferToInterpreterAndInvalidate();
                                removeGlobalObjectCached_(s0_);
                                return executeAndSpecialize(arg0Value_, arg1Value);
                            }
                        }
                        // Shapes are compared by identity, so only an object whose shape is the
                        // very same instance reuses the entry's property.
                        if (s0_.cachedShape_ == arg0Value_.getShape()) {
                            return doGlobalObjectCached(arg0Value_, arg1Value, s0_.cachedShape_, s0_.cachedProperty_);
                        }
                    }
                }
                // Reached when no cached shape matched, or when caching has been dropped in favor
                // of this path.
                if ((state_0 & 0b10) != 0 /* is-active doGlobalObjectUncached(JSGlobalObject, Object) */) {
                    return doGlobalObjectUncached(arg0Value_, arg1Value);
                }
            }
            if ((state_0 & 0b100) != 0 /* is-active doProxy(JSProxyObject, Object) */ && arg0Value instanceof JSProxyObject arg0Value_1) {
                return doProxy(arg0Value_1, arg1Value);
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(arg0Value, arg1Value);
    }

    private boolean executeAndSpecialize(JSDynamicObject arg0Value, Object arg1Value) {
        int state_0 = state_0_;
        // Caching is tried only while the uncached path is off; once bit 1 is set the list is
        // never rebuilt. Example with the limit of three: if shapes A, B and C are cached and
        // shape D arrives, count0_ reaches 3, the test 3 < 3 fails, and control falls to the
        // uncached switch.
        if (arg0Value instanceof JSGlobalObject arg0Value_) {
            if ((state_0 & 0b10) == 0 /* is-not-active doGlobalObjectUncached(JSGlobalObject, Object) */) {
                int count0_;
                int limit0_ = 3;
                while (true) {
                    {
                        count0_ = 0;
                        // The head is read once; the compare-and-set below succeeds only if no
                        // other thread has changed the head since this read.
                        GlobalObjectCachedData s0_ = GLOBAL_OBJECT_CACHED_CACHE_UPDATER.getVolatile(this);
                        GlobalObjectCachedData s0_original = s0_;
                        while (s0_ != null) {
                            // Reuses an entry with the same shape and a still valid assumption.
                            // Entries that are skipped, invalid ones included, still count toward
                            // the limit.
                            if (s0_.cachedShape_ == arg0Value_.getShape() && Assumption.isValidAssumption(s0_.assumption0_)) {
                                break;
                            }
                            s0_ = s0_.next_;
                            count0_++;
                        }
                        if (s0_ == null) {
                            {
                                Shape cachedShape__ = (arg0Value_.getShape());
                                if (cachedShape__ == arg0Value_.getShape()) {
                                    Assumption assumption0 = cachedShape__.getValidAssumption();
                                    // A shape whose assumption is already invalid is not cached;
                                    // s0_ stays null and the call ends on the uncached path.
                                    if (Assumption.isValidAssumption(assumption0)) {
                                        if (count0_ < (limit0_)) {
                                            // The new entry is placed in front of the head that
                                            // was read, so entries already in the list are never
                                            // modified while other threads read them.
                                            s0_ = new GlobalObjectCachedData(s0_original);
                                            Objects.requireNonNull(cachedShape__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                                            s0_.cachedShape_ = cachedShape__;
                                            // The property is resolved once from the shape when
                                            // the entry is made, keyed by the arg1Value of this
                                            // call, and it is stored without a null check.
                                            s0_.cachedProperty_ = (cachedShape__.getProperty(arg1Value));
                                            s0_.assumption0_ = assumption0;
                                            // On a lost race the loop starts over with a fresh
                                            // head and a reset count.
                                            if (!GLOBAL_OBJECT_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                                                continue;
                                            }
                                            state_0 = state_0 | 0b1 /* add-active doGlobalObjectCached(JSGlobalObject, Object, Shape, Property) */;
                                            state_0_ = state_0;
                                        }
                                    }
                                }
                            }
                        }
                        if (s0_ != null) {
                            return doGlobalObjectCached(arg0Value_, arg1Value, s0_.cachedShape_, s0_.cachedProperty_);
                        }
                        break;
                    }
                }
            }
            // Switching to uncached drops the whole list and clears bit 0, so execute no longer
            // walks it.
            globalObjectCached_cache = null;
            state_0 = state_0 & 0xfffffffe /* remove-active doGlobalObjectCached(JSGlobalObject, Object, Shape, Property) */;
            state_0 = state_0 | 0b10 /* add-active doGlobalObjectUncached(JSGlobalObject, Object) */;
            state_0_ = state_0;
            return doGlobalObjectUncached(arg0Value_, arg1Value);
        }
        if (arg0Value instanceof JSProxyObject arg0Value_1) {
            state_0 = state_0 | 0b100 /* add-active doProxy(JSProxyObject, Object) */;
            state_0_ = state_0;
            return doProxy(arg0Value_1, arg1Value);
        }
        // Any other object type matches no path and raises UnsupportedSpecializationException.
        throw new UnsupportedSpecializationException(this, null, arg0Value, arg1Value);
    }

    /**
     * Unlinks one entry with compare-and-set and retries from a fresh head if another thread
     * changed it. If the entry is no longer in the list, nothing is written.
     */
    void removeGlobalObjectCached_(GlobalObjectCachedData s0_) {
        {
            sync_: while (true) {
                {
                    GlobalObjectCachedData cur = globalObjectCached_cache;
                    GlobalObjectCachedData original = cur;
                    GlobalObjectCachedData update = null;
                    while (true) {
                        if (cur == null) {
                            update = null;
                            break;
                        } else if (cur == s0_) {
                            GlobalObjectCachedData saved = null;
                            // If the entry is the head, the new head is just its successor.
                            // Otherwise remove copies the entries before it, so the shared nodes
                            // are never changed: for X→Y→Z, removing Y gives a copy X' whose next
                            // is Z.
                            if (cur == original) {
                                saved = cur.next_;
                            } else {
                                saved = original.remove(s0_);
                            }
                            update = saved;
                            break;
                        } else {
                            cur = cur.next_;
                        }
                    }
                    if (cur != null) {
                        if (!GLOBAL_OBJECT_CACHED_CACHE_UPDATER.compareAndSet(this, original, update)) {
                            continue sync_;
                        }
                    }
                    break sync_;
                }
            }
        }
    }

    @NeverDefault
    public static HasRestrictedGlobalPropertyNode create() {
        return new HasRestrictedGlobalPropertyNodeGen();
    }

    @GeneratedBy(HasRestrictedGlobalPropertyNode.class)
    @DenyReplace
    private static final class GlobalObjectCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Final link: entries are never relinked in place. Removal builds new copies instead.
         */
        @CompilerDirectives.CompilationFinal final GlobalObjectCachedData next_;
        @CompilerDirectives.CompilationFinal Shape cachedShape_;
        @CompilerDirectives.CompilationFinal Property cachedProperty_;
        @CompilerDirectives.CompilationFinal Assumption assumption0_;

        GlobalObjectCachedData(GlobalObjectCachedData next_) {
            this.next_ = next_;
        }

        /**
         * Returns a copy of this entry whose chain leaves out search. Every entry between this one
         * and search is copied, and the entries after search are shared. If search is not in the
         * chain, the whole chain from here is copied.
         */
        GlobalObjectCachedData remove(GlobalObjectCachedData search) {
            GlobalObjectCachedData newNext = this.next_;
            if (newNext != null) {
                if (search == newNext) {
                    newNext = newNext.next_;
                } else {
                    newNext = newNext.remove(search);
                }
            }
            GlobalObjectCachedData copy = new GlobalObjectCachedData(newNext);
            copy.cachedShape_ = this.cachedShape_;
            copy.cachedProperty_ = this.cachedProperty_;
            copy.assumption0_ = this.assumption0_;
            return copy;
        }

    }

}
