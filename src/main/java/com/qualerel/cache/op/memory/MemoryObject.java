package com.qualerel.cache.op.memory;

/**
 * An entry of the memory layer with the time it was stored.
 */
public class MemoryObject {

    private final long time;
    private final Object object;

    public MemoryObject(long time, Object object) {
        this.time = time;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Older than timeout ms (a timeout of zero or less never expires). */
    public boolean isExpired(long timeout) {
        return timeout > 0 && System.currentTimeMillis() - time > timeout;
    }
}
