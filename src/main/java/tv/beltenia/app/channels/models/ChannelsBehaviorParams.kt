/*
 * Bundles the display flags for the channel list with an optional flow of selection strings and an
 * optional click callback for a Channel.
 */
package tv.beltenia.app.channels.models

import kotlinx.coroutines.flow.Flow

class ChannelsBehaviorParams(
    val showTabsOutside: Boolean,
    val showChannelsAsOverlay: Boolean,

    val channelSelectionFlow: Flow<String>?,
    val onChannelClickListener: ((Channel) -> Unit)?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChannelsBehaviorParams) return false
        if (showTabsOutside != other.showTabsOutside) return false
        if (showChannelsAsOverlay != other.showChannelsAsOverlay) return false
        if (channelSelectionFlow != other.channelSelectionFlow) return false
        // Kotlin lambdas do not override equals, so this check compares callback identity; two
        // instances built with separate lambda literals are unequal even when their flags match.
        if (onChannelClickListener != other.onChannelClickListener) return false
        return true
    }

    override fun hashCode(): Int {
        var result = showTabsOutside.hashCode()
        result = 31 * result + showChannelsAsOverlay.hashCode()
        result = 31 * result + (channelSelectionFlow?.hashCode() ?: 0)
        result = 31 * result + (onChannelClickListener?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChannelsBehaviorParams(showTabsOutside=$showTabsOutside, " +
                "showChannelsAsOverlay=$showChannelsAsOverlay, channelSelectionFlow=$channelSelectionFlow, " +
                "onChannelClickListener=$onChannelClickListener)"
    }
}
