/*
 * Per-ad reporting state: flags for start, for each 25 percent step, for finish and for watched,
 * plus second counters. The fields are volatile, so a write on one thread is visible to the
 * others.
 */
package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class AdvStatisticData extends BaseValue {

    @Value
    public volatile boolean IsAdvWatchedSent;
    @Value
    public volatile boolean IsStartSent;
    @Value
    public volatile boolean Is25PercentSent;
    @Value
    public volatile boolean Is50PercentSent;
    @Value
    public volatile boolean Is75PercentSent;
    @Value
    public volatile boolean Is100PercentSent;
    @Value
    public volatile boolean IsFinishSent;


    @Value
    public volatile int    SecCount;
    @Value
    public volatile int    LastSec;
}
