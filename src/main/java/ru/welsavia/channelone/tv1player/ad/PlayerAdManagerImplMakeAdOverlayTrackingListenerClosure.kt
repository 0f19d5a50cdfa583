/*
 * Holds the ad manager and ad type but overrides nothing, so all overlay tracking callbacks keep
 * the inherited listener behavior.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.player.model.AdType

import tv.valvoro.ads.listeners.AdOverlayTrackingListener

internal class PlayerAdManagerImplMakeAdOverlayTrackingListenerClosure(
    private val impl: PlayerAdManagerImpl,
    private val adType: AdType,
) : AdOverlayTrackingListener()
