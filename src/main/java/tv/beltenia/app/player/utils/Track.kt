/*
 * Pairs a media3 Format with its TrackGroup and the track's index in that group.
 */
package tv.beltenia.app.player.utils

import androidx.media3.common.Format
import androidx.media3.common.TrackGroup

data class Track(val format: Format, val group: TrackGroup, val trackIndex: Int)
