/*
 * Ad media categories, each constant holding the MIME type strings listed under it. Variants of
 * the same format are listed separately, since they are kept as plain strings.
 */
package ru.valvoro.models

enum class FileType(val mimeTypes: List<String>) {
    /**
     * Covers the JavaScript MIME variants, including versioned text/javascript forms.
     */
    VPAID(
        mimeTypes = listOf(
            "application/javascript",
            "application/x-javascript",
            "text/javascript",
            "text/javascript1.0",
            "text/javascript1.2",
            "text/javascript1.3",
            "text/javascript1.4",
            "text/javascript1.5",
            "text/jscript",
            "text/x-javascript"
        )
    ),
    VIDEO(
        mimeTypes = listOf(
            "video/mp4",
            "video/webm",
            "application/vnd.apple.mpegurl",
            "application/dash+xml"
        )
    ),
    MRAID(mimeTypes = listOf("text/html")),
    /**
     * An empty list, so no MIME string is listed under this category.
     */
    NOT_SUPPORTED(mimeTypes = emptyList())
}
