/*
 * Validates a GidConfig, builds the service graph through GidServiceLocator, and then sends
 * requests through the provider it obtains. initializeInternal checks the URL fields, resets the
 * locator and registers lifecycle callbacks only when no earlier call succeeded, marks the SDK
 * ready, saves the config to preferences and fetches the remote client config. That fetch's
 * callback switches KFP on or off and rebuilds the shared tracker list in TrackEventManager.
 * Calling execute before a successful initializeInternal throws.
 */
package ru.ralveto.sdk

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.webkit.URLUtil

import ru.ralveto.sdk.businesslayer.AbstractRequest
import ru.ralveto.sdk.businesslayer.GetConfigRequest
import ru.ralveto.sdk.businesslayer.GetPublicConfigRequest
import ru.ralveto.sdk.businesslayer.GidProvider
import ru.ralveto.sdk.datalayer.GidClientConfigProvider
import ru.ralveto.sdk.datalayer.GidObjectFactory
import ru.ralveto.sdk.datalayer.GidStorage
import ru.ralveto.sdk.datalayer.GidUtils
import ru.ralveto.sdk.datalayer.SentryManager
import ru.ralveto.sdk.datalayer.trackers.GoyaTracker
import ru.ralveto.sdk.datalayer.trackers.TrackEventManager
import ru.ralveto.sdk.datalayer.trackers.TrackingReceiver
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidClientConfig
import ru.ralveto.sdk.objects.GidConfig

/**
 * Holds process-wide SDK state; initializeInternal may run more than once, but only the first call
 * that passes validation builds the service graph.
 */
internal object GidSdk {
    /**
     * Set only near the end of a validated initializeInternal and never cleared here; execute
     * refuses work while it is false.
     */
    var isInitialized = false
    /**
     * Taken from the locator on the first successful initialization and kept by later calls, even
     * when they pass a different config.
     */
    var provider: GidProvider? = null
    val useRecommendedBrowser = true
    val apiVersion = ApiVersion.API_1
    /**
     * Selects GetConfigRequest instead of GetPublicConfigRequest for the config fetch at the end
     * of initializeInternal.
     */
    var useLiteApi = false

    /**
     * Resolved from GidStorage on first read, so the locator must already be set up; the value
     * then stays cached for the process even if the locator is reset later.
     */
    val instanceId: String by lazy {
        GidServiceLocator.inject(GidStorage::class.java).deviceId()
    }

    val preferences: SharedPreferences  by lazy {
        PrefsFactory.getOrCreate("GidSdkPreferences")
    }

    val defaultCallback: (Boolean?, Throwable?) -> Unit = { _, _ ->
        // No callback implementation
    }

    /**
     * If the flag is set but provider is null, the request is dropped and callback is never
     * invoked.
     */
    fun <T> execute(request: AbstractRequest<T>, callback: (T?, Throwable?) -> Unit) {
        if (isInitialized) {
            provider?.execute(request, callback)
        } else {
            throw IllegalStateException("GidSdk is not initialized!")
        }
    }

    fun initializeInternal(
        context: Context, 
        config: GidConfig
    ) {
        // Captured before any work so that a repeat call only validates, rewrites preferences and
        // refetches the remote config, skipping the locator reset, Sentry setup and lifecycle
        // registration.
        val wasInitialized = isInitialized
        
        val scope = config.scope
        val clientId = config.clientId
        val oauth2RedirectUri = config.oauth2RedirectUri
        val backendPath = config.backendPath
        val anchorRedirectUri = config.anchorRedirectUri
        val logoutRedirectUri = config.logoutRedirectUri
        val baseUrl = config.baseUrl
        val backendBaseUrl = config.backendBaseUrl

        val endpointsFull = listOf(
            baseUrl,
            backendBaseUrl,
            config.goyaUrl,
            anchorRedirectUri,
            oauth2RedirectUri,
            logoutRedirectUri,
            config.antifraudUrl,
        )

        val endpoints = endpointsFull.map { endpoint ->
            endpoint.trimEnd('/')
        }

        val authOtpPath = backendPath.authOtpPath
        val revokePath = backendPath.revokePath
        val refreshPath = backendPath.refreshPath
        val oauth2CodePath = backendPath.oauth2CodePath

        val authCodePath = backendPath.authCodePath

        // Joined by plain concatenation, so the path must carry its own separator: base 'b' with
        // path '/p' gives 'b/p', while path 'p' gives 'bp'.
        val authOtpPathFull = "$backendBaseUrl$authOtpPath"
        val authCodePathFull = "$backendBaseUrl$authCodePath"
        val oauth2CodePathFull = "$backendBaseUrl$oauth2CodePath"

        val refreshPathFull = "$backendBaseUrl$refreshPath"
        val revokePathFull = "$backendBaseUrl$revokePath"


        val additionalEndpoints = mutableMapOf<String, String>().apply {
            put("baseUrl", baseUrl)
            put("backendBaseUrl", backendBaseUrl)
            put("authOtpPath", authOtpPathFull)
            put("authCodePath", authCodePathFull)
            put("oauth2CodePath", oauth2CodePathFull)
            put("refreshPath", refreshPathFull)
            put("revokePath", revokePathFull)
            // Blank redirect URIs are left out of the map and so escape the URL check below;
            // non-blank ones are appended to baseUrl, not backendBaseUrl.
            if(oauth2RedirectUri.isNotBlank()) {
                put("oauth2RedirectUri", baseUrl + oauth2RedirectUri)
            }
            if(anchorRedirectUri.isNotBlank()) {
                put("anchorRedirectUri", baseUrl + anchorRedirectUri)
            }
            if(logoutRedirectUri.isNotBlank()) {
                put("logoutRedirectUri", baseUrl + logoutRedirectUri)
            }
        }

        // Any invalid URL aborts with an exception before isInitialized is set, so a later call
        // with a corrected config initializes from scratch.
        for ((fieldName, endpoint) in additionalEndpoints) {
            // URLUtil.isValidUrl accepts only strings starting with a recognised scheme, so a
            // blank backendBaseUrl turns every joined path into a relative one and fails here.
            if (!URLUtil.isValidUrl(endpoint)) {
                throw IllegalStateException("Unable to initialize GidSkd: field '$fieldName' is not valid")
            }
        }

        // These checks run only after every URL in the map has passed the loop above.
        GidUtils.checkField("clientId", clientId)
        GidUtils.checkField("baseUrl", baseUrl)
        GidUtils.checkField("ba\u0441kendBaseUrl", backendBaseUrl)
        GidUtils.checkField("scope", scope)

        if (!wasInitialized) {
            // Replaces every cached service with ones built for this context and config; the
            // provider and the GidConfig read in the fetch callback both come from it.
            GidServiceLocator.reset(context, config)

            provider = GidServiceLocator.inject(GidProvider::class.java)
            
            if(config.sentryCapturingEnabled) {
                SentryManager.init(context)
            }
        }
        GidLogger.d("GidSdk initialized successfully")

        // Must be set before the execute call at the end, which throws while the flag is false.
        isInitialized = true
            
        if (!wasInitialized) {
            // Only an Application can register activity lifecycle callbacks; any other context
            // gets none.
            if(context is Application) {
                context.registerActivityLifecycleCallbacks(GidLifecycleCallbacks())
            }
        }

        // Runs on every successful call, so the stored config follows the latest call even though
        // a repeat call leaves the locator's config unchanged.
        val editor = preferences.edit()
        val clientConfig = GidObjectFactory().createClientConfig(config)

        editor.putString("gid_config", clientConfig)
        editor.putString("api_version", apiVersion.version)
        editor.putBoolean("use_backend", true)
        editor.apply()

        // Clears the shared tracker list first, then rebuilds it from
        // GidClientConfigProvider.config rather than its argument; if no GidConfig can be
        // injected, the list stays empty.
        val configureTrackers: (GidClientConfig) -> Unit = { _ ->
            GidLogger.d("Configure trackers")

            val trackers = TrackEventManager.trackers
            trackers.clear()

            var gidConfig: GidConfig? = null
            try {
                gidConfig = GidServiceLocator.inject(GidConfig::class.java)
            } catch (ex: Exception) {
                GidLogger.e("Config is not initialized yet", ex)
            }

            if (gidConfig != null) {
                val clientConfig = GidClientConfigProvider.config
                // Tracker names other than 'goya' and 'tracking_receiver' are ignored.
                for (tracker in clientConfig.trackers) {
                    if (tracker == "goya") {
                        trackers.add(GoyaTracker())
                        GidLogger.d("Goya created")
                    }
                    if (tracker == "tracking_receiver") {
                        trackers.add(
                            TrackingReceiver(
                                TrackEventManager.context,
                                gidConfig
                            )
                        )
                        GidLogger.d("Tracking receiver created")
                    }
                }
                if (clientConfig.goya) {
                    trackers.add(GoyaTracker())
                }
            }
        }

        // The error is ignored: a failed or null response falls back to a default GidClientConfig,
        // so KFP and trackers are still configured.
        val internalSdkConfig: GidCallback = { configDto, _ ->
            val internalSdkConfig = configDto as GidClientConfig? ?: GidClientConfig()
            val enableKfp = internalSdkConfig.enableKfp

            val callback: (Boolean, Throwable?) -> Unit = { _, _ ->
                // No callback implementation
            }

            val gidConfig: GidConfig? = try {
                GidServiceLocator.inject(GidConfig::class.java)
            } catch (ex: Exception) {
                GidLogger.e("Config is not initialized yet", ex)
                null
            }
            if (enableKfp && gidConfig != null) {
                val antifraudUrl = gidConfig.antifraudUrl
                KfpManager.initSdk(antifraudUrl, callback)
            } else {
                KfpManager.disableSdk(callback)
            }

            configureTrackers(internalSdkConfig)
        }

        // Goes through execute, so it relies on isInitialized being set above and on the provider
        // obtained by the first successful call.
        if (useLiteApi) {
            execute(GetConfigRequest(), internalSdkConfig)
        } else {
            execute(GetPublicConfigRequest(), internalSdkConfig)
        }
    }

}
