/*
 * Describes one downloaded book or sample, stored as JSON under the listed field names.
 */
package tv.beltenia.app.settings.downloads

import com.google.gson.annotations.SerializedName

import tv.beltenia.app.litres.api.BookDetails

data class DownloadBookMeta(
    @SerializedName("book_details")
    val bookDetails: BookDetails,
    @SerializedName("is_sample")
    val isSample: Boolean,
    @SerializedName("download_url")
    val downloadUrl: String,
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("total_size")
    val totalSize: Long,
    @SerializedName("playback_position")
    val playbackPositionMillis: Long?,
) {
    /**
     * Keeps a full book and its sample apart: id "42" gives the keys "42" and "42_sample".
     */
    @JvmField
    val key = if (isSample) "${bookDetails.id}_sample" else bookDetails.id
}
