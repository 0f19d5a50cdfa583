/*
 * Acts as the AccountManager authenticator for the SDK's account type. Adding an account and
 * fetching a token without a cached one both answer with the login UI intent from GidSdk.provider.
 * createAccount tells the two cases apart. getAuthToken first returns any token AccountManager
 * already holds for the account, so the UI appears only when none is stored. Confirming, editing
 * and updating credentials return null, and hasFeatures always answers false. If GidSdk.provider
 * is null, the KEY_INTENT entry is null.
 */
package ru.ralveto.sdk.account

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle
import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.objects.AuthenticatorParameters

internal class GidAccountAuthenticator(private val context: GidAuthenticatorService) :
    AbstractAccountAuthenticator(context) {

    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String?>?,
        intentOptions: Bundle?,
    ): Bundle {
        // Missing account or token types fall back to the SDK's account type and Bearer.
        val parameters = AuthenticatorParameters(
            response = response,
            accountType = accountType ?: "ru.ralveto.sdk.account",
            authTokenType = authTokenType ?: "Bearer",
        )

        val reply = Bundle()
        val intent = GidSdk.provider?.getLoginUi(context.packageName, parameters, createAccount = true)
        reply.putParcelable(AccountManager.KEY_INTENT, intent)

        return reply
    }

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?,
    ): Bundle? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    /**
     * The label shown for a token type is the type string itself.
     */
    override fun getAuthTokenLabel(authTokenType: String): String = authTokenType

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        accountCompat: Account?,
        authTokenType: String?,
        intentOptions: Bundle?,
    ): Bundle {
        val accountManager = AccountManager.get(context)
        val authToken = accountManager.peekAuthToken(accountCompat, authTokenType)

        // A cached token is used only if it is non-empty and an account was given, so that its
        // name and type can be returned alongside it.
        if (authToken != null && authToken.isNotEmpty() && accountCompat != null) {
            val result = Bundle()
            result.putString(AccountManager.KEY_ACCOUNT_NAME, accountCompat.name)
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountCompat.type)
            result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
            return result
        }

        // The account type here is always the SDK's own, not the type of the passed account.
        val parameters = AuthenticatorParameters(
            response = response,
            accountType = "ru.ralveto.sdk.account",
            authTokenType = authTokenType ?: "Bearer",
        )

        val result = Bundle()
        val intent = GidSdk.provider?.getLoginUi(context.packageName, parameters, createAccount = false)
        result.putParcelable(AccountManager.KEY_INTENT, intent)
        return result
    }

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        intentOptions: Bundle?,
    ): Bundle? = null

    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<String?>?,
    ): Bundle {
        val result = Bundle()
        // Every feature query is answered as unsupported.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }
}
