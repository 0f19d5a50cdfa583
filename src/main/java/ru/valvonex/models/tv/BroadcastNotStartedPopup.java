/*
 * Data holder for a popup about a broadcast that has not started: its channel, start time and a
 * program flag.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BroadcastNotStartedPopup extends BaseValue {
    @Value
    public TvChannel tvChannel;

    @Value
    public boolean isTvProgram;

    @Value
    public String startTime;
}
