package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

abstract class CallbackInitBase(
    configManager: ConfigManager,
    eventCounter: EventCounter,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher,
    priority: Int
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher, priority) {
    /**
     * Carries an optional callback for the result of initialisation; null means nobody is
     * notified.
     */
    data class CallbackInit(val resultCallback: ResultCallback?) :
        Event2() {
        override fun toString(): String = "Init(resultCallback=$resultCallback)"
    }
}
