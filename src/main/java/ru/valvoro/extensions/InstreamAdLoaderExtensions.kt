package ru.valvoro.extensions

import android.content.Context
import com.yandex.mobile.ads.instream.InstreamAd
import com.yandex.mobile.ads.instream.InstreamAdLoadListener
import com.yandex.mobile.ads.instream.InstreamAdLoader
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads an instream ad and returns it, or null when the ad network has none.
 */
suspend fun InstreamAdLoader.loadAd(context: Context, configuration: InstreamAdRequestConfiguration): InstreamAd? =
    suspendCancellableCoroutine { continuation ->
        setInstreamAdLoadListener(object : InstreamAdLoadListener {
            override fun onInstreamAdLoaded(instreamAd: InstreamAd) {
                if (continuation.isActive) continuation.resume(instreamAd)
            }

            override fun onInstreamAdFailedToLoad(reason: String) {
                if (continuation.isActive) continuation.resume(null)
            }
        })
        loadInstreamAd(context, configuration)
    }
