/*
 * Handles a telecast pick. When the telecast has DVR or is airing now, it logs two analytics
 * events, opens the player at the telecast start and turns off channel dragging. Otherwise nothing
 * happens.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class ChannelsFragmentLambda3(
    private val fragment: ChannelsFragment,
) : (Channel, Telecast) -> Unit {
    override fun invoke(channel: Channel, telecast: Telecast) {
        // Times are in seconds
        val isLive = telecast.startTime < System.currentTimeMillis() / 1000 &&
            telecast.endTime > System.currentTimeMillis() / 1000
        // The live bounds are strict: with start 1000 and end 2000, a current time of 1500 counts
        // as live, but 1000 or 2000 does not.
        if (telecast.hasDvr || isLive) {
            val name = channel.name
            val behaviorParams = fragment.behaviorParams
            fragment.yandexMetrica.sectionTvSelectChannel(
                name,
                behaviorParams.showTabsOutside,
                behaviorParams.showChannelsAsOverlay,
            )
            fragment.yandexMetrica.openChannelCatchUp(
                telecast.id,
                telecast.name,
                channel.name,
                fragment.authManager.getUserId(),
            )
            // With no main activity nothing opens, yet both events are still logged and dragging
            // is still turned off.
            fragment.getMainActivity()?.showPlayerFragment(
                ChannelsPlayerFragment.create(channel, telecast.startTime)
            )
            fragment.setDraggingEnabled(false)
        }
    }
}
