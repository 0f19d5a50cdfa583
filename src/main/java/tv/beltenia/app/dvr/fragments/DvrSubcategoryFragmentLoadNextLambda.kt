package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment

// kind 0: loads the next telecast page of a DvrSubcategoryFragment; otherwise closes the BroadcastsPlayerFragment menu
class DvrSubcategoryFragmentLoadNextLambda(
    private val kind: Int,
    private val fragment: Fragment,
) : Function0<Any> {
    /**
     * Kind selects the cast target; a mismatched fragment throws ClassCastException.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val subcategoryFragment = (fragment as DvrSubcategoryFragment)
                subcategoryFragment.presenter.loadNext(subcategoryFragment.subcategoryId)
            }
            else -> (fragment as BroadcastsPlayerFragment).closeMenu()
        }
        // Both branches give back Unit, so callers can't tell which action ran.
        return Unit
    }
}
