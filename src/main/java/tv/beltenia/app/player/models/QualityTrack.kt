/*
 * Ties a quality to one track inside a Media3 track group.
 */
package tv.beltenia.app.player.models

import androidx.media3.common.TrackGroup

data class QualityTrack(
    val quality: Quality,
    val group: TrackGroup,
    val trackIndex: Int
)
