/*
 * Starts a deferred lookup over the holder's metas that always yields some AdMeta.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import ru.valvoro.tvis.adstate.AdMeta
import ru.valvoro.tvis.adstate.NoBannerMeta
import ru.valvoro.tvis.pipeAsync

/**
 * Runs vastMetas through pipeAsync and falls back to
 * [ru.valvoro.tvis.adstate.NoBannerMeta] when nothing is returned
 */
class VASTHolderViewMetaPromiseClosure2(private val view: VASTHolderView) : () -> Deferred<AdMeta> {
    override fun invoke(): Deferred<AdMeta> {
        // Runs as a child of the holder's scope, so cancelling that scope cancels this lookup.
        return view.async loadMeta@{
            val array = view.vastMetas
            val found = pipeAsync(array) { meta: AdMeta -> meta is NoBannerMeta }.await()
            // A null result from pipeAsync becomes NoBannerMeta, so the deferred never yields
            // null.
            return@loadMeta found ?: NoBannerMeta
        }
    }
}
