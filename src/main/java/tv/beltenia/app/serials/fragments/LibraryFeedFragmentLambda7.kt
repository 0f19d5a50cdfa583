/*
 * A zero-argument callback whose body depends on classId: 0 reloads the library feed with the flag
 * false, and any other id hides the register-password fragment's password; both return Unit.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.tv.auth.fragments.TvRegisterPasswordFragment

// Shared lambda class; classId selects which body runs.
class LibraryFeedFragmentLambda7(
    @JvmField val classId: Int,
    @JvmField val fragment: Fragment,
) : Function0<Any?> {
    override fun invoke(): Any? =
        when (classId) {
            0 -> {
                val libraryFeedFragment = fragment as LibraryFeedFragment
                // This is the same call as classId 0 in LibraryFeedFragmentLambda6, with only the
                // second argument changed to false.
                libraryFeedFragment.presenter.load(libraryFeedFragment.libraryId, false)
                Unit
            }
            else -> {
                val registerPasswordFragment = fragment as TvRegisterPasswordFragment
                registerPasswordFragment.applyPasswordVisibility(false)
                Unit
            }
        }
}
