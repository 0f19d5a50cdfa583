package tv.valvoro.ads

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Prepares the first ad of the queue and then tells the block listener whether there is something
 * to play.
 */
class VtvAdSdkPrepareAdClosure2(private val sdk: VtvAdSdk) : () -> Deferred<Unit> {
    override fun invoke(): Deferred<Unit> = sdk.coroutineScope.async {
        sdk.adQueue.currentAd?.prepareAd()
        sdk.onAdPrepared()
    }
}
