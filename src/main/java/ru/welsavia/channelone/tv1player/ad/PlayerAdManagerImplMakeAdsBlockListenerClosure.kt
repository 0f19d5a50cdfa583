/*
 * Forwards ad-block callbacks into the VtvAdSdkSync coroutine scope. Preparation launches
 * VtvAdSdkSyncOnPreparedClosure with the withEpgAd flag, and block completion launches
 * VtvAdSdkSyncOnPlayedClosure, both on the sync object's own context. Because launch returns at
 * once, these callbacks do not wait for that work.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.player.model.AdType

import tv.valvoro.ads.listeners.AdsBlockListener

internal class PlayerAdManagerImplMakeAdsBlockListenerClosure(
    private val impl: PlayerAdManagerImpl,
    private val adType: AdType,
    private val vtvAdSdkSync: VtvAdSdkSync,
) : AdsBlockListener() {
    override fun onAdPrepared(withEpgAd: Boolean) {
        vtvAdSdkSync.launch(vtvAdSdkSync.coroutineContext, block = VtvAdSdkSyncOnPreparedClosure(vtvAdSdkSync, withEpgAd))
    }

    override fun onAdsBlockCompleted() {
        vtvAdSdkSync.launch(vtvAdSdkSync.coroutineContext, block = VtvAdSdkSyncOnPlayedClosure(vtvAdSdkSync))
    }
}
