package ru.welsavia.channelone.tv1player.ui

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.util.Loggi

internal class ValvoroTVPlayerViewModel(
    private val trackerManager: StatisticTrackerManager,
) : ViewModel(), CompletionCallbacks {

    private val catchUpPositionManager: CatchUpPositionManager = CatchUpPositionManager()

    private val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent UI event.
     */
    private val _uiEvents = MutableSharedFlow<PlayerUiEvent>(replay = 1)

    private var valvoroTVPlayer: ModernValvoroTVPlayer? = null
    private var epgProvider: EpgProvider? = null
    private var videoPanelPresenter: VideoPanelPresenter? = null
    private var liveStreamInfoResolver: LiveStreamInfoResolver? = null
    private var livePauseState: LivePauseState? = null

    private var pendingFragmentViewParams: FragmentViewParams? = null

    private val _currentProgram: MutableStateFlow<Program?> = MutableStateFlow(null)
    private val _isFirstPlayOrAd: AtomicBoolean = AtomicBoolean(true)
    private val _isFirstPlayMainContent: AtomicBoolean = AtomicBoolean(true)
    private val _needToShowCatchupPreRoll: AtomicBoolean = AtomicBoolean(false)
    private val _currentTimestamp = MutableSharedFlow<Long?>(replay = 1)

    val contentModeManager: ContentModeManager = ContentModeManager()


    fun startVodPlayback(
        program: Program,
        isFromCatchup: Boolean = false,
    ) {
        _currentProgram.value = program

        // With VOD disabled playback goes live, but _currentProgram has already been replaced.
        if (!this.getPlayerConfiguration().isVodEnabled) {
            switchToLive(false)
            return
        }

        // Ensure we don't have a competing VOD in play mode state
        if (contentModeManager.getCurrentMode() is ContentMode.Vod) {
            // Resetting to Idle first means switchContentMode sees an old mode that is not Vod, so
            // the VOD branch treats the new program as a fresh start and sets needToShowVideoAd.
            contentModeManager.setMode(ContentMode.Idle)
        }

        viewModelScope.launch {
            // The period start is in seconds and the flow carries milliseconds; for example, 3600
            // s is emitted as 3_600_000.
            _currentTimestamp.emit(program.period.startTime * 1000)
        }

        if (isFromCatchup) {
            _needToShowCatchupPreRoll.set(true)
        }

        epgProvider?.selectedVodProgram = program

        switchContentMode(ContentMode.Vod(program = program))
        processNewProgramStart(program = program, isFinished = true)
    }


    fun switchContentMode(mode: ContentMode) {
        val oldMode = contentModeManager.getCurrentMode()
        contentModeManager.setMode(mode)

        // Without fragment view params only the mode is recorded; no player work, UI events or
        // tracker update happen until a view exists.
        if (pendingFragmentViewParams == null) return
        // Modes are compared by name, not by instance, so a switch between two modes with the same
        // name keeps the current player.
        val isNewModeEqualOld = oldMode.getModeName() == mode.getModeName()

        if (!isNewModeEqualOld) {
            releasePlayer()
            viewModelScope.launch(Dispatchers.Main) {
                this@ValvoroTVPlayerViewModel._uiEvents.emit(PlayerUiEvent.ContentModeChanged(mode))
            }
        }
        // Any live pause state is dropped on every mode switch, whether or not the mode name
        // changed.
        livePauseState = null

        viewModelScope.launch(Dispatchers.Main) {
            _uiEvents.emit(PlayerUiEvent.DismissDialog)
        }

        mode.getModeName()?.let { trackerManager.setContentMode(it) }

        when (mode) {
            is ContentMode.Live -> {
                // An ad is due on the first main-content play or when arriving from a non-Live
                // mode.
                val needToShowVideoAd =
                    _isFirstPlayMainContent.get() || oldMode !is ContentMode.Live
                catchUpPositionManager.clear()
                updateProgramIfChanged(epgProvider?.getCurrentProgram())
                viewModelScope.launch(Dispatchers.Main) {
                    // A full fetch is needed on the first play or ad, or when there is no stream
                    // or no URLs to play.
                    if (_isFirstPlayOrAd.get() || getActualStream() == null || getActualStream()?.urlsQueue?.isEmpty() == true) {
                        createPlayer()

                        fetchOrbitAndStreamInfo(needToShowVideoAd)
                    } else {
                        if (valvoroTVPlayer == null) {
                            createPlayer()
                        }
                        // On a Live to Live switch the head of the queue is replayed directly.
                        // peek leaves that URL in the queue.
                        if (oldMode is ContentMode.Live) {
                            try {
                                val stream = getActualStream()
                                    ?: throw EmptyUrlsQueueException("Stream resolver is not initialized")
                                val url: SourceInfo = stream.urlsQueue?.peek()
                                    ?: throw EmptyUrlsQueueException("Queue is empty")
                                valvoroTVPlayer?.showVideo(
                                    needShowRoll = true,
                                    isPauseBtnEnabled = false,
                                    isHlsDrmMode = true,
                                    streamUrl = url
                                )
                            } catch (e: Exception) {
                                // Any failure here, including a missing resolver or an empty
                                // queue, falls back to a new player and a fresh fetch.
                                Loggi.d(
                                    "Valvoro_ViewModel",
                                    "Direct playback error: ${e.message}, try again",
                                )
                                createPlayer()
                                // The retry passes false, so the fallback never shows a video ad.
                                fetchOrbitAndStreamInfo(false)
                            }
                        } else {
                            if (getActualStream()?.urlsQueue?.isEmpty() == false) {
                                startPlayer(true, needToShowVideoAd)
                            } else {
                                fetchOrbitAndStreamInfo(needToShowVideoAd)

                            }
                        }
                    }
                }
            }

            is ContentMode.Vod -> {
                val needToShowVideoAd = oldMode !is ContentMode.Vod
                if (mode.program.vod?.balancer != null) {
                    viewModelScope.launch {
                        if (valvoroTVPlayer == null) {
                            this@ValvoroTVPlayerViewModel.createPlayer()
                        }
                        _uiEvents.emit(PlayerUiEvent.ShowProgressBar)

                        catchUpPositionManager.clear()
                        requestLiveStreamInfo(needToShowVideoAd)
                        // This relies on _currentProgram being non-null, as startVodPlayback sets
                        // it before switching; a null value throws inside the coroutine.
                        val startTimeStampSec = _currentProgram.value!!.period.startTime
                        valvoroTVPlayer?.vodStartTimeMs = (startTimeStampSec * 1000)
                        videoPanelPresenter?.vodBaseTimestamp = (startTimeStampSec * 1000)
                    }
                } else {
                    // Without a balancer there is nothing to play, so the error is reported and
                    // playback recurses into Live mode.
                    processError(ErrorId.LS, "VOD URL is missing")
                    switchContentMode(ContentMode.Live)
                }
            }

            is ContentMode.Dvr -> {
                val needToShowVideoAd = oldMode !is ContentMode.Dvr
                viewModelScope.launch(Dispatchers.Main) {
                    _uiEvents.emit(PlayerUiEvent.ShowProgressBar)
                    if (this@ValvoroTVPlayerViewModel.getPlayerConfiguration().streamsApiDvrUrl != null) {
                        if (valvoroTVPlayer == null) {
                            this@ValvoroTVPlayerViewModel.createPlayer()
                        }

                        // A stored DVR resume position wins over the program start. The value is
                        // in milliseconds, so it is divided by 1000 for the EPG lookup.
                        val timestamp =
                            catchUpPositionManager.dvrResumeTimestampMs
                                ?: _currentProgram.value!!.period.startTime * 1000
                        updateProgramIfChanged(epgProvider?.getProgramByTimestampSec(timestamp / 1000))

                        val resolver = liveStreamInfoResolver
                        val urlSets = resolver?.dvrMappedStreamInfo?.urlsQueue

                        if (urlSets?.isEmpty() == false) {
                            startPlayer(true, needToShowVideoAd)

                        } else {
                            requestLiveStreamInfo(needToShowVideoAd)
                        }
                    } else {
                        processError(ErrorId.LS, "Failed to get DVR stream")
                        switchContentMode(ContentMode.Live)
                    }
                }
            }

            is ContentMode.Idle -> {}
        }
    }

    class FragmentViewParams
    class LivePauseState
}
