package tv.beltenia.app.player.models

import androidx.annotation.StringRes
import tv.beltenia.app.R

/**
 * The playback speeds a player offers, with the rate passed to the player and the title shown.
 */
enum class PlaybackSpeed(val value: Float, @StringRes val titleRes: Int) {
    SPEED_0_5(0.5f, R.string.playback_speed_0_5),
    SPEED_0_75(0.75f, R.string.playback_speed_0_75),
    NORMAL(1f, R.string.playback_speed_1),
    SPEED_1_25(1.25f, R.string.playback_speed_1_25),
    SPEED_1_5(1.5f, R.string.playback_speed_1_5),
    SPEED_2(2f, R.string.playback_speed_2),
}
