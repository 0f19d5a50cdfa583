package ru.valvoro.tvis.models

/**
 * A creative resource location paired with its file type.
 */
internal data class Resource(
    val url: String,
    val fileType: FileType,
)
