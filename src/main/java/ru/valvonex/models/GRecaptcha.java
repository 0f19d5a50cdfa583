/*
 * Wraps a single string field with jsonKey grecaptcha.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class GRecaptcha extends BaseValue {
    @Value(jsonKey = "grecaptcha")
    public String grecaptcha;

}
