/*
 * Abstract base for event processors that forwards four arguments to BaseEventProcessor and
 * defines an Init event carrying an optional ResultCallback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class InitialStateMachine(
    commonConfig: ConfigManager,
    scope: BaseScope,
    dispatcher: PreferencesSyncer,
    ioDispatcher: CoroutineDispatcher,
    priority: Int
) : BaseEventProcessor(commonConfig, scope, dispatcher, ioDispatcher) {
    data class Init(val resultCallback: ResultCallback?) : Event2()
}
