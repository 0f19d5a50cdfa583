package ru.ralveto.sdk.datalayer

/**
 * Remembers which stored account signed in last.
 */
internal class GidAuthHandler : IGidAuthHandler {
    override fun login(accountName: String) {
        GidAccountPreferences.preferences.edit().putString("current_account", accountName).apply()
    }
}
