/*
 * Adapts AuthorizedRequestExecutor.performRequest to a plain function type, so it can be passed
 * wherever a request-to-response function is expected.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.single.SingleSubscribeOn

internal class PerformRequestFunction(
    private val performRequestFunction: AuthorizedRequestExecutor,
) : (HttpRequest) -> SingleSubscribeOn<Response> {

    override fun invoke(
        event: HttpRequest,
    ): SingleSubscribeOn<Response> {
        return performRequestFunction.performRequest(
            type = event,
        )
    }
}
