package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Consumer;

import org.graalvm.jniutils.JNI;

/**
 * Execution event consumer backed by a JVM object held through a JNI handle. Subclasses supply
 * accept, and andThen is fixed to the interface default, which chains through accept.
 */
abstract class HSExecutionEventConsumer extends HSPolyglotObject implements Consumer<Object> {

    HSExecutionEventConsumer(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }

    @Override
    public abstract void accept(Object dispatch);

    @Override
    public final Consumer<Object> andThen(Consumer<? super Object> __self) {
        return Consumer.super.andThen(__self);
    }
}
