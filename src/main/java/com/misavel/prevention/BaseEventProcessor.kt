/*
 * Collects a config, session parameters and preferences from incoming events, then runs subclass
 * work once every configured source has delivered. Each holder event stores its value and retries
 * execute. Any other event goes to EventContext.
 */
package com.misavel.prevention

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

abstract class BaseEventProcessor(
    private val primarySource: EventContext? = null,
    private val secondarySource: EventContext? = null,
    private val tertiarySource: EventContext? = null,
    dispatcher: CoroutineDispatcher? = Dispatchers.Default
) : EventContext(dispatcher) {

    lateinit var config: ProtectionConfig
    lateinit var commonParameters: CommonParameters
    lateinit var preferences: MainPreferences

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is ConfigHolder -> {
                config = event.config
                execute()
            }
            is PreferencesHolder -> {
                // Preferences of any other type are ignored and do not trigger execution.
                if (event.preferences is MainPreferences) {
                    preferences = event.preferences
                    execute()
                }
            }
            is SessionNotification -> {
                commonParameters = event.commonParameters
                execute()
            }
            else -> super.handleEvent(event, context)
        }
    }

    /**
     * Sends one event to each non-null source, in the order primary, tertiary, secondary.
     */
    fun dispatchInitialEvents() {
        primarySource?.let { sendEvent(it, PauseEvent.instance) }
        tertiarySource?.let { sendEvent(it, ResetEvent.instance) }
        secondarySource?.let { sendEvent(it, ConnectEvent.instance) }
    }

    // Ready once every configured source has delivered its value
    fun isReady(): Boolean =
        (primarySource == null || ::config.isInitialized) &&
                (secondarySource == null || ::commonParameters.isInitialized) &&
                (tertiarySource == null || ::preferences.isInitialized)

    /**
     * Runs after every delivered value, so performWork runs again whenever any value is
     * redelivered after readiness.
     */
    suspend fun execute() {
        if (isReady()) performWork()
    }

    abstract fun performWork()
}
