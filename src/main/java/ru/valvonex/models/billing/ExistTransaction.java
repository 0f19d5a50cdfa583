/*
 * Wraps the payment-system transaction id from "ps_transaction_id" as a string.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ExistTransaction extends BaseValue {
    @Value(jsonKey = "ps_transaction_id")
    public String psTransactionId;
}
