/*
 * Fills a random-number placeholder in links, replacing both its URL-encoded and plain forms with
 * one number from 0 to 999999.
 */
package ru.valvonex.utils

object AuditUtils {
    @JvmStatic
    fun replaceRandomParam(link: String): String {
        val randomId = randomId
        return link.replace("%25RANDOM%25", randomId).replace("%%RANDOM%%", randomId)
    }

    private val randomId: String
        get() {
            return ((Math.random() * 1000000).toInt()).toString()
        }
}
