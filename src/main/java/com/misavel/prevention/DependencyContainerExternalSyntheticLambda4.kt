/*
 * Builds one of three results on demand, chosen by switching_field: a new AppSessionTracker wired
 * from the container, a replay from a ByteChannelReplay, or a call to a stored function.
 */
package com.misavel.prevention

import io.ktor.client.plugins.internal.ByteChannelReplay

class DependencyContainerExternalSyntheticLambda4(val switching_field: Int, val field: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> {
            val container = field as DependencyContainer
            AppSessionTracker(container.appLifecycleTracker, container.alarmClock, container.preferencesStorage)
        }
        1 -> (field as ByteChannelReplay).replay()
        else -> {
            (field as Function0<*>).invoke()
            // The stored function's own result is dropped, and callers get Unit instead.
            Unit
        }
    }
}
