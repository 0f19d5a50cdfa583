/*
 * Declares the operations a player uses to drive statistics tracking. These cover creating a
 * tracker from the player configuration, reporting main-content and API request errors, and
 * forwarding playback time changes. They also pass session values such as picture-in-picture,
 * fullscreen, subtitles, content mode and identifiers. initialize is expected before the other
 * calls, since the implementation skips calls that need a tracker until it has one.
 */
package ru.welsavia.channelone.tv1player.tracker

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.exceptions.StreamException
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

interface StatisticTrackerManager {

    /**
     * May be called again; each call replaces the previous tracker.
     */
    fun initialize(
        playerConfiguration: PlayerConfiguration,
        frequencyManager: UserFrequencyManager?
    )

    fun mainContentError(
        message: String,
        exception: StreamException,
        errorCode: String,
        playbackException: ErrorId?
    )

    fun clearTracker()

    fun onTimeChanged()

    /**
     * Returns null before initialize and after clearTracker.
     */
    fun getTrackerForLegacyIntegration(): ValvoroStatisticTracker?

    fun setSdkConfigUrl(sdkConfigUrl: String)

    fun setPipMode(pipMode: Boolean)

    fun setSubtitlesEnabled(isSubtitlesEnabled: Boolean)

    fun setStreamPathParams(streamPathParams: String?)

    fun setDrmRequestMsec(msec: Long)

    fun setContentMode(mode: String)

    fun setIsWhiteListActive(isWhiteListActive: Int)

    fun setIsFullscreen(isFullscreen: Boolean)

    fun setEpgId(epgId: String)

    fun setEpgProvider(epgProvider: EpgProvider?)

    fun setGoogleAdId(adId: String?)

    fun setRuid(ruid: String?)

    fun onApiRequestHttpErrorCode(responseCode: Int, epgUrl: String?, it: Throwable?)

    fun onApiParseResponseError(epgUrl: String?, it: Throwable?)

    fun replaceDataFromOrbit(orbitTrackingData: OrbitTrackingData)
}
