/*
 * Pairs a resource URL with its file type as one immutable value.
 */
package ru.valvoro.models

internal data class Resource(val url: String, val fileType: FileType)
