/*
 * Awaits the holder's deferred VAST metas and returns the first one that is not NoBannerMeta. If
 * there is none, including when the list is empty, it returns NoBannerMeta.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.NoBannerMeta

class VASTHolderViewMetaPromiseClosure2x1(
    private val holderView: VASTHolderView
) : suspend (CoroutineScope) -> AdMeta {

    override suspend fun invoke(scope: CoroutineScope): AdMeta =
        holderView.vastMetas.await().firstOrNull { it !is NoBannerMeta } ?: NoBannerMeta
}
