package ru.welsavia.channelone.tv1player.util

/**
 * Represents size of the screen in pixels.
 */
object ScreenResolutionUtils {
    /**
     * Size of a screen in pixels.
     */
    data class ScreenResolution(val widthPixels: Int, val heightPixels: Int)
}
