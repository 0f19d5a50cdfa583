/*
 * Groups MIME type strings into file categories, each constant carrying its own list, written
 * lowercase and without parameters.
 */
package ru.valvoro.tvis.models

enum class FileType(val mimeTypes: List<String>) {
    JS(listOf(
        "application/javascript",
        "application/x-javascript",
        "text/javascript",
        "text/javascript1.0",
        "text/javascript1.2",
        "text/javascript1.3",
        "text/javascript1.4",
        "text/javascript1.5",
        "text/jscript",
        "text/x-javascript")
    ),
    VIDEO(listOf(
        "video/mp4"
    )),
    IMAGE(listOf(
        "image/bmp",
        "image/gif",
        "image/jpeg",
        "image/png"
    )),
    HTML(listOf(
        "text/html"
    )),
    /**
     * The list is empty, so searching mimeTypes for any string never yields this constant.
     */
    NOT_SUPPORTED(listOf());

    companion object
}
