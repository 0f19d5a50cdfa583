/*
 * Pairs an external token's details with an IviPurchase subscription, each mapped from the JSON
 * keys token and subscription.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.billing.IviPurchase;
import ru.valvonex.processor.Value;

public class AuthMethodDetails extends BaseValue {

    @Value(jsonKey = "token")
    public ExternalTokenDetails token;

    @Value(jsonKey = "subscription")
    public IviPurchase subscription;
}
