/*
 * Predicate that is true for media files whose mime type does not appear in mimetypeOrder.
 */
package ru.valvoro.ctc_android_adsdk.useCases

import ru.valvoro.models.MediaFile

class UnlistedMimetypeFilter(
    private val mimetypeOrder: List<String>,
) : (MediaFile) -> Boolean {
    override fun invoke(mediaFile: MediaFile): Boolean {
        return !mimetypeOrder.contains(mediaFile.mimeType)
    }
}
