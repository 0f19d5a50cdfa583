package tv.beltenia.app.channels.repos

import tv.beltenia.app.api.ApiContract

/**
 * The name under which the app graph provides TelecastsRepository.
 */
class TelecastsRepo(
    api: ApiContract,
) : TelecastsRepository(api)
