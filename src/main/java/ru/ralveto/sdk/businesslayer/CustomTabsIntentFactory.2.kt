package ru.ralveto.sdk.businesslayer

import android.content.Context

import androidx.browser.customtabs.CustomTabsIntent

import ru.ralveto.sdk.GidSdk

object CustomTabsIntentFactory {
    fun create(
        context: Context,
        gidFlags: Int
    ): CustomTabsIntent {
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShareState(CustomTabsIntent.SHARE_STATE_ON)
            .build()
        // Caller flags are added to the flags the builder already set, not replacing them.
        customTabsIntent.intent.addFlags(gidFlags)
        // When no recommended browser is found, the package stays unset and the system picks the
        // handler.
        if (GidSdk.useRecommendedBrowser) {
            val packageName = BrowserIntentFactory.getRecommendedBrowser(context)
            packageName?.let { customTabsIntent.intent.setPackage(it) }
        }
        return customTabsIntent
    }
}
