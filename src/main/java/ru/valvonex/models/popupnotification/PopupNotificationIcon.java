/*
 * Icon of a pop-up notification, with two names bound to name_without_size and name.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PopupNotificationIcon extends BaseValue {
    @Value(jsonKey = "name_without_size")
    public String nameWithoutSize;
    @Value(jsonKey = "name")
    public String name;
}
