package com.velralio.android.hotelcontainer.thread.concurrent;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

public class BoundedPriorityBlockingQueue<E> extends PriorityBlockingQueue<E> {

    private final int capacity;

    public BoundedPriorityBlockingQueue(int capacity, Comparator<? super E> comparator) {
        super(capacity, comparator);
        this.capacity = capacity;
    }

    /** Refuses an element once the queue holds its capacity, so a pool grows its threads instead. */
    @Override
    public boolean offer(E e) {
        synchronized (this) {
            return size() < capacity && super.offer(e);
        }
    }

    @Override
    public int remainingCapacity() {
        return Math.max(0, capacity - size());
    }
}
