/*
 * Holds a nullable authenticator response with the requested account and token types.
 */
package ru.ralveto.sdk.objects

import android.accounts.AccountAuthenticatorResponse

data class AuthenticatorParameters(
    val response: AccountAuthenticatorResponse?,
    val accountType: String,
    val authTokenType: String
)
