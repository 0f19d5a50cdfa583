/*
 * Sorts an ExoPlayer Format by bitrate into Low (up to 614400), Middle (up to 1228800) or High,
 * copying its height, width and bitrate.
 */
package ru.welsavia.channelone.tv1player.mappers

import com.google.android.exoplayer2.Format

import ru.welsavia.channelone.tv1player.entities.Quality

fun Format.toQuality(): Quality {
    return if (bitrate <= 614400) {
        Quality.Low(height, width, bitrate)
    } else if (bitrate in 614401..1228800) {
        Quality.Middle(height, width, bitrate)
    } else {
        Quality.High(height, width, bitrate)
    }
}
