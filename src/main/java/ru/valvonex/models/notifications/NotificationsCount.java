/*
 * Notification counts: the overall total and how many are unread, from keys total and unread.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public final class NotificationsCount extends BaseValue {
    @Value(jsonKey = "total")
    public int total;
    @Value(jsonKey = "unread")
    public int unread;
}
