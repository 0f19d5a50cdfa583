package tv.beltenia.app.highlights.contracts

import tv.beltenia.app.sport.models.Highlight

/**
 * The highlights of one broadcast; [param] is the broadcast id.
 */
interface HighlightsForBroadcastRepoContract {
    suspend fun load(isRefresh: Boolean, param: String): List<Highlight>
}
