/*
 * Base dispatch for instruments held in another isolate: lookup is fixed to null, options and
 * equality are left to subclasses, and two helpers fetch a polyglot object's dispatch and receiver
 * through EnterprisePolyglotImpl's API access.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.options.OptionDescriptors;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

abstract class NativeInstrumentDispatch extends AbstractPolyglotImpl.AbstractInstrumentDispatch {

    NativeInstrumentDispatch(AbstractPolyglotImpl engine) {
        super(engine);
    }

    /**
     * Final and always null, so no subclass can expose a service of any type here.
     */
    @Override
    public final <T> T lookup(Object receiver, Class<T> type) {
        return null;
    }

    @Override
    public abstract OptionDescriptors getOptions(Object receiver);

    @Override
    public abstract boolean equals(Object receiver, Object other);

    static AbstractPolyglotImpl.AbstractInstrumentDispatch resolveNativeDelegate(Object o) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getInstrumentDispatch(o);
    }

    static Object resolveReceiver(Object o) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getInstrumentReceiver(o);
    }
}
