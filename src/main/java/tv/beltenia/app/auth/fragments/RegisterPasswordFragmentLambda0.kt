/*
 * Returns the fragment's viewModelFactory on each call, reading it only when a factory is
 * requested.
 */
package tv.beltenia.app.auth.fragments

import androidx.lifecycle.ViewModelProvider

class RegisterPasswordFragmentLambda0(
    private val fragment: RegisterPasswordFragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
