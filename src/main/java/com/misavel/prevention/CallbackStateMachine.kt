/*
 * Abstract BaseEventProcessor base that only adds the Init event, which carries a ResultCallback
 * that may be null, for subclasses to handle.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class CallbackStateMachine(
    configManager: ActionHandler,
    eventCounter: EventContext,
    preferencesSyncer: PreferencesSyncer,
    dispatcher: CoroutineDispatcher
) : BaseEventProcessor(configManager, eventCounter, preferencesSyncer, dispatcher) {
    internal data class Init(val resultCallback: ResultCallback?) : Event2()
}
