/*
 * Holds two token strings mapped from the JSON keys token1 and token2.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class ExternalToken extends BaseValue {
    @Value(jsonKey = "token1")
    public String token1;

    @Value(jsonKey = "token2")
    public String token2;
}
