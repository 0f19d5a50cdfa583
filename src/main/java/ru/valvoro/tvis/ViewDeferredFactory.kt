/*
 * Builds an async task in the viewer's scope that awaits the viewer's data and preprocessing
 * results, gets an ad view from the provider, weakly registers the viewer's delegate on it, shows
 * it on the main dispatcher and returns it.
 */
package ru.valvoro.tvis

import java.lang.ref.WeakReference
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import ru.valvoro.tvis.interfaces.AdView

internal class ViewDeferredFactory(private val viewer: AdViewer) : () -> Deferred<AdView?> {
    override fun invoke(): Deferred<AdView?> {
        return viewer.async {
            val data = viewer.dataDeferred.await()
            val adContentProvider = viewer.preprocessDeferred.await()
            val adView = adContentProvider?.adView()
            // The delegate is added as a WeakReference, so the view's multicast list does not keep
            // it alive.
            viewer.adDelegate?.let { viewDelegate ->
                adView?.multicast?.weakDelegates?.add(WeakReference(viewDelegate))
            }
            // showAdView is called on Main even when adView is null.
            withContext(Dispatchers.Main) {
                showAdView(adView, data, viewer)
            }
            return@async adView
        }
    }
}
