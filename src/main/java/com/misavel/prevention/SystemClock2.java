/*
 * Time source giving wall-clock milliseconds since the epoch as a Kotlin Duration packed into a
 * long.
 */
package com.misavel.prevention;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public final class SystemClock2 implements TimeSource {
    @Override
    public long currentTime() {
        return DurationKt.toDuration(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
    }
}
