/*
 * Combines the IviPurchase subscriptions, the General page elements and an int
 * promoted_subscription_id, which starts at 0 like any unset int field.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.processor.Value;

public class SubscriptionsInfo extends BaseValue {
    @Value(jsonKey = "subscriptions")
    public IviPurchase[] subscriptions;

    @Value(jsonKey = "general")
    public General general;

    @Value(jsonKey = "promoted_subscription_id")
    public int promoted_subscription_id;
}
