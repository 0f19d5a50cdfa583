/*
 * Reads the duration of the Yandex player's current ad and stores it as an Int in the shared
 * atomic reference, so the value can be read outside this suspend block.
 */
package ru.valvoro.ctc_android_adsdk.view

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import ru.valvoro.ctc_android_adsdk.yandex.SampleVideoAdPlayer

class YandexInstreamViewGetAdDurationClosure2(
    private val duration: AtomicReference<Int?>,
    private val view: YandexInstreamView
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val yandexPlayer = view.instreamAdPlayer
        val currentAd = yandexPlayer?.currentVideoAd

        // Falls back to 0 when there is no player, no current ad, no mapped player or no inner
        // player; a duration of 15000L is stored as 15000.
        duration.set(
            if (yandexPlayer != null && currentAd != null) {
                val player = yandexPlayer.adPlayers[currentAd] as SampleVideoAdPlayer?
                (player?.adPlayer?.duration ?: 0L).toInt()
            } else {
                0
            }
        )
    }
}
