package tv.valvoro.ads.entries

import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings

abstract class Ad {

    /**
     * Each subclass carries the settings for one ad source. Ad itself holds no state, so a caller
     * picks the source by checking the subclass.
     */
    class Vast(
        val vastUrl: String,
        val vastWrapperLimit: Int?,
        val isSoftwareRender: Boolean,
        val isUseMultiVast: Boolean,
        val isMidrollSkippable: Boolean,
        val userAgent: String,
        val allowedAdvertDomains: List<String>,
        val vastViewOverlayProducer: (() -> VastViewOverlay?)?,
        val onURLClick: (String) -> Unit,
        val adConfirmation: (((Boolean) -> Unit) -> Unit)?,
        val creativeQuality: CreativeQuality,
        val googleAdId: String?
    ) : Ad()

    class Yandex(
        val yandexAdsNetworkPageId: String,
        val yandexAdsNetworkCategory: String?,
        map: java.util.HashMap<*, *>
    ) : Ad()

    class Nsk(val nskSettings: NskSettings, val googleAdId: String?) : Ad()

    /**
     * Position names are singleton objects, so identity checks and "when" branches can compare
     * them directly.
     */
    abstract class Position {
        object Pauseroll : Position()
        object Preroll : Position()
        object Midroll : Position()
    }
}
