/*
 * Holds the player connect and read timeouts read by Gson. Each getter returns the raw value only
 * when it is above 1000 ms, and 8000 ms otherwise.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class VideoPlayerConfigurationModel(
    @SerializedName("player_connect_timeout_ms") private val _playerConnectTimeoutMs: Int?,
    @SerializedName("player_read_timeout_ms") private val _playerReadTimeoutMs: Int?
) {
    val playerConnectTimeoutMs: Int
        get() =
            _playerConnectTimeoutMs.takeIf { it != null && it > 1000 } ?: DEFAULT_TIMEOUT

    val playerReadTimeoutMs: Int
        get() =
            _playerReadTimeoutMs.takeIf { it != null && it > 1000 } ?: DEFAULT_TIMEOUT

    companion object {
        private const val DEFAULT_TIMEOUT = 8000
    }
}
