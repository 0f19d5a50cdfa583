/*
 * Handles two kinds of callback picked by the kind number. Kind 0 is a login result, with a Bundle
 * in the second argument. Any other kind is a catch-up telecast click, carrying a Channel and a
 * Telecast. On login, the radio screen is left alone when the login has its own destination, and
 * the back stack is popped when the login was canceled. On a telecast click, the channel selection
 * and the catch-up opening are reported to analytics, and then the channels player opens at the
 * telecast's start time.
 */
package tv.beltenia.app.tv.radio

import android.os.Bundle
import androidx.fragment.app.Fragment
import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.ChannelsFragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

/** Login result handler (kind 0) and catch-up telecast click handler (other kinds) */
class RadioPlayerCallbacks(
    private val kind: Int,
    private val fragment: Fragment,
) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val radioFragment = fragment as RadioPlayerFragment
                val bundle = second as Bundle
                // A login that has its own destination wins, so the cancel flag is never checked.
                if (bundle.getBoolean("tv_login_has_destination", false)) {
                    return
                }
                if (bundle.getBoolean("login_is_canceled", false)) {
                    radioFragment.activity?.popBackStack()
                }
            }
            else -> {
                val channelsFragment = fragment as ChannelsFragment
                val channel = first as Channel
                val telecast = second as Telecast
                val name = channel.name
                val behaviorParams = channelsFragment.behaviorParams
                val showTabsOutside = behaviorParams.showTabsOutside
                val showChannelsAsOverlay = behaviorParams.showChannelsAsOverlay
                channelsFragment.yandexMetrica.sectionTvSelectChannel(name, showTabsOutside, showChannelsAsOverlay)
                channelsFragment.yandexMetrica.openChannelCatchUp(
                    telecast.id,
                    telecast.name,
                    channel.name,
                    channelsFragment.authManager.userId,
                )
                channelsFragment.getMainActivity()?.showPlayerFragment(
                    ChannelsPlayerFragment.create(channel, telecast.startTime)
                )
                // Dragging is switched off only after the player has been requested.
                channelsFragment.setDraggingEnabled(false)
            }
        }
    }
}
