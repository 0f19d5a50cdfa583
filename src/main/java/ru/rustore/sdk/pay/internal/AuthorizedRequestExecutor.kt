/*
 * Sends an HttpRequest to the session's endpoint on the io dispatcher, with host fallback, one
 * retry on 401, and response checks on success. It first gets a session from sessionManager and
 * sends the request through fetchWithFallback with session.endpoint() as the base URL. It then
 * routes the response by status code: 401 is retried, 400 and up becomes an error source, and
 * anything else is verified and validated.
 */
package ru.rustore.sdk.pay.internal

import javax.net.ssl.SSLSocketFactory
import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.SingleSubscribeOn
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.map
import ru.rustore.sdk.reactive.single.subscribeOn

internal class AuthorizedRequestExecutor(
    private val sdkInfoRepository: SdkInfoProvider,
    private val sessionManager: SessionManager2,
    private val internalSsLSocketFactory: SSLSocketFactory,
    private val deviceIdProvider: DeviceIdProvider,
    private val appVersionProvider: AppVersionProvider,
    private val signatureVerifier: SignatureVerifier,
    private val logger: Logger,
    private val exceptionMapper: ExceptionMapper,
    private val fallbackHostRequestFactory: FallbackRequestExecutor,
) {
    fun performRequest(type: HttpRequest): SingleSubscribeOn<Response> {
        return sessionManager.getSession(
            requestFactory = SessionRequestFactory(
                sessionManager = sessionManager,
            )
        ).map { session ->
            fallbackHostRequestFactory.fetchWithFallback(
                baseUrl = session.endpoint(),
                fallbackRequestExecutor = SessionRequest(this, type, session)
            )
        }.flatMap { response ->
            when (response.statusCode) {
                // Only 401 takes this branch. It gets a session from sessionManager again, then
                // gives the failed response and the original request to UnauthorizedRetry.
                401 -> {
                    // повторный запрос после получения сессии
                    sessionManager.getSession(
                        requestFactory = SessionRequestFactory(
                            sessionManager = sessionManager,
                        )
                    ).flatMap(
                        mapper = UnauthorizedRetry(this, response, this, type)
                    )
                }
                else -> {
                    // Any other status passes through unchanged to the status check below.
                    SingleFrom(ResponseSource(response))
                }
            }

        }.flatMap { response ->
            when {
                // This check covers first-try responses and retry results alike. For example, a
                // 404 or a second 401 from the retry ends here, because no further retry step
                // follows.
                response.statusCode >= 400 -> {
                    SingleFrom(ErrorResponseSource(this, response))
                }
                else -> {
                    // Below 400, the response is wrapped for verification and then passed to
                    // ResponseValidation. Both steps are built from the same signatureVerifier and
                    // response.
                    SingleFrom(
                        ResponseVerificationSource(
                            signatureVerifier = signatureVerifier,
                            response = response,
                        )
                    ).flatMap(
                        ResponseValidation(
                            signatureVerifier = signatureVerifier,
                            response = response
                        )
                    ).subscribeOn(Dispatchers.io)
                }
            }


        }.subscribeOn(Dispatchers.io)
    }
    
}
