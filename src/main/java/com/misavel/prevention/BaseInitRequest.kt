/*
 * Gives init requests an abstract coroutine-task base that passes its manager, context, store and
 * dispatcher up to BaseCoroutineTask. It also nests the InitRequest event, which carries an
 * optional result callback.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

internal abstract class BaseInitRequest(
    configManager: ConfigManager,
    requestContext: EventContext,
    preferencesStore: PreferencesStore,
    ioDispatcher: CoroutineDispatcher,
    priority: Int
) : BaseCoroutineTask(configManager, requestContext, preferencesStore, ioDispatcher) {
    data class InitRequest(
        val resultCallback: ResultCallback?
    ) : BaseEvent3() {
        /**
         * Prints as Init(...) instead of the data-class default InitRequest(...).
         */
        override fun toString(): String {
            return "Init(resultCallback=$resultCallback)"
        }
    }
}
