/*
 * Builds the import.meta object for a module record. The custom-initializer case runs whenever the
 * JS context reports that an import.meta initializer has been set. Otherwise the default case
 * fills the object using a cached CreateDataPropertyNode for the URL key and a cached Java-string
 * converter. Both cases re-read the context on every call because the initializer flag can change
 * after specialization. A call that matches neither active case re-specializes.
 */
package com.oracle.truffle.js.nodes.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.strings.TruffleString;
import com.oracle.truffle.js.nodes.access.CreateDataPropertyNode;
import com.oracle.truffle.js.runtime.JSContext;
import com.oracle.truffle.js.runtime.Strings;
import com.oracle.truffle.js.runtime.objects.JSModuleRecord;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(CreateImportMetaNode.class)
public final class CreateImportMetaNodeGen extends CreateImportMetaNode {

    /**
     * Bit 0 is the custom-initializer case, bit 1 the default case; both can be set at once.
     */
    @CompilerDirectives.CompilationFinal private int specializationState;
    @Child private CreateDataPropertyNode fallbackSetUriNode;
    @Child private TruffleString.FromJavaStringNode fallbackFromJavaString;

    private CreateImportMetaNodeGen() {
    }

    /**
     * Returns false only when the custom case is not yet active and an initializer now exists.
     * This forces re-specialization so the custom case gets enabled instead of the default case
     * handling the value.
     */
    private boolean fallbackGuard_(int state, JSModuleRecord value) {
        if ((state & 0b1) == 0 /* is-not DoCustomInitializer(JSModuleRecord, JSContext) */ && (getJSContext().hasImportMetaInitializerBeenSet())) {
            return false;
        }
        return true;
    }

    @Override
    public JSObject execute(JSModuleRecord value) {
        int state = specializationState;
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active DoCustomInitializer(JSModuleRecord, JSContext) */) {
                JSContext context = getJSContext();
                // Checked on every call, not just at specialization, because the flag can change
                // later. If it is clear, the default case gets a chance.
                if (context.hasImportMetaInitializerBeenSet()) {
                    return CreateImportMetaNode.doCustomInitializer(value, context);
                }
            }
            if ((state & 0b10) != 0 /* is-active DoDefaultInitializer(JSModuleRecord, JSContext, CreateDataPropertyNode, FromJavaStringNode) */) {
                CreateDataPropertyNode setUriNode = this.fallbackSetUriNode;
                // Both children must be non-null before the default handler runs. If either is
                // missing, the call falls through to re-specialization.
                if (setUriNode != null) {
                    TruffleString.FromJavaStringNode fromJavaString = this.fallbackFromJavaString;
                    if (fromJavaString != null) {
                        JSContext fallbackContext = getJSContext();
                        if (fallbackGuard_(state, value)) {
                            return CreateImportMetaNode.doDefaultInitializer(value, fallbackContext, setUriNode, fromJavaString);
                        }
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(value);
    }

    private JSObject executeAndSpecialize(JSModuleRecord value) {
        int state = specializationState;
        JSContext context_ = null;
        context_ = getJSContext();
        // The custom initializer takes precedence, and this case caches no children.
        if (context_.hasImportMetaInitializerBeenSet()) {
            {
                state |= 0b1;
                this.specializationState = state;
                return CreateImportMetaNode.doCustomInitializer(value, context_);
            }
        }
        JSContext fallbackContext_ = null;
        fallbackContext_ = getJSContext();
        // The node that writes the URL property is created for this context. It is kept and reused
        // on later default-case calls.
        CreateDataPropertyNode setUriNode__ = super.insert(CreateDataPropertyNode.create(fallbackContext_, Strings.URL));
        Objects.requireNonNull(setUriNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // Publishes the child only after it has been fully set up, so a concurrent fast path never
        // sees a partly built node.
        VarHandle.storeStoreFence();
        this.fallbackSetUriNode = setUriNode__;
        TruffleString.FromJavaStringNode fromJavaString__ = super.insert(TruffleString.FromJavaStringNode.create());
        Objects.requireNonNull(fromJavaString__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        VarHandle.storeStoreFence();
        this.fallbackFromJavaString = fromJavaString__;
        // The custom bit, if already set, is kept, so both cases remain candidates on the fast
        // path.
        state |= 0b10 /* add-active DoDefaultInitializer(JSModuleRecord, JSContext, CreateDataPropertyNode, FromJavaStringNode) */;
        this.specializationState = state;
        return CreateImportMetaNode.doDefaultInitializer(value, fallbackContext_, setUriNode__, fromJavaString__);
    }

    @NeverDefault
    public static CreateImportMetaNode create() {
        return new CreateImportMetaNodeGen();
    }
}
