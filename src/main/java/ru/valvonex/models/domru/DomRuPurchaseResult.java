/*
 * Holds one boolean outcome read from the JSON key result.
 */
package ru.valvonex.models.domru;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class DomRuPurchaseResult extends BaseValue {

    @Value(jsonKey = "result")
    public boolean result;

}
