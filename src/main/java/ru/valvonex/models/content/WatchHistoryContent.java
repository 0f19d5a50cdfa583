/*
 * User-list entry that adds the watch date string and returns the watch_time field.
 */
package ru.valvonex.models.content;

import ru.valvonex.processor.Value;

public class WatchHistoryContent extends UserlistContent {

    @Value(jsonKey = "watch_date")
    public String watch_date;

    @Override
    public int getWatchTime() {
        return watch_time;
    }
}
