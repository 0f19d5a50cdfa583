/*
 * Data holder for a user validation result: what, action and a boxed acceptance flag that defaults
 * to false.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class UserValidateInfo extends BaseValue {
    @Value(jsonKey = "what")
    public String what = null;
    @Value(jsonKey = "action")
    public String action = null;
    @Value(jsonKey = "need_accept_oferta")
    public Boolean needAcceptOferta = false;
}
