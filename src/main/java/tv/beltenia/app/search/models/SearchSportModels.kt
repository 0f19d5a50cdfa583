/*
 * Reads a search item's extra as a SearchBroadcastContentItemExtra to feed sport screens. Each
 * function casts without checking, so calling one on an item from a non-broadcast row throws
 * ClassCastException.
 */
package tv.beltenia.app.search.models

import tv.beltenia.app.sport.models.Broadcast
import tv.beltenia.app.sport.utils.formatSportTitle

/**
 * Uses the event's cardSmall image if it is non-blank, otherwise the item's own non-blank image,
 * otherwise null.
 */
fun SearchContentItem.sportBackgroundImage(): String? {
    val broadcastExtra = extra as SearchBroadcastContentItemExtra
    return broadcastExtra.event?.images?.cardSmall
        ?.takeIf { it.isNotBlank() }
        ?: image?.takeIf { it.isNotBlank() }
}

/**
 * Uses the event name, then the sport name, then "", and always passes the result through
 * formatSportTitle.
 */
fun SearchContentItem.sportEventName(): String {
    val broadcastExtra = extra as SearchBroadcastContentItemExtra
    return formatSportTitle(
        broadcastExtra.event?.name
            ?: broadcastExtra.sport?.name
            ?: ""
    )
}

/**
 * A null member list stays null, and each search member's image becomes the sport member's logo.
 */
fun SearchContentItem.toSportBroadcast(): Broadcast {
    val broadcastExtra = extra as SearchBroadcastContentItemExtra
    return Broadcast(
        id = id,
        name = name,
        startTime = broadcastExtra.startTime,
        endTime = broadcastExtra.endTime,
        members = broadcastExtra.members?.map {
            tv.beltenia.app.sport.models.Member(
                logo = it.image,
                id = it.id,
                name = it.name,
                score = it.score,
            )
        },
        shortName = broadcastExtra.shortName,
        sport = broadcastExtra.sport,
        event = broadcastExtra.event,
        isPurchased = isPurchased,
    )
}
