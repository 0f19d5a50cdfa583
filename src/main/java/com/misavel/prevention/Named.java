/*
 * Contract for anything that reports a name string.
 */
package com.misavel.prevention;

public interface Named {
    String getName();
}
