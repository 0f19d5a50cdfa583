/*
 * Holds a Chromecast device's name, title and address; implementing Serializable lets instances
 * pass through Java serialization.
 */
package ru.welsavia.channelone.tv1player.cast

import java.io.Serializable

data class ChromeCastDeviceViewModel(
    val name: String,
    val title: String,
    val address: String
) : Serializable
