/*
 * Builds an AlarmScheduler from the ServiceContainer's storage, alarm clock and event managers,
 * giving it a freshly created InputEventDispatcher rather than one taken from the container.
 */
package com.misavel.prevention

class R4Lambda75(
    val serviceContainer: ServiceContainer,
) : () -> Any {
    override fun invoke(): Any {
        val alarmHandler = serviceContainer.run {
            AlarmScheduler(
                InputEventDispatcher(),
                storage,
                eventsCounterManager,
                eventsManager,
                configManager,
                alarmClock,
                resultHandler,
                eventCommonParametersManager,
                preferencesManager
            )
        }
        return alarmHandler
    }
}
