package tv.beltenia.app.channels.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract

/**
 * The name under which the app graph provides ChannelRepository.
 */
class ChannelRepo(
    api: ApiContract,
    authManager: AuthManagerContract,
) : ChannelRepository(api, authManager)
