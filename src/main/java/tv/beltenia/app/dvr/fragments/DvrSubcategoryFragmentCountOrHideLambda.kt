/*
 * The fragment is cast to whichever type the kind selects, so a mismatched kind and fragment pair
 * throws ClassCastException. Callers get back either an Int or Unit, typed as Any.
 */
package tv.beltenia.app.dvr.fragments

import androidx.fragment.app.Fragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.BroadcastsPlayerFragment

// kind 0: telecast count of a DvrSubcategoryFragment; otherwise hides the player of a BroadcastsPlayerFragment
class DvrSubcategoryFragmentCountOrHideLambda(
    private val kind: Int,
    private val fragment: Fragment,
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            // The count is returned boxed as Any, so the caller has to cast it back to Int.
            0 -> return ((fragment as DvrSubcategoryFragment).telecastsAdapter.items.size)
            else -> {
                val playerFragment = (fragment as BroadcastsPlayerFragment)
                // When this check fails the hide request is dropped and Unit is still returned.
                if (playerFragment.canHandlePlayerCallback()) {
                    playerFragment.getMainActivity()?.hidePlayerFragment()
                }
            }
        }
        return Unit
    }
}
