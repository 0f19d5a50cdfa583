package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

abstract class CallbackStateMachine(
    configManager: ActionHandler,
    eventCounter: EventCounter,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher) {
    /**
     * Carries the callback to register; it may be null.
     */
    internal data class Init(val resultCallback: ResultCallback?) : Event2()
}
