/*
 * Holds a subscription's brand, name and style strings and an int id; BroadcastInfo returns an
 * array of these from getSubscriptionNames.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SubscriptionName extends BaseValue {
    @Value(jsonKey = "brand")
    public String brand;

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "name")
    public String name;

    @Value(jsonKey = "style")
    public String style;
}
