package com.misavel.prevention

import java.util.UUID

internal object IdUtils {
    /**
     * A new random UUID string on each call.
     */
    fun generateRandomId(): String = UUID.randomUUID().toString()
}

internal fun generateRandomId(): String = IdUtils.generateRandomId()
