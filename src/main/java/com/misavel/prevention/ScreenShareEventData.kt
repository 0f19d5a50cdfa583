/*
 * Holds displays, a status and a display id. equals and hashCode are overridden because a data
 * class would compare the array by identity, and both overrides use the array's contents instead.
 */
package com.misavel.prevention

import android.view.Display

internal data class ScreenShareEventData(
    val displays: Array<Display>?,
    val status: ScreenShareStatus,
    val displayId: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only the exact same class counts as equal, so subclasses never match.
        if (javaClass != other?.javaClass) return false

        other as ScreenShareEventData

        // Displays are compared by content, not by array identity
        if (displays != null) {
            if (other.displays == null) return false
            if (!displays.contentEquals(other.displays)) return false
        } else if (other.displays != null) {
            return false
        }
        if (status != other.status) return false
        return displayId == other.displayId
    }

    override fun hashCode(): Int {
        // Null displays hash to 0, which agrees with equals treating two null arrays as equal.
        var result = displays?.contentHashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + displayId
        return result
    }
}
