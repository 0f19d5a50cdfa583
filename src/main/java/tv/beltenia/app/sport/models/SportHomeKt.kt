/*
 * Extension functions that turn sport home rows into past-broadcast query parameters and home
 * highlights into display highlights.
 */
@file:JvmName("SportHomeKt")

package tv.beltenia.app.sport.models

import android.net.Uri
import tv.beltenia.app.sport.utils.formatSportHighlightTitle

fun SportHomeRow.getSportcastsParams(): SportcastsParams? {
    if (type != "broadcasts") return null
    val uri = deeplink?.let(Uri::parse)
    // The "filter" query parameter wins over "filters"; the built-in past-tag JSON is used only
    // when the row id is past_broadcasts.
    val filterJson = uri?.getQueryParameter("filter")
        ?: uri?.getQueryParameter("filters")
        ?: if (id == "past_broadcasts") "{\"tags\":[\"past\"]}" else null
    filterJson ?: return null
    // A plain substring test, so any quoted "past" passes, while {"tags":["live"]} gives null.
    if (!filterJson.contains("\"past\"")) return null

    // A blank event value becomes null.
    val eventId = uri?.getQueryParameter("event")?.takeIf { it.isNotBlank() }
    return SportcastsParams(eventId, filterJson)
}

fun SportHomeHighlight.toHighlight(): Highlight {
    return Highlight(
        id = id,
        name = formatSportHighlightTitle(name, shortName),
        thumbnail = thumbnail,
        duration = duration
    )
}
