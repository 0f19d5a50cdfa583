/*
 * One notification setting with id, title and description; its channels come from the JSON key
 * children into the channel array, which stays null until filled.
 */
package ru.valvonex.models.notificationscontrol;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationsControlData extends BaseValue {
    @Value(jsonKey = "id")
    public int id = 0;
    @Value(jsonKey = "title")
    public String title = null;
    @Value(jsonKey = "description")
    public String description = null;
    @Value(jsonKey = "children")
    public NotificationsControlChannelData[] channel = null;
}
