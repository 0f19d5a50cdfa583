package tv.valvoro.ads

import tv.valvoro.ads.listeners.AdsBlockEvent

// Forwards ad requests to the ads block listener
class VtvAdSdkSubscribeToEventsClosure(private val adSdk: VtvAdSdk) : suspend (AdsBlockEvent) -> Unit {

    override suspend fun invoke(event: AdsBlockEvent) {
        when (event) {
            is AdsBlockEvent.AdRequest -> adSdk.adsBlockListener?.onAdRequest(event.adData)
            else -> {
            }
        }
    }
}
