/*
 * Pairs one category with the list of channels in its row.
 */
package tv.beltenia.app.tv.channels.models

import tv.beltenia.app.channels.models.Category
import tv.beltenia.app.channels.models.Channel

data class ChannelsRow(
    val category: Category,
    val channels: List<Channel>
)
