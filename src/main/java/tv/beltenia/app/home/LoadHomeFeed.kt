/*
 * Loads the home feed, banners and menu items concurrently, then shows the feed on the presenter's
 * view, preferring the cached copy. On failure it shows whatever banners and menu items the
 * presenter holds, or only an error view if it holds neither.
 */
package tv.beltenia.app.home

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import timber.log.Timber

internal suspend fun CoroutineScope.loadHomeFeed(presenter: HomeFeedPresenter) {
    try {
        // awaitAll throws as soon as any task fails, so a failing banner load also lands in the
        // catch below; loadMenuItems handles its own errors.
        val tasks = listOf(
            async { presenter.loadHomeFeedData(true) },
            async { presenter.loadBannerData() },
            async { loadMenuItems(presenter) }
        ).awaitAll()

        // Index 0 is the feed task because listOf keeps order; a failed Result is rethrown so the
        // catch handles it.
        val homeFeedResult = tasks.first() as Result<*>
        if (homeFeedResult.isFailure) throw homeFeedResult.exceptionOrNull()!!

        // Prefer the cached feed; fall back to the freshly loaded one
        val feed = presenter.homeFeedRepository.cache["feed"]
            ?: homeFeedResult.getOrThrow() as HomeFeed

        presenter.view?.showContent(
            presenter.banners, 
            feed, 
            presenter.homeMenuItems
        )
    } catch (e: Exception) {
        // Cancellation is rethrown so the scope can stop rather than having the cancel shown as an
        // error.
        if (e is CancellationException) throw e
        Timber.w(e, "Unable to load home feed")
        
        // With neither banners nor menu items there is nothing to display; otherwise partial
        // content is shown with a null feed.
        if (presenter.banners == null && presenter.homeMenuItems.isEmpty()) {
            presenter.view?.showError(false)
        } else {
            presenter.view?.showContent(presenter.banners, null, presenter.homeMenuItems)
            presenter.view?.showError(true)
        }
    }
}
