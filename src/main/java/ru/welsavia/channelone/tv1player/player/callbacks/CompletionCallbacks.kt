/*
 * Player events go to a single receiver: stream enable and disable, mute, playback errors, preroll
 * attempts, blackouts, control clicks, the ad lifecycle, first-play tracking and the timeline
 * position.
 */
package ru.welsavia.channelone.tv1player.player.callbacks

import ru.welsavia.channelone.tv1player.player.model.AdType

interface CompletionCallbacks {

    fun onStreamPlayerEnabled()

    fun onStreamPlayerDisabled(isPlayerDisabled: Boolean)

    fun onMute(mute: Boolean)

    fun onMainVideoPlaybackError()

    fun onTryToShowPreRoll()

    fun onTryToShowCatchupPreRoll()

    fun showFeedbackDialog()

    fun onBlackoutStart(isCurrentBlackout: Boolean)

    fun onBlackoutFinish(isCurrentBlackout: Boolean)

    fun onQualityClick()

    fun showQualityControl()

    fun onPlayClick()

    fun onPauseClick()

    fun onRecordedBroadcastsClick()

    fun onSubtitlesClick()

    fun onAdStarted()

    fun onAdCompleted()

    /**
     * Only the ad error callback carries data, an AdType; the other ad callbacks carry none.
     */
    fun onAdError(type: AdType)

    fun onAdPaused()

    fun onFirstPlayOrAdTracked()

    fun onFirstPlayTracked()

    fun onTimeLineChanged(currentPosition: Long)

    fun onWatchFromBeginningClick()
}
