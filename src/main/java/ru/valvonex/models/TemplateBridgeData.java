/*
 * Wraps pay button data read from the data JSON key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class TemplateBridgeData extends BaseValue {
    @Value(jsonKey = "data")
    public TemplatePayButtonData data;
}
