/*
 * Maps guest source objects to numeric handles so they can cross the isolate boundary and be
 * looked up again later. Handles come from a shared atomic counter, and entries stay in a
 * concurrent map until they are released, so calls from several threads may interleave.
 */
package com.oracle.truffle.polyglot.enterprise;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Cache for transferring guest <code>Source</code>s to host.
 */
final class GuestSourceCache implements IsolateSourceCache {

    private final Map<Long, Object> sourceByHandle;
    private final AtomicInteger sourceSequencer;

    GuestSourceCache() {
        this.sourceSequencer = new AtomicInteger();
        this.sourceByHandle = new ConcurrentHashMap<>();
    }

    @Override
    public long translate(Object source) {
        // Every call takes a fresh number, so translating the same source twice gives two distinct
        // handles, for example 0 and then 1, and each needs its own release.
        long handle = sourceSequencer.getAndIncrement();
        sourceByHandle.put(handle, source);
        return handle;
    }

    @Override
    public Object unhand(long handle) {
        Object sourceImpl = sourceByHandle.get(handle);
        if (sourceImpl == null) {
            // An unknown or already released handle ends here, and it is printed in hex, so handle
            // 255 shows as 0xff.
            throw new IllegalArgumentException(String.format("No source for handle 0x%s", Long.toHexString(handle)));
        }
        return sourceImpl;
    }

    @Override
    public Set<Object> getCachedSources() {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void release(long handle) {
        sourceByHandle.remove(handle);
    }
}
