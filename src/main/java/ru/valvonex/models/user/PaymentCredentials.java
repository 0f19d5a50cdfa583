/*
 * Data holder for payment contact details: an email and an msisdn string.
 */
package ru.valvonex.models.user;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PaymentCredentials extends BaseValue {
    @Value(jsonKey = "email")
    public String email;

    @Value(jsonKey = "msisdn")
    public String msisdn;
}
