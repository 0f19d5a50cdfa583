/*
 * Stores one event string in Settings under the key c00, so each write replaces the previous
 * value.
 */
package com.misavel.prevention

import com.russhwolf.settings.Settings

internal class SettingsEventStorage(private val settings: Settings) : EventStorage {
    override fun readString(): Result<String> {
        val result = settings.getStringOrNull("c00")
        // A missing key becomes a failure result rather than null or an empty string.
        return if(result!=null) Result.success(result) else Result.failure(Exception("empty"))
    }

    override fun writeString(value: String) {
        settings.putString("c00", value)
    }
}
