/*
 * Returns cookies from GidAnchorInfoProvider, keyed by this app's package name taken from the
 * injected context; the result may be null.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Context
import ru.ralveto.sdk.GidAnchorInfoProvider
import ru.ralveto.sdk.GidServiceLocator

class FetchAnchorCookiesRequest : AbstractRequest<String?>() {

    private val context: Context by lazy {
        GidServiceLocator.inject(Context::class.java)
    }
    private val anchorInfoProvider = GidAnchorInfoProvider()

    override fun execute(): String? {
        val packageName = context.packageName
        // Asks every other anchor app's content provider for its cookies
        return anchorInfoProvider.getCookies(packageName)
    }
}
