/*
 * Abstract state that passes its dependencies and numeric id unchanged to BaseState, and defines
 * an Init event carrying an optional Boolean result callback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

public abstract class InitState(
    configManager: ConfigManager,
    collectorProvider: CollectorProvider,
    userSessionIdGenerator: UserSessionIdGenerator,
    dispatcher: CoroutineDispatcher,
    stateId: Int
) : BaseState(
    configManager,
    collectorProvider,
    userSessionIdGenerator,
    dispatcher,
    stateId
) {

    public data class Init(val resultCallback: ((Boolean) -> Unit)?) : StateEvent()
}
