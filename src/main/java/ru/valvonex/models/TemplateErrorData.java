/*
 * Holds an error code string and its text, read from error_code and text.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class TemplateErrorData extends BaseValue {
    @Value(jsonKey = "error_code")
    public String errorCode;
    @Value(jsonKey = "text")
    public String text;
}
