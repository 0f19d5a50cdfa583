/*
 * Runs one of four no-argument actions chosen by classId, first casting the held fragment to the
 * type that action needs, so a mismatched id and fragment throws ClassCastException.
 */
package tv.beltenia.app.filter

import androidx.fragment.app.Fragment
import tv.beltenia.app.R
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.settings.fragments.BalanceFragment
import tv.beltenia.app.tv.main.fragments.MainFragment
import tv.beltenia.app.tv.serials.fragments.LibraryFeedFragment

// Callbacks of several fragments sharing one class, selected by classId
class LibraryFilterFragmentLambda5(private val classId: Int, private val fragment: Fragment) : Function0<Any> {

    override fun invoke(): Any {
        return when (classId) {
            0 -> {
                val fragment = fragment as LibraryFilterFragment
                fragment.presenter.load(true)
                // Branches 0 to 2 run only for their side effects and return Unit.
                Unit
            }
            1 -> {
                val fragment = fragment as HighlightsPlayerFragment
                fragment.closeMenu()
                Unit
            }
            2 -> {
                val fragment = fragment as BalanceFragment
                fragment.presenter.loadProfile()
                Unit
            }
            else -> {
                val fragment = fragment as MainFragment
                // Any classId other than 0, 1 or 2 reaches this branch, which returns a new
                // LibraryFeedFragment to the caller instead of Unit.
                LibraryFeedFragment.create("kids", fragment.getString(R.string.kids), false)
            }
        }
    }
}
