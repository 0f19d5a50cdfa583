/*
 * Exposes one lazily built Retrofit instance from ChannelOneNetworkClient for
 * Config.API_LIMITED_REQUESTS_URL.
 */
package ru.welsavia.channelone.tv1player.api

object RetrofitLimitedRequestsClient {

    /**
     * Built on first access; Kotlin's default lazy synchronizes this initialization.
     */
    val client by lazy {
        ChannelOneNetworkClient(
            baseUrl = Config.API_LIMITED_REQUESTS_URL,
            interceptors = listOf(
                logInterceptor,
                BugsnagReportIntercetor()
            )
        ) {
        }.retrofit
    }
}
