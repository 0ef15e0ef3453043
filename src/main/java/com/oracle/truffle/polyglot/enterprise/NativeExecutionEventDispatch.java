/*
 * Declares an execution-event dispatch that leaves its four event accessors to subclasses, and
 * adds static helpers that go through the management object of the shared EnterprisePolyglotImpl
 * instance.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.List;

import org.graalvm.polyglot.impl.AbstractPolyglotImpl;

abstract class NativeExecutionEventDispatch extends AbstractPolyglotImpl.AbstractExecutionEventDispatch {

    NativeExecutionEventDispatch(AbstractPolyglotImpl impl) {
        super(impl);
    }

    @Override
    public abstract Object getExecutionEventLocation(Object receiver);

    @Override
    public abstract Object getExecutionEventReturnValue(Object receiver);

    @Override
    public abstract List<Object> getExecutionEventInputValues(Object receiver);

    @Override
    public abstract RuntimeException getExecutionEventException(Object receiver);

    /**
     * Returns the dispatch that management pairs with this event value.
     */
    static AbstractPolyglotImpl.AbstractExecutionEventDispatch resolveNativeDelegate(Object value) {
        return EnterprisePolyglotImpl.instance.getManagement().getExecutionEventDispatch(value);
    }

    /**
     * Returns the receiver that management pairs with the same event value.
     */
    static Object resolveReceiver(Object value) {
        return EnterprisePolyglotImpl.instance.getManagement().getExecutionEventReceiver(value);
    }

    /**
     * Wraps a native event in a new execution event bound to the instance's own dispatch.
     */
    static Object create(Object nativeEvent) {
        return EnterprisePolyglotImpl.instance.getManagement().newExecutionEvent(EnterprisePolyglotImpl.instance.getExecutionEventDispatch(), nativeEvent);
    }
}
