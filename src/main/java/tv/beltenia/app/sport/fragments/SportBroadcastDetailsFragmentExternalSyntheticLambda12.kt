package tv.beltenia.app.sport.fragments

import com.google.android.material.appbar.AppBarLayout

import tv.beltenia.app.base.extensions.dip

class SportBroadcastDetailsFragmentExternalSyntheticLambda12(
    private val fragment: SportBroadcastDetailsFragment
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Worked example: totalScrollRange 300 and offset -297 leave 3, within the 4dp threshold,
        // so the bar is collapsed.
        val threshold = appBarLayout.context.dip(4)
        // The app bar counts as collapsed once no more than 4dp of scroll range remains
        val collapsed = appBarLayout.totalScrollRange + offset <= threshold
        fragment.updateBackIcon(collapsed)
    }
}
