/*
 * Orbit timezones, region codes, geo IDs and EPG id; the empty companion lets extensions be
 * declared on it.
 */
package ru.welsavia.channelone.tv1player.player.model

data class OrbitInfo(
    val timezones: List<String>,
    val regionIsoCode: List<String>,
    val geoNameIds: List<Int>,
    val epgId: Int,
) {
    companion object
}
