/*
 * Plays each prepared ad view in turn, swapping it into the holder on the main thread, then
 * tearing it down.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Iterates through all prepareAd's entries, playing each one
 */
class VASTHolderViewPlayPromiseClosure2x1(private val holder: VASTHolderView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until prepareAd completes; only the map's keys, the views, are used.
        val ads = holder.prepareAd.await()
        val payloads = ads.entries
        for ((view, _) in payloads) {
            withContext(Dispatchers.Main) {
                // Drops the previous ad so the holder shows just one view.
                holder.removeAllViews()
                holder.addView(view)
                view.play()
                // if webview exists, close!
                view.webView?.destroy()
                // close coroutine scope here
                view.coroutineContext.cancel()
            }
        }
    }
}
