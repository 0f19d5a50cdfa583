package ru.valvoro.tvis.views

import kotlinx.coroutines.CoroutineScope
import ru.valvoro.tvis.models.Ad

/**
 * Unwraps the given ad on the holder view
 */
class UnwrapAdBlock(
    private val view: VASTHolderView,
    private val ad: Ad
) : suspend (CoroutineScope) -> Any? {
    /**
     * Passes 0 as the second argument to unwrap; the surrounding scope is never used.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return view.unwrap(ad, 0)
    }
}
