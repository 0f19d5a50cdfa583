/*
 * One click listener serves two screens, chosen by kind. With 0 it performs back navigation on a
 * LibraryFeedFragment; any other value hands the click to the age control settings presenter's
 * restore action.
 */
package tv.beltenia.app.serials.fragments

import android.view.View
import tv.beltenia.app.base.mvp.BaseMvpFragment
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment
import tv.beltenia.app.pin.ageControl.AgeControlSettingsPresenter

class FragmentClickListener(
    val fragment: BaseMvpFragment<*, *>,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // kind must match the fragment's real type, or this cast throws.
                val libraryFragment = fragment as LibraryFeedFragment
                libraryFragment.activity?.onBackPressedDispatcher?.onBackPressed()
            }
            else -> {
                val ageControlFragment = fragment as AgeControlSettingsFragment
                val presenter: AgeControlSettingsPresenter = ageControlFragment.presenter
                // Launches the restore flow in the presenter's viewModelScope
                presenter.onRestoreButtonClick()
            }
        }
    }
}
