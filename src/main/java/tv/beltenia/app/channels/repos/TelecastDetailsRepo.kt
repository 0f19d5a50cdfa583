package tv.beltenia.app.channels.repos

import tv.beltenia.app.api.ApiContract
import tv.beltenia.app.auth.contracts.AuthManagerContract

/**
 * The name under which the app graph provides TelecastDetailsRepository.
 */
class TelecastDetailsRepo(
    api: ApiContract,
    authManager: AuthManagerContract,
) : TelecastDetailsRepository(api, authManager)
