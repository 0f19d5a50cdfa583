/*
 * Fetches the "main" banners and stores them on the presenter for it to use.
 */
package tv.beltenia.app.home

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class LoadMainBanners(
    private val presenter: HomeFeedPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // On failure only a warning is logged, and the earlier banners value stays.
        try {
            presenter.banners = presenter.bannersRepository.getBanners("main")
        } catch (e: Exception) {
            Timber.w(e, "Ошибка при загрузке баннеров")
        }
    }
}
