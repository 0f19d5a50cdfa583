/*
 * Supplies a VAST ad built from a list of Yandex ads, together with the view that shows it.
 * getData builds the VAST in a GlobalScope coroutine via VAST.createFromVmap. getMeta reads
 * metadata from the holder view on the main dispatcher. Both return a Deferred at once, and
 * callers await the result.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

import ru.valvoro.ctc_android_adsdk.view.VASTHolderView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.VAST
import ru.valvoro.models.YandexAd

class YandexVASTContentProvider(
    val adList: List<YandexAd>,
    context: Context
) : AdContentProvider<VASTHolderView> {
    /**
     * Created on first access, from getMeta's coroutine or adView, and the same instance is reused
     * afterwards.
     */
    val view by lazy {
        VASTHolderView(context)
    }

    override suspend fun getData(): Deferred<VAST> = GlobalScope.async {
        VAST.createFromVmap(adList)
    }

    override suspend fun getMeta(): Deferred<AdMeta> = GlobalScope.async(Dispatchers.Main) { view.getMeta() }

    override fun adView(): VASTHolderView = view

    companion object {
        /**
         * Returns null instead of passing on any Exception thrown while the provider is built.
         */
        fun create(adList: List<YandexAd>, context: Context): YandexVASTContentProvider? =
            try {
                YandexVASTContentProvider(adList, context)
            } catch (e: Exception) {
                null
            }
    }
}
