/*
 * Exposes a fixed boolean flag and a generator of random UUID strings.
 */
package com.misavel.prevention

import java.util.UUID

internal object DebugFlags {
    val isInternalIdEnabled = "gid".startsWith("internal")

    fun generateRandomId(): String {
        return UUID.randomUUID().toString()
    }
}
