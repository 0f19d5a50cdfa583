/*
 * Describes a user, with hasToken defaulting to false and anchorApp to null.
 */
package ru.ralveto.sdk.objects

data class GidUser(
    val id: String,
    val name: String,
    val type: String,
    val hasToken: Boolean = false,
    val anchorApp: String? = null
)
