package ru.ralveto.sdk.presentationlayer

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.ralveto.sdk.AuthResultHandler
import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.businesslayer.CustomTabsIntentFactory
import ru.ralveto.sdk.businesslayer.GidOAuth2CodeRequest
import ru.ralveto.sdk.businesslayer.LoginBrowserLauncher
import ru.ralveto.sdk.businesslayer.LoginWebViewLauncher
import ru.ralveto.sdk.businesslayer.UriFactory
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidAccount

/**
 * Opens the sign-in page in the way OPEN_MODE asks and receives the redirect carrying the
 * authorization code, which it exchanges for a token.
 */
class GidInternalAuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent?.data?.let { it.getQueryParameter("code") != null || it.getQueryParameter("error") != null } == true) {
            handleRedirect(intent)
            return
        }
        if (savedInstanceState == null) {
            openLogin()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    private fun openLogin() {
        val quuid = intent.getStringExtra(EXTRA_QUUID)
        val launched = when (intent.getIntExtra(EXTRA_OPEN_MODE, OPEN_MODE_BROWSER)) {
            OPEN_MODE_WEBVIEW -> LoginWebViewLauncher(this, null, quuid).launch()
            OPEN_MODE_CHROME_TAB -> try {
                CustomTabsIntentFactory.create(this, 0).launchUrl(this, UriFactory().createLoginUri(null, quuid))
                true
            } catch (e: Exception) {
                GidLogger.e("Failed to launch Chrome Tab", e)
                false
            }
            else -> LoginBrowserLauncher(this, null, quuid).launch()
        }
        if (!launched) {
            deliver(null, IllegalStateException("Unable to open the sign-in page"))
        }
    }

    /**
     * A redirect without a code carries the server's "error" instead.
     */
    private fun handleRedirect(intent: Intent) {
        val uri = intent.data
        val code = uri?.getQueryParameter("code")
        val state = uri?.getQueryParameter("state")
        if (code == null || state == null) {
            deliver(null, IllegalStateException(uri?.getQueryParameter("error") ?: "No authorization code"))
            return
        }
        GidSdk.execute(
            GidOAuth2CodeRequest(code, state, null, "authorization_code"),
            AuthResultHandler("webview") { account, error -> deliver(account, error) }
        )
    }

    private fun deliver(account: GidAccount?, error: Throwable?) {
        val callback = requestTokenCallback
        requestTokenCallback = null
        callback?.invoke(account, error)
        finish()
    }

    companion object {
        const val EXTRA_OPEN_MODE = "OPEN_MODE"
        const val EXTRA_PROGRESS_BAR_ENABLED =
            "ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.EXTRAS_PROGRESS_BAR_ENABLED"
        const val EXTRA_QUUID = "ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity.QUUID"

        const val OPEN_MODE_BROWSER = 0
        const val OPEN_MODE_CHROME_TAB = 1
        const val OPEN_MODE_WEBVIEW = 2

        /**
         * Set by the caller before starting the activity; told the result once.
         */
        @Volatile
        var requestTokenCallback: GidInternalAuthActivityRequestTokenCallback? = null
    }
}
