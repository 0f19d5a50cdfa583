package ru.ralveto.sdk.datalayer

import android.content.Context

/**
 * Maps each request kind to its path on the GID server or, for backend requests, on the client's
 * backend.
 */
internal class GidApiPathProvider(private val context: Context) : IPathProvider {

    override fun getPath(path: GidPath): String = when (path) {
        GidPath.REQUEST_CONFIG -> "/api/v1/config"
        GidPath.REQUEST_PUBLIC_CONFIG -> "/api/v1/public/config"
        GidPath.REQUEST_CHECK_PHONE -> "/api/v1/phone/check"
        GidPath.REQUEST_SEND_OTP_PASSWORD -> "/api/v1/otp/send"
        GidPath.REQUEST_REGISTER -> "/api/v1/register"
        GidPath.REQUEST_SCORE -> "/api/v1/score"
        GidPath.REQUEST_USER_INFO -> "/oauth2/userinfo"
        GidPath.REQUEST_SIGN_IN -> "/api/v1/signin"
        GidPath.REQUEST_CAPTCHA_REFRESH -> "/api/v1/captcha/refresh"
        GidPath.REQUEST_BRANDING -> "/api/v1/branding"
        GidPath.REQUEST_PUBLIC_BRANDING -> "/api/v1/public/branding"
        GidPath.REQUEST_CONSENTS -> "/api/v1/consents"
        GidPath.REQUEST_PUBLIC_CONSENTS -> "/api/v1/public/consents"
        GidPath.REQUEST_QR_LINK -> "/api/v1/qr/link"
        GidPath.REQUEST_QR_AUTH_STATUS -> "/api/v1/qr/status"
    }

    override fun getPath(path: BackendPath): String {
        val backendPath = GidConfigProvider.getConfig().backendPath
        return when (path) {
            BackendPath.REQUEST_AUTH_OTP -> backendPath.authOtpPath
            BackendPath.REQUEST_AUTH_CODE -> backendPath.authCodePath
            BackendPath.REQUEST_OAUTH2_CODE -> backendPath.oauth2CodePath
            BackendPath.REQUEST_REFRESH -> backendPath.refreshPath
            BackendPath.REQUEST_REVOKE -> backendPath.revokePath
            BackendPath.REQUEST_SCORE -> getPath(GidPath.REQUEST_SCORE)
        }
    }
}
