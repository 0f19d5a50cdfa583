/*
 * One filter option identified by an integer id, paired with its count; both are bound to JSON
 * keys.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class FilterItemId extends BaseValue{

    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "count")
    public int count;
}
