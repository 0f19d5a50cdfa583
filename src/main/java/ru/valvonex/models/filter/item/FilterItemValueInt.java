/*
 * One filter option holding an integer value, paired with its count; DynamicFilter uses it for its
 * year and rating bounds.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class FilterItemValueInt extends BaseValue{

    @Value(jsonKey = "value")
    public int value;

    @Value(jsonKey = "count")
    public int count;
}
