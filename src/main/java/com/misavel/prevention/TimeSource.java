/*
 * Contract returning the current time as a long; SystemClock2 returns a Duration value in it.
 */
package com.misavel.prevention;

public interface TimeSource {
    long currentTime();
}
