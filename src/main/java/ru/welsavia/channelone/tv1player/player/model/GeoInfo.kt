/*
 * A geo and country pair; the empty companion lets extensions be attached to GeoInfo.
 */
package ru.welsavia.channelone.tv1player.player.model

data class GeoInfo(val geo: String, val country: String) {
    companion object
}
