/*
 * A one-argument callback whose body depends on classId: 0 treats the argument as a movie and
 * opens its serial details, and any other id fills the age-confirm dialog's code inputs from a
 * string.
 */
package tv.beltenia.app.serials.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragment
import tv.beltenia.app.serials.models.MoviesRow

// Shared lambda class; classId selects which body runs.
class LibraryFeedFragmentLambda8(
    @JvmField val classId: Int,
    @JvmField val fragment: Fragment,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? =
        when (classId) {
            0 -> {
                val libraryFeedFragment = fragment as LibraryFeedFragment
                val movie = argument as MoviesRow.Movie
                val mainActivity = libraryFeedFragment.getMainActivity()
                // Nothing opens when the fragment has no main activity.
                if (mainActivity != null) mainActivity.replaceFragment(SerialDetailsFragment.create(movie.id))
                Unit
            }
            else -> {
                val ageConfirmDialog = fragment as AgeConfirmDialogFragment
                // A null code leaves every input unchanged.
                val code = argument as String?
                if (code != null) {
                    // Spread up to six code characters over the input fields
                    for ((index, char) in code.take(6).withIndex()) {
                        // getOrNull skips positions with no matching input, so "1234" with three
                        // inputs fills only "1", "2", "3".
                        val editText = ageConfirmDialog.codeInputs.getOrNull(index)?.editText
                        if (editText != null) editText.setText(char.toString())
                    }
                }
                Unit
            }
        }
}
