/*
 * Records the slider values the user drags to, so the seek on touch release knows its target.
 */
package tv.beltenia.app.litres.playerdialog

import com.google.android.material.slider.BaseOnChangeListener
import com.google.android.material.slider.Slider

class BookPlayerDialogFragmentLambda9(
    private val fragment: BookPlayerDialogFragment
) : BaseOnChangeListener<Slider> {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // Updates made from code are ignored so they can't overwrite a pending user position.
        if (fromUser) {
            fragment.progressFromUser = value
        }
    }
}
