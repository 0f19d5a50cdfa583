/*
 * Abstract event processor base that hands its config manager, event context, preferences syncer
 * and dispatcher to BaseEventProcessor, and defines its own init event type.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class CallbackInitBase(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher,
    priority: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher) {
    /**
     * Init event holding an optional result callback; its text form is Init(resultCallback=...).
     */
    data class CallbackInit(val resultCallback: ResultCallback?) :
        Event2() {
        override fun toString(): String = "Init(resultCallback=$resultCallback)"
    }
}
