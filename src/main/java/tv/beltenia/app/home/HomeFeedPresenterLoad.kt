/*
 * Suspend helpers that load runs in parallel: a banner failure is only logged and leaves banners
 * unchanged, while a feed failure is returned as a Result so load can show an error.
 */
package tv.beltenia.app.home

import java.util.concurrent.CancellationException
import timber.log.Timber

internal suspend fun HomeFeedPresenter.loadBannerData() {
    try {
        banners = bannersRepository.getBanners("main")
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Timber.w(e, "Ошибка при загрузке баннеров")
    }
}

internal suspend fun HomeFeedPresenter.loadHomeFeedData(reload: Boolean): Result<HomeFeed> {
    return try {
        Result.success(homeFeedRepository.load(reload))
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Result.failure(e)
    }
}
