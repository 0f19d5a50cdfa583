/*
 * Abstract event processor that hands its config, counter, preferences and dispatcher to
 * BaseEventProcessor and declares an Init event that carries an optional callback taking any
 * result.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class AbstractEventSender(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    defaultsMask: Int,
): BaseEventProcessor(
    configManager,
    eventCounter,
    preferencesStore,
    dispatcher,
) {
    data class Init(
        val resultCallback: ((Any) -> Unit)?,
    ) : Event2()
}
