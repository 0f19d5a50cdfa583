package ru.valvoro.ctc_android_adsdk.useCases

import java.util.Comparator
import ru.valvoro.models.MediaFile

// Adapts the mimetype-order comparison function to a Comparator.
class MimetypeOrderComparator(
    private val comparison: MimetypeOrderComparison,
) : Comparator<MediaFile> {
    /**
     * Delegates directly, so ordering follows mimetypeOrder index; types absent from the list sort
     * first.
     */
    override fun compare(o1: MediaFile, o2: MediaFile): Int {
        return comparison(o1, o2)
    }
}
