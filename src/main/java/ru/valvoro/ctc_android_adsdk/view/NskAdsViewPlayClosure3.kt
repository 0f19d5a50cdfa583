/*
 * Runs the play step for an NskAdsView: the view's ad type picks which show call to make, and that
 * call's result is returned. If nskAds is null the result is null, and a thrown exception is
 * printed and turned into Unit.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlin.Any
import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.nsk.AdType

class NskAdsViewPlayClosure3(private val view: NskAdsView) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return try {
            when (view.nskAdSettings.adType) {
                AdType.PREROLL -> view.nskAds?.loadAndShowPrerolls()
                AdType.MIDROLL -> view.nskAds?.instantShowMidroll()
                // A pause roll is shown only if the prepare step set pauseRollPrepared; otherwise
                // Unit is returned.
                AdType.PAUSEROLL -> if (view.pauseRollPrepared) view.nskAds?.showPauseAds() else Unit
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Unit
        }
    }
}
