/*
 * One filter option holding a text value, paired with its count; DynamicFilter uses it for paid
 * types, localizations, qualities and subtitles.
 */
package ru.valvonex.models.filter.item;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class FilterItemValueString extends BaseValue{

    @Value(jsonKey = "value")
    public String value;

    @Value(jsonKey = "count")
    public int count;
}
