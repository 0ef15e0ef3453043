/*
 * Declares the source-section dispatch and leaves equality to subclasses. Static helpers map an
 * engine API object to its section dispatch and receiver.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

abstract class NativeSourceSectionDispatch extends AbstractPolyglotImpl.AbstractSourceSectionDispatch {

    NativeSourceSectionDispatch(AbstractPolyglotImpl polyglotImpl) {
        super(polyglotImpl);
    }

    @Override
    public abstract boolean equals(Object receiver, Object o);

    /**
     * Lookups go through EnterprisePolyglotImpl.instance, which must be set before either helper
     * is called.
     */
    static AbstractPolyglotImpl.AbstractSourceSectionDispatch resolveNativeDelegate(Object engineApi) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getSourceSectionDispatch(engineApi);
    }

    static Object resolveReceiver(Object engineApi) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getSourceSectionReceiver(engineApi);
    }
}
