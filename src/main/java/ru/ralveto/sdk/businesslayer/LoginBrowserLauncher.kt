/*
 * Opens the login URI in an external browser through an ACTION_VIEW intent, optionally limited to
 * the recommended browser package. launch returns true once the activity is started, and false
 * after logging any exception.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Intent

import ru.ralveto.sdk.GidSdk
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity

/**
 * Авторизация через браузер.
 */
class LoginBrowserLauncher(
    private val context: GidInternalAuthActivity,
    private val oauth2RedirectUri: String?,
    private val quuid: String?
) {
    private val uriFactory: UriFactory by lazy { GidServiceLocator.inject() }

    fun launch(): Boolean {
        return try {
            val uri = uriFactory.createLoginUri(oauth2RedirectUri, quuid)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(0)
            // If no recommended browser is found, the package stays unset and the system chooses a
            // handler.
            if (GidSdk.useRecommendedBrowser) {
                BrowserIntentFactory.getRecommendedBrowser(context)?.let {
                    intent.`package` = it
                }
            }
            // This throws when no app can handle the URI, and the catch below then returns false.
            context.startActivity(intent)
            true
        } catch (error: Exception) {
            GidLogger.e("Failed to launch browser")
            false
        }
    }
}
