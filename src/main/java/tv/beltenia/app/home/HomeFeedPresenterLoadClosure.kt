/*
 * Runs one home screen load by starting three async jobs in the given scope (banners, menu items
 * and feed) and waiting for all of them, then shows content or an error on the presenter's view.
 * Banners and menu items come back through presenter fields, while the feed arrives as a Result.
 */
package tv.beltenia.app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import timber.log.Timber

class HomeFeedPresenterLoadClosure(
    private val presenter: HomeFeedPresenter,
    private val refresh: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bannersDeferred = scope.async(block = LoadMainBanners(presenter))
            val menuItemsDeferred = scope.async {
                try {
                    presenter.homeMenuItems = presenter.homeMenuRepository.getHomeMenuItems(refresh)
                } catch (e: Exception) {
                    Timber.w(e, "Ошибка при загрузке категорий")
                }
            }
            val feedDeferred = scope.async(block = LoadHomeFeedResult(presenter, refresh))
            // The feed job is listed first so that results.first() holds its Result. The menu job
            // catches its own exceptions.
            val results = listOf(feedDeferred, bannersDeferred, menuItemsDeferred).awaitAll()
            // The first result belongs to the feed request
            val feedResult = results.first() as Result<*>
            if (feedResult.isFailure) {
                throw feedResult.exceptionOrNull()!!
            }
            presenter.view?.showContent(presenter.banners, feedResult.getOrThrow() as HomeFeed, presenter.homeMenuItems)
        } catch (e: Exception) {
            Timber.w(e, "Unable to load home feed")
            // With neither banners nor menu items loaded, only showError(false) is called.
            // Otherwise the partial content is shown without a feed, followed by showError(true).
            if (presenter.banners == null && presenter.homeMenuItems.isEmpty()) {
                presenter.view?.showError(false)
            } else {
                presenter.view?.showContent(presenter.banners, null, presenter.homeMenuItems)
                presenter.view?.showError(true)
            }
        }
    }
}
