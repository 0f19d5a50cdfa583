/*
 * Builds a new PacketQueue from the container's appInfo value, configManager and
 * preferencesManager on each call.
 */
package com.misavel.prevention

class R4Lambda27(
    val container: ServiceContainer,
) : Function0<Any?> {
    override operator fun invoke(): Any? = PacketQueue(
        (container.appInfo as Lazy<PacketStorage>).value,
        container.configManager,
        container.preferencesManager
    )
}
