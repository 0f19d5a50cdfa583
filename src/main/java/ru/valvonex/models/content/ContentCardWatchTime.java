/*
 * Watch progress for one item: its id, a finished flag and two integer time values.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class ContentCardWatchTime extends BaseValue {

    @Value
    public boolean finished;
    @Value
    public int id;
    @Value
    public int watch_time;
    @Value
    public int time;

}
