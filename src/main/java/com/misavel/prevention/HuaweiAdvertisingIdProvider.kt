package com.misavel.prevention

import com.huawei.hms.ads.identifier.AdvertisingIdClient

/**
 * Gets the advertising ID from the Huawei identifier client using the application context. It
 * returns null instead of failing when that lookup throws any Throwable.
 */
internal class HuaweiAdvertisingIdProvider(private val context: AppContext) : AdvertisingIdProvider {

    override fun getSource(): AdvertisingIdSource {
        return AdvertisingIdSource.Huawei
    }

    override fun getAdvertisingId(): String? {
        return try {
            val appContext = context.getContext().applicationContext
            val info = AdvertisingIdClient.getAdvertisingIdInfo(appContext)
            info.id
        } catch (ignore: Throwable) {
            null
        }
    }
}
