package ru.ralveto.sdk.datalayer

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context

/**
 * The SDK accounts the system account manager holds for this app.
 */
internal class GidAccountProvider(private val context: Context) {
    fun getAccounts(): List<Account> =
        AccountManager.get(context).getAccountsByType(AccountStorageController.ACCOUNT_TYPE).toList()
}
