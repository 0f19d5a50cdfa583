/*
 * Deferred factory that builds a PreferencesSyncHandler from a ServiceContainer. It first reads
 * the current time and forces the _cacheManager Lazy, casting its value to KavPreferencesManager,
 * then fetches the managers, but only the config, common-parameter and preferences managers are
 * passed on.
 */
package com.misavel.prevention

class ServiceContainerLambda94(private val address: ServiceContainer, private val appContext: AppContext) : () -> Any? {
    override fun invoke(): Any? {
        val currentTime = address.getCurrentTime()
        val kavPreferencesManager = (address._cacheManager as Lazy<*>).value as KavPreferencesManager
        val eventsCounterManager = address.getEventsCounterManager()
        val eventsManager = address.getEventsManager()
        val configManager = address.getConfigManager()
        val resultHandler = address.getResultHandler()
        val eventCommonParametersManager = address.getEventCommonParametersManager()
        val preferencesManager = address.getPreferencesManager()
        return PreferencesSyncHandler(configManager, eventCommonParametersManager, preferencesManager)
    }
}
