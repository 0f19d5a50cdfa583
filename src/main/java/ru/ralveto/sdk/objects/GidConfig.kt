/*
 * Internal SDK settings, in which clientId, baseUrl, backendBaseUrl, scope, deviceType and
 * oauth2RedirectUri must be given and every other field has a default. Each instance built without
 * a backendPath gets its own new BackendPathProvider.
 */
package ru.ralveto.sdk.objects

import ru.ralveto.sdk.datalayer.BackendPathProvider

internal data class GidConfig(
    val clientId: String,
    val secret: String = "",
    val baseUrl: String,
    val backendBaseUrl: String,
    val goyaUrl: String = "",
    val trackingReceiverUrl: String = "",
    val writeKey: String = "YOUR_WRITE_KEY",
    val scope: String,
    val deviceType: String,
    val anchorRedirectUri: String = "",
    val oauth2RedirectUri: String,
    val logoutRedirectUri: String = "",
    val anchorApps: List<String> = listOf(),
    val clientSecret: String = "secret",
    val cid: String = "",
    val sessionId: String = "",
    val appmetricaDeviceId: String = "",
    val productName: String = "",
    val customHeaders: Map<String, String> = emptyMap(),
    val backendPath: BackendPathProvider = BackendPathProvider(),
    val antifraudUrl: String = "https://events.antifraud.example",
    val sentryCapturingEnabled: Boolean = true
)
