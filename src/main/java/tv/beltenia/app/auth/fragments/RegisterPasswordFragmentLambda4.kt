/*
 * Handles a back press by popping the fragment's current back stack entry; the callback argument
 * is not used.
 */
package tv.beltenia.app.auth.fragments

import androidx.activity.OnBackPressedCallback
import tv.beltenia.app.base.extensions.popCurrentBackStack

class RegisterPasswordFragmentLambda4(
    private val fragment: RegisterPasswordFragment
) : Function1<OnBackPressedCallback, Unit> {
    override fun invoke(callback: OnBackPressedCallback) {
        fragment.popCurrentBackStack()
    }
}
