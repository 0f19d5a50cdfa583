/*
 * Runs a card's main action, chosen by the host fragment: on the home feed it marks the
 * continue-watching episode watched and logs it; otherwise it opens the highlight player.
 */
package tv.beltenia.app.tv.home

import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.tv.base.fragments.MvpRowsSupportFragment
import tv.beltenia.app.tv.sport.fragments.TvBroadcastDetailsFragment
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class HomeFeedAction(
    private val fragment: MvpRowsSupportFragment<*, *>,
    private val item: Any,
) : () -> Unit {
    override fun invoke() {
        when (fragment) {
            is HomeFeedFragment -> {
                val item = item as ContinueWatchingRow.Content
                (fragment.presenter as HomeFeedPresenter).continueWatchMarkWatched(item.episodeId)
                fragment.continueWatchingAnalytics.continueWatchingWatched(
                    item.name,
                    item.type,
                )
            }
            else -> (fragment as TvBroadcastDetailsFragment).openHighlightPlayer(item as TvSportHighlightItem)
        }
    }
}
