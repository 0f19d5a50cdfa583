/*
 * A zero-argument callback whose body depends on classId: 0 reloads the library feed with the flag
 * true, and any other id returns the register-password fragment's view model factory.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.tv.auth.fragments.TvRegisterPasswordFragment

// Shared lambda class; classId selects which body runs.
class LibraryFeedFragmentLambda6(
    @JvmField val classId: Int,
    @JvmField val fragment: Fragment,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                // The fragment's type must match classId, or this cast throws ClassCastException.
                val libraryFeedFragment = fragment as LibraryFeedFragment
                libraryFeedFragment.presenter.load(libraryFeedFragment.libraryId, true)
                Unit
            }
            else -> (fragment as TvRegisterPasswordFragment).viewModelFactory
        }
}
