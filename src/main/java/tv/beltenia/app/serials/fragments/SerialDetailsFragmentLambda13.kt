/*
 * Maps an episode to its access label by passing it, together with the purchase feature toggle, to
 * the captured SerialDetails.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel
import tv.beltenia.app.serials.models.SerialDetails

class SerialDetailsFragmentLambda13(
    private val fragment: SerialDetailsFragment,
    private val details: SerialDetails
) :
    Function1<Episode, EpisodeAccessLabel> {

    override fun invoke(episode: Episode): EpisodeAccessLabel {
        // The toggle is read on every invoke, so a toggle change affects labels computed
        // afterwards without rebuilding this function.
        val purchaseToggle = fragment.featuresManager.featureToggles.purchase
        return details.getEpisodeAccessLabel(episode, purchaseToggle)
    }
}
