/*
 * Builds and shows advertising slots for a player: changeCurrentAd turns the AdObjects for one
 * position into SDK Ad entries (VAST, Yandex, Nsk), substitutes mustache and bracket placeholders
 * into them, and wraps them in a new VtvAdSdk stored in currentAd. The tryShow*Slot suspend
 * functions choose ads through getAdsForPosition, call changeCurrentAd, prepare the ad while its
 * loading time is measured, then play it and report the outcome through the matching callbacks
 * finish method in a finally block. setSession has to run before any slot is tried, because
 * changeCurrentAd and getAdsForPosition read lateinit fields that only it sets. currentAd,
 * midrollWindupCounterJob and isAdStarted are shared slot state, and clearCurrentAd resets all
 * three. Failures are sent to the statistics tracker through trackCreativeError; coroutine
 * cancellation is caught and not rethrown.
 */
package ru.welsavia.channelone.tv1player.ad

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.AdObject.Companion.toAdObject
import ru.welsavia.channelone.tv1player.entities.DeviceType
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.tracker.TrackerSettings
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.DeviceUtils
import ru.welsavia.channelone.tv1player.util.GaidProvider
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.ctc_android_adsdk.nsk.AdType as NskAdType
import ru.valvoro.ctc_android_adsdk.nsk.EverestSettings
import ru.valvoro.ctc_android_adsdk.nsk.NskDeviceType
import ru.valvoro.ctc_android_adsdk.nsk.NskSettings
import ru.valvoro.models.ErrorTracking
import tv.valvoro.ads.VtvAdSdk
import tv.valvoro.ads.entries.Ad
import tv.valvoro.ads.entries.ConnectionTimeouts
import tv.valvoro.ads.entries.CreativeQuality

/**
 * summaryPrerollTimeMsec is subtracted from the preroll length budget, isAdNotAllowed is checked
 * before a slot plays, and adSrcOder is passed unchanged to every VtvAdSdk built here.
 */
class PlayerAdManagerImpl(
    private val context: Context,
    private val adContainerViewGroup: ViewGroup,
    private val adPlayerSettings: AdPlayerSettings,
    private val playerConfiguration: PlayerConfiguration,
    internal val valvoroStatisticTracker: ValvoroStatisticTracker?,
    private val preferencesHelper: PreferencesHelper,
    internal val callbacks: PlayerAdManagerCallbacks,
    private val summaryPrerollTimeMsec: Long,
    private val vastViewOverlayProducer: (() -> VastViewOverlay)?,
    internal val isPlayerHiddenProvider: () -> Boolean,
    internal val isAdNotAllowed: () -> Boolean,
    private val adSrcOder: List<String>
) : CoroutineScope {
    companion object

    /**
     * Pairs the SDK wrapper of the active slot with the slot type it was built for.
     */
    internal data class CurrentAd(
        val viewer: VtvAdSdkSync,
        val type: AdType
    )

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the other coroutines
     * launched in this scope.
     */
    private val adManagerJob = SupervisorJob()
    /**
     * Coroutines launched in this scope run on the Android main thread and share the lifetime of
     * adManagerJob.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + adManagerJob
    private lateinit var playerDataSource: PlayerDataSource
    /**
     * Both intervals are read once at construction and compared with the whole seconds since the
     * last stored show time.
     */
    private val prerollsIntervalSec = playerConfiguration.prerollsIntervalSec
    private val catchupPrerollIntervalSec = playerConfiguration.catchupPrerollIntervalSec
    internal var currentAd: CurrentAd? = null
    internal var lastAdSlotEndTimestamp: Long = -1
    /**
     * Passed as the bitrate hint in CreativeQuality for every slot type except PREROLL; it starts
     * at 0.
     */
    private var mainContentBitrateKbps: Int = 0
    internal var midrollWindupCounterJob: Job? = null
    internal val isAdStarted = AtomicBoolean(false)
    private var epgProvider: EpgProvider? = null
    /**
     * Handed to each new VtvAdSdk as the media playhead timestamp; it starts at -1.
     */
    private var mediaPlayHeadTs = -1L
    private lateinit var adMustacheResolver: AdMustacheResolver
    private lateinit var adBracketResolver: AdBracketsResolver

    /**
     * Playing is inferred from the midroll windup job being set, not from isAdStarted;
     * clearCurrentAd nulls the job and so makes this false.
     */
    val isAdPlaying: Boolean
        get() = midrollWindupCounterJob != null

    /**
     * Hands the manager what one content session needs before any slot is tried.
     */
    internal fun setSession(
        playerDataSource: PlayerDataSource,
        epgProvider: EpgProvider?,
        adMustacheResolver: AdMustacheResolver,
        adBracketResolver: AdBracketsResolver,
    ) {
        // These four fields are lateinit, so reading them in changeCurrentAd or getAdsForPosition
        // before this call throws UninitializedPropertyAccessException.
        this.playerDataSource = playerDataSource
        this.epgProvider = epgProvider
        this.adMustacheResolver = adMustacheResolver
        this.adBracketResolver = adBracketResolver
    }

    internal fun changeCurrentAd(
        type: AdType,
        adObjects: List<AdObject>,
        midrollPositionMsec: Long? = 0,
        clientMaxBitrate: Int? = null
    ) {
        // currentAd is overwritten at the end of this method, so the old viewer is released here
        // while it is still reachable.
        currentAd?.viewer?.release()
        // mapNotNull drops every VAST entry whose resolved URL is empty, so the SDK may receive
        // fewer ads than adObjects holds, or none.
        val ads = adObjects.mapNotNull { adObject ->
            when (adObject) {
                is AdObject.Modern -> {
                    var url = adObject.adServerUrl
                    // Mustaches are matched ignoring case and their values are URL-encoded because
                    // they land inside a URL, e.g. a value "a b" is inserted as "a%20b".
                    adMustacheResolver.initAdMustaches().forEach { (mustache, value) ->
                        url = url.replace(mustache, Uri.encode(value), true)
                    }
                    // Random mustaches are filled only after the known ones have been substituted.
                    val clearUrl = MustacheUtils.replaceUniRandomMustaches(url)
                    // updateDynamicVars and the bracket reads happen under the resolver's lock so
                    // both bracket maps come from the same refresh; device brackets are replaced
                    // first, then session brackets on that result.
                    val adUrl = synchronized(adBracketResolver) {
                        with(adBracketResolver) {
                            updateDynamicVars()
                            AdBracketsResolver.replaceBrackets(
                                AdBracketsResolver.replaceBrackets(clearUrl, deviceDependentlyBrackets),
                                currentSessionBrackets
                            )
                        }
                    }

                    // The skip button is offered unless this slot type is listed in
                    // adSkipButtonDisabledPositions.
                    val showSkipButton = !playerDataSource.adSkipButtonDisabledPositions.contains(type)
                    val googleAppId = playerConfiguration.googleAdId ?: GaidProvider.gaid
                    // The confirmation object is supplied only when isAdGoToWarningEnabled is
                    // false; otherwise the SDK gets null.
                    val adGoTo = if (playerDataSource.isAdGoToWarningEnabled) {
                        null
                    } else {
                        AdGoToWarningConfirmation()
                    }

                    if (adUrl.isNotEmpty()) {
                        // Wrapper limit as Int, or null when no limit is configured.
                        val adChainCount = playerConfiguration.vastWrapperLimit?.toInt()
                        // PREROLL asks for a creative fitting the screen size; every other slot
                        // type asks by the main content bitrate instead.
                        val creativeQuality = if (type == AdType.PREROLL) {

                            val displayMetrics = DisplayMetrics()
                            val windowManager = context.applicationContext
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            windowManager.defaultDisplay.getMetrics(displayMetrics)
                            val screenWidth = displayMetrics.widthPixels
                            var screenHeight = displayMetrics.heightPixels
                            // Integer division: a 1080x2340 portrait screen gives 1080 / 16 = 67,
                            // then 67 * 9 = 603, so 1080x603 is requested; a 1920x1080 landscape
                            // screen is passed as is.
                            if (screenHeight > screenWidth) {
                                // Portrait screen: take a 16:9 height for the screen width
                                screenHeight = screenWidth / 16 * 9
                            }
                            CreativeQuality(screenWidth, screenHeight, null)
                        } else {
                            CreativeQuality(null, null, this@PlayerAdManagerImpl.mainContentBitrateKbps)
                        }
                        Ad.Vast(
                            adUrl,
                            adChainCount,
                            playerConfiguration.isSoftwareAdRender,
                            adPlayerSettings.isUseMultiVast,
                            showSkipButton,
                            playerConfiguration.userAgent,
                            playerConfiguration.allowedAdvertDomains,
                            vastViewOverlayProducer,
                            adPlayerSettings.onURLClick,
                            adGoTo,
                            creativeQuality,
                            googleAppId
                        )
                    } else {
                        // The empty URL is reported as a creative error and null is returned, so
                        // the entry is dropped from the list.
                        trackCreativeError(
                            data = AdTrackingData(type, adUrl),
                            e = IllegalArgumentException("Vast url is null or empty")
                        )
                        null
                    }
                }
                is AdObject.YandexInstream -> {
                    val pageId = adObject.yandexAdsNetworkPageId
                    val category = adObject.yandexAdsNetworkCategory
                    val targetRef = adObject.yandexAdsNetworkParams
                    // targetRef is the ad object's own parameter map and is rewritten in place;
                    // unlike the VAST URL, values are substituted without URL encoding.
                    adMustacheResolver.initAdMustaches().forEach { (mustache, value) ->
                        targetRef.forEach { (key, paramValue) ->
                            targetRef[key] = paramValue.replace(mustache, value, true)
                        }
                    }
                    targetRef.forEach { (key, value) ->
                        targetRef[key] = MustacheUtils.replaceUniRandomMustaches(value)
                    }
                    // After the known and random mustaches, any mustache still matching the
                    // unknown-mustache pattern is deleted from each value.
                    targetRef.forEach { (key, value) ->
                        targetRef[key] = value.replace(Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
                    }
                    Ad.Yandex(pageId, category, targetRef)
                }
                is AdObject.Nsk -> {
                    // Catchup and live types map to the same Nsk position; the when covers the six
                    // AdType values without an else branch.
                    val nskType = when (type) {
                        AdType.PREROLL, AdType.CATCHUP_PREROLL -> NskAdType.PREROLL
                        AdType.MIDROLL, AdType.CATCHUP_MIDROLL -> NskAdType.MIDROLL
                        AdType.PAUSEROLL, AdType.CATCHUP_PAUSEROLL -> NskAdType.PAUSEROLL
                    }
                    val deviceType = if (DeviceUtils.getType(context).type == DeviceType.TV.type) {
                        NskDeviceType.Tv
                    } else {
                        NskDeviceType.Mobile
                    }

                    // With no EPG provider or no current program, the contractor project, season
                    // and category ids stay null.
                    val program = epgProvider?.getCurrentProgram()
                    val everestSettings = EverestSettings(
                        channelSlug = playerConfiguration.channelSlug,
                        valvoroUid = TrackerSettings.userId,
                        valvoroSdkVersion = MustacheUtils.getSdkVersion(),
                        valvoroSlug = playerConfiguration.valvoroSlug,
                        contractorProjectId = program?.programIdContractor,
                        contractorSeasonId = program?.seasonIdContractor,
                        contractorCategoryId = program?.categories?.joinToString(":") { it.categoryIdInContractorEpg },
                        renExtOrInt = null
                    )

                    // A missing bundleId falls back to the application ID, a missing streamId
                    // becomes an empty string, and lmt is sent as its string form.
                    val nskSettings = NskSettings(
                        adObject.bundleId ?: MustacheUtils.getApplicationID(),
                        adObject.streamId ?: "",
                        nskType,
                        deviceType,
                        TrackerSettings.userId,
                        "${adObject.lmt}",
                        clientMaxBitrate,
                        everestSettings
                    )

                    // Through reflection, a String field of NskSettings is replaced only when its
                    // whole value equals a mustache key, ignoring case; a mustache embedded inside
                    // a longer string stays as it is.
                    adMustacheResolver.initAdMustaches().forEach { (mustache, value) ->
                        NskSettings::class.java.declaredFields.forEach { field ->
                            field.isAccessible = true
                            val fieldViewValue = field[nskSettings]
                            if (fieldViewValue is String && fieldViewValue.lowercase() == mustache.lowercase()) {
                                field[nskSettings] = value
                            }
                        }
                    }
                    // Every String field then has text matching the unknown-mustache pattern
                    // removed, so unresolved placeholders do not reach the Nsk SDK.
                    NskSettings::class.java.declaredFields.forEach { field ->
                        field.isAccessible = true
                        val fieldValue = field[nskSettings]
                        if (fieldValue is String) {
                            field[nskSettings] = fieldValue.replace(Mustache.UNKNOWN_MUSTACHE.mustacheKey.toRegex(), "")
                        }
                    }

                    // Bracket keys follow the same exact, case-insensitive whole-field match as
                    // the mustaches above, using freshly updated dynamic variables.
                    adBracketResolver.updateDynamicVars()
                    (adBracketResolver.deviceDependentlyBrackets + adBracketResolver.currentSessionBrackets).forEach { (key, value) ->
                        NskSettings::class.java.declaredFields.forEach { field ->
                            field.isAccessible = true
                            val fieldValue = field[nskSettings]
                            if (fieldValue is String && fieldValue.lowercase() == key.lowercase()) {
                                field[nskSettings] = value
                            }
                        }
                    }
                    nskSettings.toString()
                    Ad.Nsk(
                        nskSettings,
                        playerConfiguration.googleAdId ?: GaidProvider.gaid
                    )
                }
            }
        }
        // The SDK position collapses catchup and live variants, e.g. CATCHUP_MIDROLL and MIDROLL
        // both give Midroll.
        val adPosition = when (type) {
            AdType.PREROLL, AdType.CATCHUP_PREROLL -> Ad.Position.Preroll
            AdType.MIDROLL, AdType.CATCHUP_MIDROLL -> Ad.Position.Midroll
            AdType.PAUSEROLL, AdType.CATCHUP_PAUSEROLL -> Ad.Position.Pauseroll
        }
        val viewer = VtvAdSdkSync()

        // Every slot type except MIDROLL ends the slot when its time runs out.
        val timeoutSlotExceededBehaviour = VtvAdSdk.TimeoutSlotBehaviour.EndSlot
        val slotType = type
        val isTv = playerConfiguration.isTvPlayer
        // Session mustaches are added after the initial ones, so on a duplicate key the session
        // value wins.
        val adMustacheMap = adMustacheResolver
            .initAdMustaches()
            .toMap(HashMap())
            .plus(adMustacheResolver.currentSessionMustaches)
        adBracketResolver.updateDynamicVars()
        val allBrackets = adBracketResolver.deviceDependentlyBrackets + adBracketResolver.currentSessionBrackets
        // The three listeners capture this manager and the slot type, so SDK events are handled
        // against this slot.
        val overlayTrackingListener = PlayerAdManagerImplMakeAdOverlayTrackingListenerClosure(this, type)
        val adProcessingListener = PlayerAdManagerImplMakeAdProcessingListenerClosure(type, this)
        val adsBlockListener = PlayerAdManagerImplMakeAdsBlockListenerClosure(this, type, viewer)
        // The configured quartile selects the point in playback at which the SDK preloads the next
        // ad.
        val preloadPolicyForProcessing = when (adPlayerSettings.adQuartile) {
            AdQuartile.FIRST -> VtvAdSdk.PreloadPolicy.FirstQuartile
            AdQuartile.SECOND -> VtvAdSdk.PreloadPolicy.SecondQuartile
            AdQuartile.THIRD -> VtvAdSdk.PreloadPolicy.ThirdQuartile
        }

        val maxAdsDurationMs = playerConfiguration.maxAdLengthMsec
        val mediaPlayHeadTs = this@PlayerAdManagerImpl.mediaPlayHeadTs
        val connTimeouts = ConnectionTimeouts()
        // The loading timeout is configured in seconds, e.g. 10 becomes 10000 ms.
        val cacheTimeoutMs = playerConfiguration.adLoadingTimeoutSec * 1000L

        val timeoutSlotBehaviour: VtvAdSdk.TimeoutSlotBehaviour
        val midrollPosition: Long?
        if (slotType == AdType.MIDROLL) {
            midrollPosition = midrollPositionMsec
            timeoutSlotBehaviour = when (adPlayerSettings.midrollSlotDurationBehaviour) {
                MidrollSlotDurationBehaviour.NEXT_LOAD -> VtvAdSdk.TimeoutSlotBehaviour.NextLoad
                MidrollSlotDurationBehaviour.END_SLOT -> VtvAdSdk.TimeoutSlotBehaviour.EndSlot
            }
        } else {
            midrollPosition = null
            timeoutSlotBehaviour = timeoutSlotExceededBehaviour
        }

        val maxCreativeOverdoCount = playerConfiguration.maxCreativeOverdoCount?.toInt()
        // Unlike the timeout behaviour, the creative overdo count applies to both MIDROLL and
        // CATCHUP_MIDROLL and is null for every other type.
        val creativeOverdoCount = if (slotType == AdType.MIDROLL || slotType == AdType.CATCHUP_MIDROLL) {
            maxCreativeOverdoCount
        } else {
            null
        }

        // The ad list and both maps are handed over as fresh ArrayList and LinkedHashMap
        // instances; the LinkedHashMaps keep the iteration order of the source maps.
        viewer.vtvAdSdk = VtvAdSdk(
            ArrayList(ads),
            adContainerViewGroup,
            adProcessingListener,
            adsBlockListener,
            overlayTrackingListener,
            isTv,
            preloadPolicyForProcessing,
            timeoutSlotBehaviour,
            maxAdsDurationMs,
            LinkedHashMap(adMustacheMap),
            LinkedHashMap(allBrackets),
            connTimeouts,
            mediaPlayHeadTs,
            midrollPosition,
            cacheTimeoutMs,
            creativeOverdoCount,
            adSrcOder
        )
        // currentAd is replaced only after the SDK instance was built, so an exception above
        // leaves the released previous viewer still stored.
        currentAd = CurrentAd(
            viewer = viewer,
            type = type
        )
    }

    /**
     * Releases the viewer, cancels the midroll windup job and clears isAdStarted, which also makes
     * isAdPlaying false.
     */
    internal fun clearCurrentAd() {
        currentAd?.viewer?.release()
        currentAd = null
        midrollWindupCounterJob?.cancel()
        midrollWindupCounterJob = null
        isAdStarted.set(false)
    }

    /**
     * With MAIN priority, ads come from the data source list for the position name, and an
     * unrecognised name gives an empty list.
     */
    fun getAdsForPosition(position: String): List<AdObject> {
        return when (playerConfiguration.adsPriority) {
            AdsPriority.MAIN ->
                when (position) {
                    "preroll" -> playerDataSource.preRollUrls
                    "catchup_preroll" -> playerDataSource.catchupPreRollsUrls
                    "midroll" -> playerDataSource.midRollUrls
                    "catchup_midroll" -> playerDataSource.catchupMidRollUrls
                    "pauseroll" -> playerDataSource.pauseRollUrls
                    "catchup_pauseroll" -> playerDataSource.catchupPauseRollUrls
                    else -> emptyList()
                }
            // With EPG priority, ads come from every "ad_position" entry whose position matches,
            // concatenated in EPG order; a null provider or no match gives an empty list.
            AdsPriority.EPG -> {
                val adObjects = mutableListOf<AdObject>()
                epgProvider?.currentAds?.filterNotNull()?.filter { it.type == "ad_position" }?.forEach { adPosition ->
                    val ads = adPosition.ads.mapNotNull { it?.toAdObject() }
                    if (adPosition.position == position) {
                        adObjects.addAll(ads)
                    }
                }
                adObjects
            }
        }
    }

    internal suspend fun mapCurrentAdToAdTrackingData(
        currentAd: CurrentAd?,
        adType: AdType
    ): AdTrackingData {
        // Each field follows the chain down to the SDK's current queued ad, and any null link
        // gives null; the pod flag and counters are fixed at false and 0.
        return AdTrackingData(
            adType,
            currentAd?.viewer?.vtvAdSdk?.adQueue?.currentAd?.getVastURL(),
            currentAd?.viewer?.vtvAdSdk?.adQueue?.currentAd?.getCreativeURL(),
            currentAd?.viewer?.vtvAdSdk?.adQueue?.currentAd?.getCreativeMimetype(),
            currentAd?.viewer?.vtvAdSdk?.adQueue?.currentAd?.getBannerId(),
            erid = currentAd?.viewer?.vtvAdSdk?.adQueue?.currentAd?.view?.getErid(),
            isAdPod = false,
            playAdCount = 0,
            requestAdCount = 0
        )
    }

    internal suspend fun measureAdLoadingTime(loadingBlock: suspend () -> Unit): Long? {
        // The block is handed to the tracker; with no tracker nothing runs and null is returned,
        // so a caller's loading flag keeps its initial value.
        return valvoroStatisticTracker?.measureAdLoadingTime(
            loadingBlock
        )
    }

    internal fun trackCreativeError(
        data: AdTrackingData?,
        e: Throwable
    ) {
        // Without a statistics tracker no error is reported.
        valvoroStatisticTracker?.let { tracker ->
            val mustaches =
                ValvoroStatisticTracker.createEventMustacheContainer("adserror").apply {
                    setErrorTitle(e)
                    setErrorAdv(e)
                    // The numeric ERROR_ID mustache is set only for errors implementing
                    // ErrorTracking.
                    if (e is ErrorTracking) {
                        mustachesForRequest[Mustache.ERROR_ID] = "${e.code}"
                    }
                    data?.let { setAdData(it) }
                    setTimers(tracker.timeCountsResolver)
                    setAdCounters(data?.playAdCount, data?.requestAdCount)
                    setIsAdPod(data?.isAdPod)
                    data?.erid?.let { setErid(it) }
                }
            // The event goes to the tracker's configured error URLs followed by the error URLs
            // taken from the EPG.
            val urls = tracker.epgTrackingEvents.adsErrorTrackingUrls
            tracker.trackEvent(
                tracker.trackingInfo.events.adsErrorTrackingUrls + urls,
                mustaches
            )
        }
    }

    internal suspend fun tryShowCatchupPauseRollSlot() {
        // changeCurrentAd runs before the try, so an exception while building the slot reaches the
        // caller instead of being tracked here.
        val adObjects = getAdsForPosition("catchup_pauseroll")
        changeCurrentAd(AdType.CATCHUP_PAUSEROLL, adObjects)
        var adCompleted = false

        try {
            val viewer = currentAd?.viewer

            if (viewer != null) {
                var adLoadingFinishedSuccessfully = false
                measureAdLoadingTime {
                    adLoadingFinishedSuccessfully = viewer.prepareAd()
                }

                // isAdNotAllowed is checked after loading, so a ban that starts during loading
                // still stops playback.
                if (!adLoadingFinishedSuccessfully || isAdNotAllowed()) {
                    callbacks.finishCatchupPauseRollSlot(false)
                    return
                }
                // The flag turns true just before playback starts; the finally block passes its
                // value to the callback.
                adCompleted = true
                viewer.playAd(null)
            }
        } catch (e: CancellationException) {
            e.printStackTrace()
        } catch (e: Exception) {
            val trackingData = mapCurrentAdToAdTrackingData(
                currentAd, AdType.CATCHUP_PAUSEROLL
            )
            trackCreativeError(trackingData, e)
        } finally {
            callbacks.finishCatchupPauseRollSlot(adCompleted)
        }
    }

    internal suspend fun tryShowCatchupPreRollSlot() {
        // Seconds since the stored last show, e.g. a show 100 s ago with a 300 s interval gives
        // 300 > 100, so the slot is skipped.
        val timeSinceLastRollSec =
            (Calendar.getInstance().timeInMillis - preferencesHelper.getLong("last_catchup_preroll_showed_time")) / 1000

        if (catchupPrerollIntervalSec > timeSinceLastRollSec || isAdNotAllowed()) {
            callbacks.finishCatchupPreRollSlot(false)
            return
        }
        var adCompleted = false

        try {
            val adObjects = getAdsForPosition("catchup_preroll")
            changeCurrentAd(AdType.CATCHUP_PREROLL, adObjects)
            val viewer = currentAd?.viewer

            if (viewer != null) {
                var adLoadingFinishedSuccessfully = false

                // The load timeout applies only when a maximum catchup preroll length is
                // configured; otherwise loading is unbounded.
                if (playerConfiguration.maxCatchupPrerollLengthSec != null) {
                    val timeout = playerConfiguration.catchupPrerollTimeoutSec * 1000L
                    val loadTime = withTimeoutOrNull(timeout) {
                        measureAdLoadingTime {
                            adLoadingFinishedSuccessfully = viewer.prepareAd()
                        }
                    }

                    // A null result means either the timeout elapsed or the measurement returned
                    // null; both count as a failed load.
                    if (loadTime == null) {
                        adLoadingFinishedSuccessfully = false
                    }
                } else {
                    measureAdLoadingTime {
                        adLoadingFinishedSuccessfully = viewer.prepareAd()
                    }
                }

                // Returning here still runs the finally block, which reports false.
                if (!adLoadingFinishedSuccessfully) {
                    return
                }

                // Seconds become milliseconds, e.g. 30 gives 30000; with no maximum,
                // Integer.MAX_VALUE is passed instead.
                val timeoutMsec = (playerConfiguration.maxCatchupPrerollLengthSec?.times(1000)
                    ?: Integer.MAX_VALUE).toLong()

                adCompleted = true
                viewer.playAd(timeoutMsec)
            }
        } catch (e: CancellationException) {
        } catch (e: Exception) {
            val trackingData = mapCurrentAdToAdTrackingData(
                currentAd,
                AdType.CATCHUP_PREROLL
            )
            trackCreativeError(trackingData, e)
        } finally {
            callbacks.finishCatchupPreRollSlot(adCompleted)
        }
    }

    /**
     * Pause rolls have no interval check, and unlike the preroll variants they run changeCurrentAd
     * outside the try.
     */
    internal suspend fun tryShowPauseRollSlot() {
        val adObjects = getAdsForPosition("pauseroll")
        changeCurrentAd(AdType.PAUSEROLL, adObjects)
        var adCompleted = false

        try {
            val viewer = currentAd?.viewer

            if (viewer != null) {
                var adLoadingFinishedSuccessfully = false

                measureAdLoadingTime {
                    adLoadingFinishedSuccessfully = viewer.prepareAd()
                }

                if (!adLoadingFinishedSuccessfully || isAdNotAllowed()) {
                    callbacks.finishPauseRollSlot(false)
                    return
                }

                adCompleted = true
                viewer.playAd(null)
            }
        } catch (_: CancellationException) {
        } catch (e: Exception) {
            val trackingData = mapCurrentAdToAdTrackingData(currentAd, AdType.PAUSEROLL)
            trackCreativeError(trackingData, e)
        } finally {
            callbacks.finishPauseRollSlot(adCompleted)
        }
    }

    internal suspend fun tryShowPreRollSlot() {
        // Same interval rule as the catchup preroll, but read from its own preference key and
        // prerollsIntervalSec.
        val timeSinceLastRollSec = (
            Calendar.getInstance().timeInMillis - preferencesHelper.getLong("last_preroll_showed_time")
        ) / 1000
        if (prerollsIntervalSec > timeSinceLastRollSec || isAdNotAllowed()) {
            callbacks.finishPreRollSlot(false)
            return
        }
        var adCompleted = false

        try {
            val adObjects = getAdsForPosition("preroll")
            changeCurrentAd(AdType.PREROLL, adObjects)
            val viewer = currentAd?.viewer

            if (viewer != null) {
                var adLoadingFinishedSuccessfully = false

                // The preroll load timeout applies only when a maximum preroll length is
                // configured.
                if (playerConfiguration.maxPrerollLengthSec != null) {
                    val timeout = playerConfiguration.adPrerollsTimeoutSec * 1000L
                    val loadTime = withTimeoutOrNull(timeout) {
                        measureAdLoadingTime {
                            adLoadingFinishedSuccessfully = viewer.prepareAd()
                        }
                    }
                    if (loadTime == null) {
                        adLoadingFinishedSuccessfully = false
                    }
                } else {
                    measureAdLoadingTime {
                        adLoadingFinishedSuccessfully = viewer.prepareAd()
                    }
                }

                if (!adLoadingFinishedSuccessfully) {
                    return
                }

                // The remaining budget is the maximum length minus time already spent on prerolls,
                // e.g. a 60 s maximum with 45000 ms spent leaves 15000 ms.
                val timeoutMsec =
                    ((
                        playerConfiguration.maxPrerollLengthSec?.times(1000)
                            ?: Integer.MAX_VALUE
                        ) - summaryPrerollTimeMsec
                        ).toLong()

                // When the budget is used up (e.g. 60000 ms or more already spent on a 60 s
                // maximum), the ad is loaded but not played, and the finally block reports false.
                if (timeoutMsec <= 0) {
                    return
                }

                adCompleted = true
                viewer.playAd(timeoutMsec)
            }
        } catch (e: CancellationException) {
        } catch (e: Exception) {
            val trackingData = mapCurrentAdToAdTrackingData(
                currentAd, AdType.PREROLL
            )
            trackCreativeError(trackingData, e)
        } finally {
            callbacks.finishPreRollSlot(adCompleted)
        }
    }
}
