package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class SecondaryInitBase(
    configManager: ConfigManager,
    eventCounter: EventContext,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher,
    priority: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher) {
    /**
     * Same shape as CallbackInit, with its own result callback; both print as "Init(...)".
     */
    data class ResultInit(val resultCallback: ResultCallback?) :
        Event2() {
        override fun toString(): String = "Init(resultCallback=$resultCallback)"
    }
}
