/*
 * A NativeObject, bound to an isolate and an object handle, used as a Function from option key
 * strings to values; apply is left to subclasses, and compose and andThen are final and keep the
 * Function defaults.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Function;

import org.graalvm.nativebridge.NativeIsolate;
import org.graalvm.nativebridge.NativeObject;

abstract class NativeOptionConverter extends NativeObject implements Function<String, Object> {

    NativeOptionConverter(NativeIsolate isolate, long handle) {
        super(isolate, handle);
    }

    @Override
    public abstract Object apply(String key);

    @Override
    public final <V> Function<V, Object> compose(Function<? super V, ? extends String> before) {
        return Function.super.compose(before);
    }

    @Override
    public final <V> Function<String, V> andThen(Function<? super Object, ? extends V> after) {
        return Function.super.andThen(after);
    }

}
