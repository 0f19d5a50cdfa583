/*
 * Groups a player's video tracks into at most one selectable track per quality level, with an AUTO
 * entry first. The mapped track info from the DefaultTrackSelector gives the candidate formats.
 * The player's current tracks give the group behind AUTO. Candidates are deduplicated by bitrate,
 * dropped when no device codec with a size limit of at most 4096 accepts their size, then sorted
 * by bitrate. Each one is bucketed into a Quality slot indexed by ordinal, where later,
 * higher-bitrate tracks overwrite earlier ones.
 */
package tv.beltenia.app.player.utils

import android.media.MediaCodecList
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import timber.log.Timber
import tv.beltenia.app.player.models.Quality
import tv.beltenia.app.player.models.QualityTrack

object QualityHelper {

    // Builds at most one track per quality level from the video renderer's tracks, with AUTO first.
    fun extractQualityTracks(
        player: ExoPlayer?,
        trackSelector: DefaultTrackSelector?
    ): List<QualityTrack> {
        // A null player yields no tracks; a null selector or missing mapped info leaves the
        // candidate list empty, which also returns empty below.
        val player = player ?: return emptyList()

        val tracks = mutableListOf<Track>()
        trackSelector?.currentMappedTrackInfo?.let { trackInfo ->
            for (rendererIndex in 0 until trackInfo.rendererCount) {
                // Renderer indexes of the mapped info and of the player are treated as the same,
                // so each index is asked of the player for its type.
                val rendererType = player.getRendererType(rendererIndex)
                if (rendererType != C.TRACK_TYPE_VIDEO) {
                    continue
                }
                val trackGroups = trackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups.get(groupIndex)
                    for (trackIndex in 0 until group.length) {
                        val format = group.getFormat(trackIndex)
                        tracks.add(Track(format, group, trackIndex))
                    }
                }
            }
        }
        Timber.d("tracks.count = ${tracks.size}")

        if (tracks.isEmpty()) {
            return emptyList()
        }

        // One slot per Quality value, filled by ordinal, so filterNotNull later yields the levels
        // in enum order with no duplicates.
        val result = arrayOfNulls<QualityTrack>(Quality.values().size)
        val autoTracks = player.currentTracks
            .groups
            .firstOrNull { group -> group.mediaTrackGroup.type == C.TRACK_TYPE_VIDEO }

        // Even when mapped video tracks exist, having no video group in the player's current
        // tracks returns an empty list rather than one without AUTO.
        val autoTracksGroup = autoTracks?.mediaTrackGroup ?: return emptyList()
        result[0] = QualityTrack(Quality.AUTO, autoTracksGroup, 0)

        val sizeLimit = 4096

        // Capabilities are gathered from every codec type that reports video capabilities, keeping
        // only those whose largest width and height are both within sizeLimit.
        val codecCaps = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
            .flatMap { codecInfo ->
                codecInfo.supportedTypes.mapNotNull { type ->
                    codecInfo.getCapabilitiesForType(type).videoCapabilities
                }
            }
            .filter { caps ->
                caps.supportedWidths.upper <= sizeLimit && caps.supportedHeights.upper <= sizeLimit
            }
        val bitrateSet = hashSetOf<Int>()

        // HashSet.add returns false for a bitrate already seen, so only the first track of each
        // bitrate survives, and all tracks with an unknown bitrate collapse into one.
        val uniqueTracks = tracks
            .filter { bitrateSet.add(it.format.bitrate) }
            .filter {
                val width = it.format.width
                val height = it.format.height
                val isSizeSupported = codecCaps.any { it.isSizeSupported(width, height)}
                Timber.d(
                    "QUALITY, track=${it.format}, w=$width, h=$height, isSizeSupported=$isSizeSupported"
                )
                // A track is kept when its width is unknown or some kept codec accepts its size.
                !(width != Format.NO_VALUE && !isSizeSupported)
            }
            .sortedBy { it.format.bitrate }
        Timber.d("uniqueTracks.count = ${uniqueTracks.size}")

        // The first track decides the mapping for all of them: if it lacks a height, every track
        // is mapped by bitrate, and vice versa. When every track was filtered out, only AUTO remains.
        val gotHeight = (uniqueTracks.firstOrNull()?.format?.height ?: Format.NO_VALUE) != Format.NO_VALUE
        for (track in uniqueTracks) {
            // Map by height when known, otherwise fall back to bitrate thresholds
            val height = track.format.height
            val bitrate = track.format.bitrate
            val quality = if (gotHeight) {
                when {
                    // Thresholds sit between nominal heights, e.g. a 360p track (360 ≤ 420)
                    // becomes MEDIUM_360 and a 1080p track (1080 ≤ 1620) becomes FULL_HD_1080.
                    height <= 300 -> Quality.LOW_240
                    height <= 420 -> Quality.MEDIUM_360
                    height <= 600 -> Quality.HIGH_480
                    height <= 900 -> Quality.HD_720
                    height <= 1620 -> Quality.FULL_HD_1080
                    else -> Quality.ULTRA_HD_2160
                }
            } else {
                when {
                    // Example: 1,500,000 bps is above 1,000,000 and at most 2,000,000, so it maps
                    // to MEDIUM_360.
                    bitrate <= 1_000_000 -> Quality.LOW_240
                    bitrate <= 2_000_000 -> Quality.MEDIUM_360
                    bitrate <= 2_500_000 -> Quality.HIGH_480
                    bitrate <= 5_000_000 -> Quality.HD_720
                    bitrate <= 10_000_000 -> Quality.FULL_HD_1080
                    else -> Quality.ULTRA_HD_2160
                }
            }
            Timber.d(
                "track, gotHeight=$gotHeight, height=$height, bitrate=$bitrate, quality=${quality.name}}"
            )
            result[quality.ordinal] = QualityTrack(quality, track.group, track.trackIndex)
        }
        val filteredResult = result.filterNotNull()
        Timber.d("result, ${filteredResult.joinToString { it.quality.name }}")
        return filteredResult
    }
}
