/*
 * Builds a Custom Tabs intent with sharing on and the caller's flags added; when
 * GidSdk.useRecommendedBrowser is set and a recommended browser package is found, the intent is
 * pinned to that package.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Context

import androidx.browser.customtabs.CustomTabsIntent

import ru.ralveto.sdk.GidSdk

object CustomTabsIntentFactory {

    fun create(context: Context, gidFlags: Int): CustomTabsIntent {
        val customTabsIntent = CustomTabsIntent.Builder().setShareState(CustomTabsIntent.SHARE_STATE_ON).build()
        // addFlags ORs gidFlags into the intent's existing flags rather than replacing them.
        customTabsIntent.intent.addFlags(gidFlags)
        if (GidSdk.useRecommendedBrowser) {
            BrowserIntentFactory.getRecommendedBrowser(context)?.let {
                customTabsIntent.intent.`package` = it
            }
        }
        return customTabsIntent
    }
}
