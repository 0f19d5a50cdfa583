package tv.beltenia.app.channels.fragments

import androidx.fragment.app.Fragment
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel

// Shared callback: classId 0 opens the channel's telecast tabs, any other value retries the player.
class ChannelsFragmentLambda6(val classId: Int, val fragment: Fragment) : (Any?) -> Unit {

    /**
     * classId chooses the branch, so fragment must be a ChannelsFragment for 0 and a
     * ValvoroTVPlayerFragment otherwise, or the cast throws.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val channelsFragment = fragment as ChannelsFragment
                val channel = p1 as Channel
                val mainActivity = channelsFragment.getMainActivity()
                if (mainActivity != null) {
                    // Without an attached main activity the tap is silently ignored.
                    mainActivity.replaceFragment(TelecastTabsFragment.create(channel))
                }
            }
            else -> {
                (fragment as ValvoroTVPlayerFragment).retry()
            }
        }
    }
}
