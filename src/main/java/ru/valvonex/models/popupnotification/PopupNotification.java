/*
 * Holds one pop-up notification as public fields, each tagged with @Value whose jsonKey names the
 * key it is bound to. Nested parts are BaseValue types as well: places holds
 * PopupNotificationPlace entries, icon is a PopupNotificationIcon, and body is a VpkBody with
 * texts, bullets and cashback. The field grootIdentificator is bound to the key groot_identifier,
 * so renaming the field leaves the key unchanged. Primitive fields such as read, startDatetime and
 * notifyId stay false or 0 when never set.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.Action;
import ru.valvonex.models.ActionParams;
import ru.valvonex.models.Control;
import ru.valvonex.models.SimpleImageUrl;
import ru.valvonex.processor.Value;

public class PopupNotification extends BaseValue {
    @Value(jsonKey = "id")
    public String id;
    @Value(jsonKey = "title")
    public String title;
    @Value(jsonKey = "text")
    public String text;
    @Value(jsonKey = "places")
    public PopupNotificationPlace[] places;
    @Value(jsonKey = "action")
    public Action action;
    @Value(jsonKey = "read")
    public boolean read;
    @Value(jsonKey = "start_datetime")
    public long startDatetime;
    @Value(jsonKey = "valid_until")
    public long validUntil;
    @Value(jsonKey = "icon")
    public PopupNotificationIcon icon;
    @Value(jsonKey = "groot_identifier")
    public String grootIdentificator;
    @Value(jsonKey = "campaign_id")
    public String campaignId;
    @Value(jsonKey = "message_type")
    public int messageType;
    @Value(jsonKey = "notify_id")
    public int notifyId;
    @Value(jsonKey = "communication_type")
    public String communicationType;
    @Value(jsonKey = "action_params")
    public ActionParams actionParams;
    @Value(jsonKey = "background_img")
    public SimpleImageUrl backgroundImage;
    @Value(jsonKey = "body")
    public VpkBody body;
    @Value(jsonKey = "buttons")
    public Control[] buttons;
    @Value(jsonKey = "delivery_type")
    public int deliveryType;
}
