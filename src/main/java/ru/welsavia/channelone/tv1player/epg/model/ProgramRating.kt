/*
 * Content rating for display, made of the rating system name and its value.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class ProgramRating(
    val system: String,
    val rating: String
) {
    companion object
}
