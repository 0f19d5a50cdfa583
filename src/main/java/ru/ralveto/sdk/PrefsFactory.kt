/*
 * Hands out encrypted SharedPreferences instances keyed by the app's package name plus the
 * requested name. Each instance is created once, with a secret from ISecretProvider, and then
 * reused from prefsMap.
 */
package ru.ralveto.sdk

import android.content.Context
import android.content.SharedPreferences
import ru.ralveto.sdk.datalayer.GidSharedPreferences
import ru.ralveto.sdk.datalayer.ISecretProvider

internal object PrefsFactory {

    init {
        GidServiceLocator.implementations
    }

    private val context by lazy { GidServiceLocator.inject(Context::class.java) }

    private val prefsMap = mutableMapOf<String, SharedPreferences>()

    private val secretProvider by lazy { GidServiceLocator.inject(ISecretProvider::class.java) }

    fun getOrCreate(prefsName: String): SharedPreferences {
        val pref = "${context.packageName}:$prefsName}"
        var preferences = prefsMap[pref]
        // The secret is fetched only when a name is first requested, and every later call returns
        // the same cached instance.
        if (preferences == null) {
            val secret = secretProvider.getSecret()
            preferences = GidSharedPreferences(context, pref, secret)
            prefsMap[pref] = preferences
        }

        return preferences
    }
}
