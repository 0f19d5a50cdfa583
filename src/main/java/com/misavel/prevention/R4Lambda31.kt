/*
 * Returns by classId a DataSourceFactory over preferencesManager (0), triggers a
 * NotificationsFragment reload (1), or gives ChannelPlayerFragment's viewModelFactory otherwise.
 */
package com.misavel.prevention

import tv.beltenia.app.notifications.fragments.NotificationsFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class R4Lambda31(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            DataSourceFactory((target as ServiceContainer).preferencesManager)
        }

        1 -> (target as NotificationsFragment).run {
            // The call is made for its effect, and Unit is returned whatever load yields.
            presenter.load(true)
            Unit
        }

        else -> ((target as ChannelPlayerFragment)).viewModelFactory
    }
}
