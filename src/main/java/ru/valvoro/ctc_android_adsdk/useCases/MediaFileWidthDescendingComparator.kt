/*
 * Orders media files by width, widest first, since the swapped arguments reverse compareValues;
 * 1920 sorts before 640.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import java.util.Comparator
import kotlin.comparisons.compareValues
import ru.valvoro.models.MediaFile

class MediaFileWidthDescendingComparator : Comparator<MediaFile> {
    override fun compare(o1: MediaFile, o2: MediaFile): Int {
        return compareValues(o2.width, o1.width)
    }
}
