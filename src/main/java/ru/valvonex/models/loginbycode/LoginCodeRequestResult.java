/*
 * Result of a login code request, holding the code and the qr_url string under their JSON key
 * names.
 */
package ru.valvonex.models.loginbycode;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class LoginCodeRequestResult extends BaseValue {
    @Value(jsonKey = "qr_url")
    public String qr_url;
    @Value(jsonKey = "code")
    public String code;
}
