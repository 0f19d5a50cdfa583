package ru.ralveto.sdk.businesslayer

import android.content.Intent

import ru.ralveto.sdk.objects.AuthenticatorParameters

class CreateGetTokenIntentRequest(
    private val packageName: String,
    private val params: AuthenticatorParameters
) : AbstractRequest<Intent>() {
    /**
     * Same as the add-account intent except CREATE_ACCOUNT is false, asking for a token on an
     * existing account.
     */
    override fun execute(): Intent {
        return Intent("$packageName.OPEN_LOGIN").apply {
            putExtra("EXTRAS.AUTHENTICATOR.ACCOUNT_TYPE", params.getAccountType())
            putExtra("EXTRAS.AUTHENTICATOR.AUTH_TYPE", params.getAuthTokenType())
            putExtra("EXTRAS.AUTHENTICATOR.CREATE_ACCOUNT", false)
            putExtra("accountAuthenticatorResponse", params.getResponse())
        }
    }
}
