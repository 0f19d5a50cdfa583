package tv.beltenia.app.player

import android.os.Parcelable
import com.google.android.exoplayer2.C
import kotlinx.parcelize.Parcelize
import tv.beltenia.app.player.models.Quality

/**
 * What a player keeps across its recreation: whether it plays, where it was (a position for static
 * content, a wall-clock timestamp in seconds for live content) and the chosen quality.
 */
@Parcelize
class PlayerContext(
    var shouldAutoPlay: Boolean = true,
    var isTimelineStatic: Boolean = false,
    var playerWindow: Int = C.INDEX_UNSET,
    var playerPosition: Long = C.TIME_UNSET,
    var playerTimestamp: Int = -1,
    var selectedQuality: Quality? = null,
) : Parcelable
