/*
 * Ranks media files by their mime type's position in mimetypeOrder; unlisted types get index -1
 * and so sort first.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import ru.valvoro.models.MediaFile

class MimetypeOrderComparison(
    private val mimetypeOrder: List<String>,
) : (MediaFile, MediaFile) -> Int {
    override fun invoke(o1: MediaFile, o2: MediaFile): Int {
        return mimetypeOrder.indexOf(o1.mimeType).compareTo(mimetypeOrder.indexOf(o2.mimeType))
    }
}
