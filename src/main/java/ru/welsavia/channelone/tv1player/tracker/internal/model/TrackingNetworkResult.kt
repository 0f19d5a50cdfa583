/*
 * Pairs a tracking request's success flag with an optional exception.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

internal data class TrackingNetworkResult(val success: Boolean, val e: Exception?)
