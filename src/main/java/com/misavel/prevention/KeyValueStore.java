/*
 * Contract for a string-keyed store supporting lookup, key listing, single removal and clearing.
 */
package com.misavel.prevention;

import java.util.Set;

public interface KeyValueStore {
    Object get(String key);

    Set keys();

    void clear();

    void remove(String key);
}
