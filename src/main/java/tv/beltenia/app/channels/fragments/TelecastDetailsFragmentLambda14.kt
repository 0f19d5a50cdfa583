/*
 * Opens a new details screen for a recommended telecast, built from its channel id, channel name
 * and telecast id.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.DetailsRecommendations

class TelecastDetailsFragmentLambda14(private val fragment: TelecastDetailsFragment,private val recommendations: DetailsRecommendations):Function0<Unit> {
    override fun invoke() {
        // Nothing happens when getMainActivity returns null.
        fragment.getMainActivity()?.replaceFragment(
            TelecastDetailsFragment.create(
                recommendations.channelId,
                recommendations.channelName,
                recommendations.id
            ),
        )
    }

}
