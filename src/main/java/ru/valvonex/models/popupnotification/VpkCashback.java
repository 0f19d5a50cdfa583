/*
 * Cashback block of a VpkBody; percent is typed String, so it is not held as a number here.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class VpkCashback extends BaseValue {
    @Value(jsonKey = "text")
    public String text;
    @Value(jsonKey = "percent")
    public String percent;
}
