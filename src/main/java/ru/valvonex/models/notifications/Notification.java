/*
 * Holds one notification with its text, image, action, read flag and timing fields, and defines
 * identity by the id string alone.
 */
package ru.valvonex.models.notifications;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.processor.Value;

public final class Notification extends BaseValue {
    @Value(jsonKey = "id")
    public String id;
    @Value(jsonKey = "message_type")
    public int message_type;
    @Value(jsonKey = "img")
    public String img;
    @Value(jsonKey = "action")
    public Action action;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "text")
    public String text;
    @Value(jsonKey = "delivery_type")
    public int delivery_type;
    @Value(jsonKey = "url")
    public String url;
    @Value(jsonKey = "read")
    public boolean read;
    @Value(jsonKey = "action_params")
    public ActionParams action_params;
    @Value(jsonKey = "notify_id")
    public int notifyId;
    @Value(jsonKey = "start_datetime")
    public long start_datetime;
    @Value(jsonKey = "valid_until")
    public long valid_until;

    @Override
    public boolean equals(final Object o) {
        // Two notifications are equal when their id strings match, whatever their other fields
        // hold; a null id on this instance throws NullPointerException, so compared instances need
        // an id.
        return o instanceof Notification && ((Notification) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        // Hashes only the id to stay consistent with equals; for example, a read and an unread
        // copy with the same id count as one entry in a HashSet.
        return id.hashCode();
    }
}
