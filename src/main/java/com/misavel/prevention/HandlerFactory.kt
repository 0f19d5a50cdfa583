/*
 * Maps an advertising ID source type to the matching provider, built with the given AppContext.
 */
package com.misavel.prevention

internal abstract class HandlerFactory {
    companion object {
        internal fun create(appContext: AppContext, type: AdvertisingIdSource): EventSource =
            when (type) {
                AdvertisingIdSource.Google -> GoogleAdvertisingIdProvider(appContext)
                AdvertisingIdSource.Huawei -> HuaweiAdvertisingIdProvider(appContext)
            }
    }
}
