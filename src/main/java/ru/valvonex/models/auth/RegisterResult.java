/*
 * Holds a single session string mapped from the JSON key session.
 */
package ru.valvonex.models.auth;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class RegisterResult extends BaseValue {
    @Value(jsonKey = "session")
    public String session;
}
