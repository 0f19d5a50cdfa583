/*
 * Chooses among three actions by switching_field: 0 builds a ReportBuilder from six container
 * services, 1 asks a player fragment to retry, and any other value calls a stored function.
 */
package com.misavel.prevention

import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment

class DependencyContainerExternalSyntheticLambda44(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> {
            val container = field as DependencyContainer
            ReportBuilder(container.applicationContext, container.requestFactory, container.preferencesManager,
                container.connectionMonitor, container.errorReporter, container.configManager)
        }
        // Branches that only act return Unit, so invoke always hands back a non-null value.
        1 -> {
            (field as ValvoroTVPlayerFragment).retry()
            Unit
        }
        else -> {
            (field as Function0<*>).invoke()
            Unit
        }
    }
}
