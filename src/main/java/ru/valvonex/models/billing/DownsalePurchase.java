/*
 * Same shape as BillingPurchase without redirect_url. Here bonus_status stays a raw string instead
 * of a BillingBonusStatus.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class DownsalePurchase extends BaseValue {
    @Value(jsonKey = "status")
    public BillingObjectStatus status;
    @Value(jsonKey = "bonus_status")
    public String bonus_status;
    @Value(jsonKey = "credit_id")
    public int credit_id;
    @Value(jsonKey = "purchase_id")
    public int purchase_id;
}
