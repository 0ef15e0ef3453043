/*
 * A NativeObject, bound to an isolate and an object handle, that iterates OptionDescriptors;
 * hasNext and next are left to subclasses, while forEachRemaining and remove are final and keep
 * the Iterator defaults, so remove throws UnsupportedOperationException.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Iterator;
import java.util.function.Consumer;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.options.OptionDescriptor;

abstract class NativeOptionDescriptorIterator extends NativeObject implements Iterator<OptionDescriptor> {

    NativeOptionDescriptorIterator(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    @Override
    public final void forEachRemaining(Consumer<? super OptionDescriptor> action) {
        Iterator.super.forEachRemaining(action);
    }

    @Override
    public final void remove() {
        Iterator.super.remove();
    }

}
