/*
 * Base for a Consumer of option values backed by an object in another isolate. Subclasses supply
 * accept, and andThen is final and uses the interface default.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Consumer;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;

abstract class NativeOptionValidator extends NativeObject implements Consumer<Object> {

    NativeOptionValidator(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    @Override
    public abstract void accept(Object o);

    @Override
    public final Consumer<Object> andThen(Consumer<? super Object> after) {
        return Consumer.super.andThen(after);
    }
}
