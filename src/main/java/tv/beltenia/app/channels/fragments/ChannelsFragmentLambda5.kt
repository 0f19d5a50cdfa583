/*
 * Handles a chosen channel and telecast: it records two events on yandexMetrica, opens
 * ChannelsPlayerFragment at the telecast's start time, and then turns dragging off. The arguments
 * must be a Channel and then a Telecast, or the casts throw.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class ChannelsFragmentLambda5(val fragment: ChannelsFragment) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        val channelsFragment = fragment
        val channel = p1 as Channel
        val telecast = p2 as Telecast
        channelsFragment.yandexMetrica.sectionTvSelectChannel(channel.name, channelsFragment.behaviorParams.showTabsOutside, channelsFragment.behaviorParams.showChannelsAsOverlay)
        channelsFragment.yandexMetrica.openChannelCatchUp(telecast.id, telecast.name, channel.name, channelsFragment.authManager.getUserId())
        val mainActivity = channelsFragment.getMainActivity()
        if (mainActivity != null) {
            // The player opens only when getMainActivity returns an activity, but both events are
            // recorded either way.
            mainActivity.showPlayerFragment(ChannelsPlayerFragment.create(channel, telecast.startTime))
        }
        channelsFragment.setDraggingEnabled(false)
    }
}
