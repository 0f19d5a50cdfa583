/*
 * Turns a "broadcasts" home row into SportcastsParams only when its deeplink filter, or the
 * "past_broadcasts" fallback, names the "past" tag.
 */
package tv.beltenia.app.sport.models

import android.net.Uri

fun SportHomeRow.getSportcastsParams(): SportcastsParams? {
    if (type != "broadcasts") return null

    val deeplinkUri = deeplink?.let { Uri.parse(it) }

    // "filter" takes precedence over "filters"; with no deeplink, only the id-based fallback can
    // apply.
    val rawFilter = deeplinkUri?.getQueryParameter("filter")
        ?: deeplinkUri?.getQueryParameter("filters")
        ?: when (id) {
            "past_broadcasts" -> "{\"tags\":[\"past\"]}"
            else -> null
        }
        ?: return null

    if (!rawFilter.contains("\"past\"")) return null

    val eventId = deeplinkUri?.getQueryParameter("event")?.takeIf { it.isNotBlank() }

    return SportcastsParams(
        eventId = eventId,
        rawFilter = rawFilter,
    )
}
