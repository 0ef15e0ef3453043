/*
 * Native-side base for a host MessageTransport reached through a JNI handle; open is redeclared
 * abstract, so a subclass must forward it to the host object.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.io.IOException;
import java.net.URI;

import org.graalvm.jniutils.JNI.JNIEnv;
import org.graalvm.jniutils.JNI.JObject;
import org.graalvm.polyglot.io.MessageEndpoint;
import org.graalvm.polyglot.io.MessageTransport;

abstract class HSMessageTransport extends HSPolyglotObject implements MessageTransport {

    HSMessageTransport(JNIEnv env, JObject handle) {
        super(env, handle);
    }

    @Override
    public abstract MessageEndpoint open(URI uri, MessageEndpoint peerEndpoint) throws IOException, VetoException;
}
