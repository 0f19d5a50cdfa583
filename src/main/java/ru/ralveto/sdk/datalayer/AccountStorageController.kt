package ru.ralveto.sdk.datalayer

import android.accounts.Account
import android.content.Context
import org.json.JSONArray
import ru.ralveto.sdk.GidDictionary
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.objects.OpenAuthToken

/**
 * Keeps the client's accounts and their tokens in the SDK's encrypted preferences, one set per
 * client id.
 */
internal class AccountStorageController(
    private val context: Context,
    private val clientId: String
) : IAccountStorage {

    private val preferences by lazy { PrefsFactory.getOrCreate("GidAccounts.$clientId") }

    @Synchronized
    override fun addAccount(name: String) {
        val names = accountNames()
        if (name !in names) {
            names.add(name)
            preferences.edit().putString(KEY_ACCOUNTS, JSONArray(names).toString()).apply()
        }
    }

    override fun setToken(name: String, token: OpenAuthToken) {
        preferences.edit().putString(KEY_TOKEN_PREFIX + name, token.toString()).apply()
    }

    /**
     * A token that no longer parses is treated as absent.
     */
    override fun getToken(name: String): OpenAuthToken? {
        val stored = preferences.getString(KEY_TOKEN_PREFIX + name, null) ?: return null
        return runCatching { OpenAuthToken.fromString(stored) }.getOrNull()
    }

    override fun getAccounts(): List<Account> = accountNames().map { Account(it, ACCOUNT_TYPE) }

    override fun getStorageType(): GidDictionary.StorageType = GidDictionary.StorageType.SHARED_PREFERENCES

    private fun accountNames(): MutableList<String> {
        val array = JSONArray(preferences.getString(KEY_ACCOUNTS, null) ?: "[]")
        return MutableList(array.length()) { array.getString(it) }
    }

    companion object {
        const val ACCOUNT_TYPE = "ru.ralveto.sdk.account"
        private const val KEY_ACCOUNTS = "accounts"
        private const val KEY_TOKEN_PREFIX = "token."
    }
}
