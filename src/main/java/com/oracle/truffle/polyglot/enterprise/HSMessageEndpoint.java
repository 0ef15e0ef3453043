/*
 * Native-side base for a host MessageEndpoint reached through a JNI handle; subclasses implement
 * the send methods.
 */
package com.oracle.truffle.polyglot.enterprise;

import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.polyglot.io.MessageEndpoint;

abstract class HSMessageEndpoint extends HSPolyglotObject implements MessageEndpoint {

    HSMessageEndpoint(JNIEnv env, JObject handle) {
        super(env, handle);
    }
}
