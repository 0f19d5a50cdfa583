/*
 * Renders Tracks as a one-line log string: group count and whether any group is supported.
 */
package ru.valvonex.player.adapter

import com.google.android.exoplayer2.Tracks

fun Tracks.toLog(): String {
    return "Tracks { groups.size: ${groups.size}, isAtLeastOneTrackSupported: ${groups.any { it.isSupported }} }"
}
