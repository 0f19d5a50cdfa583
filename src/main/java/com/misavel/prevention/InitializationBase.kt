/*
 * Abstract processor base that hands its dependencies to BaseEventProcessor and declares a nested
 * Init event.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitializationBase(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    capacity: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesStore, dispatcher) {

    /**
     * The callback may be null; data class equality compares it.
     */
    data class Init(
        val resultCallback: ResultCallback?
    ) : Event2()
}
