/*
 * Masks sensitive values in request URLs, query strings and JSON by replacing each value with
 * ***** while keeping the parameter name. The session is always masked. Endpoint-specific
 * parameters are masked for matching URLs. Rocket payloads and fields lists are shortened.
 */
package ru.valvonex.mapi

import kotlin.text.Regex

object RequesterQueryHider {
    /**
     * The non-greedy match stops at the first ] or }, so a nested array or object is cut at its
     * inner closing bracket.
     */
    private val SHRINK_ROCKET_MSG = Regex("\"ab_tests\":\\[.*?\\]|\"device\":\\{.*?\\}|\"user\":\\{.*?\\}")

    /**
     * For example, a=1&fields=x,y&b=2 becomes a=1&b=2, but a fields parameter at the very end,
     * with no & after it, is left as is.
     */
    private val SHRINK_FIELDS = Regex("&fields=.*?&")

    private val mEndPoints: HashMap<String, Array<String>> =
        hashMapOf("https://api.videoservice.example/mobileapi/user/login/v5/" to arrayOf("password"))

    @JvmStatic
    fun getSecureParams(mapiUrl: String, queryString: String): String {
        var queryString = queryString
        // A URL containing an endpoint key, such as the login URL, also gets that endpoint's
        // parameters, such as password, masked.
        for ((key, value) in mEndPoints) {
            if (mapiUrl.contains(key)) {
                for (param in value) {
                    queryString = replaceParam(queryString, param)
                }
            }
        }
        if (mapiUrl.contains("https://rocket.videoservice.example/")) {
            queryString = queryString.replace(SHRINK_ROCKET_MSG, "..")
        }
        queryString = replaceParam(queryString, "session")
        return queryString
    }

    @JvmStatic
    fun shrink(url: String): String {
        return SHRINK_FIELDS.replace(url, "&")
    }

    @JvmStatic
    fun getSecureUrl(mapiUrl: String): String {
        var mapiUrl = mapiUrl
        mapiUrl = replaceParam(mapiUrl, "session")
        mapiUrl = SHRINK_FIELDS.replace(mapiUrl, "&")
        return mapiUrl
    }

    @JvmStatic
    fun getSecureJsonString(json: String?): String? {
        return if (json == null) null else getJsonParamRegex("session").replace(json, "$1*****")
    }

    @JvmStatic
    private fun replaceParam(query: String, param: String): String {
        return query.replace(getQueryParamRegex(param), "$1*****")
    }

    @JvmStatic
    private fun getQueryParamRegex(param: String): Regex {
        // The value runs up to the next & or the end, so session=abc&x=1 becomes
        // session=*****&x=1. The param is inserted into the pattern as raw regex text.
        return Regex("(" + param + "=)(.+?(?=&|$))")
    }

    @JvmStatic
    private fun getJsonParamRegex(param: String): Regex {
        // For example, "session":"abc" becomes "session":"*****", because the value is matched up
        // to the next quote.
        return Regex("(\"" + param + "\":\")(.+?(?=\"))")
    }
}
