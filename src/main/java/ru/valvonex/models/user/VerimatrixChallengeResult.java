/*
 * Value model carrying the session string under JSON key "session".
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class VerimatrixChallengeResult extends BaseValue {

    @Value(jsonKey = "session")
    public String session;

}
