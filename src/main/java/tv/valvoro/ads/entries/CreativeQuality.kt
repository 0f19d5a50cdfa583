/*
 * Groups creative width, height and bitrate, any of which may be null.
 */
package tv.valvoro.ads.entries

data class CreativeQuality(
    val width: Int?,
    val height: Int?,
    val bitrate: Int?
)
