/*
 * Opens the login page in the SDK's own WebActivity, passing the login URL as the "auth_url"
 * extra. launch first validates the configured base URL, then builds the URI and starts the
 * activity, returning false after logging any failure.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Intent

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity
import ru.ralveto.sdk.presentationlayer.WebActivity

/**
 * Авторизация через свой webview.
 */
class LoginWebViewLauncher(
    private val context: GidInternalAuthActivity,
    private val oauth2RedirectUri: String?,
    private val quuid: String?
) {

    /**
     * This is resolved on first use inside launch's try block, so a lookup failure is caught and
     * turns into false.
     */
    private val uriFactory: UriFactory by lazy { GidServiceLocator.inject() }

    fun launch(): Boolean {
        return try {
            // check throws IllegalStateException for an invalid base URL, and its message lambda
            // logs "Invalid url" only in that case; the catch then returns false before any
            // activity starts.
            run { check(GidUtils.isCorrectGidUrl(GidServiceLocator.inject<GidConfig>().baseUrl)) { GidLogger.e("Invalid url") } }
            val url: String = uriFactory.createLoginUri(oauth2RedirectUri, quuid).toString()
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("auth_url", url)
            intent.addFlags(0)
            context.startActivity(intent)
            true
        } catch (error: Exception) {
            GidLogger.e("Failed to launch WebView")
            false
        }
    }
}
