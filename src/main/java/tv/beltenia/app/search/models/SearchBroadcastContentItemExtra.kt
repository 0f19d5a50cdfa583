package tv.beltenia.app.search.models

import tv.beltenia.app.sport.models.Sport
import tv.beltenia.app.sport.models.SportHomeEvent

/**
 * Times are Unix seconds; the end is never null (it falls back to the start when parsing).
 */
data class SearchBroadcastContentItemExtra(
    val startTime: Int,

    val endTime: Int,

    val members: List<Member>?,

    val event: SportHomeEvent?,

    val sport: Sport?,

    val shortName: String?,
): SearchContentItemExtra()
