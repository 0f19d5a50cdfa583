/*
 * Plays one creative of the SDK's current ad, returning Unit when it ran and null when there is no
 * current ad, so callers can tell the two apart.
 */
package tv.valvoro.ads

import kotlinx.coroutines.CoroutineScope

/**
 * Plays a creative of the current ad object.
 *
 * @param adTimeLeft Ads time left.
 * @param creativeIndex Current creative index in the current ad's view list.
 */
class VtvAdSdkPlayCreativeClosure2(
    private val sdk: VtvAdSdk,
    private val adTimeLeft: Long,
    private val creativeIndex: Int
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val currentAd = sdk.adQueue.currentAd ?: return null
        currentAd.playAd(adTimeLeft, creativeIndex)
        return Unit
    }
}
