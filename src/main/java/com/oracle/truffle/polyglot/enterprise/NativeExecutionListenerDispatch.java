/*
 * Base for listener dispatch where each listener is a NativeExecutionListener pair. Closing one
 * shuts down its isolate side through a subclass hook, then closes its host side. The static
 * resolvers find a listener's real dispatch and receiver through EnterprisePolyglotImpl's
 * management object.
 */
package com.oracle.truffle.polyglot.enterprise;

import com.oracle.truffle.api.CompilerDirectives;

import org.graalvm.polyglot.impl.AbstractPolyglotImpl;
import org.graalvm.polyglot.impl.AbstractPolyglotImpl.AbstractExecutionListenerDispatch;

abstract class NativeExecutionListenerDispatch extends AbstractExecutionListenerDispatch {

    NativeExecutionListenerDispatch(AbstractPolyglotImpl polyglotImpl) {
        super(polyglotImpl);
    }

    /**
     * The isolated side is closed first, so if that throws, the host side stays open. A
     * RuntimeException passes through unchanged, and a checked exception goes to
     * shouldNotReachHere.
     */
    @Override
    public final void closeExecutionListener(Object executionListener) {
        NativeExecutionListener listener = (NativeExecutionListener) executionListener;
        closeExecutionListenerImpl(listener.isolatedListener);
        try {
            listener.hostListener.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw CompilerDirectives.shouldNotReachHere(e);
        }
    }

    abstract void closeExecutionListenerImpl(Object isolatedEnablingListener);

    static AbstractExecutionListenerDispatch resolveNativeDelegate(Object executionListener) {
        return EnterprisePolyglotImpl.instance.getManagement().getExecutionListenerDispatch(executionListener);
    }

    static Object resolveReceiver(Object executionListener) {
        return EnterprisePolyglotImpl.instance.getManagement().getExecutionListenerReceiver(executionListener);
    }
}
