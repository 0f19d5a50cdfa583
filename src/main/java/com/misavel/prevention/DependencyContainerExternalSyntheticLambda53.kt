/*
 * With switching_field 0, builds a ConfigStore over the container's database in field2; otherwise
 * opens the player for a telecast, starting the fragment's channel at that telecast's start time.
 */
package com.misavel.prevention

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastsFragment
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class DependencyContainerExternalSyntheticLambda53(val field: Any, val switching_field: Int, val field2: Any) : () -> Any? {
    override fun invoke(): Any = when (switching_field) {
        0 -> ConfigStore((field2 as DependencyContainer).database)
        else -> {
            val fragment = field as TelecastsFragment
            val telecast = field2 as Telecast
            // If getMainActivity returns null, no player is shown and Unit is still returned.
            fragment.getMainActivity()?.showPlayerFragment(ChannelsPlayerFragment.create(fragment.channel, telecast.startTime))
            Unit
        }
    }
}
