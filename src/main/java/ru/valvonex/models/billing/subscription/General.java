/*
 * Wraps the PageElement array that SubscriptionsInfo exposes through its general field.
 */
package ru.valvonex.models.billing.subscription;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class General extends BaseValue {

    @Value(jsonKey = "page_elements")
    public PageElement[] pageElements;
}
