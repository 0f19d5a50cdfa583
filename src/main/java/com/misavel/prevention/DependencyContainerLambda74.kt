/*
 * Builds an ActivityManagerCheck from six container services plus the system activity service,
 * looked up through AppContext.getContext(). The services are read from the container when invoke
 * runs, and a new check is created on every call.
 */
package com.misavel.prevention

import android.app.ActivityManager

class DependencyContainerLambda74(
    val container: DependencyContainer,
    val appContext: AppContext,
) : () -> Any? {
    override
    operator fun invoke(): Any? {
        val eventsCounterManager: EventsCounterManager = container.eventsCounterManager
        val eventsManager: EventsManager = container.eventsManager
        val configManager: ConfigManager = container.configManager
        val resultHandler: ResultHandler = container.resultHandler
        val eventCommonParametersManager: EventCommonParametersManager = container.eventCommonParametersManager
        val preferencesManager: PreferencesManager = container.preferencesManager
        val systemService = AppContext.getContext().getSystemService("activity")
        // A lookup that does not yield an ActivityManager becomes null through as?, and that null
        // is passed to ActivityManagerCheck as is.
        val activityManager = systemService as? ActivityManager
        return ActivityManagerCheck(
            activityManager, eventsCounterManager, eventsManager, configManager, resultHandler,
            eventCommonParametersManager, preferencesManager
        )
    }
}
