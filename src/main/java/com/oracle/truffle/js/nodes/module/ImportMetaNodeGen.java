/*
 * Evaluates the module child and yields that module's import.meta object. If the module record
 * already holds one, it is returned directly. Otherwise creation is delegated to a cached
 * CreateImportMetaNode. specializationState records which of the two cases has been seen, and a
 * mismatch leaves compiled code to re-specialize.
 */
package com.oracle.truffle.js.nodes.module;

import com.oracle.truffle.api.CompilerDirectives;
import com.oracle.truffle.api.dsl.GeneratedBy;
import com.oracle.truffle.api.dsl.NeverDefault;
import com.oracle.truffle.api.frame.VirtualFrame;
import com.oracle.truffle.js.nodes.JavaScriptNode;
import com.oracle.truffle.js.runtime.objects.JSModuleRecord;
import com.oracle.truffle.js.runtime.objects.JSObject;

import java.lang.invoke.VarHandle;
import java.util.Objects;

@GeneratedBy(ImportMetaNode.class)
public final class ImportMetaNodeGen extends ImportMetaNode {

    /**
     * Bit 0 is the existing-import.meta case, bit 1 the create case.
     */
    @CompilerDirectives.CompilationFinal private int specializationState;
    @Child private CreateImportMetaNode fallbackCreateImportMetaNode;

    private ImportMetaNodeGen(JavaScriptNode moduleNode) {
        super(moduleNode);
    }

    /**
     * Returns false when the existing-meta case is inactive but the record already holds an
     * import.meta. That call then re-specializes and enables the cheaper lookup instead of taking
     * the create path.
     */
    private boolean fallbackGuard_(int state, Object moduleNodeValue) {
        if ((state & 0b1) == 0 /* is-not GetImportMeta(JSModuleRecord, JSObject) */ && moduleNodeValue instanceof JSModuleRecord && ((JSModuleRecord) moduleNodeValue).getImportMetaOrNull() != null) {
            return false;
        }
        return true;
    }

    @Override
    public Object execute(VirtualFrame frameValue) {
        int state = specializationState;
        // The child is evaluated once per call, before any state check. Its result is passed on to
        // executeAndSpecialize, so side effects do not repeat.
        Object moduleNodeValue = this.moduleNode.execute(frameValue);
        if (state != 0 /* is-active */) {
            if ((state & 0b1) != 0 /* is-active GetImportMeta(JSModuleRecord, JSObject) */ && moduleNodeValue instanceof JSModuleRecord) {
                JSModuleRecord moduleRecord = (JSModuleRecord) moduleNodeValue;
                JSObject importMeta = moduleRecord.getImportMetaOrNull();
                if (importMeta != null) {
                    return ImportMetaNode.getImportMeta(moduleRecord, importMeta);
                }
            }
            if ((state & 0b10) != 0 /* is-active CreateImportMeta(Object, CreateImportMetaNode) */) {
                CreateImportMetaNode createImportMetaNode = this.fallbackCreateImportMetaNode;
                if (createImportMetaNode != null) {
                    if (fallbackGuard_(state, moduleNodeValue)) {
                        return ImportMetaNode.createImportMeta(moduleNodeValue, createImportMetaNode);
                    }
                }
            }
        }
        CompilerDirectives.transferToInterpreterAndInvalidate();
        return executeAndSpecialize(moduleNodeValue);
    }

    /**
     * Runs the full evaluation for its effects and discards the result.
     */
    @Override
    public void executeVoid(VirtualFrame frameValue) {
        execute(frameValue);
    }

    private JSObject executeAndSpecialize(Object moduleNodeValue) {
        int state = specializationState;
        JSObject importMeta_ = null;
        // A value that is not a module record, or one with no import.meta yet, goes to the create
        // case.
        if (moduleNodeValue instanceof JSModuleRecord) {
            JSModuleRecord moduleRecord = (JSModuleRecord) moduleNodeValue;
            importMeta_ = moduleRecord.getImportMetaOrNull();
            if (importMeta_ != null) {
                {
                    state |= 0b1;
                    this.specializationState = state;
                    return ImportMetaNode.getImportMeta(moduleRecord, importMeta_);
                }
            }
        }
        CreateImportMetaNode createImportMetaNode__ = super.insert(CreateImportMetaNode.create());
        Objects.requireNonNull(createImportMetaNode__, "A specialization cache returned a default value. The cache initializer must never return a default value for this cache. Use @Cached(neverDefault=false) to allow default values for this cached value or make sure the cache initializer never returns the default value.");
        // Orders the child's initialization before the field write, so a fast path that reads it
        // non-null sees a complete node.
        VarHandle.storeStoreFence();
        this.fallbackCreateImportMetaNode = createImportMetaNode__;
        state |= 0b10 /* add-active CreateImportMeta(Object, CreateImportMetaNode) */;
        this.specializationState = state;
        return ImportMetaNode.createImportMeta(moduleNodeValue, createImportMetaNode__);
    }

    @NeverDefault
    public static ImportMetaNode create(JavaScriptNode moduleNode) {
        return new ImportMetaNodeGen(moduleNode);
    }
}
