/*
 * Content payload of an overlay: titles, texts, background media, bullets, buttons, an icon, a
 * timer and an action with its parameters. Each field is bound to the JSON key in its @Value
 * annotation. @JvmField lets Java code read and write the fields directly, and every field is
 * nullable and starts as null.
 */
package ru.valvonex.models

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkText
import ru.valvonex.models.popupnotification.VpkTimer
import ru.valvonex.processor.Value

class SuperVpkData : BaseValue() {
    @Value(jsonKey = "title")
    @JvmField
    var title: String? = null

    @Value(jsonKey = "sub_title")
    @JvmField
    var subTitle: String? = null

    @Value(jsonKey = "text")
    @JvmField
    var text: String? = null

    @Value(jsonKey = "background_img")
    @JvmField
    var backgroundImg: SimpleImageUrl? = null

    /**
     * The video uses the same SimpleImageUrl type as background_img, so it is given as a URL in
     * the same way.
     */
    @Value(jsonKey = "background_video")
    @JvmField
    var backgroundVideo: SimpleImageUrl? = null

    /**
     * These arrays can hold null elements, and the arrays themselves can also be null.
     */
    @Value(jsonKey = "bullets")
    @JvmField
    var bullets: Array<VpkBullet?>? = null

    @Value(jsonKey = "buttons")
    @JvmField
    var buttons: Array<Control?>? = null

    @Value(jsonKey = "texts")
    @JvmField
    var texts: Array<VpkText?>? = null

    @Value(jsonKey = "icon")
    @JvmField
    var icon: PopupNotificationIcon? = null

    @Value(jsonKey = "timer")
    @JvmField
    var timer: VpkTimer? = null

    @Value(jsonKey = "action")
    @JvmField
    var action: Action? = null

    @Value(jsonKey = "action_params")
    @JvmField
    var actionParams: ActionParams? = null

    @Value(jsonKey = "background_icon")
    @JvmField
    var backgroundIcon: SimpleIcon? = null

    @Value(jsonKey = "site_section")
    @JvmField
    var siteSection: Int? = null

    @Value(jsonKey = "subscription_id")
    @JvmField
    var subscriptionId: Int? = null
}
