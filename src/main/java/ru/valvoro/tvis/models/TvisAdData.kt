/*
 * Holds an optional VAST URL and an optional creative URL, either possibly null.
 */
package ru.valvoro.tvis.models

data class TvisAdData(
    val vastUrl: String?,
    val creativeUrl: String?,
)
