package tv.beltenia.app.tv.serials.itempresenters

import tv.beltenia.app.serials.models.Episode
import tv.beltenia.app.serials.models.EpisodeAccessLabel

/**
 * One episode card of a season row. imageUrl is the serial's wide cover, used when the episode has
 * no thumbnail of its own.
 */
data class EpisodeItem(
    val episode: Episode,
    val episodeAccessLabel: EpisodeAccessLabel,
    val serialName: String,
    val imageUrl: String?
)
