/*
 * Builds an implicit intent with action "<packageName>.OPEN_LOGIN" carrying the authenticator's
 * account type, token type and response, with the create-account extra set to true.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Intent

import ru.ralveto.sdk.objects.AuthenticatorParameters

class CreateAddAccountIntentRequest(
    private val packageName: String,
    private val params: AuthenticatorParameters
) : AbstractRequest<Intent>() {
    override fun execute(): Intent {
        return Intent("$packageName.OPEN_LOGIN").apply {
            putExtra("EXTRAS.AUTHENTICATOR.ACCOUNT_TYPE", params.accountType)
            putExtra("EXTRAS.AUTHENTICATOR.AUTH_TYPE", params.authTokenType)
            putExtra("EXTRAS.AUTHENTICATOR.CREATE_ACCOUNT", true)
            // This literal is the same key string as
            // AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE.
            putExtra("accountAuthenticatorResponse", params.response)
        }
    }
}
