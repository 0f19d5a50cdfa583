package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Enables closing through a coroutine launched on the main dispatcher.
 */
class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure7x2(private val item: VASTVideoView.PlayerItem) : () -> Unit {

    override operator fun invoke() {
        val view = item.view
        view.launch(Dispatchers.Main, block = VASTVideoViewPlayerItemCanCloseClosure(view, true))
    }
}
