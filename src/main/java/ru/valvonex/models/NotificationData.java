/*
 * Plain record of an int id, campaign and delivery id strings, an attempt count, content id and
 * type, and a long timestamp.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationData extends BaseValue {
    @Value
    public int id;
    @Value
    public String mGCampaign;
    @Value
    public String mDeliveryId;
    @Value
    public int mAttempt;
    @Value
    public int mContentId;
    @Value
    public int mContentType;
    @Value
    public long mTimestamp;
}
