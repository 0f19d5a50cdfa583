/*
 * Carries the confirm and token_type strings of an authorization method, mapped from the JSON keys
 * of the same names.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AuthMethodSettings extends BaseValue {

    @Value(jsonKey = "confirm")
    public String confirm;

    @Value(jsonKey = "token_type")
    public String token_type;
}
