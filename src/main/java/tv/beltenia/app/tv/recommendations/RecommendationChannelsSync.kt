/*
 * Reconciles the device's recommendation channels with the home feed: rows are built from the
 * feed, each row updates the channel whose display name equals its name or creates a new one, and
 * channels left unmatched are deleted afterward.
 */
package tv.beltenia.app.tv.recommendations

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.home.HomeFeedResponse

internal class RecommendationChannelsSync(
    private val manager: RecommendationsManager,
    private val response: HomeFeedResponse,
    private val favoriteChannels: List<Channel>?,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val rows = manager.mapToRecommendationRows(response.feed, favoriteChannels)
        val existingChannels = manager.getExistingChannels(context)
        // Only the first channel that has to be created gets the flag set
        var apply = true
        rows.forEachIndexed { index, row ->
            val existing = existingChannels.firstOrNull { it.displayName == row.name }
            if (existing == null) {
                manager.createChannel(context, index, row, apply)
                apply = false
            } else {
                manager.updateChannel(context, existing, row)
                // Dropping the match means a later row with the same name creates a new channel,
                // and only unmatched channels reach the deletion loop.
                existingChannels.remove(existing)
            }
        }
        existingChannels.forEach { channel ->
            manager.deleteChannel(context, channel.id)
        }
    }
}
