/*
 * Base for a Predicate<String> proxy on an HSPolyglotObject handle; test is not declared here, so
 * it stays abstract from Predicate for subclasses.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Predicate;

import org.graalvm.jniutils.JNI;

abstract class HSStringPredicate extends HSPolyglotObject implements Predicate<String> {

    /**
     * The combinators are final, so subclasses can change only test.
     */
    @Override()
    public final Predicate<String> and(Predicate<? super String> other) {
        return Predicate.super.and(other);
    }

    @Override()
    public final Predicate<String> negate() {
        return Predicate.super.negate();
    }

    @Override()
    public final Predicate<String> or(Predicate<? super String> other) {
        return Predicate.super.or(other);
    }

    HSStringPredicate(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }
}
