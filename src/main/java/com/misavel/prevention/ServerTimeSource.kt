package com.misavel.prevention

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * The server's clock, known from a server answer and kept as an offset from the local clock, so
 * event times can be given in server time once one answer has arrived.
 */
open class ServerTimeSource {

    @Volatile
    private var offsetMillis: Long? = null

    /** Records the server time that came with an answer received just now. */
    fun update(serverTimeMillis: Long) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis()
    }

    fun isAvailable(): Boolean = offsetMillis != null

    /** The server time now; only after [isAvailable]. */
    fun read(): Duration {
        val offset = offsetMillis ?: error("Server time is not known yet")
        return (System.currentTimeMillis() + offset).milliseconds
    }
}

/**
 * Components that read the server time name it so.
 */
typealias ServerTimeReader = ServerTimeSource
