/*
 * Concurrent queue that drops its oldest entries on add to stay within capacity, and offers a list
 * copy for reading.
 */
package com.misavel.prevention;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.collections.CollectionsKt;

public final class BoundedQueue extends ConcurrentLinkedQueue {
    public int capacity;

    public BoundedQueue(int capacity) {
        super();
        this.capacity = capacity;
    }

    /**
     * With capacity 3 holding a, b, c, add(d) polls a first and ends with b, c, d.
     */
    public synchronized boolean add(Object obj) {
        while (super.size() >= capacity) poll();
        return super.add(obj);
    }

    public synchronized List snapshot() {
        return CollectionsKt.toList(this);
    }
}
