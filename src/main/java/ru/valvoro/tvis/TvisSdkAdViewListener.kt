/*
 * Turns ad view callbacks into SDK state. Ad start and finish set isAdPlaying and post a container
 * visibility change, while tvis start and finish only toggle isTvisActive.
 */
package ru.valvoro.tvis

import android.view.View

import ru.valvoro.tvis.interfaces.AdView
import ru.valvoro.tvis.views.AdViewListener

class TvisSdkAdViewListener(private val sdk: TvisSDK): AdViewListener {
    override fun onAdStart(view: AdView) {
        sdk.isAdPlaying = true

        // Posting runs the visibility change on the view's UI thread, so this callback can come
        // from any thread.
        sdk.container.post {
            sdk.container.visibility = View.VISIBLE
        }
    }

    override fun onAdFinished(view: AdView) {
        sdk.isAdPlaying = false

        sdk.container.post {
            sdk.container.visibility = View.GONE
        }
    }

    override fun onAdError(view: AdView) {

    }

    override fun onTvisStart(view: AdView) {
        sdk.isTvisActive = true
    }

    override fun onTvisFinished(view: AdView) {
        sdk.isTvisActive = false
    }
}
