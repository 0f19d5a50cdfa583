/*
 * Turns an ad SDK's launched work into suspending calls. playAd and prepareAd start the SDK work
 * on the SDK's own scope, then suspend on a rendezvous channel until the matching closure sends
 * the outcome. release tears down this object's job, the SDK's event replay caches and event
 * scope, and the current ad views.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import tv.valvoro.ads.VtvAdSdk
import tv.valvoro.ads.VtvAdSdkPlayAdClosure

class VtvAdSdkSync(
    var vtvAdSdk: VtvAdSdk? = null
) : CoroutineScope {

    private val job = SupervisorJob()
    /**
     * Rendezvous: a send suspends until a caller is receiving, so the value goes straight to a
     * waiting prepareAd and is not stored.
     */
    internal val onPreparedChannel = Channel<Boolean>(Channel.RENDEZVOUS)
    internal val onPlayedChannel = Channel<Unit>(Channel.RENDEZVOUS)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    suspend fun playAd(slot: Long?) {
        // Without an SDK there is nothing to play, so return before waiting on receive() below
        vtvAdSdk?.let { it.coroutineScope.launch(Dispatchers.Main, block = VtvAdSdkPlayAdClosure(it, slot)) }
            ?: return

        onPlayedChannel.receive()
    }

    suspend fun prepareAd(): Boolean {
        // The await result is ignored, because prepareAd's answer comes only from
        // onPreparedChannel.
        vtvAdSdk?.let { it.coroutineScope.launch(Dispatchers.IO) { it.prepareAd.await() } }
            ?: return false

        return onPreparedChannel.receive()
    }

    fun release() {
        // This cancels only this object's job, so the SDK's own scope still runs the launches
        // below.
        job.cancel()

        vtvAdSdk?.let { it.coroutineScope.launch(Dispatchers.Main) { it.adQueue.currentAd?.getAllViews()?.forEach { view -> view.stopAd() } } }

        vtvAdSdk?.run {
            adsBlockEventBus._eventFlow.resetReplayCache()
            adProcessingEventBus._eventFlow.resetReplayCache()
            adViewEventBus._eventFlow.resetReplayCache()
            adOverlayTrackingEvent._eventFlow.resetReplayCache()
            eventsCoroutineScope.cancel()
            coroutineScope.launch(Dispatchers.Main) { adQueue.adViews.clear() }
        }
    }
}
