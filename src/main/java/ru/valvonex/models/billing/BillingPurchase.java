/*
 * Result of a purchase call: object and bonus status as enums, the credit and purchase ids, and a
 * redirect_url string, each bound to the key of the same name.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class BillingPurchase extends BaseValue {
    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    @Value(jsonKey = "bonus_status")
    public BillingBonusStatus bonus_status;
    @Value(jsonKey = "credit_id")
    public int credit_id;

    @Value(jsonKey = "redirect_url")
    public String redirect_url;
    @Value(jsonKey = "purchase_id")
    public int purchase_id;
}
