package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitializationBase(
    configManager: ConfigManager,
    eventCounter: EventCounter,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    capacity: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesStore, dispatcher, capacity) {

    /**
     * Init event for this processor; the callback may be null, so the caller gets no result.
     */
    data class Init(
        val resultCallback: ResultCallback?
    ) : Event2()
}
