/*
 * Asks the details fragment's presenter to remove the reminder whose key is the recommended
 * telecast's id.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.channels.models.DetailsRecommendations

class TelecastDetailsFragmentLambda11(private val fragment: TelecastDetailsFragment,
                              private val recommendations: DetailsRecommendations):Function0<Unit> {
    override fun invoke() {
        fragment.presenter.removeReminder(recommendations.id)
    }

}
