/*
 * Exchanges an OAuth2 authorization code for a token and, when a phone number is known, registers
 * and logs in the account. execute compares the state saved under "state" in the "GidState"
 * preferences with the given state, then builds parameters through createParams and exchanges them
 * through executeCustomRequest, both supplied by subclasses. Dependencies are taken lazily from
 * GidServiceLocator on first use, so the locator must be set up before execute runs.
 */
package ru.ralveto.sdk.businesslayer

import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.content.SharedPreferences

import java.io.IOException

import org.json.JSONException

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.PrefsFactory
import ru.ralveto.sdk.R
import ru.ralveto.sdk.datalayer.GidAccountPreferences
import ru.ralveto.sdk.datalayer.GidCipher
import ru.ralveto.sdk.datalayer.GidStorage
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.datalayer.IAccountStorage
import ru.ralveto.sdk.datalayer.IGidApi
import ru.ralveto.sdk.datalayer.IGidAuthHandler
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidAccount
import ru.ralveto.sdk.objects.OpenAuthToken
import ru.ralveto.sdk.objects.UserInfo

abstract class AbstractOAuth2CodeRequest(
    val code: String,
    val state: String
) : AbstractRequest<GidAccount>() {

    @Throws(AuthenticatorException::class, OperationCanceledException::class, IOException::class, JSONException::class)
    override fun execute(): GidAccount {
        val savedState = preferences.getString("state", null)

        // A missing saved state is null and never equals the non-null state, so it leads to the
        // IllegalStateException branch.
        if (savedState == state) {
            val token = executeCustomRequest(createParams())
            token.authType = "public"

            // A failing user-info request is logged and treated as no user info, so the token is
            // still returned.
            val userInfo: UserInfo? = try {
                gidApi.requestUserInfo(token)
            } catch (e: Exception) {
                GidLogger.e("User info request failed", e)
                null
            }
            val phone = userInfo?.phone
            // Without a phone number nothing is stored or logged in, and the returned account has
            // an empty name.
            if (phone.isNullOrEmpty()) {
                return GidAccount("", token)
            }
            // The cleaned phone number keys the stored account, its token and the login, and the
            // account is added before its token is set.
            val cleared = GidUtils.clearPhone(phone)
            accountStorage.addAccount(cleared)
            accountStorage.setToken(cleared, token)
            GidAccountPreferences.setCurrentOauth2IdToken(token.idToken)
            authHandler.login(cleared)
            return GidAccount(cleared, token)
        } else {
            throw IllegalStateException(context.getString(R.string.gid_error_state_check).format())
        }
    }

    /**
     * Performs the exchange with the map from createParams; I/O and JSON errors propagate out of
     * execute.
     */
    @Throws(IOException::class, JSONException::class)
    abstract fun executeCustomRequest(params: Map<String, String>): OpenAuthToken

    abstract fun createParams(): Map<String, String>

    val accountStorage: IAccountStorage by lazy {
        GidServiceLocator.inject(IAccountStorage::class.java)
    }

    val storage: GidStorage by lazy {
        GidServiceLocator.inject(GidStorage::class.java)
    }

    val cipher: GidCipher by lazy {
        GidServiceLocator.inject(GidCipher::class.java)
    }

    val gidApi: IGidApi by lazy {
        GidServiceLocator.inject(IGidApi::class.java)
    }

    private val authHandler: IGidAuthHandler by lazy {
        GidServiceLocator.inject(IGidAuthHandler::class.java)
    }

    private val context: Context by lazy {
        GidServiceLocator.inject(Context::class.java)
    }

    private val appId by lazy {
        storage.appId()
    }

    private val deviceId by lazy {
        storage.deviceId()
    }

    private val preferences: SharedPreferences by lazy {
        PrefsFactory.getOrCreate("GidState")
    }
}
