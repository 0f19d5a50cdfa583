/*
 * Collects everything an ad session needs into one object that serves both the MRAID settings and
 * the general ad settings interfaces. Callers supply the event buses, lambdas for the inline
 * container and activity context, HTTP and timeout options, and playback flags through the
 * constructor, most of them with defaults. Fields in the class body are fixed for each instance
 * and are not constructor parameters. The one exception is adState, which is mutable and starts as
 * loading.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import java.util.UUID
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.MraidState
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.PlacementType
import ru.valvoro.ctc_android_adsdk.mraid.mraidProperties.SupportedNativeFeature
import ru.valvoro.interfaces.SlotLengthInterface
import ru.valvoro.models.FileType
import ru.valvoro.models.HttpClientSettings
import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdOverlayTrackingEventBus
import tv.valvoro.ads.listeners.AdProcessingEventBus
import tv.valvoro.ads.listeners.AdViewEventBus
import tv.valvoro.ads.listeners.AdsBlockEventBus

/**
 * The view and the context are passed as functions, so each use calls them again and gets what
 * they return at that moment, not a value captured at construction. The three timeouts default to
 * 10000 ms, i.e. ten seconds each.
 */
class ComplexSettings(
    override val adProcessingEventBus: AdProcessingEventBus?,
    override val adsBlockEventBus: AdsBlockEventBus?,
    override val adViewEventBus: AdViewEventBus?,
    override val adOverlayTrackingEvent: AdOverlayTrackingEventBus?,
    val inlineView: () -> ViewGroup,
    override val activityContext: () -> Context,
    // By default the URL is opened in an external activity, if a context is available
    override val showUrlHandler: (url: String) -> Unit = { url ->
        activityContext()?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    },
    override val httpClientSettings: HttpClientSettings? = HttpClientSettings(),
    override val isTvPlayer: Boolean = false,
    override val isMultiVastProcessing: Boolean = false,
    override val isAdSkippable: Boolean = true,
    override var adShowConfirmation: (((Boolean) -> Unit) -> Unit)? = null,
    val vastViewOverlayProducer: (() -> VastViewOverlay)? = null,
    override val valuesForMustaches: Map<String, String>? = null,
    override val valuesForBrackets: Map<String, String>? = null,
    val isSoftwareRender: Boolean = false,
    override val creativeQuality: CreativeQuality = CreativeQuality(null, null, null),
    val vastWrapperNestingLimit: Int? = null,
    val mimetypeOrder: List<String> = emptyList(),
    override val slotLengthInterface: SlotLengthInterface? = null,
    val connectTimeoutMs: Int = 10000,
    val writeTimeoutMs: Int = 10000,
    val readTimeoutMs: Int = 10000,
    val gaid: String? = null
) : MraidSettings, AdSettings {
    // Empty, so no native feature is reported as supported.
    override val supportedFeature: Array<SupportedNativeFeature> = arrayOf()
    // Holds the order VPAID, VIDEO, MRAID, and each instance gets its own new array.
    val fileTypes: Array<FileType> = arrayOf(FileType.VPAID, FileType.VIDEO, FileType.MRAID)
    // A var so the MRAID state can move on from loading after construction.
    override var adState: MraidState = MraidState.loading
    override val placementType: PlacementType = PlacementType.inline
    // Ignores the URL it receives and does nothing.
    override val playVideoHandler: (url: String) -> Unit = {}
    // A new random UUID string is made for each instance, so each settings object carries its own
    // session id.
    override val sessionId: String = UUID.randomUUID().toString()
    val isDebugEnvironment: Boolean = false
    val ruid: String? = null
}
