/*
 * Data holder for an email confirmation state; confirmed is 0 unless JSON sets it.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class EmailConfirmation extends BaseValue {
    @Value(jsonKey = "confirmed")
    public int confirmed = 0;
}
