/*
 * Loads a Yandex instream ad and exposes it as a queue of inroll breaks, alongside one shared view
 * and a VAST meta object. getData builds the request from the page id, optional category and
 * parameters, loads on the main dispatcher, and wraps the queue with the parameters.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue
import com.yandex.mobile.ads.instream.InstreamAdLoader
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration
import com.yandex.mobile.ads.instream.inroll.Inroll
import com.yandex.mobile.ads.instream.inroll.InrollQueueProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.ctc_android_adsdk.view.YandexInstreamView
import ru.valvoro.extensions.loadAd
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.VastAdMeta

class YandexInstreamContentProvider(
        val context: Context,
        val pageId: String,
        val categoryId: String?,
        val params: Map<String, String>
) : AdContentProvider<YandexInstreamView> {

    /**
     * Holds the inroll queue, or null when loading gave no ad or threw, plus the request
     * parameters.
     */
    data class DataWrapper (
            val data: InstreamAdBreakQueue<Inroll>?,
            val params: Map<String, String>
    )

    /**
     * Built on first use by adView or getMeta, then reused.
     */
    private val view by lazy {
        YandexInstreamView(context)
    }

    override fun adView(): YandexInstreamView {
        return view
    }

    override suspend fun getData() = coroutineScope {
        // coroutineScope waits for this child before returning its Deferred, so callers receive an
        // already completed result.
        async(Dispatchers.Main) {
            val instreamAdLoader = InstreamAdLoader(context)
            val configurationBuilder = InstreamAdRequestConfiguration.Builder(pageId)
                    .setParameters(params)
            categoryId?.let { catId ->
                configurationBuilder.setCategoryId(catId)
            }
            val configuration = configurationBuilder.build()
            try {
                // A null ad yields an empty wrapper, as a thrown exception does.
                val instreamAd = instreamAdLoader.loadAd(context, configuration) ?: return@async DataWrapper(null, params)
                val inrollQueueProvider = InrollQueueProvider(context, instreamAd)
                DataWrapper(inrollQueueProvider.queue, params)
            } catch (e: Exception) {
                e.printStackTrace()
                DataWrapper(null, params)
            }
        }
    }

    override suspend fun getMeta() = coroutineScope {
        async(Dispatchers.Main) {
            // Touches the lazily created view before building the meta
            view.run { VastAdMeta() }
        }
    }
}
