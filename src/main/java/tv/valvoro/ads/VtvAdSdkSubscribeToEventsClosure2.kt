package tv.valvoro.ads

import tv.valvoro.ads.listeners.AdProcessingEvent

// Forwards the end of an ad's playback to the ad processing listener
class VtvAdSdkSubscribeToEventsClosure2(private val adSdk: VtvAdSdk) : suspend (AdProcessingEvent) -> Unit {

    override suspend fun invoke(event: AdProcessingEvent) {
        when (event) {
            is AdProcessingEvent.EndPlayingAd -> adSdk.adProcessingListener?.onEndPlayingAd(event.ad)
            else -> {
            }
        }
    }
}
