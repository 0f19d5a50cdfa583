/*
 * Wraps a boolean array bound by @Value under its default key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BooleanArray extends BaseValue {
    @Value
    public boolean[] value;
}
