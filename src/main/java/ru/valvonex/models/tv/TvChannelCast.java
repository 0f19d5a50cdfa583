/*
 * Data holder that pairs a channel id with that channel's array of telecasts.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class TvChannelCast extends BaseValue {
    @Value(jsonKey = "tvchannel_id")
    public int tvchannel_id;

    @Value(jsonKey = "telecasts")
    public TvCast[] telecasts;
}
