package ru.welsavia.channelone.tv1player.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.epg.model.Vod
import ru.welsavia.channelone.tv1player.player.VideoPlayer
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

internal class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {

    private val _uiEvents = MutableSharedFlow<PlayerUiEvent>()

    private val _currentProgram = MutableStateFlow<Program?>(null)
    internal val currentProgram = _currentProgram.asStateFlow()

    internal var epgProvider: EpgProvider? = null

    internal lateinit var retrofit: Retrofit
    internal val viewModelScope = MainScope()

    internal val apiMustacheResolver = ApiMustacheResolver()

    internal lateinit var externalListeners: ValvoroTVPlayerFragmentListeners

    internal lateinit var apiVodUrl: String

    // Already finished programmes with resolved VOD links, followed by a copy of the current programme.
    fun getVodPrograms(): List<Program> {
        val epgProvider = this.epgProvider ?: return emptyList()
        val url = apiVodUrl
        val resolver = apiMustacheResolver

        val programs = arrayListOf<Program>().apply {
            val epgProviderPrograms = epgProvider.programs.filter { program ->
                val currentTime = System.currentTimeMillis() / 1000
                currentTime >= program.period.endTime
            }
            addAll(epgProviderPrograms)

            epgProviderPrograms.forEach { program ->
                if (program.isVodEnabled) {
                    val resolvedUrl = resolver.resolveProgrammeId(url, program.programId)
                    val vodUrl = resolver.createValidUrl(resolvedUrl)
                    program.vod?.balancer = vodUrl
                }
            }

            val currentProgram = epgProvider.currentProgram

            if (currentProgram != null) {
                // The current programme gets its VOD entry copied with the last flag set
                val currentProgramVod = currentProgram.vod?.let { vod ->
                    Vod(vod.balancer, vod.poster, vod.defaultPoster, vod.ageRestriction, vod.duration, true)
                }
                add(currentProgram.copy(vod = currentProgramVod))
            }
        }

        return programs
    }

    suspend fun initEpgProvider(epgUrl: String?) {
        // Called more than once, this keeps the first provider; a null url leaves epgProvider
        // null, and getVodPrograms then returns an empty list.
        if (epgProvider != null) return

        if (epgUrl == null) {
            return
        }

        val epgListener = EpgApiListener(this@ValvoroTVPlayerViewModel)
        val internalEpgListener = InternalEpgListener(this@ValvoroTVPlayerViewModel)

        val initialData = EpgInitialData(
            epgUrl,
            getPlayerConfiguration().epgApiRequestRepeatSec,
            getPlayerConfiguration().epgRefreshRepeatSec,
        )

        val newEpgProvider = EpgProvider(
            initialData,
            internalEpgListener,
            epgListener,
            retrofit,
        )

        // Assigned before the suspending first request, so a second call made while it is
        // suspended returns at the first check.
        epgProvider = newEpgProvider

        newEpgProvider.firstOnceRequest()
        val provider = epgProvider
        // The repeating request loop starts only for a non-empty EPG url, after the first request
        // has completed.
        if (provider != null && provider.epgInitialData.url.isNotEmpty()) {
            provider.startEpgApiRequestLoop()
        }
    }

    /**
     * Throws if no current programme has been set yet, so call it only once one is known.
     */
    fun isDvrEnabled(): Boolean = getPlayerConfiguration().isDvrEnabled && _currentProgram.value!!.isDvrEnabled

    override fun onAdCompleted() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onAdvertValvoroTVPlayer(false)
        }
    }

    override fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean) {
        viewModelScope.launch {
            // With no replay or buffer, the event is dropped when nothing collects, and otherwise
            // emit waits for collectors. Launching it keeps the callback from waiting.
            _uiEvents.emit(PlayerUiEvent.BlackoutStart(isNeedDefaultBlackoutMessage))
        }
    }

    override fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean) {
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.BlackoutFinish(isNeedHideBlackoutMessage))
        }
    }

    override fun onAdStarted() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onAdvertValvoroTVPlayer(true)
        }
    }

    override fun onAdPaused() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener
        }
    }

    override fun onAdError(adType: AdType) {
        // As an expression over the enum this must stay exhaustive, so a new AdType will not
        // compile until it gets an error text.
        val errorText = when (adType) {
            AdType.PREROLL -> "PreRollError"
            AdType.MIDROLL -> "MidRollError"
            AdType.PAUSEROLL -> "PauseRollError"
            AdType.CATCHUP_PREROLL -> "CatchUpPreRollError"
            AdType.CATCHUP_MIDROLL -> "CatchUpMidRollError"
            AdType.CATCHUP_PAUSEROLL -> "CatchUpPauseRollError"
        }
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onErrorValvoroTVPlayer(errorText, VideoPlayer.ErrorCode.ADVERT)
        }
    }
}
