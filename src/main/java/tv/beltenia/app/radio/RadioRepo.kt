package tv.beltenia.app.radio

import kotlinx.coroutines.CoroutineScope

/**
 * The name under which the app graph provides RadioRepository.
 */
class RadioRepo(
    appScope: CoroutineScope,
    radioApi: RadioApiContract,
) : RadioRepository(appScope, radioApi)
