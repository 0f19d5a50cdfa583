/*
 * Holds feedback option ids as strings together with free text.
 */
package ru.welsavia.channelone.tv1player.entities

public data class FeedbackResult(
    val idsList: List<String>,
    val text: String,
)
