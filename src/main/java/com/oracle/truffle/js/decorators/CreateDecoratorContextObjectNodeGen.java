/*
 * Builds the decorator context object for one class element by choosing a handler from the element
 * record's kind (method, field, auto-accessor, getter or setter) and from whether this node serves
 * a private element, and it keeps which choices are active as bits 0 to 14 of an int mask.
 * executeContext is the fast path: it tests each active bit in a fixed order, checks the record
 * kind and, for the public cached forms, walks a short list of entries keyed by element name, then
 * calls the matching do* handler of the superclass. When nothing matches, it drops to the
 * interpreter, and executeAndSpecialize builds the needed cache data, publishes it with store
 * fences or compare-and-set, updates the mask and calls the handler. Each public kind first caches
 * up to three names and switches to one uncached form on a fourth. All those uncached forms share
 * one hidden-property set node and one getter and one setter function data, while each private
 * kind keeps a single data object built on first use.
 */
package com.oracle.truffle.js.decorators;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.CompilerDirectives.CompilationFinal;
import com.oracle.truffle.api.dsl.DSLSupport;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.InlineSupport;
import com.oracle.truffle.api.dsl.InlineSupport.UnsafeAccessedField;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.dsl.UnsupportedSpecializationException;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.api.nodes.DenyReplace;
import com.oracle.truffle.api.nodes.ExplodeLoop;
import com.oracle.truffle.api.nodes.Node;
import com.oracle.truffle.api.nodes.Node.Child;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.access.PropertySetNode;
import com.oracle.truffle.js.nodes.access.ScopeFrameNode;
import com.oracle.truffle.js.nodes.function.ClassElementDefinitionRecord;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.builtins.JSFunctionData;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(CreateDecoratorContextObjectNode.class)
public final class CreateDecoratorContextObjectNodeGen extends CreateDecoratorContextObjectNode {

    /**
     * Field handles on the five cache-list heads. They give executeAndSpecialize a volatile read
     * and an atomic compare-and-set on each head, so when two threads add an entry at the same
     * time neither is lost: the losing thread's CAS fails and it retries against the new head. The
     * fast path reads the same fields directly, without these handles.
     */
    static final InlineSupport.ReferenceField<PublicMethodCachedData> PUBLIC_METHOD_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "publicMethodCached_cache", PublicMethodCachedData.class);
    /**
     * Handle on the public field name list head, used only while specializing.
     */
    static final InlineSupport.ReferenceField<PublicFieldCachedData> PUBLIC_FIELD_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "publicFieldCached_cache", PublicFieldCachedData.class);
    /**
     * Handle on the public auto-accessor name list head, used only while specializing.
     */
    static final InlineSupport.ReferenceField<PublicAutoAccessorCachedData> PUBLIC_AUTO_ACCESSOR_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "publicAutoAccessorCached_cache", PublicAutoAccessorCachedData.class);
    /**
     * Handle on the public getter name list head, used only while specializing.
     */
    static final InlineSupport.ReferenceField<PublicGetterCachedData> PUBLIC_GETTER_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "publicGetterCached_cache", PublicGetterCachedData.class);
    /**
     * Handle on the public setter name list head, used only while specializing.
     */
    static final InlineSupport.ReferenceField<PublicSetterCachedData> PUBLIC_SETTER_CACHED_CACHE_UPDATER = InlineSupport.ReferenceField.create(MethodHandles.lookup(), "publicSetterCached_cache", PublicSetterCachedData.class);

    /**
     * Bit mask of active specializations. Bit 0 is public method cached, bit 1 public method
     * uncached, bit 2 private method; bits 3 to 5 are the same three for fields, 6 to 8 for
     * auto-accessors, 9 to 11 for getters and 12 to 14 for setters. Zero means nothing has been
     * specialized, so the first call always ends in executeAndSpecialize.
     */
    @CompilationFinal private int state;
    /**
     * String equality node shared by all five public cached lists for comparing a record's key
     * with a cached name. It is created on the first cached insert; while it is null, every
     * fast-path name test fails and the call falls through.
     */
    @Child private TruffleString.EqualNode strEq;
    /**
     * Hidden-property set node for ELEMENT_RECORD_KEY, created once and then shared by all five
     * public uncached specializations, so a later uncached kind reuses the node an earlier one
     * created.
     */
    @Child private PropertySetNode setElementRecord;
    /**
     * Getter function data shared by the public uncached method, field, auto-accessor and getter
     * paths; one instance built without a name serves every element name.
     */
    @CompilationFinal private JSFunctionData valueGetterFunctionData;
    /**
     * Setter function data shared by the public uncached field, auto-accessor and setter paths,
     * built once without a name.
     */
    @CompilationFinal private JSFunctionData valueSetterFunctionData;
    /**
     * Head of the public method name list, newest entry first, at most three entries; set to null
     * when methods switch to the uncached form.
     */
    @CompilationFinal @UnsafeAccessedField private PublicMethodCachedData publicMethodCached_cache;
    /**
     * Private method data, built when the private method branch is specialized; its description
     * and getter are then reused on every fast-path private method call.
     */
    @CompilationFinal private PrivateMethodData privateMethod_cache;
    /**
     * Head of the public field name list, newest first, at most three entries; dropped when fields
     * switch to the uncached form.
     */
    @CompilationFinal @UnsafeAccessedField private PublicFieldCachedData publicFieldCached_cache;
    /**
     * Private field data. Unlike the other private caches it is a child node, because it owns the
     * set node for the backing storage key and that node must be adopted into the tree.
     */
    @Child private PrivateFieldData privateField_cache;
    /**
     * Head of the public auto-accessor name list, newest first, at most three entries; dropped on
     * the switch to the uncached form.
     */
    @CompilationFinal @UnsafeAccessedField private PublicAutoAccessorCachedData publicAutoAccessorCached_cache;
    /**
     * Private auto-accessor data holding the description and both accessor function data.
     */
    @CompilationFinal private PrivateAutoAccessorData privateAutoAccessor_cache;
    /**
     * Head of the public getter name list, newest first, at most three entries; dropped on the
     * switch to the uncached form.
     */
    @CompilationFinal @UnsafeAccessedField private PublicGetterCachedData publicGetterCached_cache;
    /**
     * Private getter data holding the description and getter function data.
     */
    @CompilationFinal private PrivateGetterData privateGetter_cache;
    /**
     * Head of the public setter name list, newest first, at most three entries; dropped on the
     * switch to the uncached form.
     */
    @CompilationFinal @UnsafeAccessedField private PublicSetterCachedData publicSetterCached_cache;
    /**
     * Private setter data holding the description and setter function data.
     */
    @CompilationFinal private PrivateSetterData privateSetter_cache;

    /**
     * Reached only through create. It passes the flags to the superclass, whose isPrivate and
     * context fields are read by every guard and cache initializer below. The node starts with
     * state 0 and all caches null.
     */
    private CreateDecoratorContextObjectNodeGen(JSContext context, boolean isStatic, boolean isPrivate, ScopeFrameNode privateScopeNode, int privateMemberSlotIndex, int privateBrandSlotIndex, boolean classDef) {
        super(context, isStatic, isPrivate, privateScopeNode, privateMemberSlotIndex, privateBrandSlotIndex, classDef);
    }

    @Override
    @ExplodeLoop
    public JSObject executeContext(VirtualFrame frameValue, ClassElementDefinitionRecord recordValue, Object extraValue, DecorationState decorationStateValue) {
        // State is read once into a local so every bit test in this call sees the same snapshot.
        int state_ = state;
        if (state_ != 0 /* is-active */) {
            // Public cached method. The assert checks that isPrivate gives the same answer each
            // time it is read. The record must then be a method, and its key must equal one of the
            // cached names.
            if ((state_ & 0b1) != 0 /* is-state_0 doPublicMethodCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */) {
                assert DSLSupport.assertIdempotence(!isPrivate);
                if (recordValue.isMethod()) {
                    // The walk starts at the newest entry. A match returns with that entry's own
                    // name and getter data, which were built for exactly that name.
                    PublicMethodCachedData s0_ = publicMethodCached_cache;
                    if ((s0_ != null)) {
                        do {
                            TruffleString.EqualNode strEq__ = strEq;
                            if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                                return doPublicMethodCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq__, s0_.valueGetterFunctionData);
                            }
                            // No match at this entry, so the walk moves to the older one. Running
                            // off the end falls through to the next bit test, not straight to
                            // specialization.
                            s0_ = s0_.next;
                        } while (s0_ != null);
                    }
                }
            }
            // Public uncached method. It needs the shared set node and the shared getter data to
            // exist, and it has no name test, so any method record matches once this bit is set.
            if ((state_ & 0b10) != 0 /* is-state_0 doPublicMethodUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */) {
                PropertySetNode setElementRecord__ = this.setElementRecord;
                if (setElementRecord__ != null) {
                    JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
                    if ((valueGetterFunctionData__ != null)) {
                        assert DSLSupport.assertIdempotence(!isPrivate);
                        if (recordValue.isMethod()) {
                            return doPublicMethodUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__);
                        }
                    }
                }
            }
            // Private method. The cache is written before this bit is set. Any method record then
            // matches and reuses the description and getter captured when the branch was
            // specialized.
            if ((state_ & 0b100) != 0 /* is-state_0 doPrivateMethod(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */) {
                PrivateMethodData s2_ = this.privateMethod_cache;
                if ((s2_ != null)) {
                    assert DSLSupport.assertIdempotence(isPrivate);
                    if (recordValue.isMethod()) {
                        return doPrivateMethod(frameValue, recordValue, extraValue, decorationStateValue, s2_.description, s2_.valueGetterFunctionData);
                    }
                }
            }
            // Public cached field, the same name-list walk as for methods but for field records.
            // Each entry carries both getter and setter data for its own name.
            if ((state_ & 0b1000) != 0 /* is-state_0 doPublicFieldCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */) {
                assert DSLSupport.assertIdempotence(!isPrivate);
                if (recordValue.isField()) {
                    PublicFieldCachedData s0_ = publicFieldCached_cache;
                    if ((s0_ != null)) {
                        do {
                            TruffleString.EqualNode strEq__ = strEq;
                            // A key match passes the entry's getter and setter together with the
                            // shared equality node to the handler.
                            if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                                return doPublicFieldCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq__, s0_.valueGetterFunctionData, s0_.valueSetterFunctionData);
                            }
                            s0_ = s0_.next;
                        } while (s0_ != null);
                    }
                }
            }
            // Public uncached field. It requires the shared set node and both shared function
            // data, and it matches any field record without a name test.
            if ((state_ & 0b10000) != 0 /* is-state_0 doPublicFieldUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */) {
                PropertySetNode setElementRecord__ = this.setElementRecord;
                if (setElementRecord__ != null) {
                    JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
                    if ((valueGetterFunctionData__ != null)) {
                        JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
                        if ((valueSetterFunctionData__ != null)) {
                            assert DSLSupport.assertIdempotence(!isPrivate);
                            if (recordValue.isField()) {
                                return doPublicFieldUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__, valueSetterFunctionData__);
                            }
                        }
                    }
                }
            }
            // Private field. Besides the description and both private field accessors, it passes
            // the cached set node for the backing storage key.
            if ((state_ & 0b100000) != 0 /* is-state_0 doPrivateField(ClassElementDefinitionRecord, Object, DecorationState, Object, PropertySetNode, JSFunctionData, JSFunctionData) */) {
                PrivateFieldData s4_ = this.privateField_cache;
                if ((s4_ != null)) {
                    assert DSLSupport.assertIdempotence(isPrivate);
                    if (recordValue.isField()) {
                        return doPrivateField(frameValue, recordValue, extraValue, decorationStateValue, s4_.description, s4_.setStorageKeyNode, s4_.valueGetterFunctionData, s4_.valueSetterFunctionData);
                    }
                }
            }
            // Public cached auto-accessor. The record must be an auto-accessor whose key equals a
            // cached name; entries carry getter and setter data for that name.
            if ((state_ & 0b1000000) != 0 /* is-state_0 doPublicAutoAccessorCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */) {
                assert DSLSupport.assertIdempotence(!isPrivate);
                if (recordValue.isAutoAccessor()) {
                    PublicAutoAccessorCachedData s0_ = publicAutoAccessorCached_cache;
                    if ((s0_ != null)) {
                        do {
                            TruffleString.EqualNode strEq__ = strEq;
                            if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                                return doPublicAutoAccessorCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq__, s0_.valueGetterFunctionData, s0_.valueSetterFunctionData);
                            }
                            s0_ = s0_.next;
                        } while (s0_ != null);
                    }
                }
            }
            // Public uncached auto-accessor. It uses the same shared set node and function data as
            // the uncached field path and matches any auto-accessor record.
            if ((state_ & 0b10000000) != 0 /* is-state_0 doPublicAutoAccessor(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */) {
                PropertySetNode setElementRecord__ = this.setElementRecord;
                if (setElementRecord__ != null) {
                    JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
                    if ((valueGetterFunctionData__ != null)) {
                        JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
                        if ((valueSetterFunctionData__ != null)) {
                            assert DSLSupport.assertIdempotence(!isPrivate);
                            if (recordValue.isAutoAccessor()) {
                                return doPublicAutoAccessor(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__, valueSetterFunctionData__);
                            }
                        }
                    }
                }
            }
            // Private auto-accessor. Any auto-accessor record matches and gets the description,
            // getter and setter cached at specialization.
            if ((state_ & 0b100000000) != 0 /* is-state_0 doPrivateAutoAccessor(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData, JSFunctionData) */) {
                PrivateAutoAccessorData s4_ = this.privateAutoAccessor_cache;
                if ((s4_ != null)) {
                    assert DSLSupport.assertIdempotence(isPrivate);
                    if (recordValue.isAutoAccessor()) {
                        return doPrivateAutoAccessor(frameValue, recordValue, extraValue, decorationStateValue, s4_.description, s4_.valueGetterFunctionData, s4_.valueSetterFunctionData);
                    }
                }
            }
            // Public cached getter. Entries hold only getter data, so the handler receives no
            // setter.
            if ((state_ & 0b1000000000) != 0 /* is-state_0 doPublicGetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */) {
                assert DSLSupport.assertIdempotence(!isPrivate);
                if (recordValue.isGetter()) {
                    PublicGetterCachedData s0_ = publicGetterCached_cache;
                    if ((s0_ != null)) {
                        do {
                            TruffleString.EqualNode strEq__ = strEq;
                            if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                                return doPublicGetterCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq__, s0_.valueGetterFunctionData);
                            }
                            s0_ = s0_.next;
                        } while (s0_ != null);
                    }
                }
            }
            // Public uncached getter. It needs only the shared set node and getter data; the
            // shared setter data may still be null here.
            if ((state_ & 0b10000000000) != 0 /* is-state_0 doPublicGetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */) {
                PropertySetNode setElementRecord__ = this.setElementRecord;
                if (setElementRecord__ != null) {
                    JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
                    if ((valueGetterFunctionData__ != null)) {
                        assert DSLSupport.assertIdempotence(!isPrivate);
                        if (recordValue.isGetter()) {
                            return doPublicGetterUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__);
                        }
                    }
                }
            }
            // Private getter. Any getter record matches and reuses the cached description and
            // getter data.
            if ((state_ & 0b100000000000) != 0 /* is-state_0 doPrivateGetter(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */) {
                PrivateGetterData s2_ = this.privateGetter_cache;
                if ((s2_ != null)) {
                    assert DSLSupport.assertIdempotence(isPrivate);
                    if (recordValue.isGetter()) {
                        return doPrivateGetter(frameValue, recordValue, extraValue, decorationStateValue, s2_.description, s2_.valueGetterFunctionData);
                    }
                }
            }
            // Public cached setter. Entries hold only setter data for their name.
            if ((state_ & 0b1000000000000) != 0 /* is-state_0 doPublicSetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */) {
                assert DSLSupport.assertIdempotence(!isPrivate);
                if (recordValue.isSetter()) {
                    PublicSetterCachedData s0_ = publicSetterCached_cache;
                    if ((s0_ != null)) {
                        do {
                            TruffleString.EqualNode strEq__ = strEq;
                            if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                                return doPublicSetterCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq__, s0_.valueSetterFunctionData);
                            }
                            s0_ = s0_.next;
                        } while (s0_ != null);
                    }
                }
            }
            // Public uncached setter. It needs only the shared set node and setter data; the
            // shared getter data may still be null.
            if ((state_ & 0b10000000000000) != 0 /* is-state_0 doPublicSetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */) {
                PropertySetNode setElementRecord__ = this.setElementRecord;
                if (setElementRecord__ != null) {
                    JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
                    if ((valueSetterFunctionData__ != null)) {
                        assert DSLSupport.assertIdempotence(!isPrivate);
                        if (recordValue.isSetter()) {
                            return doPublicSetterUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueSetterFunctionData__);
                        }
                    }
                }
            }
            // Private setter. Any setter record matches and reuses the cached description and
            // setter data.
            if ((state_ & 0b100000000000000) != 0 /* is-state_0 doPrivateSetter(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */) {
                PrivateSetterData s2_ = this.privateSetter_cache;
                if ((s2_ != null)) {
                    assert DSLSupport.assertIdempotence(isPrivate);
                    if (recordValue.isSetter()) {
                        return doPrivateSetter(frameValue, recordValue, extraValue, decorationStateValue, s2_.description, s2_.valueSetterFunctionData);
                    }
                }
            }
        }
        // Reached when no active specialization matched. It invalidates compiled code that assumed
        // the current mask and continues in the interpreter, where the mask may gain bits.
        CompilerDirectives.transferToInterpreterAndInvalidate();
        // Specializing also runs the chosen handler, so this call still returns a context object.
        return executeAndSpecialize(frameValue, recordValue, extraValue, decorationStateValue);
    }

    /**
     * Slow path. It tries the specializations in the same order as the fast path, builds the
     * cached data for the first one whose guards hold, adds its bit to state and calls its
     * handler. Public kinds try the name cache before the uncached form, while private kinds build
     * their data directly. Because every branch pairs isPrivate or its negation with a kind, only
     * a record of none of the five kinds reaches the final throw.
     */
    private JSObject executeAndSpecialize(VirtualFrame frameValue, ClassElementDefinitionRecord recordValue, Object extraValue, DecorationState decorationStateValue) {
        int state_ = state;
        // The name cache is tried only while the uncached method form is inactive; after the
        // switch, every new public method record goes straight to the uncached branch below.
        if ((state_ & 0b10) == 0 /* is-not-state_0 doPublicMethodUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */ && !isPrivate && recordValue.isMethod()) {
            // Loop that repeats only when the compare-and-set below loses a race, so each pass
            // starts again from a fresh list head.
            while (true) {
                int count0_ = 0;
                // A volatile read makes entries published by other threads visible. The head is
                // kept as s0_original, the expected value for the compare-and-set.
                PublicMethodCachedData s0_ = PUBLIC_METHOD_CACHED_CACHE_UPDATER.getVolatile(this);
                PublicMethodCachedData s0_original = s0_;
                // Rescan for this key. When no entry matches, count0_ ends equal to the list
                // length, which decides whether another entry still fits.
                while (s0_ != null) {
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                // No entry for this key yet. Read the key and make sure the shared equality node
                // exists before the guard is tested with it.
                if (s0_ == null) {
                    Object name__ = recordValue.getKey();
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ == null) {
                        // insert adopts the new node as a child of this node. The field is
                        // assigned only once the new entry is being built.
                        strEq__ = this.insert((TruffleString.EqualNode.create()));
                        if (strEq__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // An entry is added only while fewer than three exist. With names a, b and c
                    // cached, a fourth name d leaves count0_ at 3, so 3 < 3 fails, s0_ stays null
                    // and control moves to the uncached method branch.
                    if (CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, name__) && count0_ < (3)) {
                        // The new entry is linked in front of the old head, so lists grow newest
                        // first and existing entries are never relinked.
                        s0_ = new PublicMethodCachedData(s0_original);
                        s0_.cachedName = name__;
                        // The shared equality node is stored only if no other path has stored one,
                        // so all five lists keep using one instance.
                        if (strEq == null) {
                            this.strEq = strEq__;
                        }
                        // Each cached name gets its own getter function data, built from that name
                        // and the context; a null result is rejected rather than cached.
                        JSFunctionData getter__ = CreateDecoratorContextObjectNode.createPropertyGetterCached(name__, context);
                        Objects.requireNonNull(getter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueGetterFunctionData = getter__;
                        // The entry is published only if the head is still the one read above.
                        // Otherwise another thread changed the list, and the whole lookup
                        // restarts.
                        if (!PUBLIC_METHOD_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                            continue;
                        }
                        // The cached-method bit is set after the entry is visible, so a fast-path
                        // reader that sees the bit also finds the list.
                        state_ = state_ | 0b1 /* add-active state_0 doPublicMethodCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
                        state = state_;
                    }
                }
                // s0_ is either an existing matching entry or the one just added. The field strEq
                // is non-null at this point, because a match needed it and an insert stored it.
                if (s0_ != null) {
                    return doPublicMethodCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq, s0_.valueGetterFunctionData);
                }
                // No entry was found and none was added, so the loop exits and the uncached branch
                // is tried next.
                break;
            }
        }
        // Public uncached method. It is reached when the name list is full, when the name guard
        // failed, or when the uncached bit is already set.
        if (!isPrivate && recordValue.isMethod()) {
            PropertySetNode setElementRecord__ = this.setElementRecord;
            if (setElementRecord__ == null) {
                // The set node is created once with the hidden ELEMENT_RECORD_KEY; it may already
                // exist from another public uncached kind.
                setElementRecord__ = this.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.ELEMENT_RECORD_KEY, context)));
                if (setElementRecord__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            // The fence makes the node's initialized state visible before the reference to it, so
            // another thread never reads a half-built node through this field.
            if (this.setElementRecord == null) {
                VarHandle.storeStoreFence();
                this.setElementRecord = setElementRecord__;
            }
            JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
            if (valueGetterFunctionData__ == null) {
                // One getter function data serves every name. It is built without a name, unlike
                // the per-name data of the cached form.
                valueGetterFunctionData__ = CreateDecoratorContextObjectNode.createGetterFromPropertyUncached(context);
                if (valueGetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueGetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueGetterFunctionData = valueGetterFunctionData__;
            }
            // Switching forms drops the whole method name list. It clears bit 0 with 0xfffffffe,
            // which keeps every bit except the lowest, and sets bit 1, so later specializations
            // skip the cached method branch.
            publicMethodCached_cache = null;
            state_ = state_ & 0xfffffffe /* remove-active state_0 doPublicMethodCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
            state_ = state_ | 0b10 /* add-active state_0 doPublicMethodUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */;
            state = state_;
            return doPublicMethodUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__);
        }
        // Private method. Each time this branch runs, it builds a new data object with the
        // description from getName applied to the record key and the getter from
        // createGetterForPrivateMethodOrAccessor.
        if (isPrivate && recordValue.isMethod()) {
            PrivateMethodData s2_ = new PrivateMethodData();
            Object description__ = getName(recordValue.getKey());
            Objects.requireNonNull(description__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.description = description__;
            JSFunctionData valueGetterFunctionData_ = createGetterForPrivateMethodOrAccessor();
            Objects.requireNonNull(valueGetterFunctionData_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.valueGetterFunctionData = valueGetterFunctionData_;
            // The fence orders the data's fields before the reference, and the reference is stored
            // before the state bit that lets the fast path use it.
            VarHandle.storeStoreFence();
            this.privateMethod_cache = s2_;
            state_ = state_ | 0b100 /* add-active state_0 doPrivateMethod(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */;
            state = state_;
            return doPrivateMethod(frameValue, recordValue, extraValue, decorationStateValue, description__, valueGetterFunctionData_);
        }
        // Public cached field, tried only while the uncached field form (bit 4) is inactive.
        if ((state_ & 0b10000) == 0 /* is-not-state_0 doPublicFieldUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */ && !isPrivate && recordValue.isField()) {
            while (true) {
                int count0_ = 0;
                // Same volatile head read as for methods; s0_original is the CAS expectation.
                PublicFieldCachedData s0_ = PUBLIC_FIELD_CACHED_CACHE_UPDATER.getVolatile(this);
                PublicFieldCachedData s0_original = s0_;
                while (s0_ != null) {
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                if (s0_ == null) {
                    Object name__ = recordValue.getKey();
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ == null) {
                        strEq__ = this.insert((TruffleString.EqualNode.create()));
                        if (strEq__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Fields keep the same three-entry limit as methods. A name that does not fit
                    // moves fields to the uncached form.
                    if (CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, name__) && count0_ < (3)) {
                        s0_ = new PublicFieldCachedData(s0_original);
                        s0_.cachedName = name__;
                        if (strEq == null) {
                            this.strEq = strEq__;
                        }
                        // A field entry needs both a getter and a setter built for its name, and
                        // both must be non-null before the entry is published.
                        JSFunctionData getter__ = CreateDecoratorContextObjectNode.createPropertyGetterCached(name__, context);
                        Objects.requireNonNull(getter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueGetterFunctionData = getter__;
                        JSFunctionData setter__ = CreateDecoratorContextObjectNode.createPropertySetterCached(name__, context);
                        Objects.requireNonNull(setter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueSetterFunctionData = setter__;
                        // A lost race restarts the lookup from the new head and never overwrites
                        // another thread's entry.
                        if (!PUBLIC_FIELD_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                            continue;
                        }
                        // Bit 3 is set only after the entry is visible in the list.
                        state_ = state_ | 0b1000 /* add-active state_0 doPublicFieldCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */;
                        state = state_;
                    }
                }
                if (s0_ != null) {
                    return doPublicFieldCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq, s0_.valueGetterFunctionData, s0_.valueSetterFunctionData);
                }
                break;
            }
        }
        // Public uncached field. It builds or reuses the shared set node and both shared function
        // data, any of which may already exist from another public kind.
        if (!isPrivate && recordValue.isField()) {
            PropertySetNode setElementRecord__ = this.setElementRecord;
            if (setElementRecord__ == null) {
                setElementRecord__ = this.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.ELEMENT_RECORD_KEY, context)));
                if (setElementRecord__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.setElementRecord == null) {
                VarHandle.storeStoreFence();
                this.setElementRecord = setElementRecord__;
            }
            JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
            if (valueGetterFunctionData__ == null) {
                valueGetterFunctionData__ = CreateDecoratorContextObjectNode.createGetterFromPropertyUncached(context);
                if (valueGetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueGetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueGetterFunctionData = valueGetterFunctionData__;
            }
            // The setter data is shared with the uncached auto-accessor and setter paths, so it is
            // built at most once among them.
            JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
            if (valueSetterFunctionData__ == null) {
                valueSetterFunctionData__ = CreateDecoratorContextObjectNode.createSetterFromPropertyUncached(context);
                if (valueSetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueSetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueSetterFunctionData = valueSetterFunctionData__;
            }
            // Drops the field name list, clears bit 3 with 0xfffffff7, which keeps every bit
            // except value 8, and sets bit 4.
            publicFieldCached_cache = null;
            state_ = state_ & 0xfffffff7 /* remove-active state_0 doPublicFieldCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */;
            state_ = state_ | 0b10000 /* add-active state_0 doPublicFieldUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */;
            state = state_;
            return doPublicFieldUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__, valueSetterFunctionData__);
        }
        // Private field. It needs a description, a set node for the backing storage key and
        // private field accessors.
        if (isPrivate && recordValue.isField()) {
            // The data object is a node, so it is inserted as a child of this node before it
            // adopts the set node below.
            PrivateFieldData s4_ = this.insert(new PrivateFieldData());
            Object description__ = getName(recordValue.getKey());
            Objects.requireNonNull(description__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.description = description__;
            // The set node is inserted under the data node rather than under this node, so it
            // lives inside the private field cache.
            PropertySetNode setStorageKeyNode__ = s4_.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.BACKING_STORAGE_KEY, context)));
            Objects.requireNonNull(setStorageKeyNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.setStorageKeyNode = setStorageKeyNode__;
            // Getter and setter come from createPrivateFieldGetter and createPrivateFieldSetter
            // with the context, not from the helpers used by the other private kinds.
            JSFunctionData getter__ = createPrivateFieldGetter(context);
            Objects.requireNonNull(getter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.valueGetterFunctionData = getter__;
            JSFunctionData setter__ = createPrivateFieldSetter(context);
            Objects.requireNonNull(setter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.valueSetterFunctionData = setter__;
            // The data object and its child are made visible before the reference, and the
            // reference before bit 5.
            VarHandle.storeStoreFence();
            this.privateField_cache = s4_;
            state_ = state_ | 0b100000 /* add-active state_0 doPrivateField(ClassElementDefinitionRecord, Object, DecorationState, Object, PropertySetNode, JSFunctionData, JSFunctionData) */;
            state = state_;
            return doPrivateField(frameValue, recordValue, extraValue, decorationStateValue, description__, setStorageKeyNode__, getter__, setter__);
        }
        // Public cached auto-accessor, tried only while bit 7, the uncached auto-accessor form, is
        // clear.
        if ((state_ & 0b10000000) == 0 /* is-not-state_0 doPublicAutoAccessor(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */ && !isPrivate && recordValue.isAutoAccessor()) {
            while (true) {
                int count0_ = 0;
                PublicAutoAccessorCachedData s0_ = PUBLIC_AUTO_ACCESSOR_CACHED_CACHE_UPDATER.getVolatile(this);
                PublicAutoAccessorCachedData s0_original = s0_;
                while (s0_ != null) {
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                if (s0_ == null) {
                    Object name__ = recordValue.getKey();
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ == null) {
                        strEq__ = this.insert((TruffleString.EqualNode.create()));
                        if (strEq__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Three-entry limit again; a fourth distinct auto-accessor name falls to the
                    // uncached branch.
                    if (CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, name__) && count0_ < (3)) {
                        s0_ = new PublicAutoAccessorCachedData(s0_original);
                        s0_.cachedName = name__;
                        if (strEq == null) {
                            this.strEq = strEq__;
                        }
                        // Like fields, an auto-accessor entry carries both a getter and a setter
                        // for its name.
                        JSFunctionData getter__ = CreateDecoratorContextObjectNode.createPropertyGetterCached(name__, context);
                        Objects.requireNonNull(getter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueGetterFunctionData = getter__;
                        JSFunctionData setter__ = CreateDecoratorContextObjectNode.createPropertySetterCached(name__, context);
                        Objects.requireNonNull(setter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueSetterFunctionData = setter__;
                        // On a lost race the loop re-reads the head and rescans.
                        if (!PUBLIC_AUTO_ACCESSOR_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                            continue;
                        }
                        state_ = state_ | 0b1000000 /* add-active state_0 doPublicAutoAccessorCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */;
                        state = state_;
                    }
                }
                if (s0_ != null) {
                    return doPublicAutoAccessorCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq, s0_.valueGetterFunctionData, s0_.valueSetterFunctionData);
                }
                break;
            }
        }
        // Public uncached auto-accessor. It shares the set node and both function data with the
        // uncached field and other public paths.
        if (!isPrivate && recordValue.isAutoAccessor()) {
            PropertySetNode setElementRecord__ = this.setElementRecord;
            if (setElementRecord__ == null) {
                setElementRecord__ = this.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.ELEMENT_RECORD_KEY, context)));
                if (setElementRecord__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.setElementRecord == null) {
                VarHandle.storeStoreFence();
                this.setElementRecord = setElementRecord__;
            }
            JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
            if (valueGetterFunctionData__ == null) {
                valueGetterFunctionData__ = CreateDecoratorContextObjectNode.createGetterFromPropertyUncached(context);
                if (valueGetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueGetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueGetterFunctionData = valueGetterFunctionData__;
            }
            JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
            if (valueSetterFunctionData__ == null) {
                valueSetterFunctionData__ = CreateDecoratorContextObjectNode.createSetterFromPropertyUncached(context);
                if (valueSetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueSetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueSetterFunctionData = valueSetterFunctionData__;
            }
            // Drops the auto-accessor list, clears bit 6 with 0xffffffbf, which keeps every bit
            // except value 64, and sets bit 7.
            publicAutoAccessorCached_cache = null;
            state_ = state_ & 0xffffffbf /* remove-active state_0 doPublicAutoAccessorCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData, JSFunctionData) */;
            state_ = state_ | 0b10000000 /* add-active state_0 doPublicAutoAccessor(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData, JSFunctionData) */;
            state = state_;
            return doPublicAutoAccessor(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__, valueSetterFunctionData__);
        }
        // Private auto-accessor. The getter comes from the same helper as private methods and the
        // setter from createSetterForPrivateAccessor.
        if (isPrivate && recordValue.isAutoAccessor()) {
            PrivateAutoAccessorData s4_ = new PrivateAutoAccessorData();
            Object description__ = getName(recordValue.getKey());
            Objects.requireNonNull(description__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.description = description__;
            JSFunctionData valueGetterFunctionData_ = createGetterForPrivateMethodOrAccessor();
            Objects.requireNonNull(valueGetterFunctionData_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.valueGetterFunctionData = valueGetterFunctionData_;
            JSFunctionData valueSetterFunctionData_ = createSetterForPrivateAccessor();
            Objects.requireNonNull(valueSetterFunctionData_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s4_.valueSetterFunctionData = valueSetterFunctionData_;
            // The fence publishes the filled data object before the reference that the fast path
            // reads.
            VarHandle.storeStoreFence();
            this.privateAutoAccessor_cache = s4_;
            state_ = state_ | 0b100000000 /* add-active state_0 doPrivateAutoAccessor(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData, JSFunctionData) */;
            state = state_;
            return doPrivateAutoAccessor(frameValue, recordValue, extraValue, decorationStateValue, description__, valueGetterFunctionData_, valueSetterFunctionData_);
        }
        // Public cached getter, tried only while bit 10, the uncached getter form, is clear.
        if ((state_ & 0b10000000000) == 0 /* is-not-state_0 doPublicGetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */ && !isPrivate && recordValue.isGetter()) {
            while (true) {
                int count0_ = 0;
                PublicGetterCachedData s0_ = PUBLIC_GETTER_CACHED_CACHE_UPDATER.getVolatile(this);
                PublicGetterCachedData s0_original = s0_;
                while (s0_ != null) {
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                if (s0_ == null) {
                    Object name__ = recordValue.getKey();
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ == null) {
                        strEq__ = this.insert((TruffleString.EqualNode.create()));
                        if (strEq__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Three-entry limit for getter names; a fourth distinct name falls to the
                    // uncached getter branch.
                    if (CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, name__) && count0_ < (3)) {
                        s0_ = new PublicGetterCachedData(s0_original);
                        s0_.cachedName = name__;
                        if (strEq == null) {
                            this.strEq = strEq__;
                        }
                        // A getter entry caches only getter function data for its name.
                        JSFunctionData getter__ = CreateDecoratorContextObjectNode.createPropertyGetterCached(name__, context);
                        Objects.requireNonNull(getter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueGetterFunctionData = getter__;
                        // On a lost race the lookup restarts from the new head.
                        if (!PUBLIC_GETTER_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                            continue;
                        }
                        state_ = state_ | 0b1000000000 /* add-active state_0 doPublicGetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
                        state = state_;
                    }
                }
                if (s0_ != null) {
                    return doPublicGetterCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq, s0_.valueGetterFunctionData);
                }
                break;
            }
        }
        // Public uncached getter. It needs only the shared set node and getter data, and leaves
        // the shared setter data untouched.
        if (!isPrivate && recordValue.isGetter()) {
            PropertySetNode setElementRecord__ = this.setElementRecord;
            if (setElementRecord__ == null) {
                setElementRecord__ = this.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.ELEMENT_RECORD_KEY, context)));
                if (setElementRecord__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.setElementRecord == null) {
                VarHandle.storeStoreFence();
                this.setElementRecord = setElementRecord__;
            }
            JSFunctionData valueGetterFunctionData__ = this.valueGetterFunctionData;
            if (valueGetterFunctionData__ == null) {
                valueGetterFunctionData__ = CreateDecoratorContextObjectNode.createGetterFromPropertyUncached(context);
                if (valueGetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueGetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueGetterFunctionData = valueGetterFunctionData__;
            }
            // Drops the getter list, clears bit 9 with 0xfffffdff, which keeps every bit except
            // value 512, and sets bit 10.
            publicGetterCached_cache = null;
            state_ = state_ & 0xfffffdff /* remove-active state_0 doPublicGetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
            state_ = state_ | 0b10000000000 /* add-active state_0 doPublicGetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */;
            state = state_;
            return doPublicGetterUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueGetterFunctionData__);
        }
        // Private getter. The description comes from getName on the record key, and the getter
        // comes from the helper shared with private methods.
        if (isPrivate && recordValue.isGetter()) {
            PrivateGetterData s2_ = new PrivateGetterData();
            Object description__ = getName(recordValue.getKey());
            Objects.requireNonNull(description__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.description = description__;
            JSFunctionData valueGetterFunctionData_ = createGetterForPrivateMethodOrAccessor();
            Objects.requireNonNull(valueGetterFunctionData_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.valueGetterFunctionData = valueGetterFunctionData_;
            VarHandle.storeStoreFence();
            this.privateGetter_cache = s2_;
            state_ = state_ | 0b100000000000 /* add-active state_0 doPrivateGetter(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */;
            state = state_;
            return doPrivateGetter(frameValue, recordValue, extraValue, decorationStateValue, description__, valueGetterFunctionData_);
        }
        // Public cached setter, tried only while bit 13, the uncached setter form, is clear.
        if ((state_ & 0b10000000000000) == 0 /* is-not-state_0 doPublicSetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */ && !isPrivate && recordValue.isSetter()) {
            while (true) {
                int count0_ = 0;
                PublicSetterCachedData s0_ = PUBLIC_SETTER_CACHED_CACHE_UPDATER.getVolatile(this);
                PublicSetterCachedData s0_original = s0_;
                while (s0_ != null) {
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ != null && CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, s0_.cachedName)) {
                        break;
                    }
                    count0_++;
                    s0_ = s0_.next;
                }
                if (s0_ == null) {
                    Object name__ = recordValue.getKey();
                    TruffleString.EqualNode strEq__ = strEq;
                    if (strEq__ == null) {
                        strEq__ = this.insert((TruffleString.EqualNode.create()));
                        if (strEq__ == null) {
                            throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                        }
                    }
                    // Three-entry limit for setter names; a fourth distinct name falls to the
                    // uncached setter branch.
                    if (CreateDecoratorContextObjectNode.nameEquals(strEq__, recordValue, name__) && count0_ < (3)) {
                        s0_ = new PublicSetterCachedData(s0_original);
                        s0_.cachedName = name__;
                        if (strEq == null) {
                            this.strEq = strEq__;
                        }
                        // A setter entry caches only setter function data for its name.
                        JSFunctionData setter__ = CreateDecoratorContextObjectNode.createPropertySetterCached(name__, context);
                        Objects.requireNonNull(setter__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
                        s0_.valueSetterFunctionData = setter__;
                        // On a lost race the lookup restarts from the new head.
                        if (!PUBLIC_SETTER_CACHED_CACHE_UPDATER.compareAndSet(this, s0_original, s0_)) {
                            continue;
                        }
                        state_ = state_ | 0b1000000000000 /* add-active state_0 doPublicSetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
                        state = state_;
                    }
                }
                if (s0_ != null) {
                    return doPublicSetterCached(frameValue, recordValue, extraValue, decorationStateValue, s0_.cachedName, strEq, s0_.valueSetterFunctionData);
                }
                break;
            }
        }
        // Public uncached setter. It needs the shared set node and setter data but no getter data.
        if (!isPrivate && recordValue.isSetter()) {
            PropertySetNode setElementRecord__ = this.setElementRecord;
            if (setElementRecord__ == null) {
                setElementRecord__ = this.insert((PropertySetNode.createSetHidden(CreateDecoratorContextObjectNode.ELEMENT_RECORD_KEY, context)));
                if (setElementRecord__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.setElementRecord == null) {
                VarHandle.storeStoreFence();
                this.setElementRecord = setElementRecord__;
            }
            JSFunctionData valueSetterFunctionData__ = this.valueSetterFunctionData;
            if (valueSetterFunctionData__ == null) {
                valueSetterFunctionData__ = CreateDecoratorContextObjectNode.createSetterFromPropertyUncached(context);
                if (valueSetterFunctionData__ == null) {
                    throw new IllegalStateException("A specialization returned a default value for a cached initializer. Default values are not supported for shared cached initializers because the default value is reserved for the uninitialized state.");
                }
            }
            if (this.valueSetterFunctionData == null) {
                VarHandle.storeStoreFence();
                this.valueSetterFunctionData = valueSetterFunctionData__;
            }
            // Drops the setter list, clears bit 12 with 0xffffefff, which keeps every bit except
            // value 4096, and sets bit 13.
            publicSetterCached_cache = null;
            state_ = state_ & 0xffffefff /* remove-active state_0 doPublicSetterCached(ClassElementDefinitionRecord, Object, DecorationState, Object, TruffleString.EqualNode, JSFunctionData) */;
            state_ = state_ | 0b10000000000000 /* add-active state_0 doPublicSetterUncached(ClassElementDefinitionRecord, Object, DecorationState, PropertySetNode, JSFunctionData) */;
            state = state_;
            return doPublicSetterUncached(frameValue, recordValue, extraValue, decorationStateValue, setElementRecord__, valueSetterFunctionData__);
        }
        // Private setter. The setter comes from createSetterForPrivateAccessor, the same helper
        // used for private auto-accessors.
        if (isPrivate && recordValue.isSetter()) {
            PrivateSetterData s2_ = new PrivateSetterData();
            Object description__ = getName(recordValue.getKey());
            Objects.requireNonNull(description__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.description = description__;
            JSFunctionData valueSetterFunctionData_ = createSetterForPrivateAccessor();
            Objects.requireNonNull(valueSetterFunctionData_, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
            s2_.valueSetterFunctionData = valueSetterFunctionData_;
            VarHandle.storeStoreFence();
            this.privateSetter_cache = s2_;
            state_ = state_ | 0b100000000000000 /* add-active state_0 doPrivateSetter(ClassElementDefinitionRecord, Object, DecorationState, Object, JSFunctionData) */;
            state = state_;
            return doPrivateSetter(frameValue, recordValue, extraValue, decorationStateValue, description__, valueSetterFunctionData_);
        }
        // Reached only when the record is none of method, field, auto-accessor, getter or setter.
        // The three inputs are reported, and null is passed where child nodes would go.
        throw new UnsupportedSpecializationException(this, null, recordValue, extraValue, decorationStateValue);
    }

    /**
     * Factory for this node. It returns a new instance with state 0, so its first executeContext
     * call always specializes.
     */
    @NeverDefault
    public static CreateDecoratorContextObjectNode create(JSContext context, boolean isStatic, boolean isPrivate, ScopeFrameNode privateScopeNode, int privateMemberSlotIndex, int privateBrandSlotIndex, boolean classDef) {
        return new CreateDecoratorContextObjectNodeGen(context, isStatic, isPrivate, privateScopeNode, privateMemberSlotIndex, privateBrandSlotIndex, classDef);
    }

    /**
     * One entry of the public method name cache: a fixed link to the older entry plus the name and
     * the getter data built for that name.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PublicMethodCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * The entry that was the head when this one was added; it is final, so a published list is
         * never relinked.
         */
        @CompilationFinal final PublicMethodCachedData next;
        /**
         * Record key this entry matches, compared through nameEquals with the shared equality
         * node.
         */
        @CompilationFinal Object cachedName;
        /**
         * Getter function data built by createPropertyGetterCached for cachedName.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;

        /**
         * Takes the current head so the new entry is prepended. Name and data are filled in before
         * the compare-and-set publishes it.
         */
        PublicMethodCachedData(PublicMethodCachedData next) {
            this.next = next;
        }

    }

    /**
     * Data of the private method specialization: a description and getter data, written before the
     * object is published.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PrivateMethodData implements DSLSupport.SpecializationDataNode {

        /**
         * Result of getName on the key of the record that was specialized.
         */
        @CompilationFinal Object description;
        /**
         * Getter function data from createGetterForPrivateMethodOrAccessor.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;

        PrivateMethodData() {
        }

    }

    /**
     * One entry of the public field name cache, holding both accessors built for its name.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PublicFieldCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Older entry, or null at the tail; fixed once the entry is built.
         */
        @CompilationFinal final PublicFieldCachedData next;
        /**
         * Record key this entry matches.
         */
        @CompilationFinal Object cachedName;
        /**
         * Getter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;
        /**
         * Setter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PublicFieldCachedData(PublicFieldCachedData next) {
            this.next = next;
        }

    }

    /**
     * Data of the private field specialization. It extends Node because it holds the storage-key
     * set node as a child, and it is itself inserted under the outer node.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PrivateFieldData extends Node implements DSLSupport.SpecializationDataNode {

        /**
         * Result of getName on the key of the field record that was specialized.
         */
        @CompilationFinal Object description;
        /**
         * Set node for the hidden BACKING_STORAGE_KEY, adopted by this data node.
         */
        @Child PropertySetNode setStorageKeyNode;
        /**
         * Getter function data from createPrivateFieldGetter.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;
        /**
         * Setter function data from createPrivateFieldSetter.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PrivateFieldData() {
        }

    }

    /**
     * One entry of the public auto-accessor name cache, holding both accessors built for its name.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PublicAutoAccessorCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Older entry, or null at the tail.
         */
        @CompilationFinal final PublicAutoAccessorCachedData next;
        /**
         * Record key this entry matches.
         */
        @CompilationFinal Object cachedName;
        /**
         * Getter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;
        /**
         * Setter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PublicAutoAccessorCachedData(PublicAutoAccessorCachedData next) {
            this.next = next;
        }

    }

    /**
     * Data of the private auto-accessor specialization: a description and both accessor function
     * data.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PrivateAutoAccessorData implements DSLSupport.SpecializationDataNode {

        /**
         * Result of getName on the key of the record that was specialized.
         */
        @CompilationFinal Object description;
        /**
         * Getter function data from the helper shared with private methods.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;
        /**
         * Setter function data from createSetterForPrivateAccessor.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PrivateAutoAccessorData() {
        }

    }

    /**
     * One entry of the public getter name cache, holding only getter data.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PublicGetterCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Older entry, or null at the tail.
         */
        @CompilationFinal final PublicGetterCachedData next;
        /**
         * Record key this entry matches.
         */
        @CompilationFinal Object cachedName;
        /**
         * Getter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;

        PublicGetterCachedData(PublicGetterCachedData next) {
            this.next = next;
        }

    }

    /**
     * Data of the private getter specialization: a description and getter data.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PrivateGetterData implements DSLSupport.SpecializationDataNode {

        /**
         * Result of getName on the key of the record that was specialized.
         */
        @CompilationFinal Object description;
        /**
         * Getter function data from the helper shared with private methods and auto-accessors.
         */
        @CompilationFinal JSFunctionData valueGetterFunctionData;

        PrivateGetterData() {
        }

    }

    /**
     * One entry of the public setter name cache, holding only setter data.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PublicSetterCachedData implements DSLSupport.SpecializationDataNode {

        /**
         * Older entry, or null at the tail.
         */
        @CompilationFinal final PublicSetterCachedData next;
        /**
         * Record key this entry matches.
         */
        @CompilationFinal Object cachedName;
        /**
         * Setter function data built for cachedName.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PublicSetterCachedData(PublicSetterCachedData next) {
            this.next = next;
        }

    }

    /**
     * Data of the private setter specialization: a description and setter data.
     */
    @GeneratedBy(CreateDecoratorContextObjectNode.class)
    @DenyReplace
    private static final class PrivateSetterData implements DSLSupport.SpecializationDataNode {

        /**
         * Result of getName on the key of the record that was specialized.
         */
        @CompilationFinal Object description;
        /**
         * Setter function data from createSetterForPrivateAccessor.
         */
        @CompilationFinal JSFunctionData valueSetterFunctionData;

        PrivateSetterData() {
        }

    }
}
