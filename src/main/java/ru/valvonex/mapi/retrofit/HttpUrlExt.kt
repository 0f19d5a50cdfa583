/*
 * Rebuilds a URL with its query parameters ordered by name, while each name's values keep their
 * original order. SignCalculator signs the query of the resulting URL.
 */
package ru.valvonex.mapi.retrofit

import java.util.Comparator
import java.util.TreeMap
import kotlin.comparisons.compareValues
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

fun HttpUrl.createWithSortedParams(): HttpUrl {
    var baseUrl = toString()
    val paramNames = queryParameterNames
    return if (paramNames.isNotEmpty()) {
        val index = baseUrl.indexOf('?')
        if (index > 0) {
            baseUrl = baseUrl.substring(0, index)
        }
        // The TreeMap sorts by name; a null value is re-added as a bare name with no "=".
        val paramMap = TreeMap<String, List<String?>>(Comparator { o1, o2 -> compareValues(o1, o2) })
        paramNames.forEach { name ->
            queryParameterValues(name).let { paramMap[name] = it }
        }
        val urlBuilder = baseUrl.toHttpUrl().newBuilder()
        paramMap.forEach { (name, values) ->
            values.forEach { value ->
                urlBuilder.addQueryParameter(name, value)
            }
        }
        urlBuilder.build()
    } else {
        // Without parameters, an unchanged copy is built.
        this.newBuilder().build()
    }
}
