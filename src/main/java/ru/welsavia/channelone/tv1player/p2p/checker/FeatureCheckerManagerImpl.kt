package ru.welsavia.channelone.tv1player.p2p.checker

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.welsavia.channelone.tv1player.p2p.checker.model.AllowedFeatures
import ru.welsavia.channelone.tv1player.p2p.checker.model.FeatureCheckerResponse
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager

/**
 * Fetches the feature list once at start and then every period; a failed request keeps the last
 * known features.
 */
class FeatureCheckerManagerImpl(
    private val httpClient: OkHttpClient = OkHttpClient(),
) : FeatureCheckerManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val _featuresFlow = MutableStateFlow(AllowedFeatures())
    override val featuresFlow: StateFlow<AllowedFeatures> = _featuresFlow.asStateFlow()
    private var trackerManager: StatisticTrackerManager? = null
    private var job: Job? = null

    override fun setTrackerManager(trackerManager: StatisticTrackerManager) {
        this.trackerManager = trackerManager
    }

    override fun start(featureCheckerUrlRequestPeriodSec: Int?, featureCheckerUrl: String?) {
        stop()
        if (featureCheckerUrl.isNullOrBlank()) return
        job = scope.launch {
            while (isActive) {
                fetch(featureCheckerUrl)?.let { _featuresFlow.value = it }
                val period = featureCheckerUrlRequestPeriodSec ?: return@launch
                if (period <= 0) return@launch
                delay(period * 1000L)
            }
        }
    }

    internal fun fetch(url: String): AllowedFeatures? = try {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful || body == null) {
                trackerManager?.onApiRequestHttpErrorCode(response.code, url, null)
                null
            } else {
                Gson().fromJson(body, FeatureCheckerResponse::class.java)?.allowedFeatures
            }
        }
    } catch (e: Exception) {
        trackerManager?.onApiParseResponseError(url, e)
        null
    }

    override fun stop() {
        job?.cancel()
        job = null
    }
}
