package tv.valvoro.ads

import kotlinx.coroutines.CoroutineScope

import ru.valvoro.interfaces.AdView

/**
 * Plays a creative of the current ad object; a null result means there is no current ad.
 *
 * @param view The creative's view, as the caller found it in the current ad.
 * @param adTimeLeft Ads time left.
 * @param creativeIndex Current creative index in the current ad's view list.
 */
class VtvAdSdkPlayCreativeClosure4(
    private val view: AdView,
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
