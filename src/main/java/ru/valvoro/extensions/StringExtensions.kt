package ru.valvoro.extensions

import android.net.Uri
import java.net.URLDecoder

/**
 * Replaces every {{mustache}} key of the map found in the URL (any case) by its URI-encoded value.
 * A null map leaves the URL as it is.
 */
fun String.processMustaches(data: Map<String, String>?): String = replaceKeys(data)

/**
 * Replaces every [BRACKET] key of the map found in the URL (any case) by its URI-encoded value.
 * A null map leaves the URL as it is.
 */
fun String.processBrackets(data: Map<String, String>?): String = replaceKeys(data)

private fun String.replaceKeys(data: Map<String, String>?): String =
    data.orEmpty().entries.fold(this) { url, (key, value) -> url.replace(key, Uri.encode(value), true) }

/**
 * Drops the {{mustaches}} nothing filled in, then the query parameters left without a value, e.g.
 * "http://h/p?a=&b=1&c={{x}}" becomes "http://h/p?b=1".
 */
fun String.clearEmptyParams(): String {
    val filled = replace("\\{\\{.*?\\}\\}".toRegex(), "")
    val queryStart = filled.indexOf('?')
    if (queryStart < 0) return filled
    val fragmentStart = filled.indexOf('#', queryStart).let { if (it < 0) filled.length else it }
    val params = filled.substring(queryStart + 1, fragmentStart)
        .split('&')
        .filter { param -> param.isNotEmpty() && !param.endsWith("=") }
    val base = filled.substring(0, queryStart)
    val fragment = filled.substring(fragmentStart)
    return if (params.isEmpty()) base + fragment else base + "?" + params.joinToString("&") + fragment
}

/**
 * Turns the HTML entities of a VAST extension's text back into characters.
 */
fun decodeHtmlEntities(text: String): String =
    text.replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .replace("&apos;", "'")
        .replace("&amp;", "&")

/**
 * Decodes the %XX escapes of a VAST extension's text; text that is not validly encoded is kept.
 */
fun decodeUrlSymbols(text: String): String =
    try {
        URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")
    } catch (e: IllegalArgumentException) {
        text
    }
