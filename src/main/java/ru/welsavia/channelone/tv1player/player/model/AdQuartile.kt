/*
 * Ad playback quartiles; getQuartileByNumber maps 1 to FIRST, 2 to SECOND and every other number
 * to THIRD.
 */
package ru.welsavia.channelone.tv1player.player.model

enum class AdQuartile {
    FIRST,
    SECOND,
    THIRD;

    companion object {
        fun getQuartileByNumber(number: Int): AdQuartile = when (number) {
            1 -> FIRST
            2 -> SECOND
            else -> THIRD
        }
    }
}
