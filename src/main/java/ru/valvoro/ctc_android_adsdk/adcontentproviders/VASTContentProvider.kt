/*
 * Supplies a VAST ad as content: it returns the VAST model it was built with, and one lazily
 * created holder view whose metadata is read on the main thread.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.valvoro.ctc_android_adsdk.view.VASTHolderView
import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.models.VAST

class VASTContentProvider(
    url: String,
    private val vast: VAST,
    private val context: Context
) : AdContentProvider<VASTHolderView> {

    override fun adView(): VASTHolderView = view

    /**
     * Created on first use by adView or getMeta, then reused, so both see the same view.
     */
    private val view by lazy {
        VASTHolderView(context)
    }

    /**
     * coroutineScope waits for its async child, so the Deferred is already complete when returned.
     */
    override suspend fun getData(): Deferred<VAST> = coroutineScope {
        async {
            vast
        }
    }

    override suspend fun getMeta(): Deferred<AdMeta> = coroutineScope {
        async(Dispatchers.Main) {
            view.getMeta()
        }
    }
}
