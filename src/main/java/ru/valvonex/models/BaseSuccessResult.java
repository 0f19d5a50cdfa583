/*
 * Value class with one success flag bound to the "success" key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class BaseSuccessResult extends BaseValue {
    @Value(jsonKey = "success")
    public boolean success;
}
