/*
 * Swaps one of two video hosts in a URL for the matching host of the current domain pair, which
 * starts as the first pair in mDomains. In UI test mode URLs pass through unchanged.
 */
package ru.valvonex.tools

import ru.valvonex.constants.GeneralConstants

object DomainResolver {

    @Volatile
    private var mCurrDomainPair: Pair<String, String>
    private var mDomains: Array<Pair<String, String>> = arrayOf(
            "mainvideo.example/" to "altvideo.example/",
            "maincdn-tv.example/" to "altcdn-tv.example/",
            "maincdn-com.example/" to "altcdn-com.example/"
    )

    init {
        mCurrDomainPair = mDomains.first()
    }

    @JvmStatic
    fun replaceDomain(url: String): String {
        return if (!GeneralConstants.DevelopOptions.sIsUiTests) {
            when {
                // The first matching branch wins, and only its first occurrence is replaced.
                url.contains("mainvideo.example/") -> url.replaceFirst("mainvideo.example/", mCurrDomainPair.first)
                url.contains("altvideo.example/") -> url.replaceFirst("altvideo.example/", mCurrDomainPair.second)
                else -> url
            }
        } else {
            url
        }
    }
}
