package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.base.extensions.visible

/**
 * Deferred reveal of the list; it captures the score setting that was in force when it was posted.
 */
class TvSportHomeFragmentExternalSyntheticLambda1(
    private val fragment: TvSportHomeFragment,
    private val isShowScore: Boolean
) : Runnable {
    override fun run() {
        // Only reveal the list if the score setting has not changed again meanwhile
        if (fragment.isAdded && fragment.preferences.getIsShowScore() == isShowScore) {
            // Order matters: the list is shown before the loading state is cleared, and the parent
            // is told no row is selected.
            fragment.containerList.visible()
            fragment.loadingStateView.setLoading(false)
            fragment.notifyParentRowSelected(false)
        }
    }
}
