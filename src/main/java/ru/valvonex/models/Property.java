/*
 * Maps one property as a numeric id and name, paired with a numeric value id and its text value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Property extends BaseValue {

    @Value(jsonKey = "property_id")
    public int property_id;

    @Value(jsonKey = "property")
    public String property;

    @Value(jsonKey = "value_id")
    public int value_id;

    @Value(jsonKey = "value")
    public String value;
}
