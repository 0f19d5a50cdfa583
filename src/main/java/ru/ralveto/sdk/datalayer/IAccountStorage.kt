package ru.ralveto.sdk.datalayer

import android.accounts.Account
import ru.ralveto.sdk.GidDictionary
import ru.ralveto.sdk.objects.OpenAuthToken

interface IAccountStorage {
    fun addAccount(name: String)
    fun setToken(name: String, token: OpenAuthToken)
    fun getToken(name: String): OpenAuthToken?
    fun getAccounts(): List<Account>
    fun getStorageType(): GidDictionary.StorageType
}
