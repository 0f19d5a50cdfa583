/*
 * Reads the advertising ID and stores it in GaidProvider.gaid. Because Throwable is caught, any
 * failure is only logged, and gaid keeps its earlier value, which is null if it was never set.
 */
package ru.welsavia.channelone.tv1player.util

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.CoroutineScope

class GaidProviderInitGaidClosure(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            GaidProvider.gaid = adInfo.id
        } catch (repE: Throwable) {
            Loggi.e("Error get advertising info", repE)
        }
    }
}
