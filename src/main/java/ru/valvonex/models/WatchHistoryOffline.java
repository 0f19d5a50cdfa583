/*
 * A watch-history record bound to snake_case keys. Unlike WatchHistory, it stores the date as a
 * String and the ids as longs.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class WatchHistoryOffline extends BaseValue {
    @Value(jsonKey = "content_id")
    public long contentId;

    @Value(jsonKey = "watch_date")
    public String watchDate;

    @Value(jsonKey = "watch_time")
    public long   watchTime;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("WatchHistoryOffline{");
        sb.append("contentId=").append(contentId);
        sb.append(", watchDate='").append(watchDate).append('\'');
        sb.append(", watchTime=").append(watchTime);
        sb.append('}');
        return sb.toString();
    }
}
