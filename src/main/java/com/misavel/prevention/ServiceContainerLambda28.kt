/*
 * Branches on classId: 0 builds a SessionTimer from a ServiceContainer, 1 reports a
 * HighlightsFragment's adapter item count, and others open a presale screen from a
 * ChannelPlayerFragment.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.HighlightsFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.payment.fragments.PresaleFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class ServiceContainerLambda28(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    IdUtils.isInternalIdEnabled
                    SessionTimer(
                        storage,
                        alarmClock,
                        (bluetoothMonitor as Lazy<SessionStore>).value
                    )
                }
                )
        }

        1 -> (target as HighlightsFragment).run {
            // R4Lambda26 passes this to EndlessDataLoader as its first callback, so the count
            // reflects the adapter's current items.
            highlightsAdapter.items.size
        }

        else -> ((target as ChannelPlayerFragment)
            .run {
                // With no activity attached, the safe call skips navigation. Either way Unit is
                // returned.
                activity?.replaceFragment(
                    PresaleFragment.create(1, channelId)
                )
                Unit
            }
                )
    }
}
