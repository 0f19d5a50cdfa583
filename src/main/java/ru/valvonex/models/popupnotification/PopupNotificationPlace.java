/*
 * One place entry of a pop-up notification, carrying only its ui_type string.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class PopupNotificationPlace extends BaseValue {
    @Value(jsonKey = "ui_type")
    public String uiType;
}
