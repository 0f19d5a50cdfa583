/*
 * Keeps one string under a fixed settings key, and each save overwrites it.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings

internal class SettingsStringStore(private val settings: Settings) : Storage {
    override fun load(): Result<String> {
        // An absent key gives a failure, but a stored empty string still succeeds.
        return settings.getStringOrNull("c00")?.let { Result.success(it) }
            ?: Result.failure(Exception("empty"))
    }

    override fun save(value: String) {
        settings.putString("c00", value)
    }
}
