/*
 * Passes a request to add a reminder for a recommended telecast to the fragment's presenter, with
 * the channel id, the whole recommendation and the chosen reminder types.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.reminders.ReminderTypes

class TelecastDetailsFragmentLambda12(private val fragment: TelecastDetailsFragment,private val recommendations: DetailsRecommendations,private val types:ReminderTypes):Function0<Unit> {
    override fun invoke() {
        // requireContext throws if the fragment is not attached when this runs.
        fragment.presenter.addReminderRecommendation(
            fragment.requireContext(),
            recommendations.channelId,
            recommendations,
            types
        )
    }

}
