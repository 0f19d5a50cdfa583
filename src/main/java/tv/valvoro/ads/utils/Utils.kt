/*
 * Times a suspending block in wall-clock milliseconds, including any time it spends suspended.
 */
package tv.valvoro.ads.utils

internal suspend inline fun measureAdLoadingTime(block: suspend () -> Unit): Long {
    val startTime = System.currentTimeMillis()
    block()
    val endTime = System.currentTimeMillis()
    return endTime - startTime
}
