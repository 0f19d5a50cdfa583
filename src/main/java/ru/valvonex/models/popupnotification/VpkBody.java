/*
 * Body of a pop-up notification, reached through PopupNotification.body: arrays of VpkText and
 * VpkBullet items plus one VpkCashback block.
 */
package ru.valvonex.models.popupnotification;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class VpkBody extends BaseValue {
    @Value(jsonKey = "texts")
    public VpkText[] texts;
    @Value(jsonKey = "bullets")
    public VpkBullet[] bullets;
    @Value(jsonKey = "cashback")
    public VpkCashback cashback;
}
