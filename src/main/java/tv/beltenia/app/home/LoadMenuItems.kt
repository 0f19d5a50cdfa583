/*
 * Refreshes the presenter's menu items with a forced reload; any failure other than cancellation
 * is logged and leaves the previous items untouched.
 */
package tv.beltenia.app.home

import java.util.concurrent.CancellationException

import timber.log.Timber

internal suspend fun loadMenuItems(presenter: HomeFeedPresenter) {
    try {
        presenter.homeMenuItems = presenter.homeMenuRepository.getHomeMenuItems(reload = true)
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Timber.w(e, "Ошибка при загрузке категорий")
    }
}
