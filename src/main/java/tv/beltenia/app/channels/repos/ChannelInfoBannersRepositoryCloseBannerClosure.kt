/*
 * Records a closed banner's id in the DAO and then clears the repository cache, so the next
 * getBanners call refetches and filters that banner out.
 */
package tv.beltenia.app.channels.repos

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

import tv.beltenia.app.channels.db.ChannelInfoBannerEntity

class ChannelInfoBannersRepositoryCloseBannerClosure(
    private val repository: ChannelInfoBannersRepository,
    private val bannerId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            repository.channelInfoBannersDao.add(ChannelInfoBannerEntity(bannerId = bannerId))
            repository.cache.clear()
        } catch (ex: Exception) {
            // A failed insert skips the cache clear and is only logged.
            Timber.w(ex, "add banner failed")
        }
    }
}
