/*
 * Orders media files by bitrate, highest first, since the swapped arguments reverse compareValues;
 * 2000 sorts before 800.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import java.util.Comparator
import kotlin.comparisons.compareValues
import ru.valvoro.models.MediaFile

class MediaFileBitrateDescendingComparator : Comparator<MediaFile> {
    override fun compare(o1: MediaFile, o2: MediaFile): Int {
        return compareValues(o2.bitrate, o1.bitrate)
    }
}
