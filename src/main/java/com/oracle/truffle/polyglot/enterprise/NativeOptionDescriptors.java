/*
 * Base for an OptionDescriptors view of an object in another isolate, identified by the isolate
 * and handle held by NativeObject. Subclasses supply only iterator(), because spliterator and
 * forEach are final and use the interface defaults.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Iterator;
import java.util.Spliterator;
import java.util.function.Consumer;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;
import org.graalvm.options.OptionDescriptor;
import org.graalvm.options.OptionDescriptors;

abstract class NativeOptionDescriptors extends NativeObject implements OptionDescriptors {

    NativeOptionDescriptors(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    @Override
    public abstract Iterator<OptionDescriptor> iterator();

    @Override
    public final Spliterator<OptionDescriptor> spliterator() {
        return OptionDescriptors.super.spliterator();
    }

    @Override
    public final void forEach(Consumer<? super OptionDescriptor> action) {
        OptionDescriptors.super.forEach(action);
    }
}
