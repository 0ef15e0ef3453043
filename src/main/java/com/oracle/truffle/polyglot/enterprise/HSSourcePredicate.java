/*
 * Base for a Predicate<Object> proxy on an HSPolyglotObject handle; test stays abstract, for
 * subclasses to forward.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.function.Predicate;

import org.graalvm.jniutils.JNI;

abstract class HSSourcePredicate extends HSPolyglotObject implements Predicate<Object> {

    @Override()
    public abstract boolean test(Object object);

    /**
     * and, negate and or are final and use the interface defaults, so subclasses can change only
     * test.
     */
    @Override()
    public final Predicate<Object> and(Predicate<? super Object> other) {
        return Predicate.super.and(other);
    }

    @Override()
    public final Predicate<Object> negate() {
        return Predicate.super.negate();
    }

    @Override()
    public final Predicate<Object> or(Predicate<? super Object> other) {
        return Predicate.super.or(other);
    }

    HSSourcePredicate(JNI.JNIEnv env, JNI.JObject handle) {
        super(env, handle);
    }
}
