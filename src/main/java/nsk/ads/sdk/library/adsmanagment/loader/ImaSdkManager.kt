/*
 * Holds one process-wide IMA SDK factory and its settings, built once by initialize and then
 * returned by the two getters. initialize must run before either getter; otherwise the getters
 * throw IllegalStateException. Repeat calls return early and keep the first settings. Only
 * initialize is synchronized.
 */
package nsk.ads.sdk.library.adsmanagment.loader

import android.content.Context

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings

import nsk.ads.sdk.library.configurator.NskConfiguration

object ImaSdkManager {

    private var mSdkSettings: ImaSdkSettings? = null
    private var mSdkFactory: ImaSdkFactory? = null
    /**
     * Set last in initialize, after both fields are stored, so a true value means the getters find
     * non-null values.
     */
    private var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        // Later calls, even with a different context, reuse the factory and settings from the
        // first call.
        if (initialized) return
        val imaSdkFactory = ImaSdkFactory.getInstance()

        val settings = imaSdkFactory.createImaSdkSettings().apply {
            setLanguage("ru")
            setAutoPlayAdBreaks(false)
            setDebugMode(false)
            if (NskConfiguration.isDenyWrapper()) {
                // Zero redirects means wrapper VAST responses are not followed when wrappers are
                // denied.
                setMaxRedirects(0)
            }
        }

        // The application context is passed so the singleton does not hold the caller's activity
        // context.
        val applicationContext = context.applicationContext
        // The factory keeps one session for this app context and these settings.
        imaSdkFactory.initialize(applicationContext, settings)
        mSdkFactory = imaSdkFactory
        mSdkSettings = settings
        initialized = true
    }

    fun getSdkFactory(): ImaSdkFactory {
        checkInitialized()
        return mSdkFactory ?: throw IllegalStateException("ImaSdkFactory is null after initialization. This should not happen.")
    }

    fun getSdkSettings(): ImaSdkSettings {
        checkInitialized()
        return mSdkSettings ?: throw IllegalStateException("ImaSdkSettings is null after initialization. This should not happen.")
    }

    private fun checkInitialized() {
        if (!initialized) {
            throw IllegalStateException("ImaSdkManager not initialized. Call initialize() first.")
        }
    }
}
