/*
 * Returns one of three values by classId. 0 builds a PresenterFactory from the container's
 * sessionState value, 1 gives HighlightsFragment's viewModelFactory, and any other id gives
 * BroadcastPlayerFragment's viewModelFactory.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.HighlightsFragment
import tv.beltenia.app.tv.player.fragments.BroadcastPlayerFragment

class R4Lambda25(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            PresenterFactory(((target as ServiceContainer).sessionState as Lazy<ServerTimeReader>).value)
        }

        1 -> (target as HighlightsFragment).viewModelFactory

        else -> ((target as BroadcastPlayerFragment)).viewModelFactory
    }
}
