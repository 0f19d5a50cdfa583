/*
 * Holds a request's start timestamp and the measured time for each stage up to finish.
 */
package com.dorsaren.core

data class RequestTimings(
    val requestStartTimestamp: Long,
    val timeToHave: Long,
    val timeToSent: Long,
    val timeToFirstByte: Long,
    val timeToLastByte: Long,
    val timeToFinish: Long,
)
