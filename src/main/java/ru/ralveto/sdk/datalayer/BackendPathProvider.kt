package ru.ralveto.sdk.datalayer

/**
 * Paths on the client's own backend, appended to GidConfig.backendBaseUrl.
 */
data class BackendPathProvider(
    val authOtpPath: String = "/auth/otp",
    val authCodePath: String = "/auth/code",
    val oauth2CodePath: String = "/auth/oauth2/code",
    val refreshPath: String = "/auth/refresh",
    val revokePath: String = "/auth/revoke",
)
