package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Base class for event processors that run on a coroutine dispatcher.
 */
abstract class CoroutineDispatchBase(
    configurationProvider: ConfigurationProvider,
    eventTracker: EventTracker,
    dataRepository: DataRepository,
    dispatcher: CoroutineDispatcher,
    flags: Int,
) : BaseEventProcessor(
    configurationProvider,
    eventTracker,
    dataRepository,
    dispatcher,
    flags
) {

    /**
     * The result callback may be null.
     */
    data class Init(val resultCallback: ResultCallback?) : Event()
}
