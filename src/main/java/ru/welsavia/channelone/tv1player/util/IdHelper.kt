/*
 * Makes random error codes; nextInt's upper bound is exclusive, so the codes run from 100000 to
 * 999998 and always have six digits.
 */
package ru.welsavia.channelone.tv1player.util

import kotlin.random.Random

object IdHelper {
    fun generateErrorCode(): String {
        return Random.nextInt(100000, 999999).toString()
    }
}
