/*
 * Holds a token's value and type strings, mapped through the Value annotation from the JSON keys
 * of the same names.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ExternalTokenDetails extends BaseValue {

    @Value(jsonKey = "value")
    public String value;

    @Value(jsonKey = "type")
    public String type;
}
