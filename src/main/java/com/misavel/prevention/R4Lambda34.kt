/*
 * For classId 0, wraps the container's settings in a SettingsStringStore; otherwise it reloads a
 * HighlightsPlayerDetailsFragment.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment

class R4Lambda34(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            SettingsStringStore((target as ServiceContainer).settings)
        }

        else -> (target as HighlightsPlayerDetailsFragment).run {
            // Runs loadInternal(true) for its effect and hands back Unit.
            loadInternal(true)
            Unit
        }
    }
}
