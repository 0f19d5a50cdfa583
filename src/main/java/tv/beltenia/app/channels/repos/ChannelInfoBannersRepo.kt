package tv.beltenia.app.channels.repos

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.channels.db.ChannelInfoBannersDao

/**
 * The name under which the app graph provides ChannelInfoBannersRepository.
 */
class ChannelInfoBannersRepo(
    api: ApiContract,
    authManager: AuthManagerContract,
    channelInfoBannersDao: ChannelInfoBannersDao,
    appScope: CoroutineScope,
) : ChannelInfoBannersRepository(api, authManager, channelInfoBannersDao, appScope)
