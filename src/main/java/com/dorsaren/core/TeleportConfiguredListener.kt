package com.dorsaren.core

/**
 * Told once the core has taken the configuration and is ready.
 */
fun interface TeleportConfiguredListener {
    fun onConfigured()
}
