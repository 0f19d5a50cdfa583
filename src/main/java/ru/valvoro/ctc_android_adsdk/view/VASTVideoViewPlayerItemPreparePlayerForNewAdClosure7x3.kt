/*
 * Non-suspending callback that launches a coroutine in the view's scope, because
 * FiveSecondHitUrlAction suspends, to hit the five-second point's URL.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.launch

import ru.valvoro.models.Extension

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure7x3(private val view: VASTVideoView, private val point: Extension.FiveSecondPoint) : () -> Unit {

    override operator fun invoke() {
        view.launch {
            FiveSecondHitUrlAction(view, this@VASTVideoViewPlayerItemPreparePlayerForNewAdClosure7x3.point)()
        }
    }
}
