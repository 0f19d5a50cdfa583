/*
 * Result of confirming a login code, holding only the device string.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeConfirmationResult extends BaseValue {
    @Value(jsonKey = "device")
    public String device;
}
