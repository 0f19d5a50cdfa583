/*
 * Data holder for a TV channel mapped from JSON, with logo and thumbnail images and subscription
 * names. Equality and hashing use only the id.
 */
package ru.valvonex.models.tv;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.subscription.SubscriptionName;
import ru.valvonex.processor.Value;

public final class TvChannel extends BaseValue {
    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "title")
    public String title;

    @Value(jsonKey = "priority")
    public int priority;

    @Value(jsonKey = "category_id")
    public int category_id;

    @Value(jsonKey = "is_paid")
    public boolean is_paid;

    @Value(jsonKey = "logo")
    public TvImage[] logo;

    @Value(jsonKey = "thumbs")
    public TvImage[] thumbs;

    @Value(jsonKey = "subscription_names")
    public SubscriptionName[] subscription_names;

    /**
     * Channels are equal whenever their ids match, even if their titles, images or other fields
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TvChannel.class != o.getClass()) return false;
        TvChannel that = (TvChannel) o;
        return id == that.id;
    }

    /**
     * The id itself serves as the hash, so equal channels always hash alike.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
