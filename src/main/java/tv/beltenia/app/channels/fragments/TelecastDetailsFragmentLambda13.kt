/*
 * Leaves the details screen and opens the channel player for the recommendation's channel,
 * positioned at its start timestamp.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.extensions.popBackStack
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class TelecastDetailsFragmentLambda13(private val fragment: TelecastDetailsFragment,private val recommendations:DetailsRecommendations):Function0<Unit> {
    override fun invoke() {
        // The back stack is popped before the player is shown, and each step is skipped silently
        // when no activity is available.
        fragment.activity?.popBackStack()
        fragment.getMainActivity()?.showPlayerFragment(
            ChannelsPlayerFragment.create(
                channelId = recommendations.channelId,
                timestamp = recommendations.startTimestamp
            )
        )
    }

}
