/*
 * Callback that, for each Double it receives, launches a main-thread coroutine to update the
 * counter with that value and the model's creative duration.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.valvoro.models.VastVideoModel

class VASTVideoViewPlayerItemPreparePlayerForNewAdClosure5(private val view: VASTVideoView, private val model: VastVideoModel) : Function1<Double, Unit> {

    override operator fun invoke(it: Double) {
        val creativeDuration = model.creativeDuration
        view.launch(Dispatchers.Main, block = VASTVideoViewUpdateCounterClosure(view, it, creativeDuration))
    }
}
