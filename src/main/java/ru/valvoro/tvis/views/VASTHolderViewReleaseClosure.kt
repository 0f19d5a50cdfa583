/*
 * Tears down prepared ad views once preparation has finished, destroying each web view and
 * cancelling each view's coroutine context.
 */
package ru.valvoro.tvis.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class VASTHolderViewReleaseClosure(private val view: VASTHolderView) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returning early avoids suspending on unfinished preparation.
        if (!view.prepareAd.isCompleted) return
        view.prepareAd.await().forEach {
            it.key.webView?.destroy()
            it.key.coroutineContext.cancel()
        }
    }
}
