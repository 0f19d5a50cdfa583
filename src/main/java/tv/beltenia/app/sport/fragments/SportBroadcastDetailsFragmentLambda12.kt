/*
 * Reports to the fragment whether the app bar is nearly collapsed.
 */
package tv.beltenia.app.sport.fragments

import com.google.android.material.appbar.AppBarLayout
import tv.beltenia.app.base.extensions.dip

class SportBroadcastDetailsFragmentLambda12(
    private val fragment: SportBroadcastDetailsFragment
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The offset runs from 0 to -totalScrollRange. With a range of 300, an offset of -296 and
        // dip(4) giving 8, the remaining 4 is at most 8, so the result is true.
        fragment.updateBackIcon(
            appBarLayout.totalScrollRange + verticalOffset <= appBarLayout.context.dip(4)
        )
    }
}
