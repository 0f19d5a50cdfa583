package ru.ralveto.sdk.datalayer

import android.webkit.URLUtil

internal object GidUtils {

    val NON_PHONE_SYMBOLS = Regex("[^0-9]")

    fun checkField(fieldName: String, value: String?) {
        if (value.isNullOrBlank()) {
            throw IllegalStateException("Unable to initialize GidSkd: field '$fieldName' is empty")
        }
    }

    /**
     * Keeps the digits and gives them a leading "+", a national leading "8" becoming "7".
     */
    fun clearPhone(phone: String): String {
        val trimmed = phone.trim()
        val digits = NON_PHONE_SYMBOLS.replace(trimmed, "")
        return if (!trimmed.startsWith('+') && digits.startsWith('8')) {
            "+" + digits.replaceFirst("8", "7")
        } else {
            "+$digits"
        }
    }

    fun isCorrectGidUrl(url: String?): Boolean = !url.isNullOrBlank() && URLUtil.isNetworkUrl(url)
}
