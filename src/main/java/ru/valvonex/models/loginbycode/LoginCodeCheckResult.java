/*
 * Result of checking a login code: the session, device and grecaptcha strings, each read from the
 * JSON key of the same name.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeCheckResult extends BaseValue {
    @Value(jsonKey = "session")
    public String session;
    @Value(jsonKey = "device")
    public String device;
    @Value(jsonKey = "grecaptcha")
    public String grecaptcha;
}
