/*
 * Adapts the authorized request executor to a plain function from an HTTP request to a Single
 * response.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.single.Single

internal class ApplyRequestFunction(
    private val actionLauncher: AuthorizedRequestExecutor
) : (HttpRequest) -> Single<HttpResponse> {

    override fun invoke(request: HttpRequest): Single<HttpResponse> {
        return actionLauncher.performRequest(request)
    }
}
