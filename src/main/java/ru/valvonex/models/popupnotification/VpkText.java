/*
 * One item of a VpkBody's texts array, holding a single string.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class VpkText extends BaseValue {
    @Value(jsonKey = "text")
    public String text;
}
