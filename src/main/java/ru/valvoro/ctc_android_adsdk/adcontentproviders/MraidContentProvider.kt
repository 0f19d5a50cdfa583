/*
 * Wraps MRAID creative markup as an ad content provider whose view is a single MraidView created
 * on first use; getData hands back the markup and getMeta the view's metadata.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import android.content.Context
import android.view.View

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import ru.valvoro.ctc_android_adsdk.mraid.MraidView
import ru.valvoro.interfaces.AdContentProvider

class MraidContentProvider(
    val context: Context,
    private val initData: String
): AdContentProvider<MraidView>
{
    override fun adView(): MraidView { return mraidView }

    /**
     * Both getData and getMeta return the Deferred from async, not the value itself; it is already
     * completed because coroutineScope waits for its children, so a caller awaits it to get the
     * result.
     */
    override suspend fun getData(): Any = coroutineScope { async { initData } }

    override suspend fun getMeta(): Any = coroutineScope { async { mraidView.getMeta() } }

    private val mraidView: MraidView by lazy { MraidView(context) }

    init {
        // Only creatives that contain MRAID script markup are accepted
        if (!initData.contains("mraid.js") && !initData.contains("<script")) throw Exception()
    }
}
