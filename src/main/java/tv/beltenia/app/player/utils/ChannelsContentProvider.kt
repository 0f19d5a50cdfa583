/*
 * Serves player Content for a list of channels and tracks the selected channel by index into
 * items. A currentTimestamp of -1 makes telecast lookups use the synchronized current time. Any
 * other value is used only for the selected channel. getNext and getPrevious clear the timestamp
 * before moving one step and throw at either end. setValvoroChannelsAllowed rebuilds items from
 * allItems and finds the selected channel again by id.
 */
package tv.beltenia.app.player.utils

import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.player.contracts.MediaContentProvider
import tv.beltenia.app.player.models.ChannelContentExtra
import tv.beltenia.app.player.models.Content
import tv.beltenia.app.player.models.SimpleChannelContent
import tv.beltenia.app.player.models.SimpleContent

class ChannelsContentProvider(
    channelIndex: Int,
    val allItems: List<Channel>,
    val isInNightMode: Boolean
) : MediaContentProvider {

    var currentTimestamp: Int = -1
    var channelIndex = 0
    var items: List<Channel> = allItems

    init {
        // An index that is out of range leaves the selection at 0.
        if (allItems.getOrNull(channelIndex) != null) {
            this.channelIndex = channelIndex
        }
    }

    fun createContent(index: Int): Content {
        val channel = items[index]
        // Only the selected channel uses the stored timestamp; any other index is looked up at the
        // current time.
        val telecast = if (channelIndex == index && currentTimestamp != -1) {
            items[index].getTelecast(currentTimestamp)
        } else {
            // Wall-clock seconds, corrected by TimeSynchronizer.diff.
            val timestamp = (System.currentTimeMillis() / 1_000).toInt() - TimeSynchronizer.diff
            items[index].getTelecast(timestamp)
        }

        return Content(
            id = channel.id,
            name = channel.name,
            subtitle = telecast?.name,
            coverUrl = (if (isInNightMode) channel.logoDark else null)
                ?: channel.logo,
            thumbnailUrl = telecast?.previewUrl,
            hasNext = hasNext(),
            hasPrevious = hasPrevious(),
            extra = ChannelContentExtra(
                channel = channel,
                timestamp = currentTimestamp
            )
        )
    }

    override fun getCurrent(): Content {
        return createContent(channelIndex)
    }

    override fun getCurrentSimpleContent(): SimpleContent {
        return SimpleChannelContent(
            channelId = items[channelIndex].id,
            timestamp = currentTimestamp
        )
    }

    override fun getNext(): Content {
        // The timestamp is cleared before the check, so a call that throws has still reset it.
        currentTimestamp = -1
        check(hasNext()) { "There is no next channel to play" }
        channelIndex++
        return createContent(channelIndex)
    }

    override fun getPrevious(): Content {
        currentTimestamp = -1
        check(hasPrevious()) { "There is no previous channel to play" }
        channelIndex--
        return createContent(channelIndex)
    }

    override fun hasNext(): Boolean {
        return channelIndex < items.lastIndex
    }

    override fun hasPrevious(): Boolean {
        return channelIndex > 0
    }

    fun setValvoroChannelsAllowed(allow: Boolean) {
        // Read before items is replaced, because the index may point at a different channel
        // afterwards.
        val currentId = items[channelIndex].id
        items = allItems.let { channels ->
            if (allow) channels else channels.filterNot { it.hasValvoroConfig() }
        }
        channelIndex = items.indexOfFirst { it.id == currentId }
        // The selected channel was filtered out: the selection goes back to the first channel at
        // the current time.
        if (channelIndex == -1) {
            channelIndex = 0
            currentTimestamp = -1
        }
    }
}
