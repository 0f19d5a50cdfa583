/*
 * Holds the user agent and the list of allowed advert domains for HTTP requests. Equality and
 * hashing use both fields together, so the settings can be compared or used as keys.
 */
package ru.valvoro.models

class HttpClientSettings(
    val userAgent: String,
    val allowedAdvertDomains: List<String>
) {
    /**
     * Reads the JVM "http.agent" system property and uses an empty string when it is unset; the
     * domain list starts empty.
     */
    constructor() : this(
        userAgent = System.getProperty("http.agent") ?: "",
        allowedAdvertDomains = listOf()
    )

    /**
     * forceHttps=false is fixed text here, not a stored field.
     */
    override fun toString(): String = "HttpClientSettings(forceHttps=false, " +
            "userAgent=$userAgent, allowedAdvertDomains=$allowedAdvertDomains)"

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is HttpClientSettings) {
            return false
        }
        return userAgent == other.userAgent &&
                allowedAdvertDomains == other.allowedAdvertDomains
    }

    /**
     * Uses the same two fields as equals, so settings that are equal produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = userAgent.hashCode()
        result = 31 * result + allowedAdvertDomains.hashCode()
        return result
    }
}
