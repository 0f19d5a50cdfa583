/*
 * Builds the holder's ad list from the second element of each pod or, when there are no pods, from
 * the plain ads. It drops nulls and wraps each entry in a DelayedArray whose items start
 * UnwrapAdBlock asynchronously in the view's scope.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

import ru.valvoro.tvis.extensions.DelayedArray
import ru.valvoro.tvis.extensions.asDelayed
import ru.valvoro.tvis.models.Ad

class VASTHolderViewVastAdsClosure2(private val view: VASTHolderView) : () -> DelayedArray<Deferred<Ad.InLine?>> {
    override fun invoke(): DelayedArray<Deferred<Ad.InLine?>> {
        // When any pod exists, view.vast.ads is ignored entirely.
        val adsSource = if (view.vast.pods.isNotEmpty()) {
            view.vast.pods.map { it.second }
        } else {
            view.vast.ads.toList()
        }.filterNotNull().map { it.asDelayed() }
        return DelayedArray(adsSource) { view.async(block = UnwrapAdBlock(view, it)) }
    }
}
