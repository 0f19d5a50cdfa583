/*
 * Describes the control layer drawn over a VAST video: the host pushes title, link, counter and
 * button-state updates into it, and user actions go back through the listener given to
 * setActionListener.
 */
package ru.valvoro.ctc_android_adsdk.adSettings

import android.view.View

interface VastViewOverlay {
    val view: View
    fun adTitleText(value: String?)
    fun adLinkText(value: String?)
    fun updateCounter(currentPosition: Double, duration: Double)
    fun canSkip(action: Boolean)
    fun canClose(action: Boolean)
    fun canGoto(action: Boolean)
    fun isPlaying(state: Boolean)
    fun isInteractive(state: Boolean)
    fun isLoading(action: Boolean)
    fun setTuneMenu(title: String, itemTitle: String, visible: Boolean)
    fun setActionListener(listener: VastViewOverlayListener?)
}
