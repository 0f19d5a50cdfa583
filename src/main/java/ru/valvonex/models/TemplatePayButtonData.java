/*
 * Holds the pay button texts as a string array read from payButtonText.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class TemplatePayButtonData extends BaseValue {
    @Value(jsonKey = "payButtonText")
    public String[] payButtonText;
}
