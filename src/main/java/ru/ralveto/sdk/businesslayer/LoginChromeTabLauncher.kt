/*
 * Holds the activity, redirect URI and quuid for Chrome Tabs login, together with a UriFactory
 * resolved lazily from the service locator.
 */
package ru.ralveto.sdk.businesslayer

import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.presentationlayer.GidInternalAuthActivity

/**
 * Авторизация через Chrome Tabs.
 */
class LoginChromeTabLauncher(
    private val context: GidInternalAuthActivity,
    private val oauth2RedirectUri: String?,
    private val quuid: String?
) {
    private val uriFactory: UriFactory by lazy { GidServiceLocator.inject() }
}
