/*
 * Holds two Control values, cancel and main, each marked @Value with a jsonKey.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Controls extends BaseValue {
    @Value(jsonKey = "cancel")
    public Control cancel;

    @Value(jsonKey = "main")
    public Control main;
}
