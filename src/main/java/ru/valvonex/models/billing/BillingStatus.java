/*
 * Pairs an object status read from "status" with a bonus status read from the "bonus" key.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BillingStatus extends BaseValue {
    @Value(jsonKey = "status")
    public BillingObjectStatus status;

    @Value(jsonKey = "bonus")
    public BillingBonusStatus bonus;
}
