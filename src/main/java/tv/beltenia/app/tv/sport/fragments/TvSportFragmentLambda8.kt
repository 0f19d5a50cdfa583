/*
 * Serves two fragments, chosen by classId: 0 clears TvSportFragment's pending highlight focus id
 * and returns Unit, and any other value returns DvrSubcategoryFragment's telecast count.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.fragment.app.Fragment

import tv.beltenia.app.dvr.fragments.DvrSubcategoryFragment

class TvSportFragmentLambda8(
    private val classId: Int,
    private val fragment: Fragment
) : () -> Any? {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            (fragment as TvSportFragment).pendingHighlightFocusId = null
            Unit
        }
        else -> (fragment as DvrSubcategoryFragment).telecastsAdapter.items.size
    }
}
