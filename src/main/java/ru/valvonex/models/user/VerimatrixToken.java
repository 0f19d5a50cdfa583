/*
 * Value model holding one token string from JSON key "token"; it is null until set.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixToken extends BaseValue {

    @Value(jsonKey = "token")
    public String token = null;

}
