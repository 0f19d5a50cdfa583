/*
 * Deferred task that shows the list and ends the loading state only if the fragment is still added
 * and the show-score preference still equals the value it captured.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.base.extensions.visible

class TvSportHomeFragmentShowListRunnable(private val fragment: TvSportHomeFragment,
                                          private val showScore: Boolean) :
    Runnable {
    override fun run() {
        if (fragment.isAdded && fragment.preferences.getIsShowScore() == showScore) {
            fragment.containerList.visible()
            fragment.loadingStateView.setLoading(false)
        }
    }
}
