package ru.valvonex.models

import ru.valvonex.mapping.value.BaseValue
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.VpkBullet
import ru.valvonex.models.popupnotification.VpkText
import ru.valvonex.models.popupnotification.VpkTimer
import ru.valvonex.processor.Value

/**
 * Every field is nullable, since any key may be absent in the server response.
 */
class SuperVpkData : BaseValue() {
    @Value("title")
    @JvmField
    var title: String? = null

    @Value("sub_title")
    @JvmField
    var subTitle: String? = null

    @Value("text")
    @JvmField
    var text: String? = null

    @Value("background_img")
    @JvmField
    var backgroundImg: SimpleImageUrl? = null

    @Value("background_video")
    @JvmField
    var backgroundVideo: SimpleImageUrl? = null

    /**
     * Arrays may contain null elements as well as being null themselves.
     */
    @Value("bullets")
    @JvmField
    var bullets: Array<VpkBullet?>? = null

    @Value("buttons")
    @JvmField
    var buttons: Array<Control?>? = null

    @Value("texts")
    @JvmField
    var texts: Array<VpkText?>? = null

    @Value("icon")
    @JvmField
    var icon: PopupNotificationIcon? = null

    @Value("timer")
    @JvmField
    var timer: VpkTimer? = null

    @Value("action")
    @JvmField
    var action: Action? = null

    @Value("action_params")
    @JvmField
    var actionParams: ActionParams? = null

    @Value("background_icon")
    @JvmField
    var backgroundIcon: SimpleIcon? = null

    /**
     * Null when the key is absent, unlike the -1 default used in SuperVpkOverlay.
     */
    @Value("site_section")
    @JvmField
    var siteSection: Int? = null

    @Value("subscription_id")
    @JvmField
    var subscriptionId: Int? = null
}
