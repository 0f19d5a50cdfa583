/*
 * Adapts the serial's access-label lookup to a one-argument function. The purchase toggle is read
 * on every call, so labels follow its current value and not the value at construction.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel
import tv.beltenia.app.serials.models.SerialDetails

class SerialDetailsEpisodeLabelFunction(
    private val serial: SerialDetails,
    private val fragment: SerialDetailsFragment
) : Function1<Episode, EpisodeAccessLabel> {
    override fun invoke(episode: Episode): EpisodeAccessLabel {
        return serial.getEpisodeAccessLabel(episode, fragment.featuresManager.featureToggles.purchase)
    }

}
