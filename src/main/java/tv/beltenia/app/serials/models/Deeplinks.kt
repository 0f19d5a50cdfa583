package tv.beltenia.app.serials.models

import android.net.Uri

/**
 * The filters query carried by a filter deeplink ("filter" for the cinema, "filters" for books),
 * or null when the deeplink is missing or has none.
 */
fun getFiltersFromDeeplink(deeplink: String?): String? {
    if (deeplink.isNullOrEmpty()) return null
    val uri = Uri.parse(deeplink)
    if (uri.isOpaque) return null
    return (uri.getQueryParameter("filter") ?: uri.getQueryParameter("filters"))?.takeIf { it.isNotEmpty() }
}
