/*
 * Contract for a buffer of LogData entries with snapshot, emptiness check and clear.
 */
package com.misavel.prevention;

import java.util.List;

public interface EventBuffer {
    void add(LogData data);

    List snapshot();

    boolean isEmpty();

    void clear();
}
