/*
 * Adapts RequestHandler.handleRequest into a function value from ApiResponse to Single<Response>,
 * forwarding each call unchanged.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.single.Single

internal class RequestHandlerFunctionRef(private val receiver: RequestHandler) :
    kotlin.jvm.functions.Function1<ApiResponse, Single<Response>> {
    override fun invoke(p1: ApiResponse): Single<Response> = receiver.handleRequest(p1)
}
