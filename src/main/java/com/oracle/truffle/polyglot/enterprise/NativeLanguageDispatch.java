/*
 * Language dispatch whose getMimeTypes, getOptions and equals are abstract, so every concrete
 * subclass must supply them. It also offers two lookups through EnterprisePolyglotImpl's API
 * access.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Set;

import org.graalvm.options.OptionDescriptors;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

abstract class NativeLanguageDispatch extends AbstractPolyglotImpl.AbstractLanguageDispatch {

    NativeLanguageDispatch(AbstractPolyglotImpl polyglotImpl) {
        super(polyglotImpl);
    }

    @Override
    public abstract Set<String> getMimeTypes(Object receiver);

    @Override
    public abstract OptionDescriptors getOptions(Object receiver);

    @Override
    public abstract boolean equals(Object receiver, Object obj);

    /**
     * Both helpers read EnterprisePolyglotImpl.instance, so it must be set before they run. This
     * one returns the language's dispatch, and resolveReceiver returns its receiver.
     */
    static AbstractPolyglotImpl.AbstractLanguageDispatch resolveNativeDelegate(Object language) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getLanguageDispatch(language);
    }

    static Object resolveReceiver(Object language) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getLanguageReceiver(language);
    }
}
