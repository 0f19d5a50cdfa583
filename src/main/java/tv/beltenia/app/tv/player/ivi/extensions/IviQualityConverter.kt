/*
 * Converts between the app's Quality and the SDK's IviPlayerQuality in both directions. Each
 * constant maps to exactly one constant on the other side, so the two functions undo each other.
 */
package tv.beltenia.app.tv.player.ivi.extensions

import ru.valvonex.sdk.player.IviPlayerQuality
import tv.beltenia.app.player.models.Quality

/**
 * This when has no else branch, so adding a Quality constant stops compilation until it is mapped
 * here and in toQuality.
 */
fun Quality.toIviQuality() = when (this) {
    Quality.AUTO -> IviPlayerQuality.AUTO
    Quality.LOW_240 -> IviPlayerQuality.LOW
    Quality.MEDIUM_360 -> IviPlayerQuality.NORMAL
    Quality.HIGH_480 -> IviPlayerQuality.HIGH
    Quality.HD_720 -> IviPlayerQuality.HD720
    Quality.FULL_HD_1080 -> IviPlayerQuality.HD1080
    Quality.ULTRA_HD_2160 -> IviPlayerQuality.UHD4K
}

/**
 * This must stay the exact reverse of toIviQuality, for example HD_720 to HD720 and back to
 * HD_720, so a quality keeps its value after a round trip.
 */
fun IviPlayerQuality.toQuality() = when (this) {
    IviPlayerQuality.AUTO -> Quality.AUTO
    IviPlayerQuality.LOW -> Quality.LOW_240
    IviPlayerQuality.NORMAL -> Quality.MEDIUM_360
    IviPlayerQuality.HIGH -> Quality.HIGH_480
    IviPlayerQuality.HD720 -> Quality.HD_720
    IviPlayerQuality.HD1080 -> Quality.FULL_HD_1080
    IviPlayerQuality.UHD4K -> Quality.ULTRA_HD_2160
}
