/*
 * Badge with style and brand strings read from JSON keys of the same names, held in
 * LandingSubscription.badges.
 */
package ru.valvonex.models.landing.subscriptions;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SubscriptionBadge extends BaseValue {
    @Value(jsonKey = "style")
    public String style;
    @Value(jsonKey = "brand")
    public String brand;
}
