/*
 * Builds the same "<packageName>.OPEN_LOGIN" intent as CreateAddAccountIntentRequest, with the
 * authenticator's account type, token type and response, but with the create-account extra set to
 * false.
 */
package ru.ralveto.sdk.businesslayer

import android.accounts.AccountManager
import android.content.Intent

import ru.ralveto.sdk.objects.AuthenticatorParameters

/**
 * Data object creation
 *
 * @see [AbstractRequest]
 */
internal class CreateGetTokenIntentRequest(
    private val packageName: String,
    private val params: AuthenticatorParameters
) : AbstractRequest<Intent>() {

    override fun execute(): Intent {
        return Intent("$packageName.OPEN_LOGIN").apply {
            putExtra("EXTRAS.AUTHENTICATOR.ACCOUNT_TYPE", params.accountType)
            putExtra("EXTRAS.AUTHENTICATOR.AUTH_TYPE", params.authTokenType)
            // This false value is what sets this intent apart from the add-account one built by
            // CreateAddAccountIntentRequest.
            putExtra("EXTRAS.AUTHENTICATOR.CREATE_ACCOUNT", false)
            putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, params.response)
        }
    }
}
