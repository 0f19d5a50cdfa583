/*
 * Models the ad sources the player accepts as a closed set: VAST settings with render flags,
 * callbacks and quality, Nsk settings, and Yandex page identifiers, plus the three positions an ad
 * can play at.
 */
package tv.valvoro.ads.entries

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings

sealed class Ad {
    /**
     * adConfirmation, when present, receives a Boolean callback to answer, and
     * vastViewOverlayProducer builds an overlay each time it is called.
     */
    class Vast(
        val vastUrl: String,
        val vastWrapperLimit: Int?,
        val isSoftwareRender: Boolean,
        val isUseMultiVast: Boolean,
        val isMidrollSkippable: Boolean,
        val userAgent: String,
        val allowedAdvertDomains: List<String>,
        val vastViewOverlayProducer: (() -> VastViewOverlay)?,
        val onURLClick: (String) -> Unit,
        val adConfirmation: (((Boolean) -> Unit) -> Unit)?,
        val creativeQuality: CreativeQuality,
        val googleAdId: String?
    ) : Ad()

    class Nsk(val nskSettings: NskSettings, val googleAdId: String?) : Ad()

    class Yandex(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        map: HashMap<*, *>
    ) : Ad()

    /**
     * Position is sealed with three singleton objects, so a when over it can be exhaustive without
     * an else branch.
     */
    sealed class Position {
        object Preroll : Position()
        object Midroll : Position()
        object Pauseroll : Position()
    }
}
