/*
 * For a host name, builds a Single that starts from a source on the IO dispatcher, then flat-maps
 * it through a mapper bound to the resolver and that host.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.core.Dispatchers
import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.SingleFrom
import ru.rustore.sdk.reactive.single.flatMap
import ru.rustore.sdk.reactive.single.subscribeOn

internal class ResolveHostLambda(
    val resolver: HostResolver
) : (String) -> Single<*> {

    override fun invoke(host: String): Single<*> {
        return SingleFrom(
            HostSource
        ).subscribeOn(
            Dispatchers.io
        ).flatMap(
            HostResolutionMapper(
                resolver = resolver,
                host = host
            )
        )
    }
}
