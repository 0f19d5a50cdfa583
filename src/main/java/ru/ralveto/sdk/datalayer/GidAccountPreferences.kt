package ru.ralveto.sdk.datalayer

import android.content.SharedPreferences
import ru.ralveto.sdk.PrefsFactory

internal object GidAccountPreferences {

    val preferences: SharedPreferences by lazy { PrefsFactory.getOrCreate("GidAccountPreferences") }

    fun setCurrentOauth2IdToken(idToken: String) {
        preferences.edit().putString("current_oauth2_account_name", idToken).apply()
    }
}
