/*
 * Adapts AuthorizedRequestExecutor.pay into a function value from HttpRequest to
 * Single<ApiResponse>, forwarding each call unchanged.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.single.Single

internal class RequestFactoryFunctionRef(private val receiver: AuthorizedRequestExecutor) :
    kotlin.jvm.functions.Function1<HttpRequest, Single<ApiResponse>> {
    override fun invoke(p1: HttpRequest): Single<ApiResponse> = receiver.pay(p1)
}
