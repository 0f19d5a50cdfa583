package ru.ralveto.sdk.datalayer

import android.content.SharedPreferences
import android.webkit.CookieManager
import ru.ralveto.sdk.PrefsFactory

/**
 * Keeps the sign-in page's cookies so other anchor apps can read them through the content
 * provider.
 */
internal object CookieController {

    val preferences: SharedPreferences by lazy { PrefsFactory.getOrCreate("GidCookies") }

    fun getSavedCookies(): String? = preferences.getString("cookies", null)

    fun saveCookies(url: String) {
        val cookies = CookieManager.getInstance().getCookie(url) ?: return
        preferences.edit().putString("cookies", cookies).apply()
    }
}
