/*
 * Slider touch listener that flags user seeking and, on release, turns the dragged value into a
 * position and seeks through Lambda1.
 */
package tv.beltenia.app.litres.playerdialog

import com.google.android.material.slider.BaseOnSliderTouchListener
import com.google.android.material.slider.Slider

class BookPlayerDialogFragmentSetOnSeekListenerClosure2(
    private val fragment: BookPlayerDialogFragment,
    private val listener: BookPlayerDialogFragmentLambda1
) : BaseOnSliderTouchListener<Slider> {

    override fun onStartTrackingTouch(slider: Slider) {
        fragment.isUserSeeking = true
    }

    override fun onStopTrackingTouch(slider: Slider) {
        fragment.isUserSeeking = false
        // -1 means no drag happened or the duration is unknown. For example, 30 of 120 with a
        // duration of 240000 seeks to 60000.
        if (fragment.progressFromUser == -1f || fragment.duration == -1L) return
        listener.invoke(((fragment.progressFromUser / fragment._binding!!.seekbar.valueTo) *
                fragment.duration).toLong())
        // Resetting the marker stops a later tap without dragging from repeating this seek.
        fragment.progressFromUser = -1f
    }
}
