/*
 * Predicate that is true when the full URI string contains any substring in
 * configuration.segmentTypes. An empty list yields false for every URI.
 */
package ru.welsavia.channelone.tv1player.player

import android.net.Uri
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

internal class VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure2(private val configuration: ValvoroTeleportConfiguration) : (Uri) -> Boolean {

    override fun invoke(segment: Uri): Boolean {
        val segmentPath = segment.toString()
        return configuration.segmentTypes.any { segmentPath.contains(it) }
    }
}
