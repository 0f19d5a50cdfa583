package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A component that waits for the configuration, the common parameters and the preferences from
 * its three sources before it works (see BaseEventProcessor).
 */
abstract class BaseEventHandler(
    configSource: EventContext?,
    commonParametersSource: EventContext?,
    preferencesSource: EventContext?,
    dispatcher: CoroutineDispatcher?,
) : BaseEventProcessor(configSource, commonParametersSource, preferencesSource, dispatcher)
