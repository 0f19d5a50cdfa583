/*
 * One channel entry of a notification setting, with id, title, type and state; the fields start at
 * 0 or null until the mapper fills them.
 */
package ru.valvonex.models.notificationscontrol;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class NotificationsControlChannelData extends BaseValue {
    @Value(jsonKey = "id")
    public int id = 0;
    @Value(jsonKey = "title")
    public String title = null;
    @Value(jsonKey = "type")
    public String type = null;
    @Value(jsonKey = "state")
    public String state = null;
}
