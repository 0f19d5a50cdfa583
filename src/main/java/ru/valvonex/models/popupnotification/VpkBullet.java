/*
 * One bullet of a VpkBody, pairing an icon string with its text.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class VpkBullet extends BaseValue {
    @Value(jsonKey = "icon")
    public String icon;
    @Value(jsonKey = "text")
    public String text;
}
