/*
 * Waits for the view, then for preprocessing, and yields its metadata or NoBannerMeta.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.adstate.NoBannerMeta

internal fun AdViewer.prepareDeferredAsync(): Deferred<AdMeta> =
    async(Dispatchers.Main) {
        // Awaited only for ordering; the view itself is unused here.
        getViewDeferred().await()

        preprocessDeferred
            .await()
            ?.getMeta()
            ?.await()
            ?: NoBannerMeta
    }
