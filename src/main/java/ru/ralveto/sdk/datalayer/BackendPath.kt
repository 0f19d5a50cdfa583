/*
 * Enumerates the backend auth and score request kinds as plain constants.
 */
package ru.ralveto.sdk.datalayer

internal enum class BackendPath {
    REQUEST_AUTH_OTP,
    REQUEST_AUTH_CODE,
    REQUEST_OAUTH2_CODE,
    REQUEST_REFRESH,
    REQUEST_REVOKE,
    REQUEST_SCORE
}
