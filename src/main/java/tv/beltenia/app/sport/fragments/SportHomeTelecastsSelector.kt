/*
 * Maps a sport home row to a lazy sequence of its telecasts, and null entries are kept.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.sport.models.SportHomeRow

internal class SportHomeTelecastsSelector : (SportHomeRow) -> Sequence<DvrTelecast?> {
    override fun invoke(row: SportHomeRow): Sequence<DvrTelecast?> =
        row.telecasts.asSequence()
}
