/*
 * Predicate that is true when a segment URI's full string contains any configured segment type; an
 * empty type list matches nothing.
 */
package tv.beltenia.app.search.fragments

import android.net.Uri
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

class TeleportSegmentMatcher(private val configuration: ValvoroTeleportConfiguration) : (Uri) -> Boolean {
    override fun invoke(segment: Uri): Boolean =
        configuration.segmentTypes.any { segment.toString().contains(it) }
}
