package com.misavel.prevention

/**
 * Holds the active protection configuration. A component asks for it with PauseEvent and gets a
 * ConfigHolder back as soon as a configuration is known, and again each time it changes.
 */
open class ConfigManager : EventContext() {

    private var config: ProtectionConfig? = null

    private val subscribers = LinkedHashSet<EventContext>()

    override suspend fun handleEvent(event: Event2, context: EventContext) {
        when (event) {
            is PauseEvent -> {
                subscribers.add(context)
                config?.let { send(context, ConfigHolder(it)) }
            }
            is ConfigHolder -> {
                config = event.config
                subscribers.forEach { send(it, ConfigHolder(event.config)) }
            }
            else -> super.handleEvent(event, context)
        }
    }
}
