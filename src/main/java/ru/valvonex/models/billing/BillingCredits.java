/*
 * Holds the single boolean bound to the "credits" key. The field initializer sets it to false.
 */
package ru.valvonex.models.billing;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BillingCredits extends BaseValue {
    @Value(jsonKey = "credits")
    public boolean credits = false;
}
