/*
 * Classifies a segment URI by its path. It returns the segmentType of the first segmentTypesV2
 * entry whose match list has a substring found in the path. If no entry matches, or the path is
 * null, it returns UNKNOWN.
 */
package ru.welsavia.channelone.tv1player.player

import android.net.Uri
import com.dorsaren.core.SegmentType
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration

internal class VideoPlayerBuildDataSourceFactoryTeleportConfigurationClosure3(
    private val configuration: ValvoroTeleportConfiguration
) : (Uri) -> SegmentType {

    override fun invoke(uri: Uri): SegmentType {
        val segmentPath = uri.path ?: return SegmentType.UNKNOWN
        return configuration.segmentTypesV2.firstNotNullOfOrNull { (segmentType, matchList) ->
            if (matchList.any { segmentPath.contains(it) }) {
                segmentType
            } else null
        } ?: SegmentType.UNKNOWN
    }
}
