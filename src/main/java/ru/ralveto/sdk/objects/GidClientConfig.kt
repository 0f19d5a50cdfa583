/*
 * Client options whose defaults are off, empty or null, so callers set only the fields they need.
 */
package ru.ralveto.sdk.objects

data class GidClientConfig(
    val enableKfp: Boolean = false,
    val googleRecaptcha: String = "",
    val state: String = "",
    val goya: Boolean = false,
    val trackers: List<String> = listOf(),
    val consentScopes: GidConsentScopes = GidConsentScopes(),
    val externalId: String? = null,
)
