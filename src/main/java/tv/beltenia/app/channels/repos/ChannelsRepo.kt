package tv.beltenia.app.channels.repos

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract
import tv.beltenia.app.favorites.contracts.FavoritesInteractorContract

/**
 * The name under which the app graph provides ChannelsRepository.
 */
class ChannelsRepo(
    appScope: CoroutineScope,
    api: ApiContract,
    authManager: AuthManagerContract,
    favoritesInteractor: FavoritesInteractorContract,
) : ChannelsRepository(appScope, api, authManager, favoritesInteractor)
