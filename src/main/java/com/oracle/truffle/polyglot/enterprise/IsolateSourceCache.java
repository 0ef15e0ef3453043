package com.oracle.truffle.polyglot.enterprise;

import java.util.Set;

interface IsolateSourceCache {

    /**
     * Translates a source instance to a long id.
     *
     * @param source source object to be translated
     * @return source id
     */
    long translate(Object source);

    /**
     * Returns a source instance for a source id.
     *
     * @param sourceId source id to unhand
     * @return Source instance which reflects the given source id
     */
    Object unhand(long sourceId);

    /**
     * Releases a source id.
     *
     * @param sourceId source to release
     */
    void release(long sourceId);

    /**
     * Gets the set of all cached source instances.
     */
    Set<Object> getCachedSources();

}
