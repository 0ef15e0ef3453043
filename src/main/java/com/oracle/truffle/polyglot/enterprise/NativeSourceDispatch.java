/*
 * Declares the source dispatch used for native sources. Stream, reader and equality are left to
 * subclasses, and two static helpers map an engine API object to its source dispatch and to its
 * receiver.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.InputStream;
import java.io.Reader;

import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

abstract class NativeSourceDispatch extends AbstractPolyglotImpl.AbstractSourceDispatch {

    NativeSourceDispatch(AbstractPolyglotImpl polyglotImpl) {
        super(polyglotImpl);
    }

    @Override
    public abstract InputStream getInputStream(Object receiver);

    @Override
    public abstract Reader getReader(Object receiver);

    @Override
    public abstract boolean equals(Object receiver, Object o);

    /**
     * Both helpers read EnterprisePolyglotImpl.instance, so it must already be set; a null
     * instance fails with NullPointerException.
     */
    static AbstractPolyglotImpl.AbstractSourceDispatch resolveNativeDelegate(Object engineApi) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getSourceDispatch(engineApi);
    }

    static Object resolveReceiver(Object engineApi) {
        return EnterprisePolyglotImpl.instance.getAPIAccess().getSourceReceiver(engineApi);
    }
}
