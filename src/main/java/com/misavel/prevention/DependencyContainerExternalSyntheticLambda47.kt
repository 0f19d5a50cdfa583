/*
 * Either builds a StateWatcher from the container's state source and sampler, or loads the alarm
 * drawable for a BroadcastNotificationView.
 */
package com.misavel.prevention

import tv.beltenia.app.base.extensions.getDrawableCompat
import tv.beltenia.app.sport.views.BroadcastNotificationView

class DependencyContainerExternalSyntheticLambda47(val switching_field: Int, val field: Any) : () -> Any? {
    /**
     * Typed Any? so the drawable lookup's result is passed through to callers as is.
     */
    override fun invoke(): Any? = when (switching_field) {
        0 -> {
            val container = field as DependencyContainer
            StateWatcher(container.stateSource, container.stateSampler)
        }
        else -> getDrawableCompat(tv.beltenia.app.R.drawable.ic_alarm, field as BroadcastNotificationView)
    }
}
