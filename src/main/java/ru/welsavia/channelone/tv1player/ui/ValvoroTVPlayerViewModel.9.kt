package ru.welsavia.channelone.tv1player.ui

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent

public class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {
  var drmInfo: DrmInfo? = null

  var epgProvider: EpgProvider? = null

  var geoInfo: GeoInfo? = null

  var valvoroTVPlayer: ModernValvoroTVPlayer? = null

  var livePauseState: LivePauseState? = null

  val videoPlayer: CommonPlayerInterface

  val viewModelScope: CoroutineScope

  val _uiEvents: MutableSharedFlow<PlayerUiEvent>

  val _isFeedbackDisabled: AtomicBoolean

  val catchUpPositionManager: CatchUpPositionManager

  val contentModeManager: ContentModeManager

  val currentProgram: StateFlow<Program?>

  fun resumePlayback() {
    var shouldRestart = false
    val currentMode = contentModeManager.currentMode
    if (currentMode is ContentMode.Live) {
      val livePause = livePauseState
      if (livePause != null) {
        val timeSincePause =
          videoPlayer.currentTimestamp - livePause.realWorldPauseTimestampMs

        // A pause longer than the configured timeout continues in DVR mode from the paused position
        val dvrTimeout = playerConfiguration.dvrFromPauseTimeoutSec
        // The timeout is in seconds and the pause gap in milliseconds. For example, a 60 s timeout
        // switches to DVR only after a pause longer than 60000 ms.
        if (dvrTimeout != null && isDvrEnabled() && timeSincePause > (dvrTimeout * 1000)) {
          catchUpPositionManager.setDvrPositionMs(livePause.liveStreamPauseTimestampMs)
          livePauseState = null
          // Without an EPG provider there is no DVR switch. The call then falls through and
          // resumes live without a restart check.
          epgProvider?.let { epg ->
            val dvrProgram = epg.getCurrentProgram()
            switchContentMode(ContentMode.Dvr(dvrProgram))
            // Returning here skips the live resume below, because the mode switch takes over
            // playback.
            return
          }
        } else {
          // Restart the stream if the paused position has fallen out of the live window
          val liveWindowDuration = videoPlayer.liveWindowDuration
          // A window length of zero or less is treated as unknown, so no restart is forced.
          if (liveWindowDuration > 0) {
            val bufferedDuration = videoPlayer.totalBufferedDuration
            // Example: 10000 ms offset plus 30000 ms paused minus 5000 ms buffered gives 35000.
            // With a 40000 ms window the limit is 35000, so playback resumes without a restart.
            // The 5000 ms margin restarts slightly before the edge is reached.
            val positionInLiveWindow = livePause.liveOffsetAtPauseMs + timeSincePause - bufferedDuration
            val isPositionInLiveWindow = positionInLiveWindow <= liveWindowDuration - 5000

            shouldRestart = !isPositionInLiveWindow
          }
        }
      }
    }

    // This is cleared on every path, so a later resume never reuses an old pause.
    livePauseState = null

    val valvoroPlayer = valvoroTVPlayer
    if (valvoroPlayer != null) {
      if (shouldRestart) {
        startPlayer(true, true)
        return
      }

      val player = valvoroPlayer.videoPlayer

      val dataSource = valvoroPlayer.playerDataSource
      // This copy only forces isAutoPlaybackMainVideo to true. A null data source stays null.
      if (dataSource == null || dataSource.isAutoPlaybackMainVideo.not()) {
        valvoroPlayer.playerDataSource = dataSource?.let {
          PlayerDataSource(
            sourceInfo = it.sourceInfo,
            drmInfo = it.drmInfo,
            valvoroTeleportConfiguration = it.valvoroTeleportConfiguration,
            videoId = it.videoId,
            title = it.title,
            videoPlaybackPosition = it.videoPlaybackPosition,
            isAutoPlaybackMainVideo = true,
            pauseRollDelay = it.pauseRollDelay,
            tvisServerUrl = it.tvisServerUrl,
            tvisDisplayAtMaxGapSec = it.tvisDisplayAtMaxGapSec,
            preRollUrls = it.preRollUrls,
            pauseRollUrls = it.pauseRollUrls,
            midRollUrls = it.midRollUrls,
            catchupPreRollsUrls = it.catchupPreRollsUrls,
            catchupMidRollUrls = it.catchupMidRollUrls,
            catchupPauseRollUrls = it.catchupPauseRollUrls,
            isUsingAdInjections = it.isUsingAdInjections,
            isAdSendCookies = it.isAdSendCookies,
            isPlayingInBackground = it.isPlayingInBackground,
            needToShowPreRollSlot = it.needToShowPreRollSlot,
            needToShowCatchupPreRollSlot = it.needToShowCatchupPreRollSlot,
            needToShowProgressBar = it.needToShowProgressBar,
            adfoxGetIdUrl = it.adfoxGetIdUrl,
            adInjectionsScheduleUrl = it.adInjectionsScheduleUrl,
            dvrAdInjectionsUrl = it.dvrAdInjectionsUrl,
            advertInjectionsRepository = it.advertInjectionsRepository,
            restrictionsRepository = it.restrictionsRepository,
            adScheduleRefreshPeriod = it.adScheduleRefreshPeriod,
            adMidrollTimeout = it.adMidrollTimeout,
            geoInfo = it.geoInfo,
            restrictionsApiInfo = it.restrictionsApiInfo,
            geoBlockApiInfo = it.geoBlockApiInfo,
            loadControlsProperties = it.loadControlsProperties,
            isEnableTnsHeartbeatDuringAds = it.isEnableTnsHeartbeatDuringAds,
            isAdGoToWarningEnabled = it.isAdGoToWarningEnabled,
            useTvisModule = it.useTvisModule,
            mustacheParams = it.mustacheParams,
            bracketParams = it.bracketParams,
            epgId = it.epgId,
            adSkipButtonDisabledPositions = it.adSkipButtonDisabledPositions,
          )
        }
      }

      // Each flag is cleared before the session resumes, so a second call cannot resume it twice.
      // Only one pending pre-roll kind is handled per call.
      if (valvoroPlayer.isPreRollPending) {
        valvoroPlayer.isPreRollPending = false
        valvoroPlayer.launch(Dispatchers.Main) {
          valvoroPlayer.resumeSession()
        }
      } else if (valvoroPlayer.isCatchUpPreRollPending) {
        valvoroPlayer.isCatchUpPreRollPending = false
        valvoroPlayer.launch(Dispatchers.Main) {
          valvoroPlayer.resumeSession()
        }
      } else {
        // Adverts and paused content are restarted with the same content type. Otherwise only the
        // heartbeat is restarted.
        if (player.contentType is VideoPlayer.ContentType.ADVERT ||
          player.currentState is VideoPlayer.State.PAUSED
        ) {
          player.setState(player.contentType.copyWithState(VideoPlayer.State.STARTED))
        } else {
          valvoroPlayer.mHeartbeatTracker?.startHeartbeat()
        }

        valvoroPlayer.mHeartbeatTracker?.startHeartbeatTns()
      }
    } else {
      createPlayer()
      startPlayer(true, false)
    }
  }

  override fun showFeedbackDialog() {
    viewModelScope.launch(Dispatchers.Main) {
      // The flag is read when the coroutine runs, not when this method is called.
      if (_isFeedbackDisabled.get()) return@launch
      _uiEvents.emit(
        PlayerUiEvent.ShowFeedbackDialog(
          onOpenPressed = ::openFeedback
        )
      )
    }
  }

  private fun openFeedback() {
    // tryEmit never suspends. If the flow cannot take the event at once, it returns false and the
    // event is dropped.
    _uiEvents.tryEmit(PlayerUiEvent.CloseFullscreen)
  }

  override fun showQualityControl() {
    val valvoroPlayer = valvoroTVPlayer ?: return
    // Both values are read before launching, so the dialog shows them as they were at call time.
    val availableVideoProperties = videoPlayer.availableVideoProperties
    val selectedQuality = valvoroPlayer.selectedQuality
    viewModelScope.launch(Dispatchers.Main) {
      _uiEvents.emit(
        PlayerUiEvent.ShowQualityDialog(
          availableVideoProperties = availableVideoProperties,
          selectedQuality = selectedQuality,
        )
      )
    }
  }
}
