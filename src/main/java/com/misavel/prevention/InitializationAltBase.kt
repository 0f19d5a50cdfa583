package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitializationAltBase(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    capacity: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesStore, dispatcher) {

    /**
     * Same shape as the other Init event, but it carries its own result callback, which may be null.
     */
    data class Init(
        val resultCallback: ResultCallback?
    ) : Event2()
}
