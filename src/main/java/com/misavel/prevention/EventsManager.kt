package com.misavel.prevention

/**
 * Takes the events the device checks produce and passes them on toward the server once the
 * configuration and the common parameters have arrived (see BaseEventProcessor.isReady).
 */
internal abstract class EventsManager(
    configManager: EventContext?,
    eventCommonParametersManager: EventContext?,
) : BaseEventProcessor(configManager, eventCommonParametersManager)
