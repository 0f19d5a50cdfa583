/*
 * Maps a payment system's title and its dark and light logo strings from JSON.
 */
package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PaymentSystemType extends BaseValue {
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "logo_dark")
    public String logo_dark;
    @Value(jsonKey = "logo_light")
    public String logo_light;
}
