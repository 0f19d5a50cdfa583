/*
 * Data holder for one support phone number mapped from JSON, with a comment attached to the
 * number.
 */
package ru.valvonex.models.support;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class SupportPhone extends BaseValue {

    @Value(jsonKey = "comment")
    public String comment;

    @Value(jsonKey = "value")
    public String value;
}
