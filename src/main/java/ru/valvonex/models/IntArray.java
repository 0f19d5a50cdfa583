/*
 * Wraps one int array as a @Value field named values.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class IntArray extends BaseValue {
    @Value
    public int[] values;
}
