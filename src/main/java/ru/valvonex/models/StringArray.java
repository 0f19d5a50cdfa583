/*
 * Wraps a single string array mapped by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class StringArray extends BaseValue {
    @Value
    public String[] value;
}
