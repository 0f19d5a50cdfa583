/*
 * Maps an episode to its access label by handing it to the serial details with the fragment's
 * purchase feature toggle, which is read again on each call.
 */
package tv.beltenia.app.channels.views

import tv.beltenia.app.serials.fragments.SerialPlayerDetailsFragment
import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.SerialDetails

class EpisodeAccessLabelFunction(
    private val details: SerialDetails,
    private val fragment: SerialPlayerDetailsFragment,
) : Function1<Episode, Any?> {

    override fun invoke(episode: Episode): Any? = details.getEpisodeAccessLabel(
            episode, fragment.featuresManager.featureToggles.purchase
        )
}
