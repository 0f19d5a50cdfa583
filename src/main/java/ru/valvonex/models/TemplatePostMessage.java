/*
 * Pairs a message string with TemplateErrorData read from the data key.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class TemplatePostMessage extends BaseValue {

    @Value(jsonKey = "message")
    public String message;

    @Value(jsonKey = "data")
    public TemplateErrorData data;
}
