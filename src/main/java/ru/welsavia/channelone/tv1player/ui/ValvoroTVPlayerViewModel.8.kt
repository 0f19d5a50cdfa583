package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.StreamInfoProvider
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.providers.SocdemProvider
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

internal class ValvoroTVPlayerViewModel(
    private val applicationContext: Context,
    private val apiMustacheResolver: ApiMustacheResolver,
    private val trackerManager: StatisticTrackerManager,
    private val featureCheckerManager: FeatureCheckerManager,
    private val whiteListChecker: WhiteListChecker,
    var externalListeners: ValvoroTVPlayerFragmentListeners,
) : ViewModel(), CompletionCallbacks {
    val videoPlayer: CommonPlayerInterface = VideoPlayer()

    /**
     * Must be assigned before a program start reaches the socdem update, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var retrofit: Retrofit

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in this scope. Work runs
     * on Dispatchers.Default unless a launch names another dispatcher.
     */
    private val viewModelScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private var livePauseState: LivePauseState? = null

    private var epgProvider: EpgProvider? = null

    private var currentStreamInfoProvider: StreamInfoProvider? = null

    private var bufferingTimeoutCheckerJob: Job? = null
    private var beforeForceCappingCheckJob: Job? = null
    private var forceCappingCheckerJob: Job? = null
    private var reserveFlagCheckerJob: Job? = null
    private var playerSetupFullJob: Job? = null

    private val catchUpPositionManager = CatchUpPositionManager(applicationContext = applicationContext)

    private val contentModeManager = ContentModeManager()

    private var valvoroTVPlayer: ModernValvoroTVPlayer? = null
    private var videoPanelPresenter: VideoPanelPresenter? = null

    private fun processNewProgramStart(program: Program, isStart: Boolean) {
        // Listener callbacks go to the main thread because this scope defaults to a background
        // dispatcher.
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.epgListener.newProgramStarted(program.toClientProgram())
        }

        // Refresh socio-demographic data only when its API is configured
        viewModelScope.launch {
            val socdemConfig = getPlayerConfiguration().socdem
            // A null or empty URL or token skips the update for this program.
            if (socdemConfig.apiUrl.isNullOrEmpty() || socdemConfig.token.isNullOrEmpty()) return@launch

            SocdemProvider.updateSocdemData(
                applicationContext,
                socdemConfig.apiUrl,
                retrofit,
                apiMustacheResolver,
                getPlayerConfiguration().epgId,
                trackerManager.trackerForLegacyIntegration,
                socdemConfig,
                isStart,
            )
        }
    }

    /**
     * Stops providers and cancels pending jobs before the player itself is released.
     */
    fun release() {
        catchUpPositionManager.clear()

        contentModeManager.mode = ContentMode.Idle

        featureCheckerManager.stop()
        whiteListChecker.stop()

        livePauseState = null

        epgProvider?.stop()
        epgProvider = null
        currentStreamInfoProvider?.release()
        currentStreamInfoProvider = null
        bufferingTimeoutCheckerJob?.cancel()
        bufferingTimeoutCheckerJob = null
        beforeForceCappingCheckJob?.cancel()
        beforeForceCappingCheckJob = null
        forceCappingCheckerJob?.cancel()
        forceCappingCheckerJob = null
        reserveFlagCheckerJob?.cancel()
        reserveFlagCheckerJob = null
        playerSetupFullJob?.cancel()
        playerSetupFullJob = null

        releasePlayer()
    }

    /**
     * Can be called alone, leaving providers and jobs running.
     */
    fun releasePlayer() {
        videoPlayer.state = VideoPlayer.ContentType.NULL(VideoPlayer.State.NULL)

        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null

        videoPanelPresenter?.release()
        videoPanelPresenter = null
    }

    private suspend fun requestLiveStreamInfo(forceUpdate: Boolean) {
        // A balancer is only passed in Vod mode, and stays null when the Vod program has no vod
        // data.
        val vodBalancer = if (contentModeManager.currentMode is ContentMode.Vod) {
            val vod = (contentModeManager.currentMode as ContentMode.Vod).program.vod
            vod?.balancer
        } else {
            null
        }

        // Without a provider, for example after release, no stream info is requested.
        val currentStreamInfoProvider = currentStreamInfoProvider ?: return
        val currentMode = contentModeManager.currentMode

        // Suspends until the flow completes, handling every emitted stream info in order.
        currentStreamInfoProvider.requestLiveStreamInfo(
            mode = currentMode,
            vodBalancer = vodBalancer,
        ).collect { streamInfo ->
            handleLiveStreamInfo(streamInfo, forceUpdate)
        }
    }

    private fun restartPlayer() {
        // The request runs asynchronously, so the player starts without waiting for fresh stream
        // info.
        viewModelScope.launch {
            requestLiveStreamInfo(forceUpdate = true)
        }

        // An existing player is reused and only created when none exists.
        if (valvoroTVPlayer == null) {
            createPlayer()
        }
        startPlayer(true, true)
    }
}
