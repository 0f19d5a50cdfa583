/*
 * Converts bytes moved over a span of milliseconds into megabits per second, giving zero when
 * either input is zero or negative.
 */
package com.dorsaren.sdk.utils;

public class CalculateUtils {
    // In megabits
    public static float calculateMbs(long bytes, long msTime) {
        if (bytes <= 0 || msTime <= 0) {
            return 0;
        } else {
            // Bytes per millisecond equals kilobytes per second, so times 8 gives kilobits and
            // dividing by 1000 gives megabits; e.g. 1,000,000 bytes in 1000 ms gives 1000 * 8 /
            // 1000 = 8.
            return (bytes / (float) msTime * 8) / 1000;
        }
    }
}
