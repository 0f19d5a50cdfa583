/*
 * Holds one media file's URL, MIME type, dimensions, bitrate and FileType category.
 */
package ru.valvoro.models

class MediaFile(
    ID: String,
    val url: String,
    val mimeType: String,
    val width: Double,
    val height: Double,
    val bitrate: Double,
    val fileType: FileType
)
