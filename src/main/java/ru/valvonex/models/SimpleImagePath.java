/*
 * Wraps a single image path string mapped by @Value.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class SimpleImagePath extends BaseValue {
    @Value
    public String path;
}
