/*
 * Ad content provider for the no-banner case: it has no view and hands out the shared data and
 * metadata promises held by NoBannerMeta.
 */
package ru.valvoro.ctc_android_adsdk.adcontentproviders

import kotlinx.coroutines.Deferred

import ru.valvoro.interfaces.AdContentProvider
import ru.valvoro.interfaces.adstate.AdMeta
import ru.valvoro.interfaces.adstate.NoBannerMeta

object NoBannerContentProvider : AdContentProvider<Nothing> {
    override fun adView(): Nothing? = null
    override suspend fun getData(): Deferred<Any> = NoBannerMeta.dataPromise
    override suspend fun getMeta(): Deferred<AdMeta> = NoBannerMeta.metaPromise
}
