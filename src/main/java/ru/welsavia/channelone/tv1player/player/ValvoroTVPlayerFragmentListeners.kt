/*
 * Bundles the listeners and callbacks handed to a player fragment into one immutable value.
 */
package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.ad.AdClickListener
import ru.welsavia.channelone.tv1player.cast.ChromeCastStreamListener
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.player.listeners.FeedbackUIListener
import ru.welsavia.channelone.tv1player.player.listeners.OnBufferingPlayerListener
import ru.welsavia.channelone.tv1player.player.listeners.OnFetchAvailableQualitiesListener
import ru.welsavia.channelone.tv1player.player.listeners.OnStateChangedListener
import ru.welsavia.channelone.tv1player.player.listeners.OnSubtitlesAvailableListener
import ru.welsavia.channelone.tv1player.player.listeners.ProgramInfoListener
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay

/**
 * Four listeners default to their Empty no-op objects, so they can be called without null checks.
 * The other nine, including the lambda that produces a VastViewOverlay, default to null and need a
 * null check before use. Because this is a data class, copy can replace a single listener and keep
 * the others.
 */
data class ValvoroTVPlayerFragmentListeners(
    val valvoroTVPlayerListener: ValvoroTVPlayerListener = ValvoroTVPlayerListener.Empty,
    val bufferingPlayerListener: OnBufferingPlayerListener? = null,
    val adEventsListener: AdEventsListener = AdEventsListener.Empty,
    val playerStateListener: OnStateChangedListener? = null,
    val epgListener: EpgListener = EpgListener.Empty,
    val chromeCastStreamListener: ChromeCastStreamListener = ChromeCastStreamListener.Empty,
    val adClickListener: AdClickListener? = null,
    val errorHandler: ValvoroTVPlayerErrorHandler? = null,
    val vastViewOverlayProducer: (() -> VastViewOverlay)? = null,
    val fetchAvailableQualitiesListener: OnFetchAvailableQualitiesListener? = null,
    val onSubtitlesAvailableListener: OnSubtitlesAvailableListener? = null,
    val feedbackUIListener: FeedbackUIListener? = null,
    val programInfoListener: ProgramInfoListener? = null
)
