/*
 * Ordering contract for queued tasks: ConcurrentImpl's comparator puts lower priority values
 * first, then lower sequence numbers.
 */
package com.velralio.android.hotelcontainer.thread;

public interface IPriority {
    public long getSequence();

    public int getPriority();
}
