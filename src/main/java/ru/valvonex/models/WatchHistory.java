/*
 * One watch-history record: a content id and a watch time, plus a long watch date and a profile
 * id.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class WatchHistory extends BaseValue {
    @Value
    public int  contentId;
    @Value
    public int  watchTime;
    @Value
    public long watchDate;
    @Value
    public long profileId;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("WatchHistory");
        sb.append("{contentId=");
        sb.append(contentId);
        sb.append(", watchTime=");
        sb.append(watchTime);
        sb.append(", watchDate=");
        sb.append(watchDate);
        sb.append(", profileId=");
        sb.append(profileId);
        sb.append("}");

        return sb.toString();
    }
}
