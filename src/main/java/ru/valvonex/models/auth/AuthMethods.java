/*
 * Wraps the JSON methods array as an array of AuthMethod objects.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AuthMethods extends BaseValue {
    @Value(jsonKey = "methods")
    public AuthMethod[] methods;
}
