/*
 * Holds an ad's size as a value: two instances are equal, and hash alike, exactly when their sizes
 * are equal.
 */
package ru.valvoro.ctc_android_adsdk.mraid

import android.util.Size

class AdPosition(
    val size: Size
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is AdPosition -> false
        size != other.size -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + size.hashCode()
        return result
    }

    /**
     * Left and top are always printed as 0.
     */
    override fun toString() = "AdPosition(left=0, top=0, size=$size)"
}
