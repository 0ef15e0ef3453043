/*
 * Exposes, as static fields, the engine, language, instrument and runtime support objects fetched
 * once through a single private Accessor instance.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.impl.Accessor;

final class EnterpriseEngineAccessor extends Accessor {

    static final EngineSupport ENGINE;
    static final LanguageSupport LANGUAGE;
    static final InstrumentSupport INSTRUMENT;
    static final RuntimeSupport RUNTIME;
    /**
     * Must stay above the static block, which runs after it in textual order; moved below,
     * ACCESSOR would be null there.
     */
    private static final EnterpriseEngineAccessor ACCESSOR = new EnterpriseEngineAccessor();

    static {
        ENGINE = ACCESSOR.engineSupport();
        LANGUAGE = ACCESSOR.languageSupport();
        INSTRUMENT = ACCESSOR.instrumentSupport();
        RUNTIME = ACCESSOR.runtimeSupport();
    }

    private EnterpriseEngineAccessor() {
    }
}
