/*
 * Holds the settings for one tracking event: its name, the URL to call, whether cookies are sent,
 * and an optional user agent.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

data class ValvoroTrackingHolder(
    val eventName: String,
    val trackingUrl: String,
    val trackingSendCookie: Boolean = false,
    val userAgent: String? = null
)
