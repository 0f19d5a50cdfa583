/*
 * Carries the title and the affiliate and bundle flags of the current subscription; here the flags
 * are primitive, so they default to false and are never null.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class CurrentSubscriptionAttributes extends BaseValue {
    @Value(jsonKey = "affiliate_subscription")
    public boolean affiliate_subscription;

    @Value(jsonKey = "bundle_subscription")
    public boolean bundle_subscription;

    @Value(jsonKey = "title")
    public String title;
}
