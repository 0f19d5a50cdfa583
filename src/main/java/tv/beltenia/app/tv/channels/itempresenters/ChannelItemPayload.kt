/*
 * Marker payload that carries a channel card's selected state.
 */
package tv.beltenia.app.tv.channels.itempresenters

data class ChannelItemPayload(
    val isSelected: Boolean,
)
