package tv.beltenia.app.serials.fragments

import android.view.View

import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment

/**
 * Click listener shared by two screens and picked by classId: 0 runs the serial details primary
 * action, and any other value sends a back press through the age control settings fragment's
 * activity.
 */
class SerialDetailsFragmentLambda7(private val fragment: BaseMvpFragment<*, *>, private val classId: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (classId) {
            0 -> {
                // The held fragment must match classId, or this cast throws ClassCastException on
                // click.
                val fragment = fragment as SerialDetailsFragment
                fragment.onPrimaryActionClick()
            }
            else -> {
                val fragment = fragment as AgeControlSettingsFragment
                val activity = fragment.activity
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
