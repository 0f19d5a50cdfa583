/*
 * Turns a playback position in milliseconds into a clock-style string, reusing one shared
 * formatter whose builder is cleared before every call.
 */
package tv.beltenia.app.player.views

import java.util.Formatter
import java.util.Locale

object PlayerUtil {
    private val formatBuilder = StringBuilder()
    private val formatter = Formatter(formatBuilder, Locale.getDefault())

    fun getCurrentTimeForStaticTimeline(currentMs: Long): String {
        // -9223372036854775807L marks an unset time
        var seconds =
            if (currentMs == -9223372036854775807L) 0L else currentMs.plus(500) / 1000
        val secs = seconds % 60
        seconds /= 60
        val minutes = seconds % 60
        val hours = seconds / 60

        formatBuilder.setLength(0)
        return if (hours > 0) {
            formatter.format(
                "%d:%02d:%02d", hours, minutes, secs
            ).toString()
        } else {
            formatter.format(
                "%02d:%02d", minutes, secs
            ).toString()
        }
    }
}
