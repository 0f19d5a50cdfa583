package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * A device-check task that runs once the configuration, the common event parameters and the
 * preferences have arrived from its sources (see BaseEventProcessor).
 */
internal abstract class BaseCoroutineTask(
    configManager: EventContext? = null,
    eventCommonParametersManager: EventContext? = null,
    preferencesManager: EventContext? = null,
    dispatcher: CoroutineDispatcher? = Dispatchers.Default,
) : BaseEventProcessor(configManager, eventCommonParametersManager, preferencesManager, dispatcher)
