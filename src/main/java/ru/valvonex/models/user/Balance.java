/*
 * Data holder for an account balance: a float amount with its currency code and symbol.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class Balance extends BaseValue {

    @Value(jsonKey = "balance")
    public float balance;

    @Value(jsonKey = "currency")
    public String currency;

    @Value(jsonKey = "currency_symbol")
    public String currency_symbol;

}
