package ru.valvoro.tvis.extensions

import android.net.Uri

/**
 * Method for replace brakets in url by values
 *
 * @param brakets List of braktes and values by braketes
 */


fun String.prepareUrl(brakets: Map<String, String>?) = if (brakets.isNullOrEmpty()) {
    // A null or empty map returns the string unchanged, and {{...}} placeholders are left in.
    this
} else {
    // Matching ignores case and each value is URI-encoded; the order of replacements follows the
    // map's iteration order.
    brakets.entries
        .fold(this) { url, (bracket, value) ->
            url.replace(bracket, Uri.encode(value), true)
        }.replace("\\{\\{.*?\\}\\}".toRegex(), "") // drop unresolved {{...}} placeholders
}
