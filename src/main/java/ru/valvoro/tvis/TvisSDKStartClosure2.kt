/*
 * Runs an endless loop until its scope is no longer active. It shares the SDK's request and start
 * timelines with the fetch closures and with the playback coroutine that it launches. On each pass
 * it launches a fetch when a request time has passed and no Tvis session is active. It then picks
 * the passed start point that lies within the allowed gap. At most one ad plays at a time, because
 * currentAd guards the start.
 */
package ru.valvoro.tvis

import java.text.SimpleDateFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.valvoro.tvis.brackets.Bracket
import ru.valvoro.tvis.models.TvisAdData

// Once a second: updates the play head bracket, requests due ads and starts the latest due one.
class TvisSDKStartClosure2(
    private val sdk: TvisSDK,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        // Adjusted clock: deltaTimestamp is subtracted from the device time, so a device time of
        // 10,000 ms with a delta of 2,000 gives 8,000.
        var currentTimestamp = System.currentTimeMillis() - sdk.deltaTimestamp
        sdk.adBracketResolver.deviceDependentlyBrackets[Bracket.MEDIAPLAYHEAD] =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(currentTimestamp)
        sdk.checkAndUpdateNewTvisUrlServer(sdk.url)

        while (true) {
            val requestTimeline = sdk.requestTimeline
            val inTimeline = requestTimeline.find {
                it < currentTimestamp
            } != null

            // Passed request times are dropped whether or not a fetch was launched, so a request
            // time that passes while a session is active is not retried.
            requestTimeline.removeAll(EarlierThanTimestampPredicate(currentTimestamp))
            if (inTimeline && !sdk.isTvisActive) {
                sdk.launch(Dispatchers.IO, block = TvisSDKFetchIfNeededClosure2(sdk, currentTimestamp))
            }

            val startTimeline = sdk.startTimeline

            // Start points older than displayAtMaxGapSec are discarded. With a 5 s gap, a point at
            // 10,000 ms is dropped once the clock passes 15,000.
            startTimeline.removeAll { it.time + (sdk.displayAtMaxGapSec * 1000) < currentTimestamp }

            var nextItem: TvisSDK.StartAdTimePoint? = null
            // The last passed point in list order wins. The other passed points are removed below
            // without being played.
            for (item in startTimeline) {
                if (item.time < currentTimestamp) {
                    nextItem = item
                }
            }

            startTimeline.removeAll { it.time < currentTimestamp }

            // Points that have passed were already removed, so a due point that arrives while an
            // ad is playing is skipped, not queued.
            if (nextItem == null || sdk.currentAd != null) {
                delay(1000)
                if (!scope.isActive) return
                currentTimestamp = System.currentTimeMillis() - sdk.deltaTimestamp
                sdk.adBracketResolver.deviceDependentlyBrackets[Bracket.MEDIAPLAYHEAD] =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(currentTimestamp)
                sdk.checkAndUpdateNewTvisUrlServer(sdk.url)
                continue
            }

            val point: TvisSDK.StartAdTimePoint = nextItem
            // Set before the launch, so the following passes see an ad playing and do not start
            // another one.
            sdk.currentAd = point.ad
            sdk.launch(Dispatchers.Main) {
                try {
                    point.ad.playDeferred.await()
                } catch (e: Exception) {
                    launch(Dispatchers.Main) {
                        sdk.eventsListener?.interactiveError(
                            e, TvisAdData(
                                sdk.currentVastUrl,
                                sdk.currentCreativeUrl,
                            )
                        )
                    }
                }
                // Cleared after success or failure. A request time of 0 is always in the past, so
                // when no requests are queued the next pass asks for more ads.
                sdk.currentAd = null
                if (sdk.requestTimeline.isEmpty()) sdk.requestTimeline += 0L
            }

            delay(1000)
            if (!scope.isActive) return

            currentTimestamp = System.currentTimeMillis() - sdk.deltaTimestamp
            sdk.adBracketResolver.deviceDependentlyBrackets[Bracket.MEDIAPLAYHEAD] =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(currentTimestamp)
            sdk.checkAndUpdateNewTvisUrlServer(sdk.url)
        }
    }
}
