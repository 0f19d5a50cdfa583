package ru.welsavia.channelone.tv1player.ui

import android.util.Base64
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import ru.welsavia.channelone.tv1player.api.entries.JsonVLightResult
import ru.welsavia.channelone.tv1player.api.entries.VLightConfig
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.UrlModifier

class ValvoroTVPlayerViewModel() : ViewModel(), CompletionCallbacks {

    private val viewModelScope: CoroutineScope
    private val _state = MutableStateFlow<ViewModelState>(ViewModelState.Loading)
    private var playerSetupFullJob: Job? = null
    private var reserveFlagCheckerJob: Job? = null
    internal lateinit var playerConfiguration: PlayerConfiguration
    private var rawInitialConfigUrlFromArgs: String
    private var vlightTokenFromArgs: String? = null
    private var currentActualConfigUrl: String? = null
    private var liveStreamInfoResolver: LiveStreamInfoResolver? = null
    private var valvoroTVPlayer: ModernValvoroTVPlayer? = null
    private val _isConfigLoading = AtomicBoolean(false)
    private val configParser: ConfigParser
    private val apiMustacheResolver: ApiMustacheResolver
    private val contentModeManager: ContentModeManager

    fun getConfiguration() {

        _state.value = ViewModelState.Loading
        _isConfigLoading.set(true)
        // Cancel any earlier setup so only one VLight resolution runs at a time.
        playerSetupFullJob?.cancel()
        playerSetupFullJob = null
        playerSetupFullJob = viewModelScope.launch {

            // The token is a Base64-encoded JSON holding the VLight URLs
            val json = vlightTokenFromArgs?.let {
                // A token that fails to decode still goes on to JSON parsing; a missing token
                // parses as an empty object.
                try {
                    val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                    val decodedText = String(decodedBytes, Charsets.UTF_8)
                    decodedText
                } catch (ex: Exception) {
                    ""
                }
            } ?: "{}"

            // Any parsing or URL-resolution failure leaves vlightConfig null, which also means no
            // reserve-flag checker is started below.
            val vlightConfig = try {
                val obj = Gson().fromJson(json, JsonVLightResult::class.java)
                val config = obj?.vLightConfig
                val tokenURLs =
                    config?.vlbeat?.let { f -> apiMustacheResolver.createValidUrl(f) } to
                            config?.vlunbeat?.let { f -> apiMustacheResolver.createValidUrl(f) }
                VLightConfig(tokenURLs.first, tokenURLs.second)
            } catch (ex: Exception) {
                null
            }

            // Fall back to the URL from the arguments when VLight yields no URL.
            val actualConfigUrl =
                getActualUrlConfigFromVLight(vlightConfig).url
                    ?: rawInitialConfigUrlFromArgs
            currentActualConfigUrl = actualConfigUrl

            // This returns at once; the fetch runs in its own viewModelScope coroutine, so
            // cancelling playerSetupFullJob does not cancel it.
            getConfigurationFromUrl(actualConfigUrl)

            reserveFlagCheckerJob?.cancel()
            reserveFlagCheckerJob = null
            // The reserve-flag checker only runs when a VLight config was parsed.
            reserveFlagCheckerJob = vlightConfig?.let {
                viewModelScope.launch {
                    getReserveFlag(vlightConfig)
                }
            }
        }
    }


    fun getConfigurationFromUrl(rawRemoteConfigUrl: String) {
        _state.value = ViewModelState.Loading
        _isConfigLoading.set(true)
        viewModelScope.launch(Dispatchers.IO) {
            // Cancellation is caught on its own so it is not reported as API0NW; every other
            // exception is reported as a network error.
            try {

                // New session values are set before the URL is resolved, so each load resolves the
                // URL with fresh values.
                MustacheUtils.regenerateSessionId()
                MustacheUtils.pr = MustacheUtils.getRandomU32Int()

                val validUrl =
                    apiMustacheResolver.createValidUrl(rawRemoteConfigUrl)
                var apiUrl = UrlModifier.addSdkVersionToUrl(validUrl)

                var config =
                    configParser.parse(apiUrl, apiMustacheResolver)

                // Retry without the SDK version parameter
                if (config !is ConfigParser.ParserResult.Finish) {
                    // If the first attempt does not return Finish, it is tried once more with the
                    // same URL minus the SDK version.
                    apiUrl = validUrl
                    config =
                        configParser.parse(apiUrl, apiMustacheResolver)
                }


                // Cleared before the result is handled; the finally block clears it again on every
                // path.
                _isConfigLoading.set(false)


                when (config) {
                    is ConfigParser.ParserResult.IncorrectUrlError -> {
                        processError(
                            ErrorId.API0IU,
                            null
                        )
                    }

                    is ConfigParser.ParserResult.ParserError -> {
                        processError(
                            ErrorId.API0DE,
                            null
                        )
                    }

                    is ConfigParser.ParserResult.NetworkError -> {
                        processError(
                            ErrorId.API0NW,
                            null
                        )

                    }

                    is ConfigParser.ParserResult.Finish -> {
                        val result = config.config.result
                        val remoteConfigJson = result?.config
                        // A Finish result with no config is treated as a data error.
                        if (remoteConfigJson == null) {
                            processError(ErrorId.API0DE, null)
                        }

                        remoteConfigJson?.let {
                            // The remote config is applied on the main thread.
                            withContext(Dispatchers.Main) {
                                applyRemoteConfig(
                                    vLightConfig = apiUrl,
                                    remoteConfigJson = it,
                                    contentModeManager = contentModeManager
                                )
                            }
                        }
                    }
                }

            } catch (e: CancellationException) {
            } catch (e: Exception) {
                _isConfigLoading.set(false)

                processError(
                    ErrorId.API0NW,
                    null
                )
            } finally {
                _isConfigLoading.set(false)
            }
        }
    }

    fun getActualStream() = when (contentModeManager.getCurrentMode()) {
        // Idle uses the live stream info.
        ContentMode.Live, ContentMode.Idle -> liveStreamInfoResolver?.mappedStreamInfo
        is ContentMode.Vod -> liveStreamInfoResolver?.vodMappedStreamInfo
        is ContentMode.Dvr -> liveStreamInfoResolver?.dvrMappedStreamInfo
    }

    fun finishVodListPauseIfNeeded(shouldResumeFromList: Boolean) {
        val player = valvoroTVPlayer ?: return
        // compareAndSet ensures the pause end is tracked only once, even if this is called
        // repeatedly.
        if (!player.shouldTrackVodListPauseEnd.compareAndSet(true, false)) return

        player.valvoroStatisticTracker?.mainContentPauseEnd()
        if (shouldResumeFromList) {
            player.pendingContentStartTrigger.set(
                ModernValvoroTVPlayer.PendingContentStartTrigger.PLAYBACK_RESUMED
            )
        }
    }

}
