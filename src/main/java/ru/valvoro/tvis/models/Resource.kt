/*
 * Pairs a resource URL string with the FileType category of that resource.
 */
package ru.valvoro.tvis.models

data class Resource(
    val url: String,
    val fileType: FileType,
)
