/*
 * Returns by classId a PacketSender built from a ServiceContainer (0),
 * HighlightsPlayerDetailsFragment's viewModelFactory (1), or otherwise ChannelPlayerFragment's
 * current playback position. That position falls back to 0L when valvoroPlayer is null, so the
 * result is never null.
 */
package com.misavel.prevention

import tv.beltenia.app.sport.fragments.HighlightsPlayerDetailsFragment
import tv.beltenia.app.tv.player.fragments.ChannelPlayerFragment

class R4Lambda33(
    val classId: Int,
    val target: Any,
) : Function0<Any?> {
    override operator fun invoke(): Any? = when (classId) {
        0 -> {
            ((target as ServiceContainer)
                .run {
                    // sessionStore and clock are passed directly, while sessionState and
                    // retryPolicy are unwrapped from Lazy first.
                    PacketSender(
                        sessionStore,
                        clock,
                        (sessionState as Lazy<ServerTimeReader>).value,
                        (retryPolicy as Lazy<HeaderFields>).value
                    )
                }
                )
        }

        1 -> (target as HighlightsPlayerDetailsFragment).viewModelFactory

        else -> ((target as ChannelPlayerFragment)
            .run {
                (valvoroPlayer?.getCurrentPlaybackPosition() ?: 0L)
            }
                )
    }
}
