/*
 * Describes a subtitle by a track value and a label, either of which may be null.
 */
package ru.welsavia.channelone.tv1player.entities

public data class Subtitle(
    val track: String?,
    val label: String?,
)
