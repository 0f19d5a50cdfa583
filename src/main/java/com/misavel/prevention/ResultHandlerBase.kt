/*
 * Abstract coroutine task base that passes configuration, event context, preferences and
 * dispatcher to BaseCoroutineTask, and defines an Init event carrying a result callback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class ResultHandlerBase(
    configManager: ConfigManager,
    requestContext: EventContext,
    preferencesStore: PreferencesStore,
    dispatcher: CoroutineDispatcher,
    priority: Int
) : BaseCoroutineTask(
    configManager, requestContext,
    preferencesStore,
    dispatcher,
) {

    /**
     * The callback is nullable, so an Init event may carry none.
     */
    data class Init(val resultCallback: ResultCallback?) : BaseEvent() {}

}
