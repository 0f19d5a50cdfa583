package nsk.ads.sdk.library.adsmanagment.loader

import android.content.Context
import android.net.Uri

import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.impl.ImaSdkSettingsImpl
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration
import com.google.ads.interactivemedia.v3.internal.zzet
import com.google.ads.interactivemedia.v3.internal.zzeu
import com.google.ads.interactivemedia.v3.internal.zzfx
import com.google.ads.interactivemedia.v3.internal.zzuh

import java.util.concurrent.Executors

import nsk.ads.sdk.library.configurator.NskConfiguration

/**
 * Process-wide holder for the IMA factory and settings. initialize() runs its body once; the
 * getters throw until it has completed.
 */
object ImaSdkManager {

    private var mSdkSettings: ImaSdkSettings? = null
    private var mSdkFactory: ImaSdkFactory? = null
    private var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        // Later calls return at once, so settings from the first call stay in force even if
        // NskConfiguration changes afterwards.
        if (initialized) return
        val imaSdkFactory = ImaSdkFactory.getInstance()

        val settings = ImaSdkSettingsImpl().apply {
            setLanguage("ru")
            setAutoPlayAdBreaks(false)
            setDebugMode(false)
            // With isDenyWrapper set, max redirects is 0, so wrapper VAST responses are not
            // followed.
            if (NskConfiguration.isDenyWrapper) {
                setMaxRedirects(0)
            }
        }

        // Only the application context is handed to the session, so an Activity passed in is not
        // retained.
        val applicationContext = context.applicationContext
        val sessionRegistry = ImaSdkFactory.zzb
        val appUri: Uri = zzfx.zza(settings, applicationContext.packageName)
        val testingConfig: TestingConfiguration? = settings.testingConfig
        // The executor is created only when the factory has none yet, and is reused afterwards.
        if (imaSdkFactory.zzd == null) {
            val threadFactoryBuilder = zzuh()
            threadFactoryBuilder.zza = "imasdk-%d"
            imaSdkFactory.zzd = Executors.newCachedThreadPool(threadFactoryBuilder.zzb())
        }
        val executorService = imaSdkFactory.zzd
        // Keep a single registered session; replace it when the app uri or testing config changed
        val sessions = sessionRegistry.zza
        // The registry is kept at one session: the first entry is reused when app uri and testing
        // config both match, and replaced otherwise.
        if (sessions.isNotEmpty()) {
            val currentSession = sessions[0] as zzet
            if (!(currentSession.zza() == appUri && currentSession.zzc() == testingConfig)) {
                sessions.removeAt(0)
                sessions.add(zzeu.zzc(applicationContext, appUri, testingConfig, executorService))
            }
        } else {
            sessions.add(zzeu.zzc(applicationContext, appUri, testingConfig, executorService))
        }
        mSdkFactory = imaSdkFactory
        mSdkSettings = settings
        // The flag is set last, so getters never see it true while a field is still unset.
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
