/*
 * Waits for the ad metadata and holder view, then attaches the view to the inline container on the
 * main thread and plays it, unless the metadata is NoBannerMeta.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.adstate.NoBannerMeta
import ru.valvoro.tvis.views.VASTHolderView

private suspend fun AdViewer.playDeferredBody(): Unit? = try {
    val meta = prepareDeferred.await()
    val vastHolderView = getViewDeferred().await() as VASTHolderView

    if (meta !is NoBannerMeta) {
        withContext(Dispatchers.Main) {
            adSettings.inlineView
                .get()
                .addView(vastHolderView)
        }

        vastHolderView.play()

        Unit
    } else {
        null
    }
} catch (e: Exception) {
    // Cancellation is rethrown so it propagates; any other exception is passed to the listener, if
    // one is set.
    if (e is CancellationException) throw e
    adSettings.vastProcessingListener?.gotErrorWhilePlay(e)
} finally {
    // The holder view is detached on every exit path, including failures.
    withContext(NonCancellable + Dispatchers.Main) {
        removeView()
    }
}
