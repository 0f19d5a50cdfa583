/*
 * Per-video reporting state: each flag records whether one watch event has already been reported,
 * and the two ints count seconds. All fields are volatile, so a write on one thread is visible to
 * reads on others.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VideoStatisticData extends BaseValue {
    @Value
    public volatile boolean isVideoWatchedSent;
    @Value
    public volatile boolean isVideoStartSent;
    @Value
    public volatile boolean isVideoFinishSent;
    @Value
    public volatile boolean isCpaViewActionSent;
    @Value
    public volatile boolean isFirstContentTimeSent;

    @Value
    public volatile int    secCount;
    @Value
    public volatile int    lastSec;
}
