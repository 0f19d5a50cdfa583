/*
 * Maps one alternative code delivery option: a button label and its DeliveryMethod.
 */
package ru.valvonex.models.phone;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class AdditionalMethod extends BaseValue {
    @Value
    public String next_button;
    @Value
    public DeliveryMethod name;
}
