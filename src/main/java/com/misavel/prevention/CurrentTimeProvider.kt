package com.misavel.prevention

import kotlin.time.Duration

/**
 * Wall-clock time since the epoch.
 */
internal interface CurrentTimeProvider {
    fun currentTime(): Duration
}
