/*
 * Pairs a numeric option id with the label shown for it.
 */
package ru.welsavia.channelone.tv1player.entities

public data class FeedbackOption(
    val id: Int,
    val name: String,
)
