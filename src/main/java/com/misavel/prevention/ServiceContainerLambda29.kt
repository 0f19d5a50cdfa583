/*
 * For classId 0, builds a SessionIdWaiter from a ServiceContainer's clock, clipboardHelper value,
 * configManager, preferencesManager and alarmClock. Otherwise it asks a HighlightsFragment's
 * presenter for more data.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.HighlightsFragment

class ServiceContainerLambda29(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    SessionIdWaiter(
                        clock,
                        (clipboardHelper as Lazy<AdConfigProvider>).value,
                        configManager,
                        preferencesManager,
                        alarmClock
                    )
                }
                )
        }

        else -> ((target as HighlightsFragment).run {
            // R4Lambda26 hands this in as EndlessDataLoader's second callback; it returns Unit
            // whatever loadNext yields.
            presenter.loadNext()
            Unit
        })
    }
}
