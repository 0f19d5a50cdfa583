/*
 * Pairs a collection id with a count, both starting at 0 when unset.
 */
package ru.valvonex.models.content;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class CollectionCount extends BaseValue {
    @Value(jsonKey = "id") public int id = 0;
    @Value(jsonKey = "count") public int count = 0;
}
