/*
 * Two click callbacks: a movie tap replaces the screen with that movie's details, while a banner
 * close rebuilds the banner list without the closed id, refreshes the adapter and then reports the
 * close to the repository.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.channels.models.ChannelInfoBanner
import tv.beltenia.app.channels.views.ChannelInfoBannersRecyclerView
import tv.beltenia.app.serials.models.MoviesRow

private class LibraryFeedFragmentHandler(private val fragment: LibraryFeedFragment) :
    (MoviesRow.Movie) -> Unit {
    override fun invoke(movie: MoviesRow.Movie) {
        fragment.mainActivity?.replaceFragment(
            SerialDetailsFragment.create(movie.id)
        )
    }
}

// Removes a closed banner from the list and reports the closing to the repository.
private class ChannelInfoBannerCloseHandler(private val view: ChannelInfoBannersRecyclerView) :
    (String) -> Unit {
    override fun invoke(id: String) {
        val bannersAdapter = view.bannersAdapter
        val items = bannersAdapter.items
        // Keeps every banner whose id differs, so all banners with the closed id are dropped, and
        // an unknown id leaves the list as it was.
        val remaining = ArrayList<ChannelInfoBanner>()
        for (banner in items) {
            if (banner.id != id) {
                remaining.add(banner)
            }
        }
        // The adapter's own list is cleared and refilled in place, so the adapter keeps the same
        // list instance.
        items.clear()
        items.addAll(remaining)
        bannersAdapter.notifyDataSetChanged()
        bannersAdapter.notifyDataSetChanged()
        // The repository is told about the close even when no banner matched.
        view.channelInfoBannersRepository.closeBanner(id)
    }
}
