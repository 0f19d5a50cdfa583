/*
 * A Video extended with the watch date and watch percentage. getWatchTime returns the watch_time
 * field it inherits.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class LastWatchedVideo extends Video{

    @Value(jsonKey = "watch_date")
    public String watch_date;

    @Value(jsonKey = "watch_percent")
    public int watch_percent;

    @Override
    public int getWatchTime() {
        return watch_time;
    }

}
