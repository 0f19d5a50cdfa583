package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

abstract class SecondaryInitBase(
    configManager: ConfigManager,
    eventCounter: EventCounter,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher,
    priority: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher, priority) {
    /**
     * Same shape as CallbackInit, but with a SecondaryResultCallback; both print as "Init(...)".
     */
    data class ResultInit(val resultCallback: SecondaryResultCallback?) :
        Event2() {
        override fun toString(): String = "Init(resultCallback=$resultCallback)"
    }
}
