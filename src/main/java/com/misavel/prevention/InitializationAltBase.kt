package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitializationAltBase(
    configManager: ConfigManager,
    eventCounter: EventCounter,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    capacity: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesStore, dispatcher, capacity) {

    /**
     * Same shape as the other Init event, but it carries an AltResultCallback, which may be null.
     */
    data class Init(
        val resultCallback: AltResultCallback?
    ) : Event2()
}
