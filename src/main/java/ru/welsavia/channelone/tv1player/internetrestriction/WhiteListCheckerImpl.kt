package ru.welsavia.channelone.tv1player.internetrestriction

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.model.InternetRestrictionWhiteList
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager

class WhiteListCheckerImpl(
    private val featureCheckerManager: FeatureCheckerManager,
    private val context: Context,
    private val httpClient: OkHttpClient = OkHttpClient(),
) : WhiteListChecker {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    override fun start(whiteList: InternetRestrictionWhiteList, onWhiteListStateChanged: (Int) -> Unit) {
        stop()
        val regularUrl = whiteList.regularUrl ?: return
        val whiteListUrl = whiteList.whiteListUrl ?: return
        job = scope.launch {
            var lastState: Int? = null
            while (isActive) {
                val state = when {
                    isReachable(regularUrl) -> 0
                    isReachable(whiteListUrl) -> 1
                    else -> null
                }
                // Without any answer the state is unknown and nothing is reported.
                if (state != null && state != lastState) {
                    lastState = state
                    withContext(Dispatchers.Main) { onWhiteListStateChanged(state) }
                }
                if (whiteList.requestPeriodSec <= 0) break
                delay(whiteList.requestPeriodSec * 1000L)
            }
        }
    }

    internal fun isReachable(url: String): Boolean = try {
        httpClient.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful }
    } catch (e: Exception) {
        false
    }

    override fun stop() {
        job?.cancel()
        job = null
    }
}
