package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The local wall clock, as time since the epoch.
 */
open class Clock {
    fun now(): Duration = System.currentTimeMillis().milliseconds
}
