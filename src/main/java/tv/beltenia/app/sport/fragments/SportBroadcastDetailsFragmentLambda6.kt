/*
 * Back-press handler that calls the fragment's popCurrentBackStack whenever the
 * OnBackPressedCallback fires.
 */
package tv.beltenia.app.sport.fragments

import androidx.activity.OnBackPressedCallback
import tv.beltenia.app.base.extensions.popCurrentBackStack

class SportBroadcastDetailsFragmentLambda6(
    private val fragment: SportBroadcastDetailsFragment
) : (OnBackPressedCallback) -> Unit {

    override fun invoke(callback: OnBackPressedCallback) {
        fragment.popCurrentBackStack()
    }
}
