/*
 * Wraps a single int id as a @Value field.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ItemId extends BaseValue {
    @Value
    public int id;
}
