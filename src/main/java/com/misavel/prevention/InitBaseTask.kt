/*
 * Abstract event processor base that passes its configuration, counter, preference syncer and
 * dispatcher to BaseEventProcessor, and defines the Init input event carrying an optional result
 * callback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitBaseTask(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesSyncer: PreferencesSyncer,
    processingDispatcher: CoroutineDispatcher,
    clientEventExpirationTimeoutSec: Int
) : BaseEventProcessor(
    configManager, eventCounter, preferencesSyncer, processingDispatcher
) {

    //----------------- Input Events -----------------------------------------------------------------------------------

    data class Init(val resultCallback: ResultCallback?) : Event()
}
