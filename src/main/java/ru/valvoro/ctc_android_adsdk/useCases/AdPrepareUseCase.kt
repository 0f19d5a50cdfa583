/*
 * Turns a parsed VAST response into ready ad views. On construction, vastAds starts on the IO
 * dispatcher and unwraps every pod. Wrapper ads are followed by fetching and parsing their
 * referenced VAST recursively, and their tracking data is merged into the inner InLine ad, whose
 * media files are then filtered by allowed domains and mimetype order. prepareAd must be called
 * next: it awaits that result, picks one media file per creative and builds an MRAID, video or
 * VPAID view on the main dispatcher, collecting them in creatives. Progress and failures are
 * published through the state flow, and error URLs are fired through NetworkManager.error after
 * bracket and mustache values are substituted.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import android.content.Context
import android.graphics.Point
import android.util.Log
import android.util.Xml
import android.view.WindowManager
import java.io.StringReader
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.ctc_android_adsdk.mraid.MraidData
import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.ctc_android_adsdk.network.NetworkManager
import ru.valvoro.ctc_android_adsdk.network.NetworkManagerGetDataClosure2
import ru.valvoro.extensions.clearEmptyParams
import ru.valvoro.extensions.processBrackets
import ru.valvoro.extensions.processMustaches
import ru.valvoro.interfaces.AdView
import ru.valvoro.models.Ad
import ru.valvoro.models.Creative
import ru.valvoro.models.ErrorTracking
import ru.valvoro.models.Extension
import ru.valvoro.models.FileType
import ru.valvoro.models.MediaFile
import ru.valvoro.models.VAST
import ru.valvoro.models.VPaidModel
import ru.valvoro.models.VPaidParameters
import ru.valvoro.models.VastVideoModel
import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.entries.CreativeQuality
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.utils.AdCounter

/**
 * The VAST is mutated in place during unwrapping and preparation: media files are removed and
 * reordered, and tracking, error and extension lists are appended to. requestNum is forwarded to
 * AdData and to error tracking.
 */
class AdPrepareUseCase(
    private val vast: VAST,
    internal val settings: ComplexSettings,
    internal val context: Context,
    internal val requestNum: Int
) : CoroutineScope {

    companion object {
        /**
         * Counts a null ad, a null or empty ID, or an ID equal to "empty" in any letter case as no
         * banner. mapAdToAdData uses this for isNoBanner, and prepareAd skips media-file error
         * reporting for such ads.
         */
        @JvmStatic
        fun isEmptyAdId(ad: Ad?): Boolean {
            val id = ad?.ID
            return (id.isNullOrEmpty() || id.equals("empty", true))
        }
    }

    /**
     * Passed to the network closures as the HTTP error callback. It posts GotErrorWhileUnwrap and
     * then AdError for the same URL and status, but only when an event bus is configured. isAdPod
     * is true if any pod is an InLine ad marked as a pod.
     */
    internal val onGotErrorResponse: (String, Int, Throwable) -> Unit = { adTrackingUrl, code, error ->
        settings.adProcessingEventBus?.post(
            AdProcessingEvent.GotErrorWhileUnwrap(
                AdData(
                    adTrackingUrl = adTrackingUrl,
                    adTrackingFailedHttpStatus = code,
                    isAdPod = vast.pods.any { it is Ad.InLine && it.isAdPod }
                ),
                error
            )
        )
        settings.adProcessingEventBus?.post(
            AdProcessingEvent.AdError(
                AdData(
                    adTrackingUrl = adTrackingUrl,
                    adTrackingFailedHttpStatus = code,
                    isAdPod = vast.pods.any { it is Ad.InLine && it.isAdPod }
                ),
                error
            )
        )

    }

    /**
     * IO suits the network and parsing work. SupervisorJob keeps a failing child, such as vastAds,
     * from cancelling the scope; its exception is rethrown at await instead.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO + SupervisorJob()

    /**
     * Pairs a prepared view with the InLine ad it was built from. Equality and hashing use both
     * fields.
     */
    class CreativeViewModel(val adView: AdView, val ad: Ad.InLine) {
        override fun equals(other: Any?): Boolean {
           if (this === other) return true
           if (other !is CreativeViewModel) return false
           if (adView != other.adView) return false
           return ad == other.ad
       }

        override fun hashCode(): Int {
           var result = adView.hashCode()
           result = 31 * result + ad.hashCode()
           return result
       }

        override fun toString(): String = "CreativeViewModel(adView=$adView, ad=$ad)"
    }

    /**
     * The cast widens the flow's type parameter so later assignments of other AdPrepareResult
     * subtypes compile. Consecutive assignments in this class publish steps such as wrapper found,
     * error and no banner.
     */
    private val _state = MutableStateFlow(AdPrepareResult.Empty as AdPrepareResult)
    val state = _state.asStateFlow()
    /**
     * Filled only by prepareAd, in the order creatives are processed, so it is complete only after
     * prepareAd returns.
     */
    val creatives = arrayListOf<CreativeViewModel>()

    /**
     * async starts immediately, so unwrapping begins as soon as the object is constructed. Each
     * pod is unwrapped from nesting depth 0, and the list keeps one entry per pod, with null for a
     * pod that failed.
     */
    val vastAds = async {
        val ads = vast.pods.map { unwrap(it, 0) }
        // EndProcessingAd is posted only when the first pod unwrapped to a non-null ad. A null
        // first entry leaves the last state from unwrap in place.
        ads.firstOrNull()?.let {
            _state.value = AdPrepareResult.EndProcessingAd(mapAdToAdData(it, settings.sessionId, vast.url))
        }
        ads
    }


    /**
     * Returns null when there are no media files or none of the chosen type. Among videos, it
     * prefers bitrate matching, then width matching, then the first candidate.
     */
    fun getSelectedMediaFile(creative: Creative.Linear): MediaFile? {
        // check if have at least one suitable media file
        if (creative.mediaFiles.isEmpty()) {
            return null
        }

        // determine requested media file type
        val requestedMediaFileType = if (settings.mimetypeOrder.isEmpty()) {
            when {
                creative.mediaFiles.any { it.fileType == FileType.VIDEO } -> FileType.VIDEO
                creative.mediaFiles.any { it.fileType == FileType.MRAID } -> FileType.MRAID
                creative.mediaFiles.any { it.fileType == FileType.VPAID } -> FileType.VPAID
                else -> null
            }
        } else {
            creative.mediaFiles.firstOrNull()?.fileType
        } ?: return null

        // if requested media file type is not video, return first one of requested type
        if (requestedMediaFileType != FileType.VIDEO) {
            return creative.mediaFiles.firstOrNull { it.fileType == requestedMediaFileType }
        }

        // else, we request a video
        // first of all (if new fields order exist) we determine
        // mime type of a video in top priority according to requested mimetype order

        // check also if there is any video
        val foundVideo = creative.mediaFiles.firstOrNull { it.fileType == FileType.VIDEO }
            ?: return null

        // With a mimetype order, only videos sharing the top-ranked video's mime type compete.
        // foundVideo always passes this filter, so videos is never empty and first() and last()
        // below cannot throw.
        val mimeType = if (settings.mimetypeOrder.isNotEmpty()) {
            foundVideo.mimeType
        } else {
            null
        }

        // filter videos - we will compare them all
        val videos = creative.mediaFiles
            .filter { it.fileType == FileType.VIDEO }
            .filter {
                if (mimeType != null) {
                    it.mimeType == mimeType
                } else {
                    true
                }
            }

        // When creative quality is unset, all three requested values are null and selection falls
        // through to the first video.
        val creativeQuality = settings.creativeQuality ?: CreativeQuality(null, null, null)

        val requestedWidth = creativeQuality.width
        val requestedHeight = creativeQuality.height
        val requestedBitrate = creativeQuality.bitrate

        // Bitrate wins over size whenever a requested bitrate is set, even if width and height are
        // also set.
        val selectedVideo = when {

            // if we have requested bitrate, we will compare items by their bitrates
            // and choose an item with bitrate the nearest to requested bitrate
            // even if this bitrate will be lower
            requestedBitrate != null -> {
                // Example: bitrates 3000, 1500 and 800 with 1000 requested. Sorted descending, the
                // first below 1000 is 800 at index 2, so index 1 gives 1500, the lowest bitrate
                // still at or above the request.
                val sortedByBitrate = videos.sortedByDescending { it.bitrate }
                val real = sortedByBitrate.firstOrNull { it.bitrate < requestedBitrate.toInt() }
                val index = sortedByBitrate.indexOf(real)
                // Index 0 means even the highest bitrate is below the request, so the highest is
                // taken. For 5000 requested with the example above, the result is 3000.
                if (index != -1) {
                    when (index) {
                        0 -> sortedByBitrate.first()
                        else ->
                            sortedByBitrate.getOrNull(index - 1)
                                ?: videos.first()
                    }
                } else {
                    // No bitrate is below the request, so the lowest one is taken. For 500
                    // requested with the example above, the result is 800.
                    sortedByBitrate.last()
                }
            }

            // if it's impossible to request video by requested bitrate
            // then we can perform matching according to size
            // we select video with width nearest to requested,
            // not lower than requested if such a video exists
            requestedHeight != null && requestedWidth != null -> {
                // The height must be set to enter this branch, but only width is compared. The
                // rule is the same as for bitrate: the narrowest width at or above the request,
                // the widest if all are narrower, the narrowest if none are.
                val sortedByWidth = videos.sortedByDescending { it.width }
                val real = sortedByWidth.firstOrNull {
                    it.width < requestedWidth.toInt()
                }
                val index = sortedByWidth.indexOf(real)
                if (index != -1) {
                    when (index) {
                        0 -> sortedByWidth.first()
                        else ->
                            sortedByWidth.getOrNull(index - 1)
                                ?: videos.first()
                    }
                } else {
                    sortedByWidth.last()
                }
            }

            // if we can't perform matching, return first
            else -> videos.first()
        }

        // here we have a selected min. required video source

        Log.d("SELECTED_VIDEO", "URL: ${selectedVideo.url} MediaFileBitrate: ${selectedVideo.bitrate} Bitrate: $requestedBitrate")

        // The returned instance comes from creative.mediaFiles, so it is the same object that
        // prepareAd inspects for file type.
        return selectedVideo
    }

    /**
     * Summarises an ad for events and state. It uses only the first AdTune and first BannerId
     * extensions, and only the first creative.
     */
    fun mapAdToAdData(
        ad: Ad?,
        sessionId: String?,
        tagUrl: String,
    ): AdData {
        val adTune = ad?.extensions?.firstOrNull { it is Extension.AdTune } as? Extension.AdTune

        val bannerId =
            ad?.extensions?.firstOrNull { it is Extension.BannerId } as? Extension.BannerId

        val bId = bannerId?.bannerId
        val emptyAdId = isEmptyAdId(ad)

        val adTuneCode = adTune?.token

        if (ad != null) {
            val creative = ad.creatives.firstOrNull()

            if (creative != null) {
                val mediaFile = getSelectedMediaFile(creative)

                // vastUrl here is always vast.url, not tagUrl. bitrate becomes -1 when no media
                // file could be selected. playAdCount is read from the global AdCounter at call
                // time.
                return AdData(
                    id = ad.ID,
                    vastUrl = vast.url,
                    vastSessionId = sessionId,
                    contentUrl = mediaFile?.url,
                    contentType = mediaFile?.mimeType,
                    bannerId = if (bId.isNullOrEmpty()) {
                        // An empty or missing BannerId extension falls back to the creative's own
                        // ID.
                        creative.creativeId
                    } else {
                        bId
                    },
                    isNoBanner = emptyAdId,
                    adTuneCode = adTuneCode,
                    isAdPod = if (ad is Ad.InLine) ad.isAdPod else null,
                    requestAdCount = requestNum,
                    playAdCount = AdCounter.playAdCount.get(),
                    bitrate = mediaFile?.bitrate?.toInt() ?: -1
                )
            }
        }
        // Reached for a null ad or an ad without creatives. Only the tag URL, the no-banner flag
        // and the pod flag are filled. Callers often pass an empty tagUrl here.
        return AdData(
            vastUrl = tagUrl,
            isNoBanner = emptyAdId,
            isAdPod = if (ad is Ad.InLine) ad.isAdPod else null
        )
    }

    /**
     * Must run after construction. It suspends until vastAds finishes, and exceptions from the
     * MRAID fetch are not caught here and escape to the caller.
     */
    suspend fun prepareAd() {

        // The plain return inside this inline forEach exits prepareAd itself, so pods after a
        // failed one are never prepared. return@foreachVastAd only moves on to the next pod.
        vastAds.await().forEach foreachVastAd@{ unwrappedAd ->
            // stop processing at the first ad that could not be unwrapped
            val vastAd = unwrappedAd ?: return
            var availableCreatives: List<Creative.Linear> = vastAd.creatives

            // if we are not in MultiVastProcessing state
            // we keep only the first creative and merge
            // tracking events and clicks of all others into it
            if (!settings.isMultiVastProcessing) {
                // Merging appends to the first creative's own lists, so the shared ad object keeps
                // the merged events. The other creatives are dropped only from the local list.
                val mutableAvailableCreatives = availableCreatives.toMutableList()

                availableCreatives = when {
                    availableCreatives.isNotEmpty() -> {
                        val firstCreative = mutableAvailableCreatives.firstOrNull()

                        if (firstCreative == null) {
                            emptyList()
                        } else {
                            mutableAvailableCreatives.remove(firstCreative)

                            mutableAvailableCreatives.forEach {
                                firstCreative.trackingEvents.addAll(it.trackingEvents)
                                firstCreative.videoClicks.addAll(it.videoClicks)
                            }

                            arrayListOf(firstCreative)
                        }
                    }
                    else -> emptyList()
                }
            }

            // Reached when the ad has no creatives. Ads with an empty ID are skipped silently, as
            // no-banner responses.
            if (availableCreatives.isEmpty()) {

                // ErrorWhileUnwrap is published, the error URLs are fired, and then AdError
                // replaces it as the state.
                if (!isEmptyAdId(vastAd)) {
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(mapAdToAdData(vastAd, settings.sessionId, ""),
                        ErrorTracking.MediaFileNotFoundError())

                    trackError(ErrorTracking.MediaFileNotFoundError(), vastAd.errors)
                    _state.value = AdPrepareResult.AdError(mapAdToAdData(vastAd, settings.sessionId, ""),
                        ErrorTracking.MediaFileNotFoundError())
                }
                // Moves on to the next pod instead of stopping the whole loop.
                return@foreachVastAd
            }

            // A creative without a selectable media file is skipped without any error report.
            availableCreatives.forEach { creative ->

                val mediaFile = getSelectedMediaFile(creative = creative) ?: return@forEach

                mediaFile.let { newMediaFile ->

                    val mimeType = newMediaFile.mimeType

                    when (mediaFile.fileType) {
                        FileType.MRAID -> {
                            // This suspends on a network fetch of the creative markup before the
                            // view is built.
                            val view = prepareMraidView(vastAd, mediaFile)
                            creatives.add(
                                CreativeViewModel(
                                    view, vastAd
                                )
                            )
                        }

                        FileType.VIDEO -> {
                            // The same banner ID fallback as mapAdToAdData: the BannerId extension
                            // if non-empty, otherwise the creative's ID.
                            val bannerId =
                                vastAd.extensions.firstOrNull { it is Extension.BannerId } as? Extension.BannerId

                            val bId = bannerId?.bannerId

                            val vastVideoModel = VastVideoModel(
                                adId = vastAd.ID,
                                contentType = mimeType,
                                videoUrl = newMediaFile.url,
                                vastUrl = vast.url,
                                trackingEvents = creative.trackingEvents,
                                extensions = vastAd.extensions,
                                impression = vastAd.impression,
                                creativeDuration = creative.duration,
                                skipOffset = creative.skipOffset,
                                videoClicks = creative.videoClicks,
                                errors = vastAd.errors,
                                isAdPod = vastAd.isAdPod,
                                bannerId = if (bId.isNullOrEmpty()) {
                                    creative.creativeId
                                } else {
                                    bId
                                }
                            )

                            // Views are created on the main dispatcher because Android views must
                            // be built on the UI thread. The caller then resumes on IO.
                            val view = withContext(
                                Dispatchers.Main,
                                AdPrepareUseCasePrepareVideoViewClosure2(this, vastVideoModel)
                            )
                            creatives.add(
                                CreativeViewModel(
                                    view, vastAd
                                )
                            )
                        }

                        FileType.VPAID -> {
                            val screen = Point()
                            val wm = context
                                .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                            val display = wm.defaultDisplay
                            display.getSize(screen)

                            // Media width, height and the creative duration are converted to Int
                            // for the VPAID parameters. Bitrate and ad parameters are passed
                            // unchanged.
                            val params = VPaidParameters(
                                mediaFile.width.toInt(), mediaFile.height.toInt(),
                                mediaFile.bitrate, creative.adParameters,
                                creative.duration.toInt()
                            )

                            val bannerId =
                                vastAd.extensions.firstOrNull { it is Extension.BannerId } as? Extension.BannerId

                            val bId = bannerId?.bannerId

                            val vastVideoModel = VPaidModel(
                                adId = vastAd.ID,
                                content = mediaFile.url, contentType = mimeType,
                                vastUrl = vast.url,
                                parameters = params,
                                extensions = vastAd.extensions,
                                videoClicks = creative.videoClicks.toList(),
                                impressions = vastAd.impression,
                                trackingEvents = creative.trackingEvents,
                                errors = vastAd.errors, isAdPod = vastAd.isAdPod,
                                bannerId = if (bId.isNullOrEmpty()) {
                                    creative.creativeId
                                } else {
                                    bId
                                }
                            )

                            val view = withContext(
                                Dispatchers.Main,
                                AdPrepareUseCasePrepareVPaidViewClosure2(this, vastVideoModel)
                            )
                            creatives.add(
                                CreativeViewModel(
                                    view, vastAd
                                )
                            )
                        }

                        else -> {
                            // Any other file type produces no view; the error URLs are fired and
                            // an AdError state is published for the ad.
                            trackError(ErrorTracking.UnsupportedMediaFileError(), vastAd.errors)
                            _state.value = AdPrepareResult.AdError(mapAdToAdData(vastAd, settings.sessionId, ""),
                                ErrorTracking.MediaFileNotFoundError())
                        }

                    }
                }
            }
        }
    }

    /**
     * Fetches the MRAID markup as a string from the media file URL, reporting HTTP errors through
     * onGotErrorResponse. It then wraps the markup with the VAST URL and extensions.
     */
    suspend fun prepareMraidView(ad: Ad.InLine, mediaFile: MediaFile): MraidView {
        val creativeString =
            coroutineScope(
                NetworkManagerGetDataClosure2(
                    settings.httpClientSettings,
                    mediaFile.url,
                    onGotErrorResponse
                )
            ).await()

        val mraidData = MraidData(creativeString, vast.url, ad.extensions)

        // Like the other views, this one is constructed on the main dispatcher.
        return withContext(Dispatchers.Main, AdPrepareUseCasePrepareMraidViewClosure2(this, mraidData))
    }

    /**
     * Does nothing for a null list. A non-empty or empty list is forwarded to NetworkManager.error
     * with this request number.
     */
    suspend fun trackError(
        errorCodeTracking: ErrorTracking,
        errorUrls: List<String>?,
    ) {
        if (errorUrls == null) {
            return
        }

        // Bracket values from settings are copied first, so the ERRORCODE entry set next overrides
        // any value already present under that key.
        val map = mutableMapOf<String, String>()

        settings.valuesForBrackets?.let {
            map.putAll(it)
        }

        // Example: a URL containing [ERRORCODE] gets this error's numeric code in its place.
        map["[ERRORCODE]"] = errorCodeTracking.code.toString()

        // Each URL has brackets replaced, then mustaches, and is finally passed through
        // clearEmptyParams.
        val data = errorUrls.map {
            it.processBrackets(map)
                .processMustaches(
                    data = settings.valuesForMustaches
                ).clearEmptyParams()
        }

        NetworkManager.error(
            urls = data,
            settings = settings,
            vastTagRequestNum = requestNum
        )

    }

    /**
     * Resolves an ad to its final InLine form, or null on failure, posting state and firing error
     * URLs on the way. Each wrapper level adds one to nestingWrapperNumber.
     */
    suspend fun unwrap(ad: Ad?, nestingWrapperNumber: Int): Ad.InLine? {
        // check nesting nestingWrapperNumber
        if (nestingWrapperNumber > (settings.vastWrapperNestingLimit ?: 5)) {
            // With the default limit of 5, depths 0 to 5 are allowed and depth 6 fails here. A
            // null ad past the limit has no error URLs to fire.
            trackError(ErrorTracking.WrapperNestingLimitError(), ad?.errors)
            _state.value = AdPrepareResult.ErrorWhileUnwrap(
                mapAdToAdData(ad, settings.sessionId, ""),
                ErrorTracking.WrapperNestingLimitError())
            return null
        }

        when (ad) {
            is Ad.InLine -> {
                // A missing client settings object or domain list means no domain filtering.
                val allowedDomains = settings.httpClientSettings?.allowedAdvertDomains.orEmpty()
                val creatives = ad.creatives

                creatives.forEach {

                    if (allowedDomains.isNotEmpty()) {
                        // Removes media files whose URL host is outside the allowed domains. A
                        // creative can end up with none, which later means no view for it.
                        it.mediaFiles.removeAll(ForbiddenDomainMediaFileFilter(allowedDomains, this))
                    }

                    if (settings.mimetypeOrder.isNotEmpty()) {
                        val order = settings.mimetypeOrder
                        if (order.isEmpty()) {
                            return@forEach
                        }

                        // Unlisted mime types are removed first, then the rest are sorted by their
                        // position in the order, which getSelectedMediaFile relies on.
                        it.mediaFiles.removeAll(UnlistedMimetypeFilter(order))

                        val comparator = MimetypeOrderComparison(order)
                        it.mediaFiles.sortWith(MimetypeOrderComparator(comparator))
                    }
                }

                // The same ad instance is returned, now with filtered and sorted media files.
                return ad
            }
            is Ad.Wrapper -> {
                // GotWrapperAd is posted for each wrapper level before its reference is fetched.
                val wrapperData = mapAdToAdData(ad, settings.sessionId, "")
                val gotWrapperResponse =
                    AdPrepareResult.GotWrapperAd(wrapperData)

                _state.value = gotWrapperResponse

                // Mustaches are substituted before brackets. trackError applies the two in the
                // opposite order.
                val referenceUri = ad.referenceUri
                    .processMustaches(settings.valuesForMustaches)
                    .processBrackets(settings.valuesForBrackets)

                // Failures while starting the request map to RequestErrorOrTimeout. Failures while
                // awaiting it map to XmlParsingError below.
                val wrappedVastRequest = try {
                    coroutineScope(
                        NetworkManagerGetDataClosure2(
                            settings.httpClientSettings,
                            referenceUri,
                            onGotErrorResponse
                        )
                    )
                } catch (e: Exception) {
                    trackError(ErrorTracking.RequestErrorOrTimeout(), ad.errors)
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        mapAdToAdData(ad, settings.sessionId, ad.referenceUri),
                        ErrorTracking.RequestErrorOrTimeout()
                    )
                    return null
                }

                // errors while awaiting the response are reported as XML parsing errors
                val parser = try {
                    val wrappedVastStr = wrappedVastRequest.await()
                    Xml.newPullParser().also {
                        it.setFeature(
                            XmlPullParser.FEATURE_PROCESS_NAMESPACES,
                            false
                        )
                        it.setInput(StringReader(wrappedVastStr))
                    }
                } catch (e: Exception) {
                    trackError(ErrorTracking.XmlParsingError(), ad.errors)
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        mapAdToAdData(ad, settings.sessionId, ad.referenceUri),
                        ErrorTracking.XmlParsingError()
                    )
                    return null
                }

                // Moves to the first parse event, so the name read next is the root element's tag.
                parser.next()

                val name = parser.name

                // "nobanner" filtering
                if (name == "nobanner") {
                    // A root tag named nobanner marks the result as no banner. AdError is
                    // published, then NoBannerWhileUnwrap replaces it, and unwrapping stops.
                    val adData = mapAdToAdData(ad, settings.sessionId, vast.url).copy(isNoBanner = true)
                    trackError(ErrorTracking.EmptyVastError(), ad.errors)
                    _state.value = AdPrepareResult.AdError(adData, ErrorTracking.EmptyVastError())
                    _state.value = AdPrepareResult.NoBannerWhileUnwrap(adData)
                    return null
                }

                // Any parse or validation exception is reported as a VastValidationError for this
                // wrapper.
                val wrappedVast = try {
                    VAST.parseVast(parser, ad.referenceUri)
                } catch (e: Exception) {
                    e.printStackTrace()
                    trackError(ErrorTracking.VastValidationError(), ad.errors)
                    _state.value = AdPrepareResult.ErrorWhileUnwrap(
                        mapAdToAdData(ad, settings.sessionId, ad.referenceUri),
                        ErrorTracking.VastValidationError()
                    )
                    return null
                }

                // Only the first pod of the wrapped response is followed; further pods are
                // ignored.
                val innerAd = wrappedVast.pods.getOrNull(0)

                if (innerAd != null) {
                    // The wrapper's impressions, errors and extensions are appended to the inner
                    // ad. Over a chain of wrappers, the final InLine ad therefore carries the URLs
                    // of every level, and later trackError calls reach all of them.
                    innerAd.impression.addAll(ad.impression)
                    innerAd.errors.addAll(ad.errors)
                    innerAd.extensions.addAll(ad.extensions)

                    // Every wrapper creative's tracking events and clicks are added to every inner
                    // creative. With two inner creatives and three wrapper creatives, each inner
                    // creative gains the events of all three.
                    innerAd.creatives.forEach { creative ->
                        ad.creatives.forEach { wrapperCreative ->
                            creative.trackingEvents.addAll(wrapperCreative.trackingEvents)
                            creative.videoClicks.addAll(wrapperCreative.videoClicks)
                        }
                    }

                    // Records each followed reference URI on the ad, in order from the outer level
                    // to the inner one.
                    innerAd.unwrappedLinks.add(ad.referenceUri)
                    // if there's no ad, we still have to send error for every wrapper
                } else {
                    // An empty wrapped response is reported against this wrapper's error URLs. The
                    // recursive call below then returns null.
                    trackError(ErrorTracking.EmptyVastError(), ad.errors)
                    _state.value = AdPrepareResult.AdError(
                        mapAdToAdData(ad, settings.sessionId, ad.referenceUri),
                        ErrorTracking.EmptyVastError()
                    )
                    _state.value = AdPrepareResult.NoBannerWhileUnwrap(
                        mapAdToAdData(ad, settings.sessionId, ad.referenceUri)
                    )
                }

                // Recursion continues until an InLine ad, a null or the nesting limit is reached.
                // A deeper wrapper repeats the merge with its own data.
                return unwrap(innerAd, nestingWrapperNumber + 1)
            }
            else -> return null
        }
    }
}
