@file:JvmName("QualityKt")

package tv.beltenia.app.player.models

/**
 * The new list keeps the track order and is presized to the source size. An empty list gives an
 * empty list.
 */
fun ArrayList<QualityTrack>.toQualities(): ArrayList<Quality> {
    val qualities = ArrayList<Quality>(size)
    forEach { qualityTrack ->
        qualities.add(qualityTrack.quality)
    }
    return qualities
}
